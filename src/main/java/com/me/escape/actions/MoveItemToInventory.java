/*
 * Moves an item into the inventory. At the start it brings the item to the front, shows it and
 * registers it in an inventory slot, so the slot is taken before the slide finishes; onArrival
 * fires at the end.
 */
package com.me.escape.actions;

public class MoveItemToInventory extends MoveItemTo{

	public MoveItemToInventory(float destX, float destY) {
		this(destX,destY,true);
	}
	
	public MoveItemToInventory(float destX, float destY, boolean willVisible) {
		super(destX,destY,willVisible);
	}
	
	@Override
	protected void begin(){
		super.begin();
		item_.toFront();
		item_.setVisible(true);
		item_.addToInventory();
	}
	
	@Override
	protected void end(){
		super.end();
		onArrival();
	}
}
