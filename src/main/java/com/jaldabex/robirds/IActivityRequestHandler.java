package com.jaldabex.robirds;

/**
 * The menu calls showAds only when the handler is not null.
 */
public interface IActivityRequestHandler {
	// Generic method to show or hide ads
	public void showAds(boolean show);
}
