/*
 * Collects presses from a set of code buttons into one growing string and hands each press to the
 * subclass for checking. Subclasses build their buttons in toCreatePassTouch through
 * addButtonToCodeTouch. Each CodeButton appends its own code on push, then calls onNewTouch on
 * release, so the string already holds the new code by then. reset empties the string for a fresh
 * attempt.
 */
package com.me.escape.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

public abstract class CodeTouch extends Group {
	
	private ArrayList<CodeButton> arrTouchs;
	private String passcode; 
	
	/**
	 * Both fields are set before toCreatePassTouch so the subclass can add buttons there; that
	 * call runs before any subclass field initializers.
	 */
	public CodeTouch(){
		arrTouchs = new ArrayList<CodeButton> ();
		passcode = "";
		toCreatePassTouch();
	}

	public void addButtonToCodeTouch(CodeButton touch){
		arrTouchs.add(touch);
		addActor(touch);
	}
	
	
	public abstract void toCreatePassTouch();

	public String getCodeTouch(){
		return passcode;
	}

	public boolean isCodeTouch(String codeTouch){ 
		return codeTouch.equals(getCodeTouch());
	}
	
	public void reset(){
		passcode = "";
	}
	
	
	public abstract void onNewTouch();
	
	
	public class CodeButton extends PushButton{
		String code; // Codigo del boton. Para cada CodeTouch el codigo es diferente
		
		public CodeButton(String code, Texture buttonUp, float x, float y){
			this(code, new TextureRegion(buttonUp), x, y);
		}
		
		public CodeButton(String code, TextureRegion buttonUp, float x, float y){
			super(buttonUp, x, y);
			this.code = code;
		}		

		public CodeButton(String code, Texture buttonUp, Texture buttonDown, float x, float y){
			this(code, new TextureRegion(buttonUp), new TextureRegion(buttonDown), x, y);
		}

		public CodeButton(String code, TextureRegion buttonUp, TextureRegion buttonDown, float x, float y){
			super(buttonUp, buttonDown, x, y);
			this.code = code;
		}
		
		@Override
		public void onPush(){
			passcode += code;
		}
		
		@Override
		public void onRelease(){
			onNewTouch();
		}
		
		public void setCode(String code){
			this.code = code;
		}
		
		public String getCode(){
			return code;
		}
				
	}
	
}
