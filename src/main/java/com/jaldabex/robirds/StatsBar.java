/*
 * Heads-up bar that shows level, lives, score and coins as labels and images placed at fixed x
 * offsets inside a Table. Each setter stores its value and rewrites the matching label at once, so
 * the field and its text stay in step. The constructor must finish before any setter is called,
 * because the setters write to labels it creates.
 */
package com.jaldabex.robirds;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class StatsBar extends Table {
	
	Label currentLevelLabel;
	Label scoreLabel;
	Image coinImage;
	Label coinAdditionLabel;
	Label numCoinsLabel;
	Label numLivesLabel;
	
	int coins = 0;
	int lives = 0;
	int level = 1;
	float score;
	int coinAddition;
	final float METER_UNIT = 100f;
	
	public int getCoinAddition() {
		return coinAddition;
	}

	public void setCoinAddition(int coinAddition) {
		this.coinAddition = coinAddition;
		// A multiplier of 1 or less shows no text, while a value of 3 shows as x3.
		if(coinAddition > 1) {
			coinAdditionLabel.setText("x"+coinAddition);
		}else {
			coinAdditionLabel.setText("");
		}
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
		numCoinsLabel.setText(coins+"");
		// Re-aligned on every change because the text width changes; for example, with the coin
		// image at x 700 and a label 40 units wide, the label sits at x 660.
		numCoinsLabel.setPosition(coinImage.getX() - numCoinsLabel.getPrefWidth(), 0);
	}

	public int getLives() {
		return lives;
	}

	public void setLives(int lives) {
		this.lives = lives;
		numLivesLabel.setText("x" + this.lives);
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
		// The cast drops the fraction, so a score of 12.9 shows as Score 12.
		scoreLabel.setText("Score " + (int)this.score);
	}
	
	public void increaseScoreBy(float score) {
		this.score += score;
		scoreLabel.setText("Score " + (int)this.score);
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		currentLevelLabel.setText("Level " + level);
	}

	public StatsBar(BitmapFont font) {
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.ORANGE);
		// This scales the font object that was passed in, so any other text drawn with the same
		// font also appears at 0.7.
		labelStyle.font.getData().setScale(0.7f);
		currentLevelLabel = new Label("Level", labelStyle);
		currentLevelLabel.setPosition(0, 0);
		// addActor places each child at an absolute position instead of going through the table's
		// cell layout.
		this.addActor(currentLevelLabel);
		scoreLabel = new Label("0", labelStyle);
		scoreLabel.setPosition(350, 0);
		this.addActor(scoreLabel);
		Image lifeImage = new Image(new Texture("life.png"));
		lifeImage.setPosition(160, 0);
		this.addActor(lifeImage);
		numLivesLabel = new Label("x0",labelStyle);
		// Placed to start exactly where the life image ends.
		numLivesLabel.setPosition(lifeImage.getRight() , 0);
		this.addActor(numLivesLabel);
		coinImage = new Image(new Texture("coin.png"));
		coinImage.setPosition(700, 0);
		coinAdditionLabel = new Label("",labelStyle);
		// This scale applies on top of the font's 0.7, giving about 0.42 of the font's original
		// size.
		coinAdditionLabel.setFontScale(0.6f);
		coinAdditionLabel.setPosition(700, coinImage.getY() - 10);
		numCoinsLabel = new Label("0",labelStyle);
		// right-align the coin count against the coin image
		numCoinsLabel.setPosition(coinImage.getX() - numCoinsLabel.getPrefWidth(), 0);
		// Starts at 1, so no multiplier text shows until setCoinAddition is called with a larger
		// value.
		coinAddition = 1;
		this.addActor(numCoinsLabel);
		this.addActor(coinImage);
		this.addActor(coinAdditionLabel);
	}
	
	
}
