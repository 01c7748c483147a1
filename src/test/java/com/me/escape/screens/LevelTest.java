package com.me.escape.screens;

import static com.me.escape.Harness.*;
import static org.junit.Assert.*;

import org.junit.After;

import com.badlogic.gdx.graphics.Texture;
import com.me.escape.actors.RegionActor;

/** Starts a level as a player reaches it, and taps its frame buttons and inventory slots. */
public abstract class LevelTest {

	static final float ARROW_X = 65, RIGHT_X = 1073, ARROW_Y = 227;

	@After
	public void stopGame() throws InterruptedException {
		stop();
	}

	/** Starts the game and waits for its main menu. */
	static ScreenMainMenu menu() {
		start();
		ScreenMainMenu menu = screen(ScreenMainMenu.class);
		settle();
		return menu;
	}

	/** Starts the game and opens the level through the main menu's Play button. */
	<T extends ScreenLevel> T play(int numLevel) {
		menu();
		return open(numLevel);
	}

	/** Unlocks the level and opens it through the main menu's Play button. */
	@SuppressWarnings("unchecked")
	static <T extends ScreenLevel> T open(int numLevel) {
		run(() -> game.setLevelMaxAllowed(numLevel));
		settle();
		tap(518, 206);
		T level = (T) screen(ScreenLevel.class);
		settle();
		return level;
	}

	static void back() {
		tap(ARROW_X, ARROW_Y);
	}

	static void left() {
		tap(ARROW_X, ARROW_Y);
	}

	static void right() {
		tap(RIGHT_X, ARROW_Y);
	}

	/** Touches the item in inventory slot 0 to 4. */
	static void slot(int index) {
		tap(1209, 770 - 124 * index);
	}

	/** Turns the state selector at this point to the state wanted, reading the state it shows. */
	static void setState(float x, float y, int wanted, int states) {
		int shown = on(() -> ((com.me.escape.actors.specialactors.RegionState) stage().hit(x, y, true)).getIndiceActual());
		tap(x, y, (wanted - shown + states) % states);
	}

	/** The texture drawn by the actor a touch at this point reaches. */
	static Texture at(float x, float y) {
		return on(() -> {
			RegionActor actor = (RegionActor) stage().hit(x, y, true);
			return actor.getRegion().getTexture();
		});
	}

	/** Checks that finishing the level played the level-pass sound, saved progress and opened the next level. */
	static void assertNextLevel(int numLevel, Class<?> next) {
		screen(next);
		assertEquals(1, (int) plays.get("sfx/levelpass.mp3"));
		assertEquals(numLevel + 1, (int) on(game::getLevelMaxAllowed));
	}
}
