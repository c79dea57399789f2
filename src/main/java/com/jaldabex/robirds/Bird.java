/*
 * Bird actor that draws its flying animation plus up to three optional power-up images: magnet,
 * boost and shield. A power-up shows while its drawable field is non-null, placed by its offset
 * and scale vectors, and reset clears all three. The static effectDelta is a timer shared by all
 * birds.
 */
package com.jaldabex.robirds;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Bird extends AnimatedActor {

	public Vector2 velocity = new Vector2();
	
	// Static effect used to draw power-ups
	public static ParticleEffect flameEffect;
	/**
	 * Static, so every Bird's act adds its delta here; with two birds acting each frame it grows
	 * twice as fast.
	 */
	public static float effectDelta = 0;
	
	public static Texture boostFlame = new Texture("boostflame.png");
	
	/**
	 * Each offset and scale pair must be set before its matching texture is made non-null, or draw
	 * fails on the null vector.
	 */
	public Vector2 magnetOffset, magnetScale;
	public Vector2 shieldOffset, shieldScale;
	public Vector2 boostOffset, boostScale;
	
	public TextureRegionDrawable magnetTexture, shieldTexture, boostTexture;
	
	public Bird(Animation flyAnimation) {
		super(flyAnimation);		
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effectDelta += delta;
	}
	
	// Over-ridden to draw power-up images
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
	   super.draw(batch, parentAlpha);
	   
	   if(magnetTexture != null)
	   {
		   magnetTexture.draw(batch, getX() + magnetOffset.x, getY() + magnetOffset.y, magnetTexture.getRegion().getRegionWidth() * magnetScale.x, magnetTexture.getRegion().getRegionHeight() * magnetScale.y);
	   }
	   
	   if(boostTexture != null)
	   {
		   // Boost is anchored to the bird's top-right corner, and its offset pushes it inward:
		   // with x 100, width 64, region width 32, scale 0.5 and offset 4, x is 100 + 64 - 16 - 4
		   // = 144.
		   boostTexture.draw(batch, getX() + getWidth() - boostTexture.getRegion().getRegionWidth() * boostScale.x - boostOffset.x, getY() + getHeight()- boostTexture.getRegion().getRegionHeight() * boostScale.y - boostOffset.y, boostTexture.getRegion().getRegionWidth() * boostScale.x, boostTexture.getRegion().getRegionHeight() * boostScale.y);
	   }
	   
	   if(shieldTexture != null)
	   {
		   shieldTexture.draw(batch, getX() + shieldOffset.x, getY() + shieldOffset.y, shieldTexture.getRegion().getRegionWidth() * shieldScale.x, shieldTexture.getRegion().getRegionHeight() * shieldScale.y);
	   }
	}
	
	// Reset power-up images
	public void reset()
	{
		// Only the drawables are cleared; offsets and scales keep their values for the next
		// assignment.
		magnetTexture = null;
		boostTexture = null;
		shieldTexture = null;
	}
}
