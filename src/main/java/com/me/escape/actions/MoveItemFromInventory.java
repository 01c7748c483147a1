/*
 * Moves an item out of the inventory. The item is deselected when the move starts, and on arrival
 * it is removed from the inventory before onArrival fires.
 */
package com.me.escape.actions;

public class MoveItemFromInventory extends MoveItemTo{
	
	public MoveItemFromInventory(float destX, float destY) {
		// By default the item is hidden on arrival.
		this(destX,destY,false);
	}
	
	public MoveItemFromInventory(float destX, float destY, boolean willVisible) {
		super(destX, destY, willVisible);
	}
	
	@Override
	protected void begin() {
		super.begin();
		item_.deselectItem();
	}
	
	@Override
	protected void end() {
		super.end();
		item_.removeFromInvetory();
		onArrival();
	}
	
}
