/*
 * Shows a logo over a "Loading..." label for three seconds, then switches the game to the main
 * menu screen. The stage is built in the constructor on the game's shared camera. The skin and
 * table are only built in show, so show must run before dispose, which frees the skin.
 */
package com.jaldabex.robirds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class SplashScreen implements Screen {

	final RobirdsGame myGame;
	
	Stage stage;
	private Image splashImage;
	Table table;
	// Holds the logo and the label's font, which dispose frees
	Skin skin;
	
	public SplashScreen(RobirdsGame game) {
		this.myGame = game;
		// FitViewport keeps the 800 by 480 aspect ratio and letterboxes the stage on screens of
		// other shapes.
		stage = new Stage(new FitViewport(myGame.ViewportWorldWidth, myGame.ViewportWorldHeight, myGame.camera));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The true argument recenters the camera on the world after each resize.
		stage.getViewport().update(width, height, true);

	}

	@Override
	public void show() {
		skin = new Skin();
		skin.add("logo", new Texture(Gdx.files.internal("JaldaBexLogo.png")));
		splashImage = new Image(skin, "logo");

		table = new Table();
		table.setFillParent(true);
		table.add(splashImage).row();
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("fonts/default.fnt")), Color.MAROON);
		labelStyle.font.getData().setScale(2);
		skin.add("default", labelStyle);
		// Added under the name "default" so the Label constructor below can find the style; the
		// skin then also holds the font and frees it in dispose.
		skin.add("default", labelStyle.font);
		
		Label loadingLabel = new Label("Loading...", skin);
		table.add(loadingLabel);

		stage.addActor(table);
		
		float delay = 3f;
		
		// Fires once after three seconds; if a main menu screen already exists, it is reused
		// rather than built again.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				/*initialize main menu screen and set it*/
				if(myGame.mainMenuScreen == null) {
					myGame.mainMenuScreen = new MainMenuScreen(myGame);
				}
				myGame.setScreen(myGame.mainMenuScreen);
			}
		}, delay);
		
		// Passing false lets the back key go to the system instead of being handled by the app.
		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
	}

}
