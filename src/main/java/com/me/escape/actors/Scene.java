/*
 * A game scene group for a ScreenLevel. It has a fixed background region and links to left, right
 * and back scenes that navigation code can read, plus empty event hooks for subclasses. AccessTo
 * is a clickable region that switches the level to a child scene; when it is added to a parent
 * scene, it records that scene as the child's back scene.
 */
package com.me.escape.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.escape.Statics;
import com.me.escape.screens.ScreenLevel;

public class Scene extends Group {
	
	protected ScreenLevel level_;
	private RegionActor actFondo;
	private 
		Scene leftScene_, 
		rightScene_, 
		backScene_;
	
	private int indexTransition;
	
	public Scene(ScreenLevel level, Texture fondo) {
		level_ = level;		
		actFondo = new RegionActor(fondo, 43, 224, 1053, 581);
		addActor(actFondo);
		// This runs inside the superclass constructor, so an override sees subclass fields that
		// are not yet initialized.
		this.onCreateScene();
	}
	
	/*Getters*/
	
	public Scene getRightScene() {return rightScene_;}
	public Scene getLeftScene() {return leftScene_;}
	public Scene getBackScene() {return backScene_;}
	public int getIndex() {return indexTransition;}
	public Scene myScene() {return this;}
	
	/*Setters*/
	
	public void setRigthScene(Scene rightScene) {
		this.rightScene_ = rightScene;
	}
	
	public void setLeftScene(Scene leftScene) {
		this.leftScene_ = leftScene;
	}
	
	public void setBackScene(Scene backScene) {
		this.backScene_ = backScene;
	}
	
	public void setIndex(int newIndex) {
		this.indexTransition = newIndex;
	}
	
	/*Eventos*/
	
	public void onCreateScene(){}
	public void linkToScenes(){}
	public void onEnterScene() {}
	public void onExitScene() {}
	
	
	
	
	public class AccessTo extends RegionActor {

		private Scene scnHija;
		
		public AccessTo(
				Scene escenaHija,
				float posX, 
				float posY, 
				float size) {
			// A single size gives a square region, which is hidden by default.
			this(escenaHija, posX, posY, size, size);
		}
		
		public AccessTo(
				Scene escenaHija,
				float posX, 
				float posY, 
				float sizeX,
				float sizeY) {
			this(escenaHija, posX, posY, sizeX, sizeY, false);
			
		}
		public AccessTo(
				Scene escenaHija,
				float posX, 
				float posY, 
				float size,
				boolean isShowed) {
			this(escenaHija, posX, posY, size, size, isShowed);			
		}
		
		public AccessTo(
				Scene escenaHija,
				float posX, 
				float posY, 
				float sizeX,
				float sizeY,
				boolean isShowed) {
			super(Statics.REG_NEGRO, posX, posY, sizeX, sizeY);
			scnHija = escenaHija;
			// Alpha 0.5 shows the region dimmed; alpha 0 keeps it invisible to the eye but still
			// visible to scene2d, so it still receives touches.
			setColor(1f, 1f, 1f, isShowed ? 0.5f : 0f);
			addListener(new ClickListener(){
				@Override
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					// level_ is the outer Scene's level, so the switch goes through the same
					// ScreenLevel.
					level_.setActualScene(scnHija);
					return super.touchDown(event, x, y, pointer, button);
				}
			});			
		}
		
		@Override
		protected void setParent(Group parent) {
			// scene2d calls setParent on both add and remove. On removal the parent is null, so
			// the child's back scene becomes null. A parent that is not a Scene throws
			// ClassCastException.
			super.setParent(parent);
			scnHija.setBackScene((Scene)parent);
		}
	}
	
}
