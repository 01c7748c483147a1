package com.me.escape.screens;

import static com.me.escape.Harness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.me.escape.actors.Item;

public class Level5Test extends LevelTest {

	static final float SLOT_X = 530, SLOT_Y = 435; // on the box image

	/** In cajaColoresAbierta: puts the box in, picks the colour in cajaColores, takes the coloured box. */
	static void paint(Item box, float colourX, float colourY, Item painted) {
		tap(box);
		tap(SLOT_X, SLOT_Y);
		colour(colourX, colourY, painted);
	}

	/** In cajaColoresAbierta, with a box in the slot: picks the colour in cajaColores, takes the coloured box. */
	static void colour(float colourX, float colourY, Item painted) {
		back();
		tap(colourX, colourY);
		tap(SLOT_X, SLOT_Y);
		assertTrue(on(painted::isCaptured));
	}

	/** From sala to cajaColoresAbierta. */
	static void toColourBox() {
		tap(373, 391); // cajaBola
		tap(475, 562); // the box
		tap(560, 700); // cajaColores
		tap(818, 505); // cajaColoresAbierta
	}

	@Test
	public void fourColouredBoxesLightTheExit() {
		Level_5 level = play(5);
		tap(145, 464); // anaquelIzquierda
		tap(415, 303); // anaquelMartillo
		tap(229, 323); // the hammer
		back();
		back();
		tap(791, 484); // anaquelDerecha
		tap(839, 646); // anaquelLapiz
		tap(489, 491); // the pencil
		back();
		back();
		left();
		tap(484, 483); // muebleVasija
		tap(level.Martillo);
		tap(450, 290); // the vase
		tap(450, 290); // the sharpener box
		back();
		tap(level.CajaTajador);
		tap(level.LapizEntero);
		tap(132, 379); // anaquelCajaCuchillo
		int[] code = { 4, 7, 6, 3 };
		float[] wheels = { 242, 439, 648, 836 };
		for (int i = 0; i < 4; i++)
			tap(wheels[i] + 3, 286, code[i]);
		tap(285, 440); // the knife
		back();
		tap(373, 391); // cajaBola
		tap(475, 562); // the box
		tap(level.Cuchillo);
		tap(428, 298); // the ball
		tap(611, 449); // the purple keys
		tap(level.LlavesMorada);
		tap(740, 700); // the keyhole
		back();
		right();
		tap(578, 324); // mesaCajas
		tap(581, 435); // cajaCodigoPapel
		tap(500, 590); // circle 1
		tap(700, 590); // circle 2
		tap(520, 410); // circle 5
		tap(440, 274); // cajaSector
		float[][] arrows = { { 510, 558 }, { 380, 753 }, { 211, 558 }, { 380, 390 }, {}, { 790, 753 }, { 640, 558 }, { 790, 390 } };
		for (int arrow : new int[] { 1, 6, 2, 7, 3, 5, 0, 6 })
			tap(arrows[arrow][0], arrows[arrow][1]);
		tap(842, 400); // the golden keys
		tap(440, 274); // the sectors box
		back();
		tap(145, 464); // anaquelIzquierda
		tap(798, 556); // cajaDesarmador
		tap(level.LlavesDorada);
		tap(604, 323); // the lock
		tap(604, 323); // the turned key
		tap(520, 300); // the screwdriver
		back();
		back();
		tap(578, 324); // mesaCajas
		tap(745, 348); // tornilloDerecha
		tap(level.Desarmador);
		tap(604, 382);
		back();
		tap(390, 353); // tornilloIzquierda
		tap(562, 373);
		back();
		tap(460, 270); // the circles box
		back();
		left();
		toColourBox();
		tap(level.CajaSectores);
		tap(SLOT_X, SLOT_Y);
		back();
		back();
		back();
		tap(772, 373); // cajaLlavesAzul
		tap(578, 620); // cajaLlavesAzulAbierta
		tap(455, 383); // the symbols box fills the inventory, the pencil still in it
		back();
		back();
		toColourBox();
		tap(level.CajaCirculos);
		tap(SLOT_X, SLOT_Y); // the slot already holds the sectors box
		assertTrue(on(level.CajaCirculos::isSelected));
		tap(level.CajaCirculos);
		back();
		back();
		back();
		tap(932, 400); // mesaPapel
		tap(603, 626); // hojaPapel
		tap(level.Lapiz);
		tap(503, 367); // the paper
		back();
		back();
		toColourBox();
		colour(360, 612, level.CajaRoja);
		paint(level.CajaCirculos, 624, 400, level.CajaVerde);
		paint(level.CajaTajador, 360, 400, level.CajaAmarilla);
		paint(level.CajaSimbolo, 624, 612, level.CajaAzul);
		back();
		back();
		back();
		right();
		tap(463, 517); // salida
		for (Item box : new Item[] { level.CajaRoja, level.CajaVerde, level.CajaAmarilla, level.CajaAzul }) {
			tap(box);
			tap(572, 570);
		}
		back();
		tap(600, 450); // the open door
		screen(ScreenMainMenu.class);
		ScreenMainMenu menu = (ScreenMainMenu) game.getScreen();
		waitFor(() -> menu.currentSubMenu_ == menu.getCongrats());
		assertEquals(1, (int) plays.get("sfx/levelpass.mp3"));
		assertEquals(6, (int) on(game::getLevelMaxAllowed));
		settle();
		tap(50, 633); // back
		assertSame(menu.getMain(), on(() -> menu.currentSubMenu_));
	}
}
