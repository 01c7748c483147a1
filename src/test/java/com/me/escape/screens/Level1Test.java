package com.me.escape.screens;

import static com.me.escape.Harness.*;

import org.junit.Test;

public class Level1Test extends LevelTest {

	@Test
	public void brickOnTheBalanceOpensTheExit() {
		Level_1 level = play(1);
		left();
		tap(538, 425); // mesaDeNoche
		tap(642, 390); // mesaDeNocheLadrillo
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
		waitFor(() -> level.getActualScene() == level.salidaAbierta);
		left();
		tap(320, 420); // the open exit
		assertNextLevel(1, Level_2.class);
	}
}
