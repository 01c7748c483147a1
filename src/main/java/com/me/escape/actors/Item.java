/*
 * An inventory-sized actor tied to a ScreenLevel that can be picked up from a scene, stored,
 * selected and fused with another item; inventory changes are delegated to the level. Its touch
 * listener toggles selection only for captured items that are not moving, and the selection path
 * runs beforeSelection first so that a fusion can trigger. setRegionToCatch links a scene region
 * that sends the item to the inventory when touched. If the region is returnable, touching it
 * while the item is selected sends the item back.
 */
package com.me.escape.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.escape.actions.MoveItemFromInventory;
import com.me.escape.screens.ScreenLevel;

public class Item extends RegionActor {
	
	protected ScreenLevel level_;
	
	/**
	 * inTransition is set and cleared by MoveItemTo actions while the item is moving.
	 */
	private boolean 
			isCaptured, 
			isSelected, 
			inTransition;
	private int inventoryIndex;
	
	private Item otherItem_, resultItem_;
	
	public Item(ScreenLevel level, Texture onInventory) {
		this(level, new TextureRegion(onInventory));
	}

	public Item(ScreenLevel level, TextureRegion onInventory) {
		super(onInventory,0,0,Inventory.ITEM_WIDTH,Inventory.ITEM_HEIGHT);
		level_ = level;
		isCaptured = isSelected = false;
		inventoryIndex = -1;
		inTransition = false;
		
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// onClick fires on every touch, even while the item is moving or not yet captured.
				onClick();
				// Returning false means this listener ignores the rest of the touch while the item
				// is moving.
				if(inTransition)
					return false;
				// Items that are not captured never change their selection here.
				if(isCaptured) {
					if(!isSelected) {
						beforeSelection();
						selectItem();
					}else if (isSelected)
						deselectItem();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});		
	}
	
	public void onClick() {}
	
	public boolean moveToInventory() {
		// Returns whether the level accepted the item; the catch listener relies on this result.
		return level_.moveItemToInventory(this);
	}
	
	public void addToInventory() {
		level_.addItemToInventory(this);
	}
	
	public void addToInvetory(int index) {
		level_.addItemToInventory(this,index);
	}
	
	public void removeFromInvetory() {
		level_.removeItemFromInventory(this);
	}
	
	public void selectItem() {
		level_.selectItem(this);
	}
	
	public void deselectItem() {
		level_.deselectItem(this);
	}
	
	public void addToActualScene() {
		level_.getActualScene().addActor(this);
	}
	
	public void setRegionToCatch(RegionActor regActor) {setRegionToCatch(regActor,false);}
	
	public void setRegionToCatch(final RegionActor regActor,final boolean isReturnable) {
		// The item starts at the region's position, so the move into the inventory begins from
		// there.
		setPosition(regActor.getX(), regActor.getY());
		
		// This listener is registered only after a returnable catch. When the region is touched
		// while the item is selected, the item moves back to the region and the listener removes
		// itself, so each catch allows only one return.
		ClickListener lstnReturn = new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isSelected()) {
					addAction(new MoveItemFromInventory(regActor.getX(),regActor.getY()){
						@Override
						public void onArrival() {
							// The region was made transparent at the catch, so its opacity and
							// visibility are restored here.
							regActor.setColor(1f, 1f, 1f, 1f);
							regActor.setVisible(true);
							// The recursive call resets the item's position and registers a fresh
							// catch listener, so the item can be picked up again.
							setRegionToCatch(regActor,isReturnable);
						}
					});
					regActor.removeListener(this);				
				}
				return super.touchDown(event, x, y, pointer, button);
			}			
		};
		
		ClickListener lstnCatcher = new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// If the level refuses the item, this listener stays in place and a later touch
				// tries again.
				if(moveToInventory()){
					regActor.removeListener(this);
					if(isReturnable) {
						// A returnable region is hidden by alpha only, not by visibility, so it
						// can still receive the touch that returns the item.
						regActor.setColor(1f, 1f, 1f, 0f);
						regActor.addListener(lstnReturn);
					}
					else regActor.setVisible(false);
				}		
				return super.touchDown(event, x, y, pointer, button);
			}
		};
		
		regActor.addListener(lstnCatcher);
	}
	
	public void setToFusion(Item otherItem, Item resultItem) {
		otherItem_ = otherItem;
		resultItem_ = resultItem;
	}
	
	public void beforeSelection() {
		// Fusion needs both partners set and the other item already selected. For example, if A
		// fuses with B into C and B is selected, touching A moves B onto A; then A and B are
		// removed and C takes A's slot.
		if(otherItem_!=null && resultItem_!=null && otherItem_.isSelected()) {
			// This item's touches are disabled during the merge so that it cannot be selected
			// again.
			setTouchable(Touchable.disabled);
			otherItem_.toFront();
			otherItem_.addAction(new MoveItemFromInventory(getX(),getY()){
				@Override
				public void onArrival() {
					Item.this.remove();
					otherItem_.setCaptured(true);
					otherItem_.remove();
					/*Se cambia de item a resultItem*/
					resultItem_.setPosition(getX(), getY());
					resultItem_.setVisible(true);
					// Before onArrival ran, MoveItemFromInventory.end had already removed the
					// other item from the inventory; the result is added at this item's slot
					// index.
					resultItem_.addToInvetory(getInventoryIndex());
				}
			});
		}
	}
	
	public void showAndMoveToInventoryFrom(float posX, float posY) {
		setPosition(posX, posY);
		setVisible(true);
		// The result is ignored, so if the level refuses the item, it stays shown at the given
		// point.
		moveToInventory();
	}
	
	/*Setters*/	
	
	public void setCaptured(boolean isCaptured) {
		this.isCaptured = isCaptured;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public void setInventoryIndex(int index) {
		inventoryIndex = index;
	}
	
	public void setTransition(boolean inTransition) {
		this.inTransition = inTransition;
	}
	
	/*Getters*/
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public boolean isCaptured() {
		return isCaptured;
	}
	
	public int getInventoryIndex() {
		return inventoryIndex;
	}
	
	public ScreenLevel getLevel() {
		return level_;
	}

	public boolean isInTransition() {
		return inTransition;
	}
	
}
