/*
 * Models a five-slot inventory for a ScreenLevel. It holds a list of Item slots and a selector
 * actor with a looping blink, and it records each item's captured, selected and index state. Slots
 * sit in a fixed column on screen: x is MARG_X, and y drops by SEP_Y for each slot.
 */
package com.me.escape.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.me.escape.Statics;
import com.me.escape.screens.ScreenLevel;

import java.util.ArrayList;

public class Inventory extends Group {

	public static final float ITEM_WIDTH = 100, ITEM_HEIGHT = 100;
	/**
	 * For example, slot 2 is at y = 720 - 2*124 = 472.
	 */
	public static final float SEP_Y = 124, MARG_Y = 720, MARG_X = 1159;
	
	protected ScreenLevel level_;
	
	private ArrayList<Item> arrItems;
	private RegionActor itemSelector;
    private SequenceAction atenuacion; 
	
	public Inventory(ScreenLevel level) {
		level_ = level;
		
		arrItems = new ArrayList<Item>();
		// The list is filled with five nulls so that get and set work on any index from 0 to 4.
		for (int i = 0; i < 5; i++)
			arrItems.add(null);
		itemSelector = new RegionActor(0, 0, ITEM_WIDTH, ITEM_HEIGHT);
        addActor(itemSelector);
        	/*Alpha Action de Parpadeo*/
        atenuacion = new SequenceAction(Actions.alpha(0.3f), Actions.alpha(1f,.7f));
        atenuacion.addAction(new AlphaAction() {
        	@Override
        	protected void begin() {
        		super.begin();
        		setDuration(.7f);
        		setAlpha(.3f);
        	}
        	
        	@Override
        	protected void end() {
        		atenuacion.restart();
        	}
        });
		itemSelector.addAction(atenuacion);
	}

	public int getFirstFreeIndex() {
		for (int i = 0; i < 5; i++) {
			if(arrItems.get(i)==null) return i;
		}
		return -1;
	}
	
	public void addItem(Item item) {
		// Callers must check isFull first: with no free slot the index is -1, and ArrayList.set
		// throws.
		addItem(item, getFirstFreeIndex());
	}
	
	public void addItem(Item item, int index) {
		// Any item already in that slot is overwritten without being updated.
		arrItems.set(index, item);
		item.setInventoryIndex(index);
		item.setCaptured(true);
	}
	
	public void removeItem(Item item) {
		// The item must hold a valid index here; an index of -1 makes set throw.
		arrItems.set(item.getInventoryIndex(), null);
		item.setInventoryIndex(-1);
		item.setCaptured(false);
	}
	
	public void selectItem(Item item) {
		// Primero deseleccionar lo ya seleccionado
		for (int i = 0; i < 5; i++) {
			Item itemI = arrItems.get(i);
			if(itemI != null) itemI.setSelected(false);
		}
		item.setSelected(true);
		itemSelector.setRegion(Statics.SELECTION);
		itemSelector.setPosition(item.getX(), item.getY());
		// Restarting puts the blink back at its start for the newly selected item.
		atenuacion.restart();
	}
	
	public void deselectItem(Item item) {
		int index = item.getInventoryIndex();
		arrItems.get(index).setSelected(false);
		itemSelector.setRegion();
	}

	public float getPosX() {return MARG_X;}
	public float getPosY(int index) {return MARG_Y-index*SEP_Y;}

	public boolean isFull() {return (getFirstFreeIndex()==-1);}

	/**
	 * Unlike addItem, this does not change the item's captured flag.
	 */
	public void setItem(Item item, int index) {
		item.setInventoryIndex(index);
		arrItems.set(index, item);
	}
	
}
