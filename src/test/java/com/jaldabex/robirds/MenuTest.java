/*
 * Checks the start-up screens and the menu against the real game. The splash hands over to the
 * menu, which shows stats and plays music, and the store spends coins. The music toggle stops and
 * restarts the music. Stats are saved on exit and on pause, then read back by a fresh game from
 * the same preferences folder. The last test runs JaldabexUtils's download and int packing against
 * a local HTTP server.
 */
package com.jaldabex.robirds;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sun.net.httpserver.HttpServer;

class MenuTest extends GameTest {

	/**
	 * The two image buttons are told apart by height alone: the store icon lies below y 240, the
	 * music toggle above it.
	 */
	Actor storeIcon() {
		return find(stage().getRoot(), actor -> actor instanceof ImageButton && actor.getY() < 240);
	}

	Actor musicToggle() {
		return find(stage().getRoot(), actor -> actor instanceof ImageButton && actor.getY() > 240);
	}

	@Test
	void splashShowsThenMenuAfterThreeSeconds() throws Exception {
		long started = System.currentTimeMillis();
		start(new RobirdsGame());
		assertTrue(onGame(() -> game.getScreen() == game.splashScreen
				&& find(game.splashScreen.table, actor -> actor instanceof Label && ((Label)actor).getText().toString().equals("Loading...")) != null
				&& find(game.splashScreen.table, actor -> actor instanceof Image) != null));
		waitFor(() -> game.getScreen() == game.mainMenuScreen);
		// The clock is read before the game starts, so the menu must come at least 2.9 s later, a
		// little under the three seconds.
		assertTrue(System.currentTimeMillis() - started >= 2900);
	}

	@Test
	void menuShowsButtonsStatsAndLoopsMusic() throws Exception {
		start(new RobirdsGame());
		Music music = mock(Music.class);
		// Set on the game's thread while the splash still shows, so the menu has them when it
		// first appears.
		onGame(() -> {
			game.highScore = 120;
			game.totalCoins = 3400;
			game.music = music;
			return null;
		});
		waitFor(() -> game.getScreen() == game.mainMenuScreen);
		assertNotNull(button(stage().getRoot(), "Start"));
		assertNotNull(button(stage().getRoot(), "Exit"));
		// The game was made with no services, so there is no sign-in and no Leaderboard button.
		assertNull(button(stage().getRoot(), "Leaderboard"));
		assertNotNull(storeIcon());
		assertEquals("High Score 120", game.mainMenuScreen.highScoreLabel.getText().toString());
		assertEquals("3400", game.mainMenuScreen.coinsLabel.getText().toString());
		verify(music).setLooping(true);
		verify(music).play();
	}

	@Test
	void storeBuysSelectsAndCloses() throws Exception {
		start(new RobirdsGame());
		onGame(() -> game.totalCoins = 1200);
		waitFor(() -> game.getScreen() == game.mainMenuScreen);
		MainMenuScreen menu = game.mainMenuScreen;
		click(storeIcon());
		// Counts managed textures once the store is open, to compare after the store has been
		// closed and reopened.
		int textures = onGame(() -> Texture.getNumManagedTextures());
		assertEquals("RoBirds Store", menu.storeWindow.getTitleLabel().getText().toString());
		assertEquals(game.NUM_BIRDS, menu.storeTable.getRows());
		// birds 3 to 7 cost more than 1200: grey, and only bird 2 can be bought
		int grey = 0;
		for(Actor actor : menu.storeTable.getChildren()) {
			if(actor instanceof Image && actor.getColor().equals(Color.GRAY)) grey++;
		}
		assertEquals(5, grey);
		// Bird 2 costs 1000, as 1200 drops to 200; nothing else is affordable then, so no Buy
		// button is left.
		click(button(menu.storeTable, "Buy"));
		assertEquals(200, game.totalCoins);
		assertTrue(game.birds[1]);
		assertEquals("200", menu.coinsLabel.getText().toString());
		assertNull(button(menu.storeTable, "Buy"));
		click(button(menu.storeTable, "Select"));
		assertEquals(2, game.selectedBird);
		// Selecting bird 2 also sets its starting scroll speed of 230.
		assertEquals(230, game.initScrollSpeed);
		click(find(menu.storeWindow, actor -> actor instanceof ImageButton));
		waitFor(() -> menu.storeWindow.getStage() == null);
		click(storeIcon());
		// No key event is sent: the press shows only through isKeyPressed, which the test input
		// answers from pressedKey.
		input.pressedKey = Keys.BACK;
		waitFor(() -> menu.storeWindow.getStage() == null);
		// three rebuilds later, the store loaded no more textures
		assertEquals(textures, onGame(() -> Texture.getNumManagedTextures()));
	}

	@Test
	void musicToggleStopsAndRestartsMusic() throws Exception {
		start(new RobirdsGame());
		Music music = mock(Music.class);
		onGame(() -> game.music = music);
		waitFor(() -> game.getScreen() == game.mainMenuScreen);
		click(musicToggle());
		assertFalse(game.musicon);
		verify(music).stop();
		click(musicToggle());
		assertTrue(game.musicon);
		// Two plays: one when the menu was shown and one when the toggle turned music back on.
		verify(music, times(2)).play();
	}

	@Test
	void statsAreWrittenOnExitAndReadAtNextStart() throws Exception {
		startToMenu(new RobirdsGame());
		onGame(() -> {
			game.highScore = 77;
			game.totalCoins = 55;
			game.soundon = false;
			game.musicon = false;
			game.selectedBird = 2;
			game.birds[1] = true;
			return null;
		});
		// Exit must write the stats; joining the loop waits until the game has ended.
		exit();
		RobirdsGame next = start(new RobirdsGame());
		onGame(() -> null);
		assertEquals(77, next.highScore);
		assertEquals(55, next.totalCoins);
		assertFalse(next.soundon);
		assertFalse(next.musicon);
		assertEquals(2, next.selectedBird);
		// Bird 2 is read back as selected, so the scroll speed follows from it.
		assertEquals(230, next.initScrollSpeed);
		assertTrue(next.birds[1]);
		// Only the bought bird is read back as bought; bird 3 is not.
		assertFalse(next.birds[2]);
	}

	@Test
	void statsAreWrittenWhenPaused() throws Exception {
		startToMenu(new RobirdsGame());
		onGame(() -> {
			game.totalCoins = 55;
			game.pause();
			return null;
		});
		// read back from the file, as after the system ended the paused game without dispose
		assertEquals(55, new HeadlessPreferences("player", prefsFolder).getInteger("totalcoins"));
	}

	@Test
	void downloadTextureGivesImageSizeOrNull() throws Exception {
		start(new RobirdsGame());
		byte[] image;
		try(InputStream in = getClass().getResourceAsStream("/robird1.png")) {
			image = in.readAllBytes();
		}
		// Port 0 lets the system pick a free port, read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/bird.png", exchange -> {
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		});
		// one byte more than DownloadTexture's buffer holds
		server.createContext("/big.png", exchange -> {
			exchange.sendResponseHeaders(200, 200 * 1024 + 1);
			exchange.getResponseBody().write(new byte[200 * 1024 + 1]);
			exchange.close();
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort();
		try {
			TextureRegion region = onGame(() -> JaldabexUtils.DownloadTexture(url + "/bird.png"));
			assertEquals(64, region.getRegionWidth());
			assertEquals(48, region.getRegionHeight());
			// No context serves this path, so the server answers 404 and the download gives null.
			assertNull(onGame(() -> JaldabexUtils.DownloadTexture(url + "/missing.png")));
			assertNull(onGame(() -> JaldabexUtils.DownloadTexture(url + "/big.png")));
		} finally {
			server.stop(0);
		}
		// Bytes are read big-endian: 1 times 256 plus 2 is 258.
		assertEquals(258, JaldabexUtils.byteArrayToInt(new byte[] {0, 0, 1, 2}));
		// Packing and then unpacking a negative number must give it back unchanged.
		assertEquals(-123456789, JaldabexUtils.byteArrayToInt(JaldabexUtils.intToByteArray(-123456789)));
	}
}
