package com.jaldabex.robirds.desktop;

import com.jaldabex.robirds.ActionResolver;
import com.jaldabex.robirds.IActivityRequestHandler;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Google Play Games services and the ad network, which the desktop cannot reach. It
 * keeps the sign-in, the best score, the unlocked achievements and the banner state itself, and
 * prints what the real services would show on their own screens.
 */
public class PlatformServicesStandIn implements ActionResolver, IActivityRequestHandler {

	boolean signedIn = false;
	int bestScore = 0;
	Set<String> achievements = new LinkedHashSet<String>();
	boolean adsShown = false;

	@Override
	public boolean getSignedInGPGS() {
		return signedIn;
	}

	@Override
	public void loginGPGS() {
		signedIn = true;
	}

	@Override
	public void submitScoreGPGS(int score) {
		bestScore = Math.max(bestScore, score);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		achievements.add(achievementId);
	}

	@Override
	public void getLeaderboardGPGS() {
		System.out.println("Leaderboard: best score " + bestScore);
	}

	@Override
	public void getAchievementsGPGS() {
		System.out.println("Achievements: " + achievements);
	}

	@Override
	public void showAds(boolean show) {
		if(show != adsShown) {
			adsShown = show;
			System.out.println(show ? "Ad banner shown" : "Ad banner hidden");
		}
	}
}
