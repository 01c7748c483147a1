package com.me.escape;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Developer's tool for placing actors: the arrow keys move the located actor one unit and print
 * its new position. It draws nothing and takes no touches.
 */
public class ActorsLocator extends Actor {

	private Actor actor;

	public ActorsLocator() {
		setTouchable(Touchable.disabled);
	}

	public void locateActor(Actor actor) {
		this.actor = actor;
	}

	public void evaluarTeclado(int keyCode) {
		if(actor == null) return;
		switch (keyCode) {
		case Keys.LEFT: actor.moveBy(-1, 0); break;
		case Keys.RIGHT: actor.moveBy(1, 0); break;
		case Keys.UP: actor.moveBy(0, 1); break;
		case Keys.DOWN: actor.moveBy(0, -1); break;
		default: return;
		}
		System.out.println("locator: " + actor.getX() + ", " + actor.getY());
	}
}
