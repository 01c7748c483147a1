/*
 * Shows a row of clickable labels, each stepping through its own character set, and reads their
 * current characters as a code. The style and font scale are stored before toCreatePassword runs
 * because every Code reads them when built; subclasses add labels there with addCodeToPass. Each
 * touch advances one label and then calls onChangeCode, so getPassword already returns the new
 * value.
 */
package com.me.escape.actors.specialactors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

public abstract class Password extends Group {
	
	private ArrayList<Code> arrCodes; 
	private Label.LabelStyle style; // Estilo de los códigos
	private float fontScale;
	
	public Password(Label.LabelStyle style){
		this(style, 1.0f);
	}
	
	public Password(Label.LabelStyle style, float fontScale){
		arrCodes = new ArrayList<Code> ();
		this.style = style;
		this.fontScale = fontScale;
		toCreatePassword();
	}

	
	public void addCodeToPass(Code code){
		arrCodes.add(code);
		addActor(code);
	}
	
	public abstract void onChangeCode();
	
	public abstract void toCreatePassword();
	
	public String getPassword(){
		String currentPass = "";
		for(int i = 0; i < arrCodes.size(); i++){
			currentPass += arrCodes.get(i).getVal();
		}
		return currentPass;
	}
	
	public boolean isPassword(String password){
		return password.equals(getPassword());
	}
	
	public class Code extends Label{

		int index;
		String codeChain;
		
		public static final String ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		public static final String DIGIT = "0123456789";
		
		
		public Code(float x, float y){
			this(x, y, DIGIT);
		}
		
		
		/**
		 * The label starts at the first character of codeChain, so the chain must not be empty.
		 */
		public Code(float x, float y, String codeChain) {
			super(codeChain.charAt(0) + "" , style);
			index = 0;
			this.codeChain = codeChain;
			setPosition(x, y);
			setFontScale(fontScale);
			addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					nextValue();
					onChangeCode();
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}
		
		public void nextValue(){
			// Wraps to the start after the last character: on DIGIT, index 9 ('9') goes back to 0
			// ('0').
			index = (index+1 < codeChain.length()) ? index+1 : 0;
			setText(codeChain.charAt(index)+"");
		}
		
		public String getVal(){
			return codeChain.charAt(index)+"";
		}
	}
	
}
