/*
 * Rotates an actor to a fixed angle over the given duration and calls onFinish when done.
 */
package com.me.escape.actions;

import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;

public class RotateIn extends RotateToAction {
	
	float angle, duration;
	
	public RotateIn(float angle, float duration){
		this.angle = angle;
		this.duration = duration;
	}
	
	@Override
	protected void begin() {
		super.begin();
		// Target and duration are applied after super.begin has recorded the starting rotation.
		setRotation(angle);
		setDuration(duration);
	}
	
	@Override
	protected void end() {
		onFinish();
	}
	
	public void onFinish() {}

}
