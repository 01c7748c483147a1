/*
 * Top-level game that owns the main menu, the current level screen and the saved progress. create
 * loads the shared static textures before any screen is built, because loader screens draw them.
 * goToLevel disposes the running level and builds the requested one. goToNextLevel waits two
 * seconds, raises the unlocked maximum and moves on. A level number that matches no level constant
 * ends the game on the congratulations submenu.
 */
package com.me.escape;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.me.escape.screens.Level_1;
import com.me.escape.screens.Level_2;
import com.me.escape.screens.Level_3;
import com.me.escape.screens.Level_4;
import com.me.escape.screens.Level_5;
import com.me.escape.screens.ScreenLevel;
import com.me.escape.screens.ScreenMainMenu;

public class MyGame extends Game {

	/**
	 * Static and shared; goToLevel disposes it and calls startToLoadStage on it.
	 */
	public static ScreenLevel playingLevel;
	private Level_1 level1;
	private Level_2 level2;
	private Level_3 level3;
	private Level_4 level4;
	private Level_5 level5;
	private ScreenMainMenu scrMainMenu;

	private GamePreferences preferences;
	private Statics statics;
	private boolean soundOn;
	private boolean isPlayingLvl;
	private boolean isGameCompleted;

	@Override
	public void create() {
		// This must come before ScreenMainMenu is built, since loader screens use the Statics
		// textures for their background and bar.
		statics = new Statics();
		preferences = new GamePreferences("preferencias_canyouescape_carceles");
		soundOn = true;
		isPlayingLvl = false;
		isGameCompleted = false;
		scrMainMenu = new ScreenMainMenu(this);
		scrMainMenu.startToLoadStage();
	}

	public void playGame() {
		// Resumes at the highest unlocked level, which is 1 when nothing has been saved.
		goToLevel(getLevelMaxAllowed());
	}

	public void goToLevel(final int level) {
		// Se liberan los recursos utilizados por el nivel actual,
		// salvo que el juego ya se haya completado
		if(playingLevel != null && !isGameCompleted)
			playingLevel.dispose();
		// Se genera el nivel solicitado
		switch (level) {
		case ScreenLevel.LEVEL1:
			level1 = new Level_1(this);
			break;
		case ScreenLevel.LEVEL2:
			level2 = new Level_2(this);
			break;
		case ScreenLevel.LEVEL3:
			level3 = new Level_3(this);
			break;
		case ScreenLevel.LEVEL4:
			level4 = new Level_4(this);
			break;
		case ScreenLevel.LEVEL5:
			level5 = new Level_5(this);
			break;
		// Any number that matches none of the level constants lands here. isGameCompleted then
		// keeps later calls from disposing playingLevel again.
		default:
			scrMainMenu.setSubMenu(scrMainMenu.getCongrats(), 0.2f);
			scrMainMenu.hideReturningButton();
			setScreen(scrMainMenu);
			isPlayingLvl = false;
			isGameCompleted = true;
			return;
		}// fin_switch
		ScreenLevel.numLevel = level;
		playingLevel.startToLoadStage();
		isPlayingLvl = true;
	}

	public void goToNextLevel() {
		// The move action has no distance set, so it works as a two-second delay with input
		// switched off; end then performs the level change.
		playingLevel.addAction(new MoveByAction(){
			@Override
			protected void begin() {
				super.begin();
				setDuration(2.0f);
				Gdx.input.setInputProcessor(null);
			}

			@Override
			protected void end() {
				track("juego","salida","nivel_"+playingLevel.getNumLevel());
				
				// Se guarda el número del siguiente nivel para jugar,
				// si el siguiente nivel es mayor al nivel máximo permitido,
				// se guarda como tal
				final int nextLevel = playingLevel.getNumLevel()+1;
				// This only ever raises the stored maximum. With a maximum of 4, finishing level 2
				// gives 3, which is not stored, so replaying earlier levels never locks later
				// ones.
				if(nextLevel>getLevelMaxAllowed()){
					setLevelMaxAllowed(nextLevel);
				}
				goToLevel(nextLevel);
			}});
	}

	public void moreGames() {}


	public void reset() {
		// Stores 1 as the maximum, so only the first level stays unlocked.
		preferences.setLevelMaxAllowed(1);
		track("juego","push_button", "reset");
	}

	public void shareus() {}

	public void question() {}

	public void rateus() {}

	public void restartLevel() {
		// Rebuilds the current level from scratch through goToLevel, which disposes the old
		// instance; it does nothing while no level is being played.
		if(isPlayingLvl)
			goToLevel(playingLevel.getNumLevel());
	}

	public void options() {
		scrMainMenu.setSubMenu(scrMainMenu.getOptions(), 0);
		setScreen(scrMainMenu);
	}

	public void returnToCurrentLevel() {
		setScreen(playingLevel);
	}

	public boolean isPlayingLevel() {
		return isPlayingLvl;
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public int getLevelMaxAllowed() {
		return preferences.getLevelMaxAllowed();
	}

	public void setSound(boolean soundOn) {
		this.soundOn = soundOn;
	}

	public void setLevelMaxAllowed(int numLevel){
		preferences.setLevelMaxAllowed(numLevel);
	}
	
	public void mostrarAdmob(){}
	
	public void track(final String categoria, final String accion, final String etiqueta){
		// Tracking here only prints to standard output.
		System.out.println("cat: "+categoria+", accion:"+accion+", etiqueta:"+etiqueta);
	}
	
	public void abrirTiendaAlien(){}
	
}
