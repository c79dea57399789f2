package com.jaldabex.robirds;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Sprite obstacle that scrolls with the background. The sprite is drawn wherever the actor is.
 */
public class Obstacle extends Actor{

	public Vector2 velocity = new Vector2();
	Sprite obstacleSprite;
	
	public Obstacle(Sprite sprite) {
		// Keep the sprite used to draw the obstacle
		obstacleSprite = sprite;
		// Set the actor width and height
		setSize(obstacleSprite.getWidth(), obstacleSprite.getHeight());
	}	

	@Override
	public void act(float delta) {
		super.act(delta);
		moveBy(JaldabexUtils.background.scrollSpeed * delta, 0);	
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
	   super.draw(batch, parentAlpha);	   
	   // Set the position of the sprite to the position of the actor
	   obstacleSprite.setPosition(getX(), getY());
	   // Draw the sprite
	   obstacleSprite.draw(batch);
	}
}
