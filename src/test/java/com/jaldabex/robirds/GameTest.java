package com.jaldabex.robirds;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Runs the real RobirdsGame in a HeadlessApplication on a mocked GL20, with a preferences folder
 * of its own and an input that keeps what the screens set, so a test can send input to them.
 */
abstract class GameTest {

	static {
		// Preferences live under user.home; keep the tests' own out of the player's
		System.setProperty("user.home", new File("target/test-home").getAbsolutePath());
	}

	static class TestInput extends MockInput {
		InputProcessor processor;
		int pressedKey = -1;

		@Override
		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}

		@Override
		public boolean isKeyPressed(int key) {
			return key == pressedKey;
		}
	}

	final String prefsFolder = "prefs" + System.nanoTime();
	final TestInput input = new TestInput();
	RobirdsGame game;
	Thread loop;

	RobirdsGame start(RobirdsGame game) {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> success = call -> {
			call.<IntBuffer>getArgument(2).put(0, 1);
			return null;
		};
		doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = prefsFolder;
		this.game = game;
		new HeadlessApplication(game, config) {
			{
				loop = mainLoopThread;
			}
		};
		Gdx.input = input;
		return game;
	}

	/* starts the game and waits out the splash */
	RobirdsGame startToMenu(RobirdsGame game) throws Exception {
		start(game);
		waitFor(() -> game.getScreen() == game.mainMenuScreen);
		return game;
	}

	/* runs on the game's thread, between frames */
	<T> T onGame(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		Gdx.app.postRunnable(future);
		return future.get(10, TimeUnit.SECONDS);
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while(!onGame(condition)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(20);
		}
	}

	/* a mouse click at the actor's centre, through its stage */
	void click(Actor actor) throws Exception {
		onGame(() -> touch(actor.getStage(), actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
	}

	/* a touch at a point of the stage, sent from the game's thread */
	boolean touch(Stage stage, Vector2 point) {
		stage.getViewport().update(game.ViewportWorldWidth, game.ViewportWorldHeight, true);
		stage.stageToScreenCoordinates(point);
		input.processor.touchDown((int)point.x, (int)point.y, 0, 0);
		return input.processor.touchUp((int)point.x, (int)point.y, 0, 0);
	}

	/* the stage of the screen that takes input */
	Stage stage() {
		return (Stage)input.processor;
	}

	static Actor find(Group group, Predicate<Actor> test) {
		for(Actor actor : group.getChildren()) {
			if(test.test(actor)) return actor;
			if(actor instanceof Group) {
				Actor found = find((Group)actor, test);
				if(found != null) return found;
			}
		}
		return null;
	}

	static Actor button(Group group, String text) {
		return find(group, actor -> actor instanceof TextButton && ((TextButton)actor).getText().toString().equals(text));
	}

	/* Exit on the menu, as the player ends the game */
	void exit() throws Exception {
		click(button(stage().getRoot(), "Exit"));
		loop.join(10000);
	}

	@AfterEach
	void stop() throws Exception {
		if(loop != null && loop.isAlive()) {
			Gdx.app.exit();
			loop.join(10000);
		}
	}
}
