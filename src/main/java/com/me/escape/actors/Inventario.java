/*
 * Keeps a fixed array of five MyItem slots and a selection highlight actor. Adding an item to a
 * slot attaches a touch listener that toggles the selection for that slot. The selected item is
 * kept in a static field, so it is shared by every Inventario.
 */
package com.me.escape.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.escape.Statics;

public class Inventario extends Group {

	public static final float ITEM_WIDTH = 100, ITEM_HEIGHT = 100;
	
	/**
	 * A slot holds null when it is empty; valid indices are 0 to 4.
	 */
	private MyItem[] storedItems = new MyItem[5];
	
	public static MyItem currentSelected;
	
	private RegionActor selector;
	
	public Inventario() {
		selector = new RegionActor(Statics.SELECTION);
		addActor(selector);
	}
	
	public boolean isFull(){
		for (int i = 0; i < 5; i++) {
			if(storedItems[i]==null) return false;
		}
		return true;
	}
	
	/**
	 * Returns -1 when every slot is filled.
	 */
	public int getFirstFreeSlot() {
		for (int i = 0; i < 5; i++) {
			if(storedItems[i]==null) return i;
		}
		return -1;
	}
	
	public void addItemInSlot(MyItem item){
		// When the array is full the index is -1, but the overload stops at its isFull check
		// before it indexes the array.
		addItemInSlot(item, getFirstFreeSlot());
	}
	
	public void addItemInSlot(MyItem item, final int index) {
		// A null item, a full array or an occupied slot leaves everything unchanged.
		if( item != null && !isFull() && storedItems[index]==null){
			storedItems[index] = item;
			item.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// The listener captures the slot index at the time the item is added, so a
					// touch always refers to that slot.
					checkSelectionIn(index);
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			
		}
	}
	
	public void checkSelectionIn(int index) {
		MyItem item = storedItems[index];
		// Touching the currently selected item clears the selection; touching any other item makes
		// that item current and marks it selected.
		if(currentSelected == item) {
			currentSelected.setSelected(false);
			currentSelected = null;
		} else {
			currentSelected = item;
			currentSelected.setSelected(true);
		}
	}
	
	public class MyItem extends RegionActor {
		private boolean isSelected = false, inInventory = false;
		private int inventoryIndex = -1;
		
		public MyItem(Texture texture) {
			this(new TextureRegion(texture));
		}
		
		public MyItem(TextureRegion region) {
			super(region);
		}
		
		public boolean isSelected() {
			return isSelected;
		}
		
		public boolean inInventory() {
			return inInventory;
		}
		
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		
		public void setInInventory(boolean inInventory) {
			this.inInventory = inInventory;
		}
		
	}
	
}
