package com.me.escape.screens;

import static com.me.escape.Harness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;

public class Level4Test extends LevelTest {

	/** Turns the clock's four digit wheels by these many touches each. */
	static void clock(int... touches) {
		for (int i = 0; i < 4; i++)
			tap(153 + 260 * i, 478, touches[i]);
	}

	/** Touches the cardboard box's buttons: i, d and a. */
	static void boxCode(String letters) {
		for (char c : letters.toCharArray())
			tap(c == 'i' ? 404 : c == 'd' ? 720 : 563, c == 'a' ? 620 : 360);
	}

	@Test
	public void theBarAndTheCandleOpenTheDoor() {
		Level_4 level = play(4);
		tap(457, 583); // ventana
		tap(649, 467); // the matches
		back();
		left();
		tap(871, 361); // pisoCajones
		tap(347, 494); // pisoDesarmador
		tap(324, 273); // the screwdriver
		back();
		back();
		right();
		tap(1018, 558); // cajaFrasco
		tap(level.Desarmador);
		tap(421, 684);
		tap(870, 684);
		tap(421, 294);
		tap(870, 294);
		tap(744, 408); // the green flask
		back();
		tap(794, 395); // cajonCodigoReloj
		tap(534, 561); // codigoReloj
		clock(3, 1, 6, 9);
		tap(380, 444); // the pliers
		back();
		tap(136, 445); // barraMetalAlambre
		tap(level.Alicate);
		tap(380, 404); // the wire
		tap(level.Alambre);
		back();
		tap(290, 590); // cajaLlaves
		tap(576, 491); // codigoCajaLlaves
		tap(268, 456, 4);
		tap(438, 456, 2);
		tap(618, 456, 3);
		tap(level.Gancho);
		tap(643, 503); // the keys
		left();
		back();
		tap(798, 583); // cajaVela
		tap(level.Llaves);
		tap(557, 487); // the keyhole
		tap(593, 525); // cajaVelaAbierto
		tap(718, 346); // the candle
		back();
		back();
		tap(794, 485); // mesa
		tap(level.Vela);
		tap(560, 488);
		back();
		left();
		tap(871, 361); // pisoCajones
		tap(673, 482); // cajaCarton1
		tap(525, 416); // codigoCajaCarton
		boxCode("idiaad");
		tap(397, 302); // the crowbar
		left();
		back();
		back();
		back();
		left();
		tap(353, 450); // tinaMaderas
		tap(level.PataDeCabra);
		tap(130, 300, 3); // the planks, stage by stage
		assertNotSame(on(() -> level.getLvlTexture("actMaderas3.jpg")), at(130, 300));
		tap(424, 451); // cajaBarra
		tap(460, 586, 3);
		tap(728, 586, 10);
		tap(460, 356, 22);
		tap(728, 356, 4);
		tap(417, 349); // the bar
		left();
		back();
		back();
		right();
		right();
		tap(794, 485); // mesa
		tap(level.Barra);
		tap(751, 650);
		tap(level.Fosforo);
		tap(559, 615); // the flame
		back();
		tap(549, 370); // the door
		assertNextLevel(4, Level_5.class);
	}

	@Test
	public void arrowKeysMoveTheLocatedActorOnly() {
		menu();
		assertEquals("", key(Keys.RIGHT)); // nothing located in the menu
		open(4);
		assertTrue(key(Keys.RIGHT).contains("459.0, 711.0"));
		assertTrue(key(Keys.DOWN).contains("459.0, 710.0"));
		assertEquals("", key(Keys.A));
	}

	@Test
	public void wrongCodesKeepTheirLockAndTheRightOnesOpenIt() {
		Level_4 level = play(4);
		tap(794, 395); // cajonCodigoReloj
		tap(534, 561); // codigoReloj
		clock(3, 1, 6, 8);
		assertSame(level.codigoReloj, on(level::getActualScene));
		tap(933, 478); // 8 turns to 9
		assertSame(level.cajonCodigoReloj, on(level::getActualScene));
		back();
		left();
		tap(871, 361); // pisoCajones
		tap(673, 482); // cajaCarton1
		tap(525, 416); // codigoCajaCarton
		com.me.escape.actors.RegionActor button = on(() -> (com.me.escape.actors.RegionActor) stage().hit(404, 360, true));
		press(404, 360);
		assertNotSame(on(() -> level.getAtlasRegion("transparency")), on(button::getRegion));
		release(404, 360);
		assertSame(on(() -> level.getAtlasRegion("transparency")), on(button::getRegion));
		boxCode("diaaa");
		assertSame(level.codigoCajaCarton, on(level::getActualScene));
		back();
		tap(525, 416); // entering again starts the code anew
		boxCode("idiaad");
		assertSame(level.cajaCartonAbierta, on(level::getActualScene));
	}
}
