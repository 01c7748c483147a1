/*
 * Base move action for Item actors. It slides the item to a destination, using a 0.3-second
 * default duration. While moving, it flags the item as in transition so the item's touch listener
 * ignores touches. At the end it sets the item's final visibility; subclasses extend begin and end
 * and call onArrival.
 */
package com.me.escape.actions;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.me.escape.actors.Item;

public class MoveItemTo extends MoveToAction{
	
	protected Item item_;
	
	public static final float DURATION = 0.3f;
	private boolean willVisible;
	
	public MoveItemTo(float destX, float destY, boolean willVisible) {
		setPosition(destX, destY);
		setDuration(DURATION);
		this.willVisible = willVisible;
	}
	
	@Override
	protected void begin() {
		super.begin();
		// The cast requires the action to be added to an Item; any other actor throws
		// ClassCastException here.
		item_ = (Item)actor;
		item_.setTransition(true);
	}
	
	@Override
	protected void end() {
		item_.setTransition(false);
		item_.setVisible(this.willVisible);
	}
	
	public void onArrival(){}
	
}
