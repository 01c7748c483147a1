/*
 * Slides an item toward a target and then snaps it back to where it started. The item is
 * deselected during the move and selected again on arrival, and the duration can be chosen.
 */
package com.me.escape.actions;

public class MoveReturningItem extends MoveItemTo {
	
	float beginX, beginY;
	
	public MoveReturningItem(float destX, float destY) {
		this(destX,destY,DURATION);
	}

	public MoveReturningItem(float destX, float destY, float duration) {		
		super(destX,destY,true);
		// Replaces the 0.3-second default set by the superclass constructor.
		setDuration(duration);
	}

	@Override
	protected void begin(){		
		super.begin();
		// The start position is read in begin, so it is wherever the item is when the action first
		// runs.
		beginX = item_.getX();
		beginY = item_.getY();
		item_.deselectItem();
	}
	
	@Override
	protected void end() {		
		super.end();
		item_.setPosition(beginX, beginY);
		item_.selectItem();
		onArrival();
	}
	
}
