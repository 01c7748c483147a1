/*
 * Holds a row of RegionState tiles cloned from one template and reads their current indices as a
 * code. toCreateMolde, run from the constructor, must call setMolde before any addState, since
 * addState copies the template and draws its random start index from the template's region count.
 * Each tile's click is forwarded to onTouch.
 */
package com.me.escape.actors.specialactors;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Random;

public abstract class PanelState extends Group {

	private ArrayList<RegionState> arrRegionState;
	private RegionState molde;
	private String password;
	private int numRegiones; // numero de regiones en el sub estado(numRegiones de 0 a numRegiones-1)

	public PanelState(){
		arrRegionState = new ArrayList<RegionState>();
		toCreateMolde();
	}
	
	public void setMolde(RegionState molde){
		this.molde = molde;
		numRegiones = molde.getRegiones().size();
	}
	
	public void addState(float x, float y){
		addState(x, y, new Random().nextInt(numRegiones));
	}
	
	public void addState(float x, float y, int indice){
		RegionState temp = new RegionState(molde) {
			
			@Override
			public void clickeado() {
				onTouch();
			}
		};
		temp.setValue(indice);
		arrRegionState.add(temp);
		temp.setPosition(x, y);
		addActor(temp);
	}
	
	public abstract void toCreateMolde();
	
	public abstract void onTouch();
	
	public void setPassword(String pass){
		password = pass;
	}
	
	public String getCurrentPassword(){
		String password = "";
		for(int i = 0; i < arrRegionState.size(); i++){
			password += arrRegionState.get(i).getIndiceActual();
		}
		return password;
	}
	
	/**
	 * Compares tile i with the i-th character of the password read as one digit, so the password
	 * needs at least as many digits as there are tiles; tiles at 2, 0, 1 match "201".
	 */
	public boolean isCorrecto(){
		for(int i = 0; i < arrRegionState.size(); i++){
			int ind = arrRegionState.get(i).getIndiceActual();
			int pass = Integer.parseInt((password.charAt(i))+"");
			if(ind != pass){
				return false;
			}
		}
		return true;
	}
	
	
}
