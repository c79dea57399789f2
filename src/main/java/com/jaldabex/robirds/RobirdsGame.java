/*
 * Root game object that loads saved player progress and settings from the "player" preferences,
 * builds the shared batch, camera, sounds, music and font, then hands control to a splash screen.
 * Screens receive this object and read its public fields, so it serves as shared state for the
 * app. Progress is written back on both pause and dispose. The camera must be set up before any
 * screen is built, because screens take it from here.
 */
package com.jaldabex.robirds;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class RobirdsGame extends Game {
	
	public final int ViewportWorldWidth = 800;
	public final int ViewportWorldHeight = 480;
	public int selectedBird;
	/**
	 * Sets the length of birds; prices and initScrollSpeeds each hold seven entries in the same
	 * bird order, indexed by bird number minus one.
	 */
	public final int NUM_BIRDS = 7;
	public boolean[] birds = new boolean[NUM_BIRDS];
	/*set the prices for each bird other than the first*/
	final int[] prices = new int[]{
			0, 1000,
			1500, 3000, 4000,
			4500, 5500
	};
	public SplashScreen splashScreen;
	public MainMenuScreen mainMenuScreen;
	public GameScreen gameScreen;
	public SpriteBatch batch;
	public BitmapFont font;
	public OrthographicCamera camera;
	public IActivityRequestHandler myRequestHandler;
	public ActionResolver googleServices;
	public IFacebook facebookAPI;
	boolean soundon;
	boolean musicon;
	Sound soundElectricShock;
	Sound soundElectricSpark;
	Sound soundDischargeLoop;
	Sound soundCashRegister;
	Sound soundButtonPress;
	Sound soundCoinPick;
	Music music;
	int highScore;
	int totalCoins;
	/* variables to use from beginning of another screen in the game*/
	public float initScrollSpeed;
	/**
	 * Starting scroll speed for each bird; for example, bird 3 maps to index 2, giving 260.
	 */
	final float[] initScrollSpeeds = new float[] {
			200, 230, 260, 300, 350, 380, 400
	};
	
	/*reads the player stats from the preference file*/
	private void ReadPlayerStats() {
		// Missing keys fall back to the given defaults, or 0 for the two counters, so a first
		// launch starts at bird 1 with sound and music on and no birds unlocked.
		Preferences prefs = Gdx.app.getPreferences("player");
		highScore = prefs.getInteger("highscore");
		totalCoins = prefs.getInteger("totalcoins");
		soundon = prefs.getBoolean("soundon", true);
		musicon = prefs.getBoolean("musicon", true);
		selectedBird = prefs.getInteger("selectedbird", 1);
		// selectedBird is counted from 1, so bird 1 reads initScrollSpeeds[0], which is 200.
		initScrollSpeed = initScrollSpeeds[selectedBird - 1];
		for(int i = 0; i < NUM_BIRDS; i++) {
			// Stored keys count from 1, so birds[0] is saved as robird1 and birds[6] as robird7.
			birds[i] = prefs.getBoolean("robird"+(i+1), false);
		}
	}
	
	/*writes player stats to preference file*/
	private void WritePlayerStats() {
		Preferences prefs = Gdx.app.getPreferences("player");
		prefs.putInteger("highscore", highScore);
		prefs.putInteger("totalcoins", totalCoins);
		prefs.putBoolean("soundon", soundon);
		prefs.putBoolean("musicon", musicon);
		prefs.putInteger("selectedbird", selectedBird);
		for(int i = 0; i < NUM_BIRDS; i++) {
			prefs.putBoolean("robird"+(i+1), birds[i]);
		}
		// flush makes the puts above persistent; until it is called they stay only in memory.
		prefs.flush();
	}
	
	@Override
	public void create() {
		batch = new SpriteBatch();
		/*read current player stats*/
		ReadPlayerStats();
		/*used for positioning; not for actual screen resolution*/
		camera = new OrthographicCamera();
		// Sets up an 800 by 480 world space that the splash screen's FitViewport shares and scales
		// to the real window.
		camera.setToOrtho(false, ViewportWorldWidth, ViewportWorldHeight);
		soundCoinPick = Gdx.audio.newSound(Gdx.files.internal("sounds/coins_quick_movement_in_hand.mp3"));
		soundButtonPress = Gdx.audio.newSound(Gdx.files.internal("sounds/multimedia_button_click_029.mp3"));
		soundElectricShock = Gdx.audio.newSound(Gdx.files.internal("sounds/sound_design_effect_electricity_spark_002.mp3"));
		soundElectricSpark = Gdx.audio.newSound(Gdx.files.internal("sounds/electricity_high_voltage_spark.mp3"));
		soundDischargeLoop = Gdx.audio.newSound(Gdx.files.internal("sounds/static_discharge_loop.mp3"));
		soundCashRegister = Gdx.audio.newSound(Gdx.files.internal("sounds/cash_register.mp3"));
		music = Gdx.audio.newMusic(Gdx.files.internal("sounds/backgroundrobird.mp3"));
		font = new BitmapFont(Gdx.files.internal("fonts/lilyupc.fnt"));
		font.setColor(Color.BLACK);
		/*initialize splash screen and set as starting screen*/
		if(splashScreen == null) {
			// The camera must already exist here, since the SplashScreen constructor builds its
			// viewport from it.
			splashScreen = new SplashScreen(this);
		}
		setScreen(splashScreen);
	}
	
	@Override
	public void pause() {
		super.pause();
		// Checked because gameScreen may not have been created yet when the app is paused.
		if(gameScreen != null) {
			gameScreen.pause();
		}
		// The system may end a paused app without calling dispose
		WritePlayerStats();
	}
	
	public RobirdsGame() {
		super();
	}
	
	/**
	 * Which optional platform service is set depends on the constructor used; the other field
	 * stays null.
	 */
	public RobirdsGame(IActivityRequestHandler handler, ActionResolver googleServices) {
		super();
		this.myRequestHandler = handler;
		this.googleServices = googleServices;
	}
	
	public RobirdsGame(IActivityRequestHandler handler, IFacebook facebookAPI) {
		super();
		this.myRequestHandler = handler;
		this.facebookAPI = facebookAPI;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		soundCashRegister.dispose();
		soundButtonPress.dispose();
		soundCoinPick.dispose();
		soundDischargeLoop.dispose();
		soundElectricShock.dispose();
		soundElectricSpark.dispose();
		music.dispose();
		batch.dispose();
		font.dispose();
		// create always assigns splashScreen, unlike mainMenuScreen, which is only made once the
		// splash timer fires.
		splashScreen.dispose();
		if(mainMenuScreen != null) {
			mainMenuScreen.dispose();
		}
		/*write updated player stats to file*/
		WritePlayerStats();
	}

}
