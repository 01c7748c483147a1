/*
 * Fades an actor to fully transparent over the given duration, then hides it and calls the
 * onFinish hook.
 */
package com.me.escape.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

public class HideIn extends AlphaAction {
	
	public HideIn(float duration) {
		setAlpha(0f);
		setDuration(duration);
	}
	
	@Override
	protected void end() {
		actor.setVisible(false);
		onFinish();
	}
	
	public void onFinish() {}
	
}
