/*
 * Cross-fades from the actor running this action to nextActor. nextActor is shown behind the
 * current actor, which fades to transparent, is then hidden and is set back to full opacity. If
 * the two were in the wrong draw order, their z-indices are swapped at the start and swapped back
 * at the end. The onStart and onFinish hooks bracket the transition.
 */
package com.me.escape.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

public class TransitionToActor extends AlphaAction {
	
	Actor nextActor;
	boolean isModifiedZ;
	
	public TransitionToActor(float duration, Actor nextActor) {
		this.nextActor = nextActor;
		isModifiedZ = false;
		setAlpha(0f);
		setDuration(duration);
	}
	
	@Override
	protected void begin() {
		super.begin();
		toBackNextActor();
		nextActor.setVisible(true);
		onStart();
	}
	
	@Override
	protected void end() {
		actor.setVisible(false);
		// Opacity is restored so the actor appears normally the next time it is made visible.
		actor.setColor(1f, 1f, 1f, 1f);
		if(isModifiedZ) returnZChange();
		onFinish();
	}
	
	private void toBackNextActor() {
		int indexAct = actor.getZIndex();
		int indexNxt = nextActor.getZIndex();
		// The swap happens only when the fading actor is below nextActor, so that the fading actor
		// covers the one being revealed; for example, z 2 and 5 become 5 and 2.
		if(indexAct<indexNxt) {
			actor.setZIndex(indexNxt);
			nextActor.setZIndex(indexAct);
			isModifiedZ = true;
		}
	}
	
	private void returnZChange() {
		int indexAct = actor.getZIndex();
		int indexNxt = nextActor.getZIndex();
		nextActor.setZIndex(indexAct);
		actor.setZIndex(indexNxt);
	}
	
	// Eventos
	
	public void onStart() {}
	public void onFinish() {}
	
}
