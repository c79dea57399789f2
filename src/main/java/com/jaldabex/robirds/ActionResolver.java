package com.jaldabex.robirds;

// Generic interface that represents an android device with google services
public interface ActionResolver {
	/**
	 * Returns whether the player is signed in; the menu adds leaderboard and achievement buttons
	 * only when this is true.
	 */
	public boolean getSignedInGPGS();
    public void loginGPGS();
    public void submitScoreGPGS(int score);
    public void unlockAchievementGPGS(String achievementId);
    public void getLeaderboardGPGS();
    public void getAchievementsGPGS();
}
