/*
 * Drives GameScreen through the real game. Each test goes from the menu's Start button into a run.
 * It then changes fields or sends input on the game's thread with onGame, and polls for the result
 * with waitFor while frames keep running. Things are made to touch the bird by placing them at its
 * position, so the next frame's overlap check in Update handles them.
 */
package com.jaldabex.robirds;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

class GameScreenTest extends GameTest {

	GameScreen screen;

	/* Start on the menu, as the player begins a run */
	GameScreen startRun() throws Exception {
		click(button(stage().getRoot(), "Start"));
		screen = game.gameScreen;
		assertSame(screen, onGame(() -> game.getScreen()));
		return screen;
	}

	/* puts a thing of the group's kind on the bird */
	void placeAtBird(Group group, String name) throws Exception {
		onGame(() -> {
			// Every kind uses the coin texture; only the group decides how Update treats the
			// touch, and the name matters only for power-ups.
			Obstacle thing = new Obstacle(new Sprite(screen.coinTexture));
			thing.setName(name);
			thing.setPosition(screen.bird.getX(), screen.bird.getY());
			group.addActor(thing);
			return null;
		});
	}

	@Test
	void runShowsSelectedBirdAtItsSpeed() throws Exception {
		start(new RobirdsGame());
		onGame(() -> {
			// Set before the splash ends, so the run sees them; bird 3 goes with entry 2 of
			// initScrollSpeeds, which the run must use as its starting scroll speed of 260.
			game.selectedBird = 3;
			game.initScrollSpeed = game.initScrollSpeeds[2];
			return null;
		});
		waitFor(() -> game.getScreen() == game.mainMenuScreen);
		startRun();
		FileTextureData bird = (FileTextureData)screen.bird.animation.getKeyFrame(0).getTexture().getTextureData();
		assertEquals("robird3.png", bird.getFileHandle().name());
		assertEquals(260, screen.background.scrollSpeed);
		assertSame(screen.background, JaldabexUtils.background);
	}

	@Test
	void flapLiftsBirdAndGravityKeepsItInside() throws Exception {
		startToMenu(new RobirdsGame());
		startRun();
		float before = onGame(() -> {
			input.processor.keyDown(Keys.SPACE);
			return screen.bird.getY();
		});
		// With a flap speed of 350 and gravity of 900 the bird keeps rising for about 0.39 s, so
		// after 150 ms it is still above where it started.
		Thread.sleep(150);
		assertTrue(onGame(() -> screen.bird.getY()) > before);
		waitFor(() -> screen.bird.getY() == 0);
		Thread.sleep(100);
		assertEquals(0, onGame(() -> screen.bird.getY()));
		onGame(() -> screen.bird.velocity.y = 100000);
		waitFor(() -> screen.bird.getY() == game.ViewportWorldHeight - screen.bird.getHeight());
	}

	@Test
	void hitCostsLifeWithShockUnlessShielded() throws Exception {
		startToMenu(new RobirdsGame());
		startRun();
		game.soundElectricShock = mock(Sound.class);
		game.soundElectricSpark = mock(Sound.class);
		placeAtBird(screen.obstacles, null);
		waitFor(() -> screen.statsBar.getLives() == 2);
		verify(game.soundElectricShock).play();
		placeAtBird(screen.powerUps, "shield");
		waitFor(() -> screen.bird.shieldTexture != null);
		placeAtBird(screen.obstacles, null);
		// A shielded hit ends the power-up, whose reset clears the shield, so lives must stay at
		// 2.
		waitFor(() -> screen.bird.shieldTexture == null);
		verify(game.soundElectricSpark).play();
		assertEquals(2, onGame(() -> screen.statsBar.getLives()));
	}

	@Test
	void coinAddsCoinAddition() throws Exception {
		startToMenu(new RobirdsGame());
		startRun();
		game.soundCoinPick = mock(Sound.class);
		onGame(() -> {
			screen.statsBar.setCoinAddition(2);
			return null;
		});
		placeAtBird(screen.coins, null);
		waitFor(() -> screen.statsBar.getCoins() == 2);
		verify(game.soundCoinPick).play();
	}

	@Test
	void powerUpsShowThenResetAndBoostSpeedsScroll() throws Exception {
		startToMenu(new RobirdsGame());
		startRun();
		placeAtBird(screen.powerUps, "boost");
		waitFor(() -> screen.bird.boostTexture != null);
		assertEquals(500, screen.background.scrollSpeed);
		// the time runs out
		onGame(() -> screen.powerUpTime = 0.001f);
		waitFor(() -> screen.bird.boostTexture == null);
		assertEquals(200, screen.background.scrollSpeed);

		placeAtBird(screen.powerUps, "magnet");
		waitFor(() -> screen.bird.magnetTexture != null);
		// a coin above and behind the bird is pulled down to it
		Obstacle coin = new Obstacle(new Sprite(screen.coinTexture));
		float start = onGame(() -> {
			coin.setPosition(screen.bird.getX() - 300, screen.bird.getY() + 150);
			screen.coins.addActor(coin);
			return coin.getY();
		});
		Thread.sleep(200);
		// The pull points from the coin to the bird, 300 across and 150 down, so the coin's y
		// falls while the magnet lasts.
		assertTrue(onGame(() -> coin.getY()) < start);
	}

	@Test
	void gameOverKeepsBestScoreAndCoinsAcrossRestart() throws Exception {
		startToMenu(new RobirdsGame());
		startRun();
		onGame(() -> {
			game.highScore = 10;
			game.totalCoins = 5;
			// Lives at 0 end the run on the next Update: the score is cut to 42, above the old
			// best of 10, and the 9 coins join the 5 for 14.
			screen.statsBar.setScore(42.7f);
			screen.statsBar.setCoins(9);
			screen.statsBar.setLives(0);
			return null;
		});
		waitFor(() -> game.getScreen() == game.mainMenuScreen);
		assertEquals(42, game.highScore);
		assertEquals(14, game.totalCoins);
		assertEquals("High Score 42", game.mainMenuScreen.highScoreLabel.getText().toString());
		assertEquals("14", game.mainMenuScreen.coinsLabel.getText().toString());
		// a lower score, ended with Escape, keeps the best
		startRun();
		// Escape ends the run inside keyDown, so the menu is shown as soon as this task returns,
		// with no wait.
		onGame(() -> input.processor.keyDown(Keys.ESCAPE));
		assertSame(game.mainMenuScreen, onGame(() -> game.getScreen()));
		exit();
		RobirdsGame next = start(new RobirdsGame());
		onGame(() -> null);
		assertEquals(42, next.highScore);
		// The second run banks whatever coins it picked up, so only a lower bound holds.
		assertTrue(next.totalCoins >= 14);
	}

	@Test
	void pauseFreezesRunUntilTouch() throws Exception {
		startToMenu(new RobirdsGame());
		startRun();
		float score = onGame(() -> {
			// The game's pause is expected to reach the screen, whose render then skips act and
			// Update, so the score stands still.
			game.pause();
			return screen.statsBar.getScore();
		});
		Thread.sleep(200);
		assertEquals(score, onGame(() -> screen.statsBar.getScore()));
		onGame(() -> touch(screen.stage, new Vector2(400, 240)));
		waitFor(() -> screen.statsBar.getScore() > score);
	}

	@Test
	void statsBarShowsMultiplierAndWholeScore() throws Exception {
		startToMenu(new RobirdsGame());
		startRun();
		onGame(() -> {
			StatsBar bar = screen.statsBar;
			bar.setCoinAddition(1);
			assertEquals("", bar.coinAdditionLabel.getText().toString());
			bar.setCoinAddition(3);
			assertEquals("x3", bar.coinAdditionLabel.getText().toString());
			// The score label shows only the whole part: 12.9 reads 12, and 12.9 plus 0.2 is 13.1,
			// which reads 13.
			bar.setScore(12.9f);
			assertEquals("Score 12", bar.scoreLabel.getText().toString());
			bar.increaseScoreBy(0.2f);
			assertEquals("Score 13", bar.scoreLabel.getText().toString());
			return null;
		});
	}

	@Test
	void parallaxLayersScrollAndWrap() {
		// Needs no running game: three sprites of widths 800, 200 and 100 are scrolled at speed
		// 200 by calling act directly, one second per call.
		Array<Sprite> layers = new Array<Sprite>();
		for(int width : new int[] {800, 200, 100}) {
			Sprite layer = new Sprite();
			layer.setSize(width, 10);
			layers.add(layer);
		}
		ParallaxBackground background = new ParallaxBackground(layers, 200);
		assertEquals(600, layers.get(1).getX());
		background.act(1);
		assertEquals(0, layers.get(0).getX());
		assertEquals(640, layers.get(1).getX());
		assertEquals(780, layers.get(2).getX());
		background.act(1);
		assertEquals(-100, layers.get(2).getX());
	}
}
