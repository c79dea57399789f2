package com.jaldabex.robirds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * One run. Everything scrolls right with the background, so the bird flies left: obstacles, coins
 * and power-ups enter at the left edge and are removed once past the right one. The run ends when
 * no lives are left or on BACK/Escape.
 */
public class GameScreen implements Screen {

	final RobirdsGame game;
	Stage stage;
	ParallaxBackground background;
	Bird bird;
	StatsBar statsBar;
	// One group per kind, so a touch is told apart by the group it happened in
	Group obstacles = new Group();
	Group coins = new Group();
	Group powerUps = new Group();
	Texture obstacleTexture, coinTexture;
	Animation<TextureRegion> sparkAnimation;
	TextureRegionDrawable magnetImage, shieldImage, boostImage;
	float spawnTime = 0;
	float powerUpTime = 0;
	boolean paused = false;
	
	final int LIVES = 3;
	final float GRAVITY = 900f;
	final float FLAP_SPEED = 350f;
	final float SPAWN_INTERVAL = 1.2f;
	// meters per level
	final float LEVEL_LENGTH = 50f;
	final float LEVEL_SPEEDUP = 30f;
	final float POWER_UP_TIME = 5f;
	final float BOOST_SPEEDUP = 300f;
	final float MAGNET_SPEED = 400f;
	
	public GameScreen(final RobirdsGame game) {
		this.game = game;
		stage = new Stage(new FitViewport(game.ViewportWorldWidth, game.ViewportWorldHeight, game.camera));
		
		Array<Sprite> layers = new Array<Sprite>();
		layers.add(new Sprite(new Texture("background2.png")));
		layers.add(new Sprite(new Texture("cloud.png")));
		background = new ParallaxBackground(layers, game.initScrollSpeed);
		// Obstacles read the scroll speed from here
		JaldabexUtils.background = background;
		stage.addActor(background);
		stage.addActor(obstacles);
		stage.addActor(coins);
		stage.addActor(powerUps);
		
		bird = new Bird(new Animation<TextureRegion>(0.1f, new TextureRegion(new Texture("robird" + game.selectedBird + ".png"))));
		bird.setPosition(game.ViewportWorldWidth - 150, game.ViewportWorldHeight / 2);
		stage.addActor(bird);
		
		statsBar = new StatsBar(game.font);
		statsBar.setPosition(10, game.ViewportWorldHeight - 40);
		statsBar.setLevel(1);
		statsBar.setScore(0);
		statsBar.setLives(LIVES);
		stage.addActor(statsBar);
		
		obstacleTexture = new Texture("obstacle.png");
		coinTexture = new Texture("coin.png");
		Texture sparkTexture = new Texture("spark.png");
		sparkAnimation = new Animation<TextureRegion>(0.1f, TextureRegion.split(sparkTexture, sparkTexture.getWidth() / 2, sparkTexture.getHeight())[0]);
		magnetImage = new TextureRegionDrawable(new TextureRegion(new Texture("magnet.png")));
		shieldImage = new TextureRegionDrawable(new TextureRegion(new Texture("shield.png")));
		boostImage = new TextureRegionDrawable(new TextureRegion(Bird.boostFlame));
		if(Bird.flameEffect == null) {
			Bird.flameEffect = new ParticleEffect();
			Bird.flameEffect.load(Gdx.files.internal("flame.p"), Gdx.files.internal(""));
		}
		
		stage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Flap();
				return true;
			}
			
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if(keycode == Keys.SPACE) {
					Flap();
				}
				else if(keycode == Keys.BACK || keycode == Keys.ESCAPE) {
					GameOver();
				}
				return true;
			}
		});
	}
	
	/* a touch or Space lifts the bird, or ends a pause */
	private void Flap() {
		if(paused) {
			paused = false;
			if(bird.shieldTexture != null) game.soundDischargeLoop.loop();
		}
		else {
			bird.velocity.y = FLAP_SPEED;
		}
	}
	
	/* everything after the actors have moved: the bird's flight, score, spawning and touches */
	private void Update(float delta) {
		bird.velocity.y -= GRAVITY * delta;
		bird.moveBy(0, bird.velocity.y * delta);
		float top = game.ViewportWorldHeight - bird.getHeight();
		if(bird.getY() < 0 || bird.getY() > top) {
			bird.setY(MathUtils.clamp(bird.getY(), 0, top));
			bird.velocity.y = 0;
		}
		
		statsBar.increaseScoreBy(background.scrollSpeed * delta / statsBar.METER_UNIT);
		if(statsBar.getScore() >= statsBar.getLevel() * LEVEL_LENGTH) {
			LevelUp();
		}
		
		spawnTime += delta;
		if(spawnTime >= SPAWN_INTERVAL) {
			spawnTime = 0;
			Spawn();
		}
		
		if(powerUpTime > 0) {
			powerUpTime -= delta;
			if(powerUpTime <= 0) EndPowerUp();
		}
		
		for(Group group : new Group[] {obstacles, coins, powerUps}) {
			// Backwards, so a thing can be removed while walking the group
			for(int i = group.getChildren().size - 1; i >= 0; i--) {
				Actor thing = group.getChildren().get(i);
				if(group == coins && bird.magnetTexture != null) {
					Vector2 pull = new Vector2(bird.getX() - thing.getX(), bird.getY() - thing.getY());
					pull.nor().scl(MAGNET_SPEED * delta);
					thing.moveBy(pull.x, pull.y);
				}
				if(thing.getX() < bird.getRight() && thing.getRight() > bird.getX() && thing.getY() < bird.getTop() && thing.getTop() > bird.getY()) {
					thing.remove();
					if(group == obstacles) Hit();
					else if(group == coins) PickCoin();
					else StartPowerUp(thing.getName());
				}
				else if(thing.getX() > game.ViewportWorldWidth) {
					thing.remove();
				}
			}
		}
		
		if(statsBar.getLives() <= 0) {
			GameOver();
		}
	}
	
	/* adds an obstacle, a coin or now and then a power-up just off the left edge at a random height */
	private void Spawn() {
		float roll = MathUtils.random();
		Actor thing;
		if(roll < 0.3f) {
			thing = new Obstacle(new Sprite(obstacleTexture));
			obstacles.addActor(thing);
		}
		else if(roll < 0.5f) {
			thing = new AnimatedObstacle(sparkAnimation);
			obstacles.addActor(thing);
		}
		else if(roll < 0.9f) {
			thing = new Obstacle(new Sprite(coinTexture));
			coins.addActor(thing);
		}
		else {
			TextureRegionDrawable[] images = {magnetImage, shieldImage, boostImage};
			String[] names = {"magnet", "shield", "boost"};
			int kind = MathUtils.random(2);
			thing = new Obstacle(new Sprite(images[kind].getRegion()));
			thing.setName(names[kind]);
			powerUps.addActor(thing);
		}
		// below the stats bar
		thing.setPosition(-thing.getWidth(), MathUtils.random(0, statsBar.getY() - thing.getHeight()));
	}
	
	private void Hit() {
		if(bird.shieldTexture != null) {
			// The shield takes the hit and is used up
			game.soundElectricSpark.play();
			EndPowerUp();
		}
		else {
			game.soundElectricShock.play();
			statsBar.setLives(statsBar.getLives() - 1);
		}
	}
	
	private void PickCoin() {
		game.soundCoinPick.play();
		statsBar.setCoins(statsBar.getCoins() + statsBar.getCoinAddition());
	}
	
	private void LevelUp() {
		statsBar.setLevel(statsBar.getLevel() + 1);
		statsBar.setCoinAddition(statsBar.getLevel());
		background.scrollSpeed += LEVEL_SPEEDUP;
		if(SignedIn()) game.googleServices.unlockAchievementGPGS("level" + statsBar.getLevel());
	}
	
	/* one power-up at a time: a new one replaces the last */
	private void StartPowerUp(String name) {
		EndPowerUp();
		powerUpTime = POWER_UP_TIME;
		if(name.equals("magnet")) {
			bird.magnetOffset = new Vector2(16, bird.getHeight());
			bird.magnetScale = new Vector2(1, 1);
			bird.magnetTexture = magnetImage;
		}
		else if(name.equals("shield")) {
			// centred on the bird
			bird.shieldOffset = new Vector2((bird.getWidth() - shieldImage.getMinWidth()) / 2, (bird.getHeight() - shieldImage.getMinHeight()) / 2);
			bird.shieldScale = new Vector2(1, 1);
			bird.shieldTexture = shieldImage;
			game.soundDischargeLoop.loop();
		}
		else {
			// behind the bird, which flies left
			bird.boostOffset = new Vector2(-boostImage.getMinWidth(), 12);
			bird.boostScale = new Vector2(1, 1);
			bird.boostTexture = boostImage;
			background.scrollSpeed += BOOST_SPEEDUP;
		}
	}
	
	private void EndPowerUp() {
		if(bird.boostTexture != null) background.scrollSpeed -= BOOST_SPEEDUP;
		game.soundDischargeLoop.stop();
		bird.reset();
		powerUpTime = 0;
	}
	
	private boolean SignedIn() {
		return game.googleServices != null && game.googleServices.getSignedInGPGS();
	}
	
	/* keeps the best score, banks the run's coins and goes back to the menu */
	private void GameOver() {
		int score = (int)statsBar.getScore();
		game.highScore = Math.max(game.highScore, score);
		game.totalCoins += statsBar.getCoins();
		if(SignedIn()) game.googleServices.submitScoreGPGS(score);
		game.setScreen(game.mainMenuScreen);
		dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.draw();
		if(bird.boostTexture != null) {
			Bird.flameEffect.setPosition(bird.getRight(), bird.getY() + bird.getHeight() / 2);
			stage.getBatch().begin();
			Bird.flameEffect.draw(stage.getBatch(), Bird.effectDelta);
			stage.getBatch().end();
		}
		Bird.effectDelta = 0;
		
		// Last, since the run may end here
		if(!paused) {
			stage.act(delta);
			Update(delta);
		}
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		// BACK ends the run instead of leaving the game
		Gdx.input.setCatchBackKey(true);
		if(game.myRequestHandler != null) game.myRequestHandler.showAds(false);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		game.soundDischargeLoop.stop();
	}

	/* freezes the run until the player touches again */
	@Override
	public void pause() {
		paused = true;
		game.soundDischargeLoop.stop();
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
	}

}
