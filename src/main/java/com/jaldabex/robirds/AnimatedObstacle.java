package com.jaldabex.robirds;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;

public class AnimatedObstacle extends AnimatedActor {

	public Vector2 velocity = new Vector2();
	
	public AnimatedObstacle(Animation flyAnimation) {
		super(flyAnimation);		
	}

	// Scroll along with the background
	@Override
	public void act(float delta) {
		super.act(delta);
		// Movement is scrollSpeed times delta, so speed does not depend on frame rate;
		// JaldabexUtils.background must be set before the first act.
		moveBy(JaldabexUtils.background.scrollSpeed * delta, 0);	
	}
}
