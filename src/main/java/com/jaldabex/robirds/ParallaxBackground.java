package com.jaldabex.robirds;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * Layer 0 is the fixed background and is never moved; every other layer scrolls and wraps within
 * its width.
 */
public class ParallaxBackground extends Actor {
	
	public float scrollSpeed;
	Array<Sprite> layers = new Array<Sprite>();
	
	public ParallaxBackground(Array<Sprite> layers, float scrollSpeed) {
		this.layers = layers;
		this.scrollSpeed = scrollSpeed;
		
		Reset();
	}
	
	/**
	 * aligns the right edge of each layer with the right edge of the background layer
	 */
	public void Reset() {
		// all layers except for the background layer
		for(int i = 1; i < layers.size; i++) {
			Sprite sprite = layers.get(i);
			sprite.setX(layers.get(0).getWidth() - sprite.getWidth());
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for(Sprite layerSprite : layers) {
			layerSprite.draw(batch);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for(int i = 1; i < layers.size; i++) {
			// Layer i moves at scrollSpeed * i * 0.2 units per second, so deeper layers move
			// faster: at speed 200, layer 1 moves 40/s and layer 2 moves 80/s.
			layers.get(i).setX(layers.get(i).getX() + (scrollSpeed * i * 0.2f) * delta);
			
			// wrap a layer back to the left once it has scrolled past the background
			if(layers.get(i).getX() > layers.get(0).getWidth()) {
				// Restarts the layer just off the left edge.
				layers.get(i).setX(-layers.get(i).getWidth());
			}
		}
	}

}
