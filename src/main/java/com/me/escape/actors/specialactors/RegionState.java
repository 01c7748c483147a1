/*
 * Image actor that cycles through a list of regions on each touch, wrapping to the first after the
 * last, and reports the change through clickeado. The current index is the value other code reads,
 * as PanelState does when it builds a code from several of these. A template built from one region
 * and extended with addRegion can be copied with the copy constructor.
 */
package com.me.escape.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.escape.actors.RegionActor;

import java.util.ArrayList;

/**
 *	 Este actor escucha Estados cuya region esta especificada o se agregaron con addRegion()
 */
public class RegionState extends RegionActor {

	private ArrayList<TextureRegion> arrRegiones;
	private int indiceActual;
	
	/**
	 * Copies the template's region list into a new list, so later addRegion calls on the copy
	 * leave the template alone; the copy starts at index 0 and does not take the template's
	 * position.
	 */
	public RegionState(RegionState state){
		super(state.getRegiones().get(0));
		arrRegiones = new ArrayList<TextureRegion>();
		indiceActual = 0;
		for(int i = 0; i < state.getRegiones().size(); i++){
			arrRegiones.add(state.getRegiones().get(i));
		}
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// With 3 regions the index goes 0, 1, 2, 0; the region is set before clickeado so
				// the hook sees the new index.
				indiceActual = (indiceActual < arrRegiones.size()-1) ? indiceActual + 1 : 0;
				setRegion(arrRegiones.get(indiceActual));
				clickeado();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	public RegionState(Texture texture,float x, float y){
		this(new TextureRegion(texture), x, y);
	}
	
	public RegionState(TextureRegion region, float x, float y) {
		super(region);
		arrRegiones = new ArrayList<TextureRegion>();
		indiceActual = 0;
		
		arrRegiones.add(region);
		setPosition(x, y);
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				indiceActual = (indiceActual < arrRegiones.size()-1) ? indiceActual + 1 : 0;
				setRegion(arrRegiones.get(indiceActual));
				clickeado();
				return super.touchDown(event, x, y, pointer, button);
			}
		});

	}
	
	public void clickeado(){
		
	}

	/**
	 * indice must be in 0..size-1; no click hook runs.
	 */
	public void setValue(int indice){
		indiceActual = indice;
		setRegion(arrRegiones.get(indice));
	}
	
	public void addRegion(){
		arrRegiones.add(null);
	}
	
	public void addRegion(Texture texture){
		addRegion(new TextureRegion(texture));
	}
	
	public void addRegion(TextureRegion region){
		arrRegiones.add(region);
	}
	
	public int getIndiceActual(){
		return indiceActual;
	}
	
	public ArrayList<TextureRegion> getRegiones(){
		return arrRegiones;
	}
	
}
