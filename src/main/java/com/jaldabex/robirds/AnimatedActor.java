package com.jaldabex.robirds;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays its animation in a loop. The actor is sized to one frame, and the current frame is drawn
 * at the actor's position and size.
 */
public class AnimatedActor extends Actor {

	Animation<TextureRegion> animation;
	float stateTime = 0;
	
	public AnimatedActor(Animation<TextureRegion> animation) {
		this.animation = animation;
		animation.setPlayMode(Animation.PlayMode.LOOP);
		TextureRegion frame = animation.getKeyFrame(0);
		setSize(frame.getRegionWidth(), frame.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
	}
}
