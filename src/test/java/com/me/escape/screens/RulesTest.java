/*
 * Builds puzzle actors inside on blocks, adds them to the menu's stage and works them with taps
 * and drags at their positions, then plays levels 1 and 3 to check the inventory and item fusing
 * rules. Results are read through on after each input; settle is called after moves into the
 * inventory before slot indices are read. The last test checks a level path helper and that an
 * unused preferences key starts at level 1.
 */
package com.me.escape.screens;

import static com.me.escape.Harness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.me.escape.GamePreferences;
import com.me.escape.Path;
import com.me.escape.Statics;
import com.me.escape.actors.Item;
import com.me.escape.actors.specialactors.PanelState;
import com.me.escape.actors.specialactors.Password;
import com.me.escape.actors.specialactors.Puzzle;
import com.me.escape.actors.specialactors.RegionState;
import com.me.escape.actors.specialactors.RotatingButton;

/** Puzzle actors built by a caller on the menu's stage, and the rules the levels rest on. */
public class RulesTest extends LevelTest {

	@Test
	public void puzzleBlocksTurnAQuarterATouchAndCompleteOnThePassword() {
		ScreenMainMenu menu = menu();
		Puzzle puzzle = on(() -> {
			// Block rotations 0 and 90 already match the password, so the puzzle starts complete
			// and the first tap breaks it.
			Puzzle p = new Puzzle(1, 2, 300, 300);
			p.addBlock(p.new Block(new TextureRegion(Statics.REG_NEGRO), 0, 0, 0));
			p.addBlock(p.new Block(new TextureRegion(Statics.REG_NEGRO), 0, 1, 90));
			p.setPassword("EN");
			menu.addActor(p);
			return p;
		});
		assertTrue(on(puzzle::isPuzzleComplete));
		tap(350, 350);
		assertEquals(90f, on(() -> puzzle.getBlocks()[0][0].getRotation()), 0.01f);
		assertFalse(on(puzzle::isPuzzleComplete));
		// Three more quarter turns take the first block from 90 to 360.
		tap(350, 350, 3);
		assertTrue(on(puzzle::isPuzzleComplete)); // 360 reads as 0
	}

	@Test
	public void rotatingButtonTurnsByItsAngleOnlyPastItsResistance() {
		ScreenMainMenu menu = menu();
		RotatingButton button = on(() -> {
			RotatingButton b = new RotatingButton(new TextureRegion(Statics.REG_NEGRO), 300, 300, 100, 50);
			menu.addActor(b);
			return b;
		});
		press(350, 350);
		// A 40 px sideways drag leaves the button unturned, while the 20 px upward drag below
		// turns it by -90, reported as 270.
		drag(390, 350); // sideways: no turn
		release(390, 350);
		assertEquals(0, (int) on(button::getRelativeAngle));
		press(350, 350);
		drag(350, 330);
		release(350, 330);
		assertEquals(270, (int) on(button::getRelativeAngle)); // -90
		// 450 reads back as 90, so the relative angle is kept within 0 to 359.
		run(() -> button.setRotation(450));
		assertEquals(90, (int) on(button::getRelativeAngle));
	}

	@Test
	public void stateSelectorsCycleAndMatchThePassword() {
		ScreenMainMenu menu = menu();
		int[] touches = { 0 };
		PanelState panel = on(() -> {
			// The mold holds three regions, the last one empty, so each state steps 0, 1, 2 and
			// wraps back to 0.
			PanelState p = new PanelState() {
				@Override
				public void toCreateMolde() {
					RegionState mold = new RegionState(Statics.REG_NEGRO, 0, 0);
					mold.addRegion(Statics.REG_ROJO);
					mold.addRegion();
					setMolde(mold);
				}

				@Override
				public void onTouch() {
					touches[0]++;
				}
			};
			// States start at 0 and 2, so the first taps give 1 and 0, matching the password "10".
			p.addState(300, 300, 0);
			p.addState(400, 300, 2);
			p.setPassword("10");
			menu.addActor(p);
			return p;
		});
		assertFalse(on(panel::isCorrecto));
		tap(350, 350);
		tap(450, 350); // 2 wraps to 0
		assertEquals("10", on(panel::getCurrentPassword));
		assertTrue(on(panel::isCorrecto));
		// onTouch runs once per tap on a state.
		assertEquals(2, touches[0]);
		tap(350, 350, 2); // through the empty state back to 0
		assertEquals("00", on(panel::getCurrentPassword));
		assertFalse(on(panel::isCorrecto));
	}

	@Test
	public void passwordWheelsWrapAround() {
		ScreenMainMenu menu = menu();
		Password password = on(() -> {
			Label.LabelStyle style = new Label.LabelStyle(Statics.FNT_CARGA, null);
			Password p = new Password(style) {
				@Override
				public void toCreatePassword() {
					addCodeToPass(new Code(300, 300));
					addCodeToPass(new Code(400, 300, "AB"));
				}

				@Override
				public void onChangeCode() {
				}
			};
			menu.addActor(p);
			return p;
		});
		// Eleven taps on the default wheel must end on 1 and three taps on the two-symbol wheel go
		// A, B, A, B, ending on B.
		tap(303, 306, 11);
		tap(403, 306, 3);
		assertTrue(on(() -> password.isPassword("1B")));
	}

	@Test
	public void aFullInventoryRefusesAndARemovedItemFreesItsSlot() {
		Level_1 level = play(1);
		// Five items fill the inventory, so a sixth move is refused and starts no action on the
		// item.
		Item[] items = { level.desarmador, level.tela, level.ladrillo, level.hexagono, level.llaveAzul };
		run(() -> {
			for (Item item : items)
				level.addItemToInventory(item);
		});
		assertFalse(on(() -> level.moveItemToInventory(level.llaveNaranja)));
		assertFalse(on(level.llaveNaranja::hasActions));
		// Removing the item in slot 2 frees that slot and resets the item's index to -1.
		run(() -> level.removeItemFromInventory(level.ladrillo));
		assertEquals(2, (int) on(level.getInventory()::getFirstFreeIndex));
		assertEquals(-1, (int) on(level.ladrillo::getInventoryIndex));
		assertTrue(on(() -> level.moveItemToInventory(level.llaveNaranja)));
		settle();
		assertEquals(2, (int) on(level.llaveNaranja::getInventoryIndex));
		assertTrue(on(level.getInventory()::isFull));
	}

	@Test
	public void fusedItemsBecomeTheResultInTheTouchedItemsSlot() {
		Level_3 level = play(3);
		run(() -> level.moveItemToInventory(level.Pila1));
		settle();
		run(() -> level.moveItemToInventory(level.Pila2));
		settle();
		// Touching Pila2 and then Pila1 fuses them; the result takes Pila1's slot 0, Pila1 leaves
		// the stage and slot 1 is the first free one.
		tap(level.Pila2);
		tap(level.Pila1);
		assertEquals(0, (int) on(level.PilaDoble::getInventoryIndex));
		assertTrue(on(() -> level.PilaDoble.isCaptured() && level.PilaDoble.isVisible()
				&& level.PilaDoble.getStage() != null));
		assertNull(on(() -> level.Pila1.getStage()));
		assertEquals(1, (int) on(level.getInventory()::getFirstFreeIndex));
	}

	@Test
	public void levelPathsAndAFreshStoreStartAtLevelOne() {
		assertEquals(Path.GFX_LVL_3, Path.getGfxLevelPath(3));
		// The game is started before GamePreferences is built; the nanoTime key has no saved
		// value, so it starts at level 1.
		start();
		assertEquals(1, (int) on(() -> new GamePreferences("fresh-" + System.nanoTime()).getLevelMaxAllowed()));
	}
}
