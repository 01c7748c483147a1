/*
 * Plays level 1 through the headless harness by tapping stage coordinates. The tests cover the
 * full solve from the brick to the exit, where each frame arrow leads from each scene, and how the
 * inventory places, selects, returns and uses up items. Each test starts a fresh game through
 * play(1), and LevelTest stops it afterwards.
 */
package com.me.escape.screens;

import static com.me.escape.Harness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.me.escape.Statics;
import com.me.escape.actors.RegionActor;
import com.me.escape.actors.specialactors.FloatingButton;

public class Level1Test extends LevelTest {

	@Test
	public void brickOnTheBalanceOpensTheExit() {
		Level_1 level = play(1);
		left();
		tap(538, 425); // mesaDeNoche
		tap(642, 390); // mesaDeNocheLadrillo
		// Three points are tapped 7, 5 and 1 times before the brick can be taken.
		tap(253, 325, 7);
		tap(533, 325, 5);
		tap(813, 325, 1);
		tap(370, 517); // the brick
		back();
		back();
		right();
		tap(735, 612); // salida
		slot(0);
		tap(662, 312); // the hanging balance
		// Polls on the game's thread for up to 20 seconds instead of asserting at once.
		waitFor(() -> level.getActualScene() == level.salidaAbierta);
		left();
		tap(320, 420); // the open exit
		assertNextLevel(1, Level_2.class);
	}

	/**
	 * Tells whether a frame arrow is there: a hit at the point, run on the game's thread, reaches
	 * a FloatingButton.
	 */
	static boolean buttonAt(float x, float y) {
		return on(() -> stage().hit(x, y, true) instanceof FloatingButton);
	}

	@Test
	public void accessZonesAndArrowsLeadToTheirScenes() {
		Level_1 level = play(1);
		assertTrue(buttonAt(ARROW_X, ARROW_Y)); // left to cuarto
		assertFalse(buttonAt(RIGHT_X, ARROW_Y));
		tap(983, 418); // aMesaTela
		assertSame(level.mesaTela, on(level::getActualScene));
		assertFalse(buttonAt(RIGHT_X, ARROW_Y));
		back();
		assertSame(level.principal, on(level::getActualScene));
		left();
		assertSame(level.cuarto, on(level::getActualScene));
		assertFalse(buttonAt(ARROW_X, ARROW_Y)); // neither left nor back from cuarto
		right();
		assertSame(level.principal, on(level::getActualScene));
	}

	@Test
	public void itemsGoToTheFirstFreeSlotAndLeaveWhenUsed() {
		Level_1 level = play(1);
		// Child 0 of the inventory is the selector, which has a region only while an item is
		// chosen.
		RegionActor selector = (RegionActor) level.getInventory().getChild(0);
		tap(880, 342); // cajonDesarmador
		tap(400, 438); // the drawer
		tap(400, 438); // the screwdriver
		assertEquals(0, (int) on(level.desarmador::getInventoryIndex));
		// Slot 0 puts the item at y 720, the height the selector also takes when chosen.
		assertEquals(720f, on(level.desarmador::getY), 0);
		tap(level.desarmador);
		assertSame(Statics.SELECTION, on(() -> selector.getRegion().getTexture()));
		assertTrue(on(() -> selector.getY() == 720 && selector.hasActions()));
		// A second tap on the chosen item unselects it and clears the selector's region.
		tap(level.desarmador);
		assertFalse(on(level.desarmador::isSelected));
		assertNull(on(selector::getRegion));
		back();
		left();
		tap(368, 495); // armario
		tap(703, 275); // the right door
		tap(710, 405); // the cloth
		// The cloth goes to slot 1 because the screwdriver still holds slot 0.
		assertEquals(1, (int) on(level.tela::getInventoryIndex));
		back();
		tap(803, 620); // cajaPared
		tap(level.desarmador);
		tap(497, 695); // a screw: the screwdriver comes back, chosen
		assertTrue(on(() -> level.desarmador.getInventoryIndex() == 0 && level.desarmador.getY() == 720
				&& level.desarmador.isSelected()));
		tap(740, 695);
		tap(497, 362);
		tap(740, 362); // the last screw uses the screwdriver up
		// An index of -1 marks an item that has left the inventory.
		assertEquals(-1, (int) on(level.desarmador::getInventoryIndex));
		tap(451, 302); // the ultraviolet light
		// The light takes the freed slot 0, the first free one, while the cloth keeps slot 1.
		assertEquals(0, (int) on(level.ultraVioleta::getInventoryIndex));
		assertEquals(1, (int) on(level.tela::getInventoryIndex));
	}
}
