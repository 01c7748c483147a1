package com.me.escape.screens;

import static com.me.escape.Harness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class Level2Test extends LevelTest {

	void holdGreenButton(Level_2 level, boolean lights) throws InterruptedException {
		press(600, 390);
		Thread.sleep(7500);
		assertEquals(lights, on(() -> level.estaLuzEncendida));
		release(600, 390);
	}

	@Test
	public void theLightFromTheCrossOpensTheDoor() throws InterruptedException {
		Level_2 level = play(2);
		// The ghost stands where the door will open.
		assertSame(on(() -> level.getLvlTexture("regFantasmaPrincipal.jpg")), at(490, 420));
		tap(711, 534); // paredCruz
		holdGreenButton(level, false); // hidden until the cross is placed
		back();
		tap(161, 517); // cajonCruz
		tap(563, 646, 14);
		tap(563, 536, 15);
		tap(563, 426, 4);
		tap(563, 316, 13);
		tap(472, 313); // the cross
		back();
		tap(711, 534);
		slot(0);
		tap(490, 275); // its place
		tap(490, 275); // the placed cross
		holdGreenButton(level, true);
		back();
		tap(470, 290); // the door
		assertNextLevel(2, Level_3.class);
	}
}
