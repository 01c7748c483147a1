/*
 * Fades an actor in from transparent to opaque, makes it visible at the start, and calls onFinish
 * when done.
 */
package com.me.escape.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

public class ShowIn extends AlphaAction {
	
	public ShowIn(float duration) {
		setAlpha(1f);
		setDuration(duration);
	}
	@Override
	protected void begin() {
		// Resetting the colour before super.begin makes the fade start from zero alpha with a
		// white tint, whatever the actor's colour was before.
		actor.setColor(1f, 1f, 1f, 0);
		super.begin();
		actor.setVisible(true);
	}
	
	@Override
	protected void end() {
		onFinish();
	}
	
	public void onFinish() {}
	
}
