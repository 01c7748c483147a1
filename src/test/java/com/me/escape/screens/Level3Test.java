package com.me.escape.screens;

import static com.me.escape.Harness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class Level3Test extends LevelTest {

	/** Touches the red wheel at this angle around its centre. */
	static void turnWheel(double degrees) {
		tap(450 + 40 * (float) Math.cos(Math.toRadians(degrees)), 411 + 40 * (float) Math.sin(Math.toRadians(degrees)));
	}

	/** In cajaFuerte: turns the red wheel to the combination, then enters the sound box through the green one. */
	static void toSoundBox() {
		for (double angle : new double[] { 288, 54, 54, 198 })
			turnWheel(angle);
		tap(450, 411); // the green wheel
	}

	@Test
	public void theHandleOpensTheDoor() throws InterruptedException {
		Level_3 level = play(3);
		right();
		tap(364, 421); // cajonLlaveDorada
		tap(130, 300); // the drawer
		tap(537, 479); // the golden key
		back();
		left();
		left();
		tap(854, 378); // cajonGancho
		tap(427, 400); // battery 1
		tap(level.LlaveDorada);
		tap(582, 430); // the lock
		tap(582, 430); // the opened lock
		tap(820, 400); // the hook
		back();
		right();
		right();
		tap(617, 383); // casilleros
		tap(level.Gancho);
		tap(765, 306); // hinge 1
		tap(765, 306); // hinge 1 again: it is gone and counts once
		assertTrue(on(() -> level.Gancho.getInventoryIndex()) >= 0);
		tap(784, 744); // hinge 2
		tap(517, 275); // the locker
		tap(660, 400); // the laser
		tap(540, 380); // the knife
		back();
		left();
		tap(370, 442); // tomaCorriente
		tap(level.Navaja);
		tap(325, 325); // the socket box
		tap(596, 380); // battery 2
		tap(level.Pila2);
		tap(level.Pila1);
		back();
		tap(1039, 414); // esquinaPizarra
		tap(645, 438); // battery 3
		tap(level.PilaDoble);
		tap(level.Pila3);
		tap(level.Laser);
		tap(level.PilaTriple);
		back();
		tap(976, 582); // pizarra
		tap(level.LaserPrendido);
		tap(335, 455); // the board
		back();
		left();
		tap(448, 403); // cajones
		tap(174, 429); // cajonUltraVioleta
		tap(451, 339); // the ultraviolet lamp
		back();
		tap(959, 422); // cajonLlave2
		press(568, 362);
		waitFor(() -> level.getActualScene() == level.cajonLlave2Abierto);
		release(568, 362);
		for (int key : new int[] { 1, 2, 3, 5, 9, 4 })
			tap(377 + 132 * ((key - 1) % 3), 583 - 116 * ((key - 1) / 3));
		tap(730, 400); // the double key
		left();
		back();
		back();
		tap(854, 378); // cajonGancho
		tap(582, 430); // the lock
		tap(700, 560); // cajaFuerte
		tap(862, 286); // the allen key
		toSoundBox();
		waitFor(() -> plays.containsKey("sfx/sonidos/sonido_5_3.mp3")); // the opening tune ends
		int[] tune = { 3, 0, 2, 3, 2 };
		float[] selectors = { 366, 458, 548, 649, 752 };
		for (int i = 0; i < 5; i++)
			setState(selectors[i], 311, 0, 4);
		back();
		toSoundBox(); // again, with every selector on its first state
		waitFor(() -> plays.get("sfx/sonidos/sonido_5_3.mp3") == 2);
		assertSame(level.cajaSonidos, on(level::getActualScene));
		for (int i = 0; i < 5; i++)
			setState(selectors[i], 311, tune[i], 4);
		tap(394, 652); // play
		waitFor(() -> level.getActualScene() == level.cajaSonidosAbierta);
		tap(level.Navaja);
		tap(227, 676); // the magnet
		tap(level.Iman);
		tap(level.LlaveAllen);
		left();
		back();
		back();
		back();
		right();
		tap(833, 427); // mesaBaterias
		tap(level.LlaveAllenIman);
		tap(947, 299); // nut 1
		tap(192, 666); // nut 2
		tap(922, 306); // battery
		tap(187, 684); // battery
		tap(level.Bateria2);
		tap(level.Bateria1);
		tap(level.Baterias);
		tap(level.UltraVioleta);
		back();
		left();
		tap(448, 403); // cajones
		tap(516, 489); // cajonLlave
		tap(level.UltraVioletaPrendido);
		tap(605, 524);
		int[] colours = { 3, 2, 0, 0, 1, 3 };
		float[] states = { 178, 320, 471, 619, 758, 900 };
		// The selectors start at random colours, so the drawer opens as soon as the rest already match.
		for (int i = 0; i < 6 && on(() -> level.getActualScene() == level.cajonLlaveUltraVioleta); i++)
			setState(states[i] + 50, 462, colours[i], 4);
		waitFor(() -> level.getActualScene() == level.cajonLlaveAbierto);
		tap(491, 400); // the other double key
		left();
		left();
		back();
		back();
		right();
		right();
		tap(617, 383); // casilleros
		tap(517, 275); // the locker
		tap(620, 356); // cajonManija
		tap(level.LlaveDoble1);
		tap(382, 404);
		tap(level.LlaveDoble2);
		tap(678, 405);
		tap(566, 506); // cajonManijaAbierto
		tap(429, 419); // the handle
		back();
		back();
		back();
		left();
		tap(536, 507); // puerta
		tap(543, 520); // the handle's place, the handle not chosen
		assertFalse(on(() -> level.estaManijaEnPuerta));
		tap(level.Manija);
		tap(543, 520);
		back();
		tap(521, 325); // the open door
		assertNextLevel(3, Level_4.class);
	}
}
