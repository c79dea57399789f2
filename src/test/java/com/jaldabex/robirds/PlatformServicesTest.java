package com.jaldabex.robirds;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.jaldabex.robirds.desktop.PlatformServicesStandIn;

/**
 * The menu and the game with the desktop's stand-in for Play Games and ads handed in, as
 * DesktopLauncher does. The stand-in prints what the services would show.
 */
class PlatformServicesTest extends GameTest {

	final PrintStream console = System.out;
	final ByteArrayOutputStream shown = new ByteArrayOutputStream();
	final PlatformServicesStandIn services = new PlatformServicesStandIn();

	@BeforeEach
	void watchConsole() {
		System.setOut(new PrintStream(shown, true));
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	/* plays a run from Start until it ends with the given score */
	void playRun(float score) throws Exception {
		click(button(stage().getRoot(), "Start"));
		onGame(() -> {
			game.gameScreen.statsBar.setScore(score);
			return null;
		});
		// the run flies on a frame, so a level reached at this score counts
		waitFor(() -> game.gameScreen.statsBar.getScore() > score);
		onGame(() -> stage().keyDown(Keys.ESCAPE));
	}

	@Test
	void menuOffersLeaderboardAndAchievementsOnlyWhenSignedIn() throws Exception {
		startToMenu(new RobirdsGame(services, services));
		assertNull(button(stage().getRoot(), "Leaderboard"));
		assertNull(button(stage().getRoot(), "Achievements"));
		stop();
		services.loginGPGS();
		startToMenu(new RobirdsGame(services, services));
		assertNotNull(button(stage().getRoot(), "Leaderboard"));
		assertNotNull(button(stage().getRoot(), "Achievements"));
	}

	@Test
	void leaderboardShowsBestScoreOfRuns() throws Exception {
		services.loginGPGS();
		startToMenu(new RobirdsGame(services, services));
		playRun(30);
		playRun(12);
		click(button(stage().getRoot(), "Leaderboard"));
		assertTrue(shown.toString().contains("Leaderboard: best score 30"), shown.toString());
	}

	@Test
	void achievementsShowLevelReached() throws Exception {
		services.loginGPGS();
		startToMenu(new RobirdsGame(services, services));
		playRun(49.99f);
		click(button(stage().getRoot(), "Achievements"));
		assertTrue(shown.toString().contains("Achievements: [level2]"), shown.toString());
	}

	@Test
	void menuShowsBannerAndGameHidesIt() throws Exception {
		startToMenu(new RobirdsGame(services, services));
		assertTrue(shown.toString().contains("Ad banner shown"));
		click(button(stage().getRoot(), "Start"));
		assertTrue(shown.toString().endsWith("Ad banner hidden" + System.lineSeparator()), shown.toString());
	}
}
