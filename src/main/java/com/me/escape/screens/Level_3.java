/*
 * Builds a point-and-click puzzle level on scene2d. It queues textures, sounds, an item atlas and
 * a font, creates the inventory items and their combination rules, then builds 27 scenes as
 * anonymous Scene subclasses whose hotspots and arrows lead to each other. Progress lives in item
 * flags such as selected and captured, in per-scene counters, and in three level booleans that
 * carry a fact from the scene where it changes to the scene that shows it. createLevel fixes the
 * order: atlas regions, items, scenes, links, flag reset, then principal first. The exit,
 * goToNextLevel, becomes reachable once Manija is placed in puerta.
 */
package com.me.escape.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.escape.MyGame;
import com.me.escape.actions.MoveItemFromInventory;
import com.me.escape.actions.MoveReturningItem;
import com.me.escape.actions.RotateIn;
import com.me.escape.actions.ShowIn;
import com.me.escape.actors.Item;
import com.me.escape.actors.RegionActor;
import com.me.escape.actors.Scene;
import com.me.escape.actors.specialactors.ActionButton;
import com.me.escape.actors.specialactors.CodeTouch;
import com.me.escape.actors.specialactors.PanelState;
import com.me.escape.actors.specialactors.RegionState;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements ScreenLevel.CreatingLevel through loadLevelResources, addItems, addScenes, linkScenes
 * and createLevel. createLevel runs the last four in a fixed order. loadLevelResources has to run
 * earlier, because createLevel fetches the atlas with getAsset.
 */
public class Level_3 extends ScreenLevel implements ScreenLevel.CreatingLevel {

	Scene cajaFuerte;
	Scene cajaSonidos;
	Scene cajaSonidosAbierta;
	Scene cajones;
	Scene cajonGancho;
	Scene cajonLlave;
	Scene cajonLlave2;
	Scene cajonLlave2Abierto;
	Scene cajonLlaveAbierto;
	Scene cajonLlaveDorada;
	Scene cajonLlaveUltraVioleta;
	Scene cajonManija;
	Scene cajonManijaAbierto;
	Scene cajonUltraVioleta;
	Scene casilleros;
	Scene dado145;
	Scene dado932;
	Scene derechaAula;
	Scene espejo;
	Scene esquinaPizarra;
	Scene fondoAula;
	Scene libro;
	Scene mesaBaterias;
	Scene pizarra;
	Scene principal;
	Scene puerta;
	Scene tomaCorriente;

	Item Bateria1;
	Item Bateria2;
	Item Baterias;
	Item Gancho;
	Item Iman;
	Item Laser;
	Item LaserPrendido;
	Item LlaveAllen;
	Item LlaveAllenIman;
	Item LlaveDoble1;
	Item LlaveDoble2;
	Item LlaveDorada;
	Item Manija;
	Item Navaja;
	Item Pila1;
	Item Pila2;
	Item Pila3;
	Item PilaDoble;
	Item PilaTriple;
	Item UltraVioleta;
	Item UltraVioletaPrendido;

	/**
	 * Set in cajonManija whenever a double key reaches its socket, and read by casilleros when the
	 * open locker is shown, so the locker mirrors which sockets hold a key.
	 */
	boolean estaPrimeraLlavePuesta;
	boolean estaSegundaLlavePuesta;
	/**
	 * Set by puerta when Manija reaches the door, and read by principal on entry to swap the door
	 * hotspot for the open-door button.
	 */
	boolean estaManijaEnPuerta;

	public Level_3(MyGame game) {
		super(game);
	}

	/**
	 * Queues every file this level uses. Scenes later fetch these textures by file name through
	 * getLvlTexture, so any name used there must also be queued here.
	 */
	@Override
	public void loadLevelResources() {
		loadAsset("gfx/levels/level3/regRuedaRoja.png", Texture.class);
		loadAsset("gfx/levels/level3/regRuedaVerde.png", Texture.class);
		loadAsset("gfx/levels/level3/scnCajaFuerte.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchIman.jpg", Texture.class);

		loadAsset("gfx/levels/level3/regPlay.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regSonidoAlto.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regSonidoBajo.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regSonidoMedio.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regSonidoMuyAlto.jpg", Texture.class);

		loadAsset("gfx/levels/level3/scnCajaSonidos.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajaSonidosAbierta.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajones.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchGancho.jpg", Texture.class);

		loadAsset("gfx/levels/level3/catchPila1.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regCajaFuerte.jpg", Texture.class);

		loadAsset("gfx/levels/level3/regCerradura.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonGancho.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonLlave.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonLlave2.jpg", Texture.class);

		loadAsset("gfx/levels/level3/catchLlaveDoble2.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regCheck.png", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonLlave2Abierto.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchLlaveDoble1.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonLlaveAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchLlaveDorada.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regCajonLlaveDoradaAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonLlaveDorada.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonLlaveUltraVioleta.jpg", Texture.class);

		loadAsset("gfx/levels/level3/regLlavePuesta1.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regLlavePuesta2.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonManija.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchManija.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonManijaAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchUltraVioleta.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCajonUltraVioleta.jpg", Texture.class);

		loadAsset("gfx/levels/level3/catchLaser.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchNavaja.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regBisagra1.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regBisagra2.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regCasilleroAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regLetras.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regLlave1.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regLlave2.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnCasilleros.jpg", Texture.class);

		loadAsset("gfx/levels/level3/scnDado145.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnDado932.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regQ2.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regQ3.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnDerechaAula.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnEspejo.jpg", Texture.class);

		loadAsset("gfx/levels/level3/catchPila3.jpg", Texture.class);

		loadAsset("gfx/levels/level3/scnEsquinaPizarra.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnFondoAula.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regLibroAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnLibro.jpg", Texture.class);

		loadAsset("gfx/levels/level3/catchBateria1.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchBateria2.jpg", Texture.class);

		loadAsset("gfx/levels/level3/regTuerca1.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regTuerca2.jpg", Texture.class);

		loadAsset("gfx/levels/level3/scnMesaBaterias.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regOperacion.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnPizarra.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regPuertaAbierta.jpg", Texture.class);

		loadAsset("gfx/levels/level3/scnPrincipal.jpg", Texture.class);
		loadAsset("gfx/levels/level3/regManija.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnPuerta.jpg", Texture.class);

		loadAsset("gfx/levels/level3/catchPila2.jpg", Texture.class);

		loadAsset("gfx/levels/level3/regCajaTomaCorriente.jpg", Texture.class);
		loadAsset("gfx/levels/level3/scnTomaCorriente.jpg", Texture.class);
		loadAsset("gfx/levels/level3/catchLlaveAllen.jpg", Texture.class);

		loadAsset("gfx/levels/level3/regColorVerde.png", Texture.class);
		loadAsset("gfx/levels/level3/regColorMorado.png", Texture.class);
		loadAsset("gfx/levels/level3/regColorNaranja.png", Texture.class);
		loadAsset("gfx/levels/level3/regColorAzul.png", Texture.class);
		loadAsset("gfx/levels/level3/regTransparencia.png", Texture.class);
		// Loads 5 × 4 = 20 clips named sonido_i_j, with i from 1 to 5 and j from 1 to 4. That is
		// one clip per slot and level of the five-slot sound panel in cajaSonidos.
		for (int i = 1; i <= 5; i++) {
			for (int j = 1; j <= 4; j++) {
				loadAsset("sfx/sonidos/sonido_" + i + "_" + j + ".mp3",
						Sound.class);

			}
		}

		// The atlas feeds addItems through addAtlasRegions in createLevel, and codefont.fnt is the
		// font of the hold-timer label in cajonLlave2.
		loadAsset("gfx/levels/level3/items.atlas", TextureAtlas.class);
		loadAsset("fnt/codefont.fnt", BitmapFont.class);
	}

	@Override
	public void addItems() {
		Iman = new Item(this, getAtlasRegion("itemIman"));
		addItem(Iman);

		Gancho = new Item(this, getAtlasRegion("itemGancho"));
		addItem(Gancho);

		Pila1 = new Item(this, getAtlasRegion("itemPila1"));
		addItem(Pila1);

		// LlaveDoble2 and LlaveDoble1 use the same atlas region, so they look alike. Each still
		// has its own catch region and its own socket in cajonManija.
		LlaveDoble2 = new Item(this, getAtlasRegion("itemLlaveDoble"));
		addItem(LlaveDoble2);

		LlaveDoble1 = new Item(this, getAtlasRegion("itemLlaveDoble"));
		addItem(LlaveDoble1);

		LlaveDorada = new Item(this, getAtlasRegion("itemLlaveDorada"));
		addItem(LlaveDorada);

		Manija = new Item(this, getAtlasRegion("itemManija"));
		addItem(Manija);

		UltraVioleta = new Item(this, getAtlasRegion("itemUltraVioleta"));
		addItem(UltraVioleta);

		Laser = new Item(this, getAtlasRegion("itemLaser"));
		addItem(Laser);

		Navaja = new Item(this, getAtlasRegion("itemNavaja"));
		addItem(Navaja);

		// Pila3, like Pila2, reuses the itemPila1 region of Pila1; only the fused PilaDoble and
		// PilaTriple get pictures of their own.
		Pila3 = new Item(this, getAtlasRegion("itemPila1"));
		addItem(Pila3);

		Bateria1 = new Item(this, getAtlasRegion("itemBateria"));
		addItem(Bateria1);
		Bateria2 = new Item(this, getAtlasRegion("itemBateria"));
		addItem(Bateria2);

		Pila2 = new Item(this, getAtlasRegion("itemPila1"));
		addItem(Pila2);

		PilaDoble = new Item(this, getAtlasRegion("itemPila2"));
		addItem(PilaDoble);

		PilaTriple = new Item(this, getAtlasRegion("itemPila3"));
		addItem(PilaTriple);

		LaserPrendido = new Item(this, getAtlasRegion("itemLaserPrendido"));
		addItem(LaserPrendido);
		LlaveAllen = new Item(this, getAtlasRegion("itemLlaveAllen"));
		addItem(LlaveAllen);
		LlaveAllenIman = new Item(this, getAtlasRegion("itemLlaveAllenIman"));
		addItem(LlaveAllenIman);
		Baterias = new Item(this, getAtlasRegion("itemBaterias"));
		addItem(Baterias);
		UltraVioletaPrendido = new Item(this,
				getAtlasRegion("itemUltraVioletaPrendido"));
		addItem(UltraVioletaPrendido);

		// The fusions chain into the laser: Pila1 with Pila2 gives PilaDoble, Pila3 with PilaDoble
		// gives PilaTriple, and PilaTriple with Laser gives LaserPrendido, the item pizarra waits
		// for. LlaveAllen with Iman gives LlaveAllenIman, the tool the nuts in mesaBaterias react
		// to.
		Pila1.setToFusion(Pila2, PilaDoble);
		Pila3.setToFusion(PilaDoble, PilaTriple);
		PilaTriple.setToFusion(Laser, LaserPrendido);
		LlaveAllen.setToFusion(Iman, LlaveAllenIman);
		// The battery fusion is registered on both Bateria1 and Bateria2 with the same result.
		// Baterias then fuses with UltraVioleta into UltraVioletaPrendido, the only item
		// cajonLlave reacts to.
		Bateria1.setToFusion(Bateria2, Baterias);
		Bateria2.setToFusion(Bateria1, Baterias);
		UltraVioleta.setToFusion(Baterias, UltraVioletaPrendido);
	}

	/**
	 * Each scene is an anonymous Scene subclass with up to three hooks. onCreateScene builds its
	 * actors, linkToScenes adds arrows and hotspots that name other scenes, and onEnterScene
	 * resets what must be redone on each visit. Links wait for linkScenes because the anonymous
	 * bodies read the scene fields only when a hook runs. A scene built early here, such as
	 * cajaFuerte, refers to scenes that are assigned later in this method.
	 */
	@Override
	public void addScenes() {

		// A combination wheel: four taps around the red wheel must turn it by the target angles,
		// in order. After that the green wheel appears and opens the way to cajaSonidos.
		cajaFuerte = new Scene(this, getLvlTexture("scnCajaFuerte.jpg")) {
			RegionActor catchLlaveAllen;
			RegionActor regRuedaRoja;
			RegionActor regRuedaVerde;
			ActionButton regRueda;
			// Holds the snapped angle of each of the first four clicks after entry, in click
			// order; onEnterScene rebuilds it as zeros.
			int[] rotacionesRealizadas;
			int indiceActual;
			// Target angles for the four recorded clicks, compared slot by slot with
			// rotacionesRealizadas.
			int[] angulosCombinacion;
			Scene.AccessTo acccajaSonidos;

			@Override
			public void onCreateScene() {
				angulosCombinacion = new int[] { -198, -162, -126, -234 };
				regRuedaRoja = new RegionActor(getLvlTexture("regRuedaRoja.png"),
						400, 361);
				// Click area with the red wheel's bounds, added after the wheel; its taps become
				// rotations of regRuedaRoja.
				regRueda = new ActionButton(regRuedaRoja.getX(),
						regRuedaRoja.getY(), regRuedaRoja.getWidth(),
						regRuedaRoja.getHeight());
				regRueda.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Turns the tap's angle around the wheel centre into a turn, offset by the
						// wheel's current rotation minus 9 degrees, then snapped. With rotation 0,
						// a tap straight above gives 90 − 90 − 9 = −9, which snaps to 0. A tap to
						// the right gives 81, which snaps to 72. A tap below gives 90 − 270 − 9 =
						// −189, which snaps to −180, because Java's % keeps the sign of the
						// dividend and negative values snap toward zero.
						float anguloGiro = 90 - calcularAnguloCentral(x, y)
								+ regRuedaRoja.getRotation()  -9;
						// ajustar el giro a un multiplo de 18 grados
						anguloGiro = anguloGiro-anguloGiro%18;
							// Only the first four clicks are recorded, which keeps the index
							// inside the four-slot array; later clicks still turn the wheel.
							if (indiceActual < 4) {
								rotacionesRealizadas[indiceActual++] = (int) anguloGiro;
							}
							// RotateIn gets the snapped angle and 1. The combination is checked
							// only in its onFinish, so the green wheel can appear only after a
							// turn has ended.
							regRuedaRoja.addAction(new RotateIn(anguloGiro, 1) {
								@Override
								public void onFinish() {
									// Arrays.equals compares all four slots in order. The check
									// cannot pass before the fourth click, and once a recorded
									// angle differs it keeps failing until onEnterScene clears the
									// record. Example: the first click after entry, at rotation 0,
									// records −198 when 81 − c lies in (−216, −198]. That means a
									// central angle c from 279 up to 297 degrees, below and to the
									// right of the centre.
									if (Arrays.equals(angulosCombinacion,
											rotacionesRealizadas)) {
										// The hotspot to cajaSonidos appears only once the green
										// wheel's ShowIn has finished.
										regRuedaVerde
												.addAction(new ShowIn(1) {
													@Override
													public void onFinish() {
														acccajaSonidos
																.setVisible(true);
													}
												});
									}
								}
							});

					}

					// Angle of the tap around the button centre, in degrees counter-clockwise from
					// the positive x axis, from 0 to 360.
					public float calcularAnguloCentral(float x, float y) {

						// x and y are local to the button, so adding the button's position and
						// subtracting its centre gives the offset from the wheel centre.
						float dx = regRueda.getX() + x - regRueda.getCenterX();
						float dy = regRueda.getY() + y - regRueda.getCenterY();

						// atan of |dy|/|dx| gives the reference angle from 0 to 90; when dx is
						// zero the ratio is infinite and atan yields 90.
						float angulo = (float) (Math.atan(Math.abs(dy)
								/ Math.abs(dx)) * 180 / Math.PI);

						// The sign tests pick the quadrant. dx −1, dy 1 gives a reference angle of
						// 45 and returns 135. dx 1, dy −1 returns 315. dx 0 with dy below zero
						// falls to the third branch and returns 270.
						if (dx >= 0 && dy >= 0)
							return angulo;
						else if (dx < 0 && dy > 0)
							return 180 - angulo;
						else if (dx <= 0 && dy <= 0)
							return 180 + angulo;
						else
							return 360 - angulo;

					}
				});
				regRuedaVerde = new RegionActor(
						getLvlTexture("regRuedaVerde.png"), 400, 361, false);
				addActor(regRuedaRoja);
				addActor(regRueda);
				addActor(regRuedaVerde);

				catchLlaveAllen = new RegionActor(
						getLvlTexture("catchLlaveAllen.jpg"), 812, 235.7f);
				LlaveAllen.setRegionToCatch(catchLlaveAllen, true);
				addActor(catchLlaveAllen);

			}

			// Each visit resets the puzzle: the wheel goes back to 0, the green wheel is hidden,
			// the four-slot record starts fresh and the cajaSonidos hotspot is hidden. The
			// combination must therefore be entered again on every visit.
			@Override
			public void onEnterScene() {
				regRueda.setVisible(true);
				regRuedaRoja.setRotation(0);
				regRuedaVerde.setVisible(false);
				rotacionesRealizadas = new int[4];
				indiceActual = 0;
				acccajaSonidos.setVisible(false);
			}

			// The hotspot copies regRuedaVerde's bounds, so onCreateScene must already have built
			// the green wheel when linkScenes runs.
			@Override
			public void linkToScenes() {
				acccajaSonidos = new AccessTo(cajaSonidos,
						regRuedaVerde.getX(), regRuedaVerde.getY(),
						regRuedaVerde.getWidth(), regRuedaVerde.getHeight());
				addActor(acccajaSonidos);
			}
		};

		// Five panel slots of four states each pick one clip per position. Play sounds the chosen
		// clips in order. When the last one has started while the panel matches its target, the
		// view switches to cajaSonidosAbierta.
		cajaSonidos = new Scene(this, getLvlTexture("scnCajaSonidos.jpg")) {
			PanelState sonidos;
			ArrayList<String> listaSonidos;
			Reproductor cajaSonido;
			RegionActor regPlay;

			@Override
			public void onCreateScene() {
				regPlay = new RegionActor(getLvlTexture("regPlay.jpg"),
						344.45f, 602);
				regPlay.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The list is rebuilt from the panel before playing. The player keeps a
						// reference to this same list, so pressing play during a tune clears and
						// refills the list it is reading rather than starting over.
						actualizarListaSonidos();
						cajaSonido.reproducirLista(listaSonidos);
						// The target sequence is set on every press of play. On entry it is set to
						// "44444", which no panel reads, so the opening tune opens nothing.
						sonidos.setPassword("30232");
					}
				});
				addActor(regPlay);

				sonidos = new PanelState() {
					@Override
					public void toCreateMolde() {
						RegionState state = new RegionState(
								getLvlTexture("regSonidoBajo.jpg"), 0, 0);

						state.addRegion(getLvlTexture("regSonidoMedio.jpg"));
						state.addRegion(getLvlTexture("regSonidoAlto.jpg"));
						state.addRegion(getLvlTexture("regSonidoMuyAlto.jpg"));
						setMolde(state);

					}

					@Override
					public void onTouch() {

					}
				};

				sonidos.addState(336, 261);
				sonidos.addState(428, 261);
				sonidos.addState(518, 261);
				sonidos.addState(619, 261);
				sonidos.addState(722, 261);

				addActor(sonidos);

				// Only a tune that finishes while the panel is correct opens the box. The check
				// runs after the fifth clip, not when a slot is touched, and the panel's onTouch
				// does nothing.
				cajaSonido = new Reproductor() {
					@Override
					public void onFinish() {
						if (sonidos.isCorrecto()) {
							setActualScene(cajaSonidosAbierta);

						}
					}
				};
				addActor(cajaSonido);

			}

			// Maps each panel character to a clip: digit d at position i selects
			// sonido_(i+1)_(d+1). For "30232" this gives sonido_1_4, 2_1, 3_3, 4_4 and 5_3, the
			// same five clips onEnterScene plays.
			public void actualizarListaSonidos() {
				listaSonidos.clear();
				String password = sonidos.getCurrentPassword();
				// Needs a password of at least five digit characters; a shorter string or a
				// non-digit makes substring or parseInt throw.
				for (int i = 0; i < 5; i++) {
					listaSonidos.add("sonidos/sonido_" + (i + 1) + "_"
							+ (Integer.parseInt(password.substring(i, i + 1)) + 1)
							+ ".mp3");

				}

			}

			// Each entry makes a new list and starts the tune at once. reproducirLista ignores the
			// call if a tune from an earlier visit is still playing.
			@Override
			public void onEnterScene() {
				listaSonidos = new ArrayList<String>();

				listaSonidos.add("sonidos/sonido_1_4.mp3");
				listaSonidos.add("sonidos/sonido_2_1.mp3");
				listaSonidos.add("sonidos/sonido_3_3.mp3");
				listaSonidos.add("sonidos/sonido_4_4.mp3");
				listaSonidos.add("sonidos/sonido_5_3.mp3");
				sonidos.setPassword("44444");
				cajaSonido.reproducirLista(listaSonidos);
			}

			// Plays a list of clips one by one from act, which runs each frame once the actor is
			// on the stage. The first clip plays after tiempoEspera runs out, the rest every 0.9
			// s, and then onFinish is called. On the very first list, five clips end at about 0.2
			// + 4 × 0.9 = 3.8 s after the start.
			class Reproductor extends Actor {

				ArrayList<String> nombresSonidos;
				/**
				 * Starts at 0.2 s only for the first list. After each clip it is set to 0.9 s and
				 * never put back, so later lists start 0.9 s after reproducirLista.
				 */
				float tiempoEspera = 0.2f;
				boolean enReproduccion = false;
				int sonidoActual = 0;

				public Reproductor() {

				}

				public void onFinish() {
				}

				@Override
				public void act(float delta) {
					if (enReproduccion) {
						tiempoEspera -= delta;
						if (tiempoEspera <= 0) {
							playSound(nombresSonidos.get(sonidoActual++));
							tiempoEspera = 0.9f;
							// The end test follows the increment, so onFinish runs right after the
							// last clip is started, not after it stops sounding.
							if (sonidoActual == nombresSonidos.size()) {
								enReproduccion = false;
								onFinish();
							}
						}

					}
				}

				/**
				 * A call while a list is playing is ignored; the running list, index and timer are
				 * kept.
				 */
				public void reproducirLista(ArrayList<String> sonidos) {
					if (!enReproduccion) {
						enReproduccion = true;
						nombresSonidos = sonidos;
						sonidoActual = 0;
					}
				}
			}
		};

		cajaSonidosAbierta = new Scene(this,
				getLvlTexture("scnCajaSonidosAbierta.jpg")) {
			RegionActor catchIman;

			@Override
			public void onCreateScene() {

				catchIman = new RegionActor(getLvlTexture("catchIman.jpg"),
						176.7f, 625.8f);

				// The magnet can be taken only with Navaja selected and a free inventory slot.
				// Navaja makes a round trip to the region's centre, and on arrival Iman starts its
				// flight to the inventory from the region's corner.
				catchIman.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (Navaja.isSelected()
								&& !getInventory().isFull()) {
							Navaja.addAction(new MoveReturningItem(catchIman
									.getCenterX(), catchIman.getCenterY()) {
								@Override
								public void onArrival() {
									Iman.setPosition(catchIman.getX(),
											catchIman.getY());
									moveItemToInventory(Iman);
									// Removing the region prevents a second pickup.
									catchIman.remove();
								}
							});
						}
					}
				});
				addActor(catchIman);

			}

			@Override
			public void linkToScenes() {
				setLeftScene(cajaSonidos);
			}

		};

		cajones = new Scene(this, getLvlTexture("scnCajones.jpg")) {
			AccessTo acUltraVioleta;
			AccessTo acCajaLLave1;
			AccessTo acCajaLlave2;

			@Override
			public void linkToScenes() {
				acUltraVioleta = new AccessTo(cajonUltraVioleta, 92, 347,
						165);
				addActor(acUltraVioleta);

				acCajaLLave1 = new AccessTo(cajonLlave, 434, 407, 165);
				addActor(acCajaLLave1);

				acCajaLlave2 = new AccessTo(cajonLlave2, 877, 351, 165, 143);
				addActor(acCajaLlave2);
			}
		};

		cajonGancho = new Scene(this, getLvlTexture("scnCajonGancho.jpg")) {
			RegionActor catchGancho;
			RegionActor catchPila1;
			RegionActor regCajaFuerte;
			RegionActor regCerradura;
			Scene.AccessTo aCajaFuerte;
			ActionButton acCerradura;

			@Override
			public void onCreateScene() {

				// Hidden at creation and on each entry. The lock tap shows it only while Gancho is
				// not captured.
				catchGancho = new RegionActor(getLvlTexture("catchGancho.jpg"),
						752, 386.6f, false);
				Gancho.setRegionToCatch(catchGancho);

				catchPila1 = new RegionActor(getLvlTexture("catchPila1.jpg"),
						376.6f, 349.87f);
				// Taking the battery reveals the keyhole button acCerradura, which is created
				// hidden. The battery flies to the inventory from the region's centre.
				catchPila1.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						catchPila1.remove();
						acCerradura.setVisible(true);
						Pila1.setPosition(catchPila1.getCenterX(), catchPila1.getCenterY());
						moveItemToInventory(Pila1);
					}
				});

				regCajaFuerte = new RegionActor(
						getLvlTexture("regCajaFuerte.jpg"), 434, 225, false);

				regCerradura = new RegionActor(
						getLvlTexture("regCerradura.jpg"), 532.26f,
						380.49f, false);
				// Once the golden key is in, tapping the lock shows the opened safe, the hook if
				// not yet taken, and the hotspot to cajaFuerte. onEnterScene hides them again, so
				// the lock has to be tapped on every visit.
				regCerradura.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						regCajaFuerte.setVisible(true);
						catchGancho.setVisible(!Gancho.isCaptured());
						aCajaFuerte.setVisible(true);
					}
				});
				// Hidden until Pila1 is picked up, and it accepts only the golden key.
				acCerradura = new ActionButton(regCerradura.getX(),
						regCerradura.getY(), regCerradura.getWidth(),
						regCerradura.getHeight(), false) {
					@Override
					public void onTouchDown() {
						if (LlaveDorada.isSelected()) {
							LlaveDorada
									.addAction(new MoveItemFromInventory(
											regCerradura.getX(), regCerradura
													.getY()) {
										@Override
										public void onArrival() {
											// On arrival the button goes away, the key leaves play
											// as captured, and the lock picture becomes visible
											// and tappable.
											acCerradura.remove();
											LlaveDorada.setCaptured(true);
											LlaveDorada.remove();
											regCerradura.setVisible(true);
										}
									});
						}
					}
				};

				addActor(regCerradura);

				addActor(regCajaFuerte);
				addActor(catchGancho);
				addActor(catchPila1);
				addActor(acCerradura);
			}

			@Override
			public void linkToScenes() {
				aCajaFuerte = new AccessTo(cajaFuerte, 556, 405, 220);
				addActor(aCajaFuerte);

			}

			@Override
			public void onEnterScene() {
				regCajaFuerte.setVisible(false);
				catchGancho.setVisible(false);
				aCajaFuerte.setVisible(false);
			}

		};

		cajonLlave = new Scene(this, getLvlTexture("scnCajonLlave.jpg")) {

			ActionButton acUltraVioleta;

			@Override
			public void linkToScenes() {
				// The lamp spot reacts only to UltraVioletaPrendido. After that item's round trip,
				// the view moves to cajonLlaveUltraVioleta.
				acUltraVioleta = new ActionButton(405, 324, 400) {
					@Override
					public void onTouchDown() {
						if (UltraVioletaPrendido.isSelected()) {
							UltraVioletaPrendido
									.addAction(new MoveReturningItem(
											acUltraVioleta.getCenterX(),
											acUltraVioleta.getCenterY()) {
										@Override
										public void onArrival() {
											setActualScene(cajonLlaveUltraVioleta);
										}

									});
						}
					}
				};
				addActor(acUltraVioleta);
			}
		};

		cajonLlave2 = new Scene(this, getLvlTexture("scnCajonLlave2.jpg")) {

			ActionButton acBoton;
			float tiempo;
			Label lContador;

			@Override
			public void onCreateScene() {

				Label.LabelStyle style = new Label.LabelStyle();
				style.font = getFont("codefont.fnt");
				style.fontColor = Color.WHITE;

				lContador = new Label("0", style);
				lContador.setPosition(620, 624);
				lContador.setFontScale(1.5f);

				// The button must be held for 10 continuous seconds. act adds the frame time while
				// it is held, the label shows whole seconds (3.7 shows 3), and release sets the
				// count back to 0.
				acBoton = new ActionButton(468, 280, 200, 164, true) {
					boolean clicked = false;

					@Override
					public void onTouchDown() {
						clicked = true;
					}

					@Override
					public void act(float delta) {
						super.act(delta);
						if (clicked) {
							tiempo += Gdx.graphics.getDeltaTime();
							lContador.setText("" + (int) tiempo);
							// clicked is cleared before the switch, so reaching 10 changes the
							// scene only once.
							if (tiempo >= 10) {
								clicked = false;
								setActualScene(cajonLlave2Abierto);
							}

						}
					}

					@Override
					public void onTouchUp() {
						tiempo = 0;
						lContador.setText("" + (int) tiempo);
						clicked = false;
					}
				};

				addActor(acBoton);
				addActor(lContador);
			}

			@Override
			public void onEnterScene() {
				tiempo = 0;
			}
		};

		cajonLlave2Abierto = new Scene(this,
				getLvlTexture("scnCajonLlave2Abierto.jpg")) {

			RegionActor catchLlaveDoble2;
			CodeTouch code;

			@Override
			public void onCreateScene() {

				catchLlaveDoble2 = new RegionActor(
						getLvlTexture("catchLlaveDoble2.jpg"), 670, 350);

				code = new CodeTouch() {
					@Override
					public void toCreatePassTouch() {
						// Builds a 3 × 3 keypad labelled 1 to 9, with i as the column and j as the
						// row: label i + 1 + 3j sits at x 327 + 132i, y 533 − 116j. Button 1 is at
						// (327, 533), top left, and 9 at (591, 301), since y falls as j grows.
						for (int j = 0; j < 3; j++) {
							for (int i = 0; i < 3; i++) {
								addButtonToCodeTouch(new CodeButton(""
										+ (i + 1 + j * 3), getLvlTexture("regTransparencia.png"), getLvlTexture("regCheck.png"), 327 + i * 132,
										533 - j * 116));

							}
						}
					}

					@Override
					public void onNewTouch() {
						// Tested after every touch. Once the touched sequence equals "123594", the
						// key is shown unless it has already been taken.
						if (isCodeTouch("123594")) {
							catchLlaveDoble2
							.setVisible(!LlaveDoble2.isCaptured());
						}
					
						// Prints the touched sequence to standard output after every touch.
						System.out.println(getCodeTouch());
					}
				};

				LlaveDoble2.setRegionToCatch(catchLlaveDoble2);

				addActor(catchLlaveDoble2);
				addActor(code);
			}

			@Override
			public void linkToScenes() {
				setLeftScene(cajonLlave2);
			}

			// Each visit hides the key and clears the entered sequence, so the code has to be
			// entered again.
			@Override
			public void onEnterScene() {
				catchLlaveDoble2.setVisible(false);
				code.reset();
			}
		};

		cajonLlaveAbierto = new Scene(this,
				getLvlTexture("scnCajonLlaveAbierto.jpg")) {

			RegionActor catchLlaveDoble1;

			// Shows the key on each entry unless it has been captured.
			@Override
			public void onEnterScene() {
				catchLlaveDoble1.setVisible(!LlaveDoble1.isCaptured());
			}

			@Override
			public void onCreateScene() {
				catchLlaveDoble1 = new RegionActor(
						getLvlTexture("catchLlaveDoble1.jpg"), 441, 349.7f);
				addActor(catchLlaveDoble1);
				LlaveDoble1.setRegionToCatch(catchLlaveDoble1);
			}

			@Override
			public void linkToScenes() {
				setLeftScene(cajonLlaveUltraVioleta);
			}
		};

		// Tapping the closed drawer shows it open and, unless already taken, the golden key;
		// onEnterScene closes it again.
		cajonLlaveDorada = new Scene(this,
				getLvlTexture("scnCajonLlaveDorada.jpg")) {
			RegionActor catchLlaveDorada;
			ActionButton acCajon;
			RegionActor regCajonLlaveDoradaAbierto;

			@Override
			public void onCreateScene() {
				catchLlaveDorada = new RegionActor(
						getLvlTexture("catchLlaveDorada.jpg"), 487, 429.12f);
				LlaveDorada.setRegionToCatch(catchLlaveDorada);
				regCajonLlaveDoradaAbierto = new RegionActor(
						getLvlTexture("regCajonLlaveDoradaAbierto.jpg"), 43,
						222.90f);

				acCajon = new ActionButton(regCajonLlaveDoradaAbierto.getX(),
						regCajonLlaveDoradaAbierto.getY(),
						regCajonLlaveDoradaAbierto.getWidth(),
						regCajonLlaveDoradaAbierto.getHeight()) {
					@Override
					public void onTouchDown() {
						catchLlaveDorada.setVisible(!LlaveDorada.isCaptured());
						regCajonLlaveDoradaAbierto.setVisible(true);
					}
				};

				// Added before the drawer picture and the key, so those draw and receive taps
				// above it once visible.
				addActor(acCajon);
				addActor(regCajonLlaveDoradaAbierto);
				addActor(catchLlaveDorada);
			}

			@Override
			public void onEnterScene() {
				catchLlaveDorada.setVisible(false);
				regCajonLlaveDoradaAbierto.setVisible(false);
			}

		};

		// Reached from cajonLlave with the lit lamp. Six slots of four colours each must match the
		// password set below, and the left arrow returns to cajonLlave.
		cajonLlaveUltraVioleta = new Scene(this,
				getLvlTexture("scnCajonLlaveUltraVioleta.jpg")) {

			PanelState colores;

			@Override
			public void onCreateScene() {

				colores = new PanelState() {

					@Override
					public void toCreateMolde() {
						RegionState state = new RegionState(
								getLvlTexture("regColorAzul.png"), 0, 0);

						state.addRegion(getLvlTexture("regColorVerde.png"));
						state.addRegion(getLvlTexture("regColorNaranja.png"));
						state.addRegion(getLvlTexture("regColorMorado.png"));
						setMolde(state);

					}

					// Checked after every touch; when the panel reports a match, the view jumps to
					// cajonLlaveAbierto.
					@Override
					public void onTouch() {
						if (isCorrecto()) {
							setActualScene(cajonLlaveAbierto);
						}
					}
				};

				colores.addState(178, 412);
				colores.addState(320, 412);
				colores.addState(471, 412);
				colores.addState(619, 412);
				colores.addState(758, 412);
				colores.addState(900, 412);

				colores.setPassword("320013");
				addActor(colores);

			}

			@Override
			public void linkToScenes() {
				setLeftScene(cajonLlave);
			}

		};

		// Two sockets take LlaveDoble1 on the left and LlaveDoble2 on the right. With both in
		// place, a hotspot appears that leads to cajonManijaAbierto, where Manija waits.
		cajonManija = new Scene(this, getLvlTexture("scnCajonManija.jpg")) {
			ActionButton acLlave1;
			ActionButton acLlave2;
			RegionActor regLlavePuesta1;
			RegionActor regLlavePuesta2;
			// Number of keys placed so far, 0 to 2. It is set once in onCreateScene and never
			// reset on entry, so placed keys stay counted.
			int llavesFuera;
			Scene.AccessTo aCajonManijaAbierto;

			@Override
			public void onCreateScene() {
				llavesFuera = 0;
				regLlavePuesta1 = new RegionActor(
						getLvlTexture("regLlavePuesta1.jpg"), 332, 354, false);
				addActor(regLlavePuesta1);

				regLlavePuesta2 = new RegionActor(
						getLvlTexture("regLlavePuesta2.jpg"), 627.6f, 354.6f,
						false);
				addActor(regLlavePuesta2);

				// ActionButton izquierdo
				acLlave1 = new ActionButton(regLlavePuesta1.getX(),
						regLlavePuesta1.getY(), regLlavePuesta1.getWidth(),
						regLlavePuesta1.getHeight()) {
					@Override
					public void onTouchDown() {
						ponerLlave(regLlavePuesta1, LlaveDoble1);
					}
				};
				addActor(acLlave1);

				// ActionButton derecha
				acLlave2 = new ActionButton(regLlavePuesta2.getX(),
						regLlavePuesta2.getY(), regLlavePuesta2.getWidth(),
						regLlavePuesta2.getHeight()) {
					@Override
					public void onTouchDown() {
						ponerLlave(regLlavePuesta2, LlaveDoble2);
					}
				};
				addActor(acLlave2);
			}

			@Override
			public void linkToScenes() {
				aCajonManijaAbierto = new AccessTo(cajonManijaAbierto, 314,
						318, 505, 377);
				addActor(aCajonManijaAbierto);
			}

			@Override
			public void onEnterScene() {
				// The drawer hotspot shows only when both keys are in place.
				aCajonManijaAbierto.setVisible(llavesFuera == 2);
			}

			// Sends the selected key to its socket; the parameters are final because the anonymous
			// action reads them.
			private void ponerLlave(final RegionActor llavePuesta,
					final Item llave) {
				if (llave.isSelected()) {
					llave.addAction(new MoveItemFromInventory(llavePuesta
							.getCenterX(), llavePuesta.getCenterY()) {
						@Override
						public void onArrival() {
							llave.setCaptured(true);
							llave.remove();
							llavePuesta.setVisible(true);
							llavesFuera++;
							if (llavesFuera == 2) {
								aCajonManijaAbierto.setVisible(true);
							}
							// Both flags are copied from socket visibility on each arrival, for
							// casilleros to read.
							estaSegundaLlavePuesta = regLlavePuesta2
									.isVisible();
							estaPrimeraLlavePuesta = regLlavePuesta1
									.isVisible();
						}
					});
				}
			}

		};

		cajonManijaAbierto = new Scene(this,
				getLvlTexture("scnCajonManijaAbierto.jpg")) {
			RegionActor catchManija;

			@Override
			public void onCreateScene() {

				catchManija = new RegionActor(getLvlTexture("catchManija.jpg"),
						379, 369);
				addActor(catchManija);
				Manija.setRegionToCatch(catchManija);

			}

			@Override
			public void onEnterScene() {
				catchManija.setVisible(!Manija.isCaptured());
			}
		};

		cajonUltraVioleta = new Scene(this,
				getLvlTexture("scnCajonUltraVioleta.jpg")) {
			RegionActor catchUltraVioleta;

			@Override
			public void onCreateScene() {

				catchUltraVioleta = new RegionActor(
						getLvlTexture("catchUltraVioleta.jpg"), 401f, 288.7f);
				addActor(catchUltraVioleta);
				UltraVioleta.setRegionToCatch(catchUltraVioleta);

			}
		};

		// The locker opens in steps. Gancho removes two hinges, then a tap on the locker shows the
		// laser, the knife and the letters. Once both items are taken, a hotspot leads to
		// cajonManija.
		casilleros = new Scene(this, getLvlTexture("scnCasilleros.jpg")) {
			RegionActor catchLaser;
			RegionActor catchNavaja;
			ActionButton acBizagra1;
			ActionButton acBizagra2;
			RegionActor regBisagra1;
			RegionActor regBisagra2;
			RegionActor regCasilleroAbierto;
			ActionButton acCasillero;
			RegionActor regLlave1;
			RegionActor regLlave2;
			RegionActor regLetras;
			Scene.AccessTo accCajonManija;
			// Number of hinges removed so far, 0 to 2; like the other counters, it survives
			// leaving the scene.
			int bizagrasFuera;

			@Override
			public void onCreateScene() {
				bizagrasFuera = 0;

				catchLaser = new RegionActor(getLvlTexture("catchLaser.jpg"),
						585.8f, 341.6f);
				Laser.setRegionToCatch(catchLaser, true);

				catchNavaja = new RegionActor(
						getLvlTexture("catchNavaja.jpg"), 505.28f, 332, false);
				Navaja.setRegionToCatch(catchNavaja, true);

				regBisagra1 = new RegionActor(
						getLvlTexture("regBisagra1.jpg"), 712.59f, 251);
				regBisagra2 = new RegionActor(
						getLvlTexture("regBisagra2.jpg"), 740.8f, 745.7f);

				acBizagra1 = new ActionButton(695, 236, 140) {
					@Override
					public void onTouchDown() {
						removerBizagra(regBisagra1, acBizagra1);
					}
				};

				acBizagra2 = new ActionButton(714, 674, 140) {
					@Override
					public void onTouchDown() {
						removerBizagra(regBisagra2, acBizagra2);
					}
				};

				regCasilleroAbierto = new RegionActor(
						getLvlTexture("regCasilleroAbierto.jpg"), 467, 225,
						false);
				addActor(regCasilleroAbierto);

				regLetras = new RegionActor(getLvlTexture("regLetras.jpg"),
						505.6f, 512, false);
				addActor(regLetras);

				regLlave1 = new RegionActor(getLvlTexture("regLlave1.jpg"),
						524, 337, false);
				addActor(regLlave1);

				regLlave2 = new RegionActor(getLvlTexture("regLlave2.jpg"),
						610, 338, false);
				addActor(regLlave2);

				acCasillero = new ActionButton(regCasilleroAbierto.getX(),
						regCasilleroAbierto.getY(),
						regCasilleroAbierto.getWidth(),
						regCasilleroAbierto.getHeight()) {
					@Override
					public void onTouchDown() {
						// Nothing happens until both hinges are gone. Each tap rebuilds the open
						// locker from current state: laser and knife appear only if not captured,
						// and the key pictures follow the flags set in cajonManija.
						if (bizagrasFuera == 2) {
							regCasilleroAbierto.setVisible(true);
							catchLaser
									.setVisible(!Laser.isCaptured());
							catchNavaja.setVisible(!Navaja.isCaptured());
							regLetras.setVisible(true);
							// The cajonManija hotspot shows only when both catch regions are
							// hidden, that is, once the laser and the knife have been taken.
							accCajonManija.setVisible(!(catchLaser.isVisible() || catchNavaja.isVisible()));
							regLlave1
									.setVisible(estaPrimeraLlavePuesta);
							regLlave2
									.setVisible(estaSegundaLlavePuesta);
						}
					}
				};
				addActor(acCasillero);

				addActor(catchLaser);
				addActor(catchNavaja);

				// The hinges and their buttons are added last, so they draw and take taps above
				// the locker button.
				addActor(regBisagra2);
				addActor(regBisagra1);
				addActor(acBizagra1);
				addActor(acBizagra2);
			}

			// Each hook arrival removes one hinge and its button. The second one also takes the hook
			// out of the inventory and off the board.
			private void removerBizagra(final RegionActor bizagra, final ActionButton acBizagra) {

				// Without Gancho selected, a hinge tap does nothing.
				if (Gancho.isSelected()) {
				 
						Gancho.addAction(new MoveReturningItem(bizagra.getX(), bizagra.getY()) {
							@Override
							public void onArrival() {
								bizagra.setVisible(false);
								acBizagra.setVisible(false);
								bizagrasFuera++;
								if (bizagrasFuera == 2) {
									Gancho.removeFromInvetory();
									Gancho.setCaptured(true);
									Gancho.remove();
								}
							}
						});
					 
				}
			}

			@Override
			public void linkToScenes() {

				accCajonManija = new Scene.AccessTo(cajonManija, 520, 256, 200);
				addActor(accCajonManija);

			}

			// The hinge buttons follow their pictures, so removed hinges stay removed. Everything
			// else is closed again until the locker is tapped.
			@Override
			public void onEnterScene() {
				regCasilleroAbierto.setVisible(false);
				catchLaser.setVisible(false);
				catchNavaja.setVisible(false);
				acCasillero.setVisible(true);
				regLetras.setVisible(false);
				regLlave1.setVisible(false);
				regLlave2.setVisible(false);
				acBizagra1.setVisible(regBisagra1.isVisible());
				acBizagra2.setVisible(regBisagra2.isVisible());
				accCajonManija.setVisible(false);
			}

		};

		dado145 = new Scene(this, getLvlTexture("scnDado145.jpg")) {
			ActionButton acDado932;
			Scene.AccessTo aDado932;
			
			@Override
			public void linkToScenes() {

				// Both dice scenes use the same hotspot rectangle, so tapping flips between them.
				aDado932 = new AccessTo(dado932, 482, 287, 400);
				addActor(aDado932);
			}
		};

		dado932 = new Scene(this, getLvlTexture("scnDado932.jpg")) {
			ActionButton acDado149;
			Scene.AccessTo aDado145;
			
			@Override
			public void linkToScenes() {

				aDado145 = new AccessTo(dado145, 482, 287, 400);
				addActor(aDado145);
				// Only dado932 sets a left scene here, and it leads back to derechaAula.
				setLeftScene(derechaAula);
			}
		};

		derechaAula = new Scene(this, getLvlTexture("scnDerechaAula.jpg")) {
			RegionActor regQ2;
			RegionActor regQ3;
			Scene.AccessTo acccajonLlaveDorada;
			Scene.AccessTo acccasilleros;
			Scene.AccessTo accdado145;
			Scene.AccessTo acclibro;

			@Override
			public void onCreateScene() {
				regQ2 = new RegionActor(getLvlTexture("regQ2.jpg"), 400, 400);
				locateActor(regQ2);
				regQ3 = new RegionActor(getLvlTexture("regQ3.jpg"), 400, 400);
				locateActor(regQ3);
			}

			@Override
			public void linkToScenes() {

				acccajonLlaveDorada = new AccessTo(cajonLlaveDorada, 299, 368,
						131, 107);
				addActor(acccajonLlaveDorada);

				acccasilleros = new AccessTo(casilleros, 555, 327, 125, 112);
				addActor(acccasilleros);

				accdado145 = new AccessTo(dado145, 627.55f, 481, 172, 100);
				addActor(accdado145);

				acclibro = new AccessTo(libro, 520, 459, 100);
				addActor(acclibro);

				setLeftScene(principal);
			}

		};

		// A plain Scene without hooks; linkScenes still calls its inherited linkToScenes.
		espejo = new Scene(this, getLvlTexture("scnEspejo.jpg"));

		esquinaPizarra = new Scene(this, getLvlTexture("scnEsquinaPizarra.jpg")) {
			RegionActor catchPila3;

			@Override
			public void onCreateScene() {

				catchPila3 = new RegionActor(getLvlTexture("catchPila3.jpg"),
						595, 388);
				Pila3.setRegionToCatch(catchPila3, true);
				addActor(catchPila3);

			}
		};

		fondoAula = new Scene(this, getLvlTexture("scnFondoAula.jpg")) {
			Scene.AccessTo accespejo;
			Scene.AccessTo acccajonGancho;
			Scene.AccessTo accCajones;
			
			@Override
			public void linkToScenes() {

				acccajonGancho = new AccessTo(cajonGancho, 782, 306, 145);
				addActor(acccajonGancho);

				accCajones = new AccessTo(cajones, 305, 349, 287, 109);
				addActor(accCajones);

				accespejo = new AccessTo(espejo, 260, 557, 130);
				addActor(accespejo);

				// fondoAula leads right to principal, and principal sets fondoAula as its left
				// scene, so the two are joined both ways. derechaAula links left to principal in
				// the same way.
				setRigthScene(principal);

			}

		};

		libro = new Scene(this, getLvlTexture("scnLibro.jpg")) {
			RegionActor regLibroAbierto;
			ActionButton acLibro;

			@Override
			public void onCreateScene() {

				regLibroAbierto = new RegionActor(
						getLvlTexture("regLibroAbierto.jpg"), 257.5f, 223,
						false);
				addActor(regLibroAbierto);

				acLibro = new ActionButton(regLibroAbierto.getX(),
						regLibroAbierto.getY(), regLibroAbierto.getWidth(),
						regLibroAbierto.getHeight()) {
					@Override
					public void onTouchDown() {
						// Each tap starts a new ShowIn(1) action; entry hides the page again.
						regLibroAbierto.addAction(new ShowIn(1));
					}
				};
				addActor(acLibro);
			}

			@Override
			public void onEnterScene() {
				regLibroAbierto.setVisible(false);
			}

		};

		mesaBaterias = new Scene(this, getLvlTexture("scnMesaBaterias.jpg")) {
			ActionButton acTuerca1;
			ActionButton acTuerca2;
			RegionActor catchBateria1;
			RegionActor catchBateria2;
			// Number of nuts removed so far, 0 to 2; the LlaveAllenIman tool leaves the inventory
			// after the second one.
			int tuercasFuera;

			@Override
			public void onCreateScene() {
				tuercasFuera = 0;
				catchBateria1 = new RegionActor(
						getLvlTexture("catchBateria1.jpg"), 871.84f, 256.39f,
						false);
				Bateria1.setRegionToCatch(catchBateria1);
				catchBateria2 = new RegionActor(
						getLvlTexture("catchBateria2.jpg"), 136.70f, 633.82f,
						false);
				Bateria2.setRegionToCatch(catchBateria2);

				// The nut buttons ignore taps unless LlaveAllenIman is selected.
				acTuerca1 = new ActionButton(
						getLvlTexture("regTuerca1.jpg"), 897.51f, 249.39f) {
					@Override
					public void onTouchDown() {
						if (LlaveAllenIman.isSelected()) {
							sacarTuerca(acTuerca1, catchBateria1);
						}
					}
				};
				addActor(acTuerca1);

				acTuerca2 = new ActionButton(
						getLvlTexture("regTuerca2.jpg"), 142.39f, 615.60f) {
					@Override
					public void onTouchDown() {
						if (LlaveAllenIman.isSelected()) {
							sacarTuerca(acTuerca2, catchBateria2);
						}
					}
				};
				addActor(acTuerca2);

				addActor(catchBateria1);
				addActor(catchBateria2);
			}

			// Shared by both nuts. The tool makes a round trip to the nut, and on arrival the nut
			// button goes away and its battery region appears for pickup.
			private void sacarTuerca(final ActionButton tuerca,
					final RegionActor bateria) {
				LlaveAllenIman.addAction(new MoveReturningItem(tuerca
						.getCenterX(), tuerca.getCenterY()) {
					@Override
					public void onArrival() {
						tuerca.remove();
						bateria.setVisible(true);
						tuercasFuera++;
						if (tuercasFuera == 2) {
							LlaveAllenIman.removeFromInvetory();
							LlaveAllenIman.remove();
							LlaveAllenIman.setCaptured(true);
						}
					}
				});
			}

		};

		pizarra = new Scene(this, getLvlTexture("scnPizarra.jpg")) {
			RegionActor regOperacion;
			ActionButton acOperacion;

			@Override
			public void onCreateScene() {
				regOperacion = new RegionActor(
						getLvlTexture("regOperacion.jpg"), 284.58f, 405, false);
				addActor(regOperacion);

				acOperacion = new ActionButton(regOperacion.getX(),
						regOperacion.getY(), regOperacion.getWidth(),
						regOperacion.getHeight()) {
					@Override
					public void onTouchDown() {
						// Only the lit laser works here. On arrival the operation is shown and the
						// button is hidden, so this happens once.
						if (LaserPrendido.isSelected()) {
							LaserPrendido
									.addAction(new MoveItemFromInventory(
											acOperacion.getCenterX(),
											acOperacion.getCenterY()) {
										@Override
										public void onArrival() {
											regOperacion.addAction(new ShowIn(1));
											acOperacion.setVisible(false);
										}
									});
						}
					}
				};
				addActor(acOperacion);
			}

		};

		// The room's hub, with hotspots to mesaBaterias, pizarra, puerta, tomaCorriente and
		// esquinaPizarra, derechaAula to the right and fondoAula to the left.
		principal = new Scene(this, getLvlTexture("scnPrincipal.jpg")) {
			ActionButton regPuertaAbierta;
			AccessTo accpuerta;
			AccessTo accmesaBaterias;
			AccessTo accpizarra;
			AccessTo acctomaCorriente;
			AccessTo accesquinaPizarra;

			@Override
			public void onCreateScene() {

				// Created hidden and shown by onEnterScene once estaManijaEnPuerta is true; a tap
				// ends the level.
				regPuertaAbierta = new ActionButton(
						getLvlTexture("regPuertaAbierta.jpg"), 471, 275, false) {
					@Override
					public void onTouchDown() {
						goToNextLevel();
					}
				};

				addActor(regPuertaAbierta);
			}

			@Override
			public void linkToScenes() {

				accmesaBaterias = new AccessTo(mesaBaterias, 749, 348, 169,
						158);
				addActor(accmesaBaterias);

				accpizarra = new AccessTo(pizarra, 921, 482, 110, 200);
				addActor(accpizarra);

				accpuerta = new AccessTo(puerta, 471, 442, 130);
				addActor(accpuerta);

				acctomaCorriente = new AccessTo(tomaCorriente, 289, 377, 163,
						130);
				addActor(acctomaCorriente);

				accesquinaPizarra = new AccessTo(esquinaPizarra, 983, 349, 112,
						130);
				addActor(accesquinaPizarra);

				setRigthScene(derechaAula);

				setLeftScene(fondoAula);
			}

			@Override
			public void onEnterScene() {
				// The door hotspot and the open-door button swap on this flag, so once the handle
				// is placed, puerta is no longer reachable from here.
				regPuertaAbierta.setVisible(estaManijaEnPuerta);
				accpuerta.setVisible(!estaManijaEnPuerta);
			}
		};

		puerta = new Scene(this, getLvlTexture("scnPuerta.jpg")) {
			RegionActor regManija;
			ActionButton acManija;

			@Override
			public void onCreateScene() {
				regManija = new RegionActor(getLvlTexture("regManija.jpg"),
						493, 470.24f, false);
				addActor(regManija);
				acManija = new ActionButton(regManija.getX(),
						regManija.getY(), regManija.getWidth(),
						regManija.getHeight()) {
					@Override
					public void onTouchDown() {
						// Only Manija is accepted. On arrival the handle picture appears, the item
						// leaves play as captured, and the flag is set for principal to read on
						// its next entry.
						if (Manija.isSelected())
						Manija.addAction(new MoveItemFromInventory(acManija
								.getCenterX(), acManija.getCenterY()) {
							@Override
							public void onArrival() {
								regManija.setVisible(true);
								Manija.setCaptured(true);
								Manija.remove();
								estaManijaEnPuerta = true;
							}
						});
					}
				};

				addActor(acManija);
			}

		};

		tomaCorriente = new Scene(this, getLvlTexture("scnTomaCorriente.jpg")) {
			RegionActor catchPila2;
			RegionActor regCajaTomaCorriente;
			ActionButton acTomaCorriente;

			@Override
			public void onCreateScene() {
				catchPila2 = new RegionActor(getLvlTexture("catchPila2.jpg"),
						545.95f, 330.5f, false);
				Pila2.setRegionToCatch(catchPila2);
				regCajaTomaCorriente = new RegionActor(
						getLvlTexture("regCajaTomaCorriente.jpg"), 275, 275,
						false);
				acTomaCorriente = new ActionButton(
						regCajaTomaCorriente.getX(),
						regCajaTomaCorriente.getY(),
						regCajaTomaCorriente.getWidth(),
						regCajaTomaCorriente.getHeight()) {
					@Override
					public void onTouchDown() {
						// The knife opens the box on its round trip. The button is hidden
						// afterwards, and Pila2 shows only if it has not yet been taken.
						if (Navaja.isSelected()) {
							Navaja.addAction(new MoveReturningItem(
									regCajaTomaCorriente.getCenterX(),
									regCajaTomaCorriente.getCenterY()) {
								@Override
								public void onArrival() {
									regCajaTomaCorriente.setVisible(true);
									catchPila2.setVisible(!Pila2.isCaptured());
									acTomaCorriente.setVisible(false);
								}
							});
						}
					}
				};

				addActor(regCajaTomaCorriente);
				addActor(catchPila2);
				addActor(acTomaCorriente);
			}

		};

		// Registers every scene built above; the cross-links are added afterwards by linkScenes.
		addScene(cajaFuerte);
		addScene(cajaSonidos);
		addScene(cajaSonidosAbierta);
		addScene(cajones);
		addScene(cajonGancho);
		addScene(cajonLlave);
		addScene(cajonLlave2);

		addScene(cajonLlave2Abierto);
		addScene(cajonLlaveAbierto);
		addScene(cajonLlaveDorada);
		addScene(cajonLlaveUltraVioleta);
		addScene(cajonManija);
		addScene(cajonManijaAbierto);
		addScene(cajonUltraVioleta);
		addScene(casilleros);

		addScene(dado145);
		addScene(dado932);
		addScene(derechaAula);
		addScene(espejo);
		addScene(esquinaPizarra);
		addScene(fondoAula);

		addScene(libro);
		addScene(mesaBaterias);
		addScene(pizarra);
		addScene(principal);
		addScene(puerta);
		addScene(tomaCorriente);
	}

	/**
	 * Calls linkToScenes on all 27 scenes once every field has been assigned, so each AccessTo and
	 * each left or right arrow points at a built scene rather than null.
	 */
	@Override
	public void linkScenes() {

		cajaFuerte.linkToScenes();
		cajaSonidos.linkToScenes();
		cajaSonidosAbierta.linkToScenes();
		cajones.linkToScenes();
		cajonGancho.linkToScenes();
		cajonLlave.linkToScenes();
		cajonLlave2.linkToScenes();
		cajonLlave2Abierto.linkToScenes();
		cajonLlaveAbierto.linkToScenes();
		cajonLlaveDorada.linkToScenes();
		cajonLlaveUltraVioleta.linkToScenes();
		cajonManija.linkToScenes();
		cajonManijaAbierto.linkToScenes();
		cajonUltraVioleta.linkToScenes();
		casilleros.linkToScenes();
		dado145.linkToScenes();
		dado932.linkToScenes();
		derechaAula.linkToScenes();
		espejo.linkToScenes();
		esquinaPizarra.linkToScenes();
		fondoAula.linkToScenes();
		libro.linkToScenes();
		mesaBaterias.linkToScenes();
		pizarra.linkToScenes();
		principal.linkToScenes();
		puerta.linkToScenes();
		tomaCorriente.linkToScenes();
	}

	/**
	 * The order matters. Atlas regions come before addItems, which looks them up by name; items
	 * come before scenes, whose hooks use them; scenes come before links; and the flags are
	 * cleared before the first scene is set.
	 */
	@Override
	public void createLevel() {
		addAtlasRegions(getAsset("gfx/levels/level3/items.atlas", TextureAtlas.class));
		addItems();
		addScenes();
		linkScenes();
		estaSegundaLlavePuesta = false;
		estaPrimeraLlavePuesta = false;
		estaManijaEnPuerta = false;
		// principal is the starting scene; its entry hook reads estaManijaEnPuerta, which is
		// cleared just above.
		setActualScene(principal);
	}

}
