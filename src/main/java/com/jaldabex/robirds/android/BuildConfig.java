package com.jaldabex.robirds.android;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
