/*
 * Image actor that swaps to a down region while pressed and back to the up region on release,
 * calling the onPush and onRelease hooks that subclasses override. Every constructor funnels into
 * one of two base constructors, the sized one passing width and height on, and then into setUp,
 * which stores both regions and attaches the touch listener. Constructors given only an up image
 * leave the down region null.
 */
package com.me.escape.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.escape.actors.RegionActor;

public class PushButton extends RegionActor {

	private TextureRegion regButtonUp; // Cuando el boton esta puesto
	private TextureRegion regButtonDown; // Cuando el boton es presionado
		
	public PushButton(Texture buttonUp, float x, float y){
		this(new TextureRegion(buttonUp), null, x, y);
	}
	
	public PushButton(TextureRegion buttonUp, float x, float y){
		this(buttonUp, null, x, y);
	}
	
	public PushButton(Texture buttonUp, Texture buttonDown, float x, float y){
		this(new TextureRegion(buttonUp), new TextureRegion(buttonDown), x, y);
	}
	
	public PushButton(TextureRegion buttonUp, TextureRegion buttonDown, float x, float y){
		super(buttonUp, x, y);
		setUp(buttonUp, buttonDown);
	}
	
	
	public PushButton(Texture buttonUp, float x, float y, float size){
		this(new TextureRegion(buttonUp), null, x, y, size, size);
	}
	
	public PushButton(TextureRegion buttonUp, float x, float y, float size){
		this(buttonUp, null, x, y, size, size);
	}
	
	public PushButton(Texture buttonUp, float x, float y, float width, float height){
		this(new TextureRegion(buttonUp), null, x, y, width, height);
	}
	
	public PushButton(TextureRegion buttonUp, float x, float y, float width, float height){
		this(buttonUp, null, x, y, width, height);
	}
	
	public PushButton(Texture buttonUp, Texture buttonDown, float x, float y, float size){
		this(new TextureRegion(buttonUp), new TextureRegion(buttonDown), x, y, size, size);
	}
	
	public PushButton(TextureRegion buttonUp, TextureRegion buttonDown,float x, float y, float size){
		this(buttonUp, buttonDown, x, y, size, size);
	}
	
	public PushButton(Texture buttonUp, Texture buttonDown, float x, float y, float width, float height){
		this(new TextureRegion(buttonUp), new TextureRegion(buttonDown), x, y, width, height);
	}
	
	public PushButton(TextureRegion buttonUp, TextureRegion buttonDown, float x, float y, float width, float height){
		super(buttonUp, x, y, width, height);
		setUp(buttonUp, buttonDown);
	}
	
	
	/**
	 * Runs once per constructor; the listener reads the region fields at touch time, so
	 * setRegionUp and setRegionDown take effect on the next press or release.
	 */
	private void setUp(TextureRegion buttonUp, TextureRegion buttonDown){
		regButtonUp = buttonUp;
		regButtonDown = buttonDown;
		
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				// ClickListener's result decides whether this listener gets the matching touchUp
				// that restores the up region, so a touch it refuses leaves the button as it is.
				if(!super.touchDown(event, x, y, pointer, button)) return false;
				setRegion(regButtonDown);
				onPush();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Reached for touches whose touchDown returned true; onRelease runs after the up
				// region is restored and before ClickListener finishes its own release handling.
				setRegion(regButtonUp);
				onRelease();
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	public void setRegionUp(Texture buttonUp){
		setRegionUp(new TextureRegion(buttonUp));
	}
	
	/**
	 * Only stores the region; the displayed image changes at the next release, not now.
	 */
	public void setRegionUp(TextureRegion buttonUp){
		regButtonUp = buttonUp;
	}
	
	public void setRegionDown(Texture buttonDown){
		setRegionDown(new TextureRegion(buttonDown));
	}
	
	/**
	 * Stored for the next press; a null here is passed to setRegion as is.
	 */
	public void setRegionDown(TextureRegion buttonDown){
		regButtonDown = buttonDown;
	}
	
	public TextureRegion getRegionUp(){
		return regButtonUp;
	}
	
	public TextureRegion getRegionDown(){
		return regButtonDown;
	}
	
	/**
	 * Hook called right after the down region is shown; empty by default.
	 */
	public void onPush(){
		
	}
	
	/**
	 * Hook called right after the up region is restored; empty by default.
	 */
	public void onRelease(){
		
	}
	
}
