/*
 * Drives the main menu with taps at fixed screen points and checks which sub menu or screen
 * follows, whether the music plays and what unlock progress is kept. Each test opens the menu
 * first through openMenu or start, then alternates taps with assertions that read game state
 * through on and change it through run. The menu field is shared by musicPlaying and
 * levelButtonsShown, so it must be assigned before either helper runs. The last test restarts the
 * game against its own store to check that unlocked progress is read back.
 */
package com.me.escape.screens;

import static com.me.escape.Harness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.me.escape.MyGame;
import com.me.escape.ScreenLoader;

public class MainMenuTest extends LevelTest {

	/**
	 * Touch points of the main menu's buttons as passed to tap; options and info share x 1164,
	 * sound and reset share x 99, and back is the shared return point of the select and info sub
	 * menus.
	 */
	static final float PLAY_X = 518, PLAY_Y = 206, SELECT_X = 916, SELECT_Y = 206, SOUND_X = 99, SOUND_Y = 592,
			OPTION_X = 1164, OPTION_Y = 592, INFO_X = 1164, INFO_Y = 390, RESET_X = 99, RESET_Y = 390,
			BACK_X = 20, BACK_Y = 670;

	ScreenMainMenu menu;

	ScreenMainMenu openMenu() {
		return menu = menu();
	}

	/**
	 * True only when the background track is both playing and looping; the sound test checks
	 * isPlaying alone when it expects silence.
	 */
	boolean musicPlaying() {
		return on(() -> menu.getMusic("horrorfloorbkgsound.mp3").isPlaying()
				&& menu.getMusic("horrorfloorbkgsound.mp3").isLooping());
	}

	@Test
	public void startShowsTheLoaderThenTheMainMenuWithMusic() {
		start();
		assertTrue(on(() -> game.getScreen()) instanceof ScreenLoader);
		menu = screen(ScreenMainMenu.class);
		// The loader must have finished loading (progress 1) by the time the menu is the screen.
		assertEquals(1f, on(() -> menu.getManager().getProgress()), 0);
		assertSame(menu.getMain(), on(() -> menu.currentSubMenu_));
		assertTrue(musicPlaying());
	}

	@Test
	public void playOpensTheHighestUnlockedLevelThroughItsLoader() {
		openMenu();
		tap(PLAY_X, PLAY_Y);
		assertTrue(on(() -> game.getScreen()) instanceof ScreenLoader);
		screen(Level_1.class);
	}

	@Test
	public void levelSelectShowsOnlyUnlockedLevelsAndOpensOne() {
		openMenu();
		run(() -> game.setLevelMaxAllowed(3));
		tap(SELECT_X, SELECT_Y);
		assertSame(menu.getSelectLvl(), on(() -> menu.currentSubMenu_));
		// With three levels unlocked the opaque level buttons read as two shown and two hidden, in
		// child order.
		assertEquals("[true, true, false, false]", on(() -> levelButtonsShown()));
		tap(BACK_X, BACK_Y);
		assertSame(menu.getMain(), on(() -> menu.currentSubMenu_));
		tap(SELECT_X, SELECT_Y);
		tap(900, 300); // level 5's place: its button is hidden
		assertSame(menu, on(() -> game.getScreen()));
		// A visible button's place, leading through the loader to level 3.
		tap(475, 465);
		screen(Level_3.class);
	}

	/**
	 * Keeps isVisible for each child whose simple class name is LevelButton and whose colour alpha
	 * is above zero, so fully transparent buttons are left out of the list entirely.
	 */
	String levelButtonsShown() {
		java.util.List<Boolean> shown = new java.util.ArrayList<>();
		for (com.badlogic.gdx.scenes.scene2d.Actor a : menu.getSelectLvl().getChildren())
			if (a.getClass().getSimpleName().equals("LevelButton") && a.getColor().a > 0) shown.add(a.isVisible());
		return shown.toString();
	}

	@Test
	public void soundButtonSwitchesIconMusicAndSounds() {
		openMenu();
		// Comparisons use assertSame, so the button must hold the very atlas region and not an
		// equal copy.
		com.badlogic.gdx.graphics.g2d.TextureRegion on = on(() -> menu.getAtlasRegion("btnSoundOn"));
		com.me.escape.actors.RegionActor button = on(() -> (com.me.escape.actors.RegionActor) menu.getMain()
				.hit(SOUND_X, SOUND_Y, true));
		assertSame(on, on(button::getRegion));
		tap(SOUND_X, SOUND_Y);
		assertSame(on(() -> menu.getAtlasRegion("btnSoundOff")), on(button::getRegion));
		assertFalse(on(() -> menu.getMusic("horrorfloorbkgsound.mp3").isPlaying()));
		tap(SOUND_X, SOUND_Y);
		assertSame(on, on(button::getRegion));
		assertTrue(musicPlaying());
		// Sound is switched off again before playing, so the level's playSound records nothing
		// under the sfx/ key until setSound turns it back on, after which one call counts as 1.
		tap(SOUND_X, SOUND_Y);
		tap(PLAY_X, PLAY_Y);
		Level_1 level = screen(Level_1.class);
		run(() -> level.playSound("levelpass.mp3"));
		assertNull(plays.get("sfx/levelpass.mp3"));
		run(() -> game.setSound(true));
		run(() -> level.playSound("levelpass.mp3"));
		assertEquals(1, (int) plays.get("sfx/levelpass.mp3"));
	}

	@Test
	public void optionsRestartAndReturnFollowThePlayedLevel() {
		openMenu();
		tap(OPTION_X, OPTION_Y);
		assertSame(menu.getOptions(), on(() -> menu.currentSubMenu_));
		tap(1203, 779); // the return button is hidden: no level yet
		tap(801, 430); // restart: no level yet
		assertSame(menu, on(() -> game.getScreen()));
		assertSame(menu.getOptions(), on(() -> menu.currentSubMenu_));
		// Options' own back button returns to the main sub menu.
		tap(144, 235);
		assertSame(menu.getMain(), on(() -> menu.currentSubMenu_));
		tap(PLAY_X, PLAY_Y);
		Level_1 level = screen(Level_1.class);
		// Inside a level this point opens the menu's options sub menu.
		tap(1073, 781);
		assertSame(menu, on(() -> game.getScreen()));
		assertSame(menu.getOptions(), on(() -> menu.currentSubMenu_));
		// Return resumes the same level instance rather than building a new one.
		tap(1203, 779);
		assertSame(level, on(() -> game.getScreen()));
		tap(1073, 781);
		tap(801, 430);
		// Restart builds a new Level_1, so this waits until the screen is a Level_1 other than the
		// one played.
		waitFor(() -> game.getScreen() instanceof Level_1 && game.getScreen() != level);
	}

	@Test
	public void infoShowsAndItsBackButtonReturns() {
		openMenu();
		tap(INFO_X, INFO_Y);
		assertSame(menu.getInfo(), on(() -> menu.currentSubMenu_));
		tap(BACK_X, BACK_Y);
		assertSame(menu.getMain(), on(() -> menu.currentSubMenu_));
	}

	@Test
	public void resetLeavesOnlyTheFirstLevelUnlocked() {
		openMenu();
		run(() -> game.setLevelMaxAllowed(4));
		tap(RESET_X, RESET_Y);
		assertEquals(1, (int) on(game::getLevelMaxAllowed));
		tap(SELECT_X, SELECT_Y);
		// After reset every opaque level button is hidden.
		assertEquals("[false, false, false, false]", on(() -> levelButtonsShown()));
		tap(BACK_X, BACK_Y);
		tap(PLAY_X, PLAY_Y);
		screen(Level_1.class);
	}

	@Test
	public void savedProgressIsReadBackOnTheNextStart() throws InterruptedException {
		// The nanoTime suffix gives each run its own preferences folder, so progress from earlier
		// runs cannot leak in.
		String store = ".prefs/escape-test-" + System.nanoTime() + "/";
		start(store);
		screen(ScreenMainMenu.class);
		run(() -> game.setLevelMaxAllowed(3));
		stop();
		// A second game instance on the same store must read back the level saved by the first.
		MyGame second = start(store);
		screen(ScreenMainMenu.class);
		assertEquals(3, (int) on(second::getLevelMaxAllowed));
	}
}
