package com.jaldabex.robirds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Main menu with start, exit and Google services buttons, a store dialog and a music toggle.
 * show() refreshes the score and coin labels.
 */
public class MainMenuScreen implements Screen{

	final RobirdsGame game;
	final Button startButton, exitButton, leaderboardButton;
	private TextButton achievementsButton;
	private Stage stage;
	final Dialog storeWindow;
	Label userName;
	Table storeTable;
	ImageButton loginButton, logoutButton;
	boolean requestSent = false;
	
	Image coinImage, profileImage;
	
	Skin skin;
	
	TextureRegionDrawable profile;
	
	Label highScoreLabel, coinsLabel;
	
	// Constructor
	public MainMenuScreen(final RobirdsGame game)
	{
		this.game = game;
		
		// FitViewport keeps the ViewportWorldWidth by ViewportWorldHeight aspect ratio and letterboxes the rest of the
		// screen.
		FitViewport viewport = new FitViewport(game.ViewportWorldWidth, game.ViewportWorldHeight, game.camera);
		
		// Set stage viewport
		stage = new Stage(viewport);
		// Initialize empty skin
		skin = new Skin();
		// Create a new table
		Table mainTable = new Table();	
		
		// Create logo
		Texture logoTexture = new Texture("mainlogo.png");
		Image logo = new Image(logoTexture);
		// Create background image for menu screen
		Texture backgroundTexture = new Texture("background2.png");
		TextureRegion backgroundRegion = new TextureRegion(backgroundTexture);
		mainTable.setBackground(new TextureRegionDrawable(backgroundRegion));		
		// Add the logo as first row
		mainTable.add(logo).colspan(2).row();
		
		// Create start button
		startButton = JaldabexUtils.CreateTextButton("button.png", "Start", game.font);
		// Create exit button
		exitButton = JaldabexUtils.CreateTextButton("button.png", "Exit", game.font);
		leaderboardButton = JaldabexUtils.CreateTextButton("button.png", "Leaderboard", game.font);
		achievementsButton = JaldabexUtils.CreateTextButton("button.png", "Achievements", game.font);
		// Add click listener to the exit button
		exitButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Play button sound
				game.soundButtonPress.play();
				// Close the game
				Gdx.app.exit();
				
			}   
		});
		// Add click listener to the start button
		startButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Switch from main menu screen to game screen
				GameScreen gameScreen = new GameScreen(game);
				game.gameScreen = gameScreen;
				game.soundButtonPress.play();
				game.setScreen(gameScreen);	
			}
		});	
		
		// Reachable only if the button was added, and that needs googleServices not null. The same
		// holds for the achievements listener.
		leaderboardButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Show the leaderboard
				game.googleServices.getLeaderboardGPGS();
			}   
		});
		
		achievementsButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Show the achievements
				game.googleServices.getAchievementsGPGS();
			}   
		});
		
		// Add the start button next as second row
		mainTable.add(startButton).colspan(2).row();
		// Sign-in state is checked once, at construction, so signing in later does not add these
		// buttons to this menu.
		if(game.googleServices!=null)
		{
			if(game.googleServices.getSignedInGPGS())
			{
				mainTable.add(leaderboardButton);
				mainTable.add(achievementsButton);
			}
		}
		
		// Ends the services row even when no buttons were added to it.
		mainTable.row();
		// Add the exit button next as third row
		mainTable.add(exitButton).colspan(2).row();		
		mainTable.setFillParent(true);
		// Add table to stage
		stage.addActor(mainTable);
		
	    Texture storeDialogTexture = new Texture("menudialog.png");
	    TextureRegion storeDialogRegion = new TextureRegion(storeDialogTexture);
	    Window.WindowStyle storeWindowStyle = new Window.WindowStyle(game.font, Color.ORANGE, new TextureRegionDrawable(storeDialogRegion));
	    
	    storeWindow = new ModalDialog("RoBirds Store", storeWindowStyle);	  
	    storeTable = new Table();
	    // RefreshStore runs on every store action, so what it draws is loaded once, into the skin
	    // that frees it with this screen
	    for(int i=1;i<=game.NUM_BIRDS;i++)
	    {
	    	skin.add("robird" + i, new Texture("robird" + i + ".png"));
	    }
	    skin.add("storebutton", JaldabexUtils.CreateTextButton("button2.png", "", game.font).getStyle());
	    ScrollPane.ScrollPaneStyle storeScrollPaneStyle = new ScrollPane.ScrollPaneStyle();
	    ScrollPane storeScrollPane = new ScrollPane(storeTable, storeScrollPaneStyle);
	    storeScrollPane.setFillParent(true);
	    storeWindow.addActor(storeScrollPane);
	   	ImageButton closeButton = JaldabexUtils.CreateImageButton("closebutton.png");
	   	// Places the button at the top right of the dialog, assuming the dialog is 600 by 400.
	   	closeButton.setPosition(600 - closeButton.getWidth(), 400 - closeButton.getHeight());
	    closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				storeWindow.hide();
				game.soundButtonPress.play();
			}
	    });
	    storeWindow.addActor(closeButton);
	    ImageButton storeButton = JaldabexUtils.CreateImageButton("store-icon.png");
	    // Bottom right of the stage, 10 px from the right edge and one button height above the
	    // bottom.
	    storeButton.setPosition(game.ViewportWorldWidth - 10 - storeButton.getWidth(), storeButton.getHeight());
	    storeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Rebuilt before showing, so the store reflects the current coins, purchases and
				// selection.
				RefreshStore();
				storeWindow.show(stage);
				game.soundButtonPress.play();
			}
	    });
	    stage.addActor(storeButton);
	    
	    Label.LabelStyle highScoreLabelStyle = new Label.LabelStyle(game.font, Color.ORANGE);
	    highScoreLabel = new Label("High Score ", highScoreLabelStyle);	    
	    highScoreLabel.setFontScale(0.5f);
	    highScoreLabel.setPosition(game.ViewportWorldWidth - 300,game.ViewportWorldHeight - 60);
	    Texture coinTexture = new Texture("coin.png");
	    skin.add("coin", coinTexture);
	    coinImage = new Image(coinTexture);
	    coinImage.setPosition(game.ViewportWorldWidth - coinImage.getWidth() - 10, game.ViewportWorldHeight - 50);
	    Label.LabelStyle totalCoinsLabelStyle =new Label.LabelStyle(game.font, Color.ORANGE);
	    coinsLabel = new Label("0", totalCoinsLabelStyle);
	    coinsLabel.setFontScale(0.5f);
	    // show() later positions this label again using the label's own width.
	    coinsLabel.setPosition(coinImage.getX() - coinImage.getPrefWidth(), game.ViewportWorldHeight - 60);	    
	    stage.addActor(highScoreLabel);
	    stage.addActor(coinsLabel);
	    stage.addActor(coinImage);
	    
	    ImageButton checkmusic = JaldabexUtils.CreateCheckButton("soundon.png", "soundoff.png");
	    checkmusic.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The checked state shows the "sound off" image, so musicon is the inverse of
				// isChecked.
				game.musicon = !checkmusic.isChecked();
				if(game.musicon)
				{
					game.music.play();
				}
				else
				{
					game.music.stop();
				}
			}
	    });
	    checkmusic.setPosition(10, game.ViewportWorldHeight - 10 - checkmusic.getHeight());
	    // Start the toggle in the state that matches the saved music setting.
	    checkmusic.setChecked(!game.musicon);
	    stage.addActor(checkmusic);
	}
	
	/**
	 * Rebuilds one row per bird. Bird numbers are 1-based, and game.birds and game.prices are read
	 * at i-1, so both need at least NUM_BIRDS entries.
	 */
	private void RefreshStore()
	{
		// First remove all images
		storeTable.clear();
				
		// Check which birds are purchased and which are not
		for(int i=1;i<=game.NUM_BIRDS;i++)
		{			
			// Add the bird image to the table
			Image birdImage = new Image(skin, "robird" + i);
			
			// If not purchased and not affordable then change the color
			if(!game.birds[i-1] && game.prices[i-1] > game.totalCoins) birdImage.setColor(Color.GRAY);					
			storeTable.add(birdImage);
			
			// Add label indicating that this bird is selected
			if(game.selectedBird == i)
			{
				storeTable.add(new Label("Selected", new Label.LabelStyle(game.font, Color.ORANGE)));
			}

			// If the bird is bought then add a select button if the bird is not already selected
			if(game.selectedBird != i && (game.birds[i-1] || game.prices[i-1] == 0))
			{
				TextButton selectButton = new TextButton("Select", skin, "storebutton");
				// The bird number is kept in the button name because the loop variable cannot be
				// read inside the listener.
				selectButton.setName(i + "");				
				selectButton.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						int i = Integer.parseInt(event.getListenerActor().getName());
						game.selectedBird = i;
						// Selecting a bird also sets the starting scroll speed to that bird's
						// entry.
						game.initScrollSpeed = game.initScrollSpeeds[i-1];
						game.soundButtonPress.play();
						// Rebuild so the "Selected" label and the select buttons move to the new
						// choice.
						RefreshStore(); // Refresh the gui elements
					}
				});
				storeTable.add(selectButton);
			}
			else // If not bought then check if the price is still more than 0
			{
				// A negative price still shows the price and the coin, but no Buy button, because
				// that button needs a price above 0.
				if(!game.birds[i-1] && game.prices[i-1] != 0)
				{
					// Add the price label
					storeTable.add(new Label(game.prices[i-1] + "",  new Label.LabelStyle(game.font, Color.ORANGE)));
					// Add coin image
					storeTable.add(new Image(skin, "coin"));
					
					// If price is more than zero and affordable then add a buy button
					if(game.prices[i-1] > 0 && game.prices[i-1] <= game.totalCoins)
					{
						// Add buy button
						TextButton button = new TextButton("Buy", skin, "storebutton");
						button.setName(i + "");
						button.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								int i = Integer.parseInt(event.getListenerActor().getName());
								// If the player has enough coins then mark the purchase
								if(game.prices[i-1] <= game.totalCoins)
								{
									game.birds[i-1] = true;
									game.totalCoins -= game.prices[i-1];
									coinsLabel.setText(game.totalCoins + "");
									game.soundCashRegister.play();
									RefreshStore();
								}
							}
						});
						storeTable.add(button);
					}
				}
			}
			
			// Rows have different numbers of cells depending on ownership and price.
			storeTable.row();
		}
	}
	
	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// The back key is not caught (see show), so the system also gets it.
		if(Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.DEL))
		{
			storeWindow.hide();
		}
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recenters the camera on the virtual screen after every resize.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		// Lets the system handle the back key while this menu is showing.
		Gdx.input.setCatchBackKey(false);
		
		if(game.myRequestHandler != null) game.myRequestHandler.showAds(true);
		
		// Update the high score and coin amount
		highScoreLabel.setText("High Score " + game.highScore);
		coinsLabel.setText(game.totalCoins + "");
		highScoreLabel.setPosition(game.ViewportWorldWidth - 300,game.ViewportWorldHeight - 60);
		// Right-aligns the coin count against the coin image; with the coin at x=1000 and a 40 px
		// wide label, the label goes to x=960.
		coinsLabel.setPosition(coinImage.getX() - coinsLabel.getPrefWidth(), game.ViewportWorldHeight - 60);
		
		game.music.setLooping(true);
   		if(game.musicon)
   		{
   			game.music.play();
   		}
	}

	@Override
	public void hide() {
		// Detach input so this stage gets no events while another screen is shown.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

}
