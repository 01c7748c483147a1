/*
 * The first level of a point-and-click escape game, built as a graph of full-screen scenes that
 * the player moves between and solves puzzles in. createLevel runs the build in a fixed order: it
 * registers atlas regions, creates the items, creates every scene, links scenes to each other,
 * resets the progress flags and shows the starting scene. Each scene is an anonymous Scene
 * subclass that overrides some of the hooks onCreateScene, linkToScenes and onEnterScene. Puzzle
 * progress lives in level-wide boolean flags that callbacks in one scene set and onEnterScene in
 * another scene reads back to choose what is visible.
 */
package com.me.escape.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.escape.MyGame;
import com.me.escape.actions.HideIn;
import com.me.escape.actions.MoveItemFromInventory;
import com.me.escape.actions.MoveReturningItem;
import com.me.escape.actions.ShowIn;
import com.me.escape.actors.Item;
import com.me.escape.actors.RegionActor;
import com.me.escape.actors.Scene;
import com.me.escape.actors.specialactors.ActionButton;
import com.me.escape.actors.specialactors.PanelState;
import com.me.escape.actors.specialactors.Password;
import com.me.escape.actors.specialactors.RegionState;

/**
 * Supplies the CreatingLevel hooks (loadLevelResources, createLevel and the helpers they call) and
 * leans on ScreenLevel for asset lookup, item and scene registration, scene switching and
 * goToNextLevel.
 */
public class Level_1 extends ScreenLevel implements ScreenLevel.CreatingLevel{
	
	/**
	 * The scenes are fields of the level rather than locals so that any anonymous scene can name
	 * another one. That name is only resolved when the code runs, which is why links are built
	 * later in linkScenes.
	 */
	Scene principal, cuarto, anaquel, cajas, cajaBlanca, cajaBeige, cajaMarron, cajonMesaDeNoche, 
			mesaDeNoche, mesaLibros, cajonColoresLibrosAbierto, cajonColoresLibros, cajonDesarmador, 
			mesaTela, armario, puertaIzquierdaArmario, cajaPared, cajonTelaNumeros, cajonTelaNumerosAbierto, 
			cajonCodigoTelaNumeros, mesaDeNocheLadrillo, cuadro, salidaAbierta, salida;
	
	/**
	 * Created in addItems before any scene exists, because several scenes call setRegionToCatch or
	 * isCaptured on these items while they are being built.
	 */
	Item llaveAmarilla, llaveAzul, desarmador, tela, ultraVioleta, llaveNaranja, hexagono, ladrillo;
	
	/**
	 * Cross-scene progress flags. For example, salida sets estaLadrilloEnBalanza and principal
	 * reads it to show the open door, and puertaIzquierdaArmario sets the three key flags that
	 * armario reads. createLevel resets all of them to false.
	 */
	boolean esCombinacionPentagonosCorrecta, estaLlaveNaranjaPuesta, 
			estaLlaveAzulPuesta, estaLlaveAmarillaPuesta, estaLadrilloEnBalanza, estaHexagonoEnBalanza;
	
	public Level_1(MyGame game) {
		super(game);
	}
	
	/**
	 * Depends on addAtlasRegions having run first, since getAtlasRegion looks the names up in the
	 * items atlas that createLevel registers beforehand.
	 */
	public void addItems() {
		llaveAmarilla = new Item(this, getAtlasRegion("itemLlaveAmarilla"));
		llaveAzul = new Item(this, getAtlasRegion("itemLlaveAzul"));
		desarmador = new Item(this, getAtlasRegion("itemDesarmador"));
		tela = new Item(this, getAtlasRegion("itemTela"));
		ultraVioleta = new Item(this, getAtlasRegion("itemUltraVioleta"));
		llaveNaranja = new Item(this, getAtlasRegion("itemLlaveNaranja"));
		hexagono = new Item(this, getAtlasRegion("itemHexagono"));
		ladrillo = new Item(this, getAtlasRegion("itemLadrillo"));
		addItem(llaveAmarilla);
		addItem(llaveAzul);
		addItem(desarmador);
		addItem(tela);
		addItem(ultraVioleta);
		addItem(llaveNaranja);
		addItem(hexagono);
		addItem(ladrillo);
	}

	/**
	 * Creates and registers all 24 scenes. The inner classes refer to sibling scene fields that
	 * may still be null while this method runs, so every cross-scene reference sits in
	 * linkToScenes or in an input callback, never in a constructor.
	 */
	public void addScenes() {
		principal = new Scene(this, getLvlTexture("scnPrincipal.jpg")) {
			
			// Per-scene navigation hotspots and overlays, filled by onCreateScene and
			// linkToScenes.
			Scene.AccessTo aCuadro, aLibros, aCajonDesarmador, aMesaTela, aSalida;
			RegionActor rBalanzaLadrillo, rBalanza, rPuertaSalida, rBalanzaHexagono;
			
			public void onCreateScene() {
				// rBalanzaLadrillo and rBalanza sit at the same point (693.72, 502). onEnterScene
				// shows exactly one of them, so the hanging balance is drawn either with or
				// without the brick.
				rBalanzaLadrillo = new RegionActor(getLvlTexture("regBalanzaColganteLadrilloMin.jpg"), 693.72f, 502f, false);
				rBalanza = new RegionActor(getLvlTexture("regBalanzaColganteMin.jpg"), 693.72f, 502f);
				rPuertaSalida = new RegionActor(getLvlTexture("regSalidaAbierta.jpg"), 250.41f, 372f, false);
				// Clicking the open exit door finishes the level. The door overlay's visibility
				// follows estaLadrilloEnBalanza in onEnterScene.
				rPuertaSalida.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						goToNextLevel();
					}
				});
				rBalanzaHexagono = new RegionActor(getLvlTexture("regBalanzaConHexagono.jpg"), 256.20f, 431.84f, false);
				addActor(rBalanzaLadrillo);
				addActor(rBalanza);
				addActor(rPuertaSalida);
				addActor(rBalanzaHexagono);
			}
			
			public void linkToScenes() {
				aCuadro = new AccessTo(cuadro, 100, 572, 115, false);
				aLibros = new AccessTo(mesaLibros, 150, 372, 125, false);
				aCajonDesarmador = new AccessTo(cajonDesarmador, 830, 292, 100, false);
				aMesaTela = new AccessTo(mesaTela, 933, 368, 100, false);
				aSalida = new AccessTo(salida, 635, 552, 200, 120, false);
				// Sets the side-to-side pair in both directions from here, because cuarto's own
				// linkToScenes adds only hotspots.
				principal.setLeftScene(cuarto);
				cuarto.setRigthScene(principal);
				addActor(aCuadro);
				addActor(aLibros);
				addActor(aCajonDesarmador);
				addActor(aMesaTela);
				addActor(aSalida);
			}

			@Override
			public void onEnterScene() {
				// Visibility is recomputed from the flags on every entry, so progress made in
				// salida or mesaLibros shows up on return. With the brick placed, the loaded
				// balance and the door are shown and the empty balance is hidden.
				rBalanzaLadrillo.setVisible(estaLadrilloEnBalanza);
				rBalanza.setVisible(!estaLadrilloEnBalanza);
				rPuertaSalida.setVisible(estaLadrilloEnBalanza);
				rBalanzaHexagono.setVisible(estaHexagonoEnBalanza);
			}
			
		};
		
		// A plain scene with no hotspots or overlays, so it has no linkToScenes call in
		// linkScenes.
		cuadro = new Scene(this, getLvlTexture("scnCuadro.jpg"));
		
		cuarto = new Scene(this, getLvlTexture("scnCuarto.jpg")) {

			Scene.AccessTo aAnaquel, aMesa, aArmario, aCajaPared;
			
			public void onCreateScene() {
				
			}
						
			public void linkToScenes() {
				aAnaquel = new AccessTo(anaquel, 143, 270, 110, 350, false);
				aMesa = new AccessTo(mesaDeNoche, 483, 370, 110, false);
				aArmario = new AccessTo(armario, 283, 370, 170, 250, false);
				aCajaPared = new AccessTo(cajaPared, 753, 570, 100, false);
				addActor(aAnaquel);
				addActor(aMesa);
				addActor(aArmario);
				addActor(aCajaPared);
			}
			
		};
				
		anaquel = new Scene(this, getLvlTexture("scnAnaquel.jpg")) {
			
			Scene.AccessTo aCajas, aCajonLibrosColores, aCajonTelaNumeros;
						
			public void linkToScenes() {
				aCajas = new AccessTo(cajas, 488, 240, 210, 140, false);
				aCajonLibrosColores = new AccessTo(cajonColoresLibros, 550, 540, 210, 150, false);
				aCajonTelaNumeros = new AccessTo(cajonTelaNumeros, 466, 383, 210, 150, false);
				addActor(aCajas);
				addActor(aCajonLibrosColores);
				addActor(aCajonTelaNumeros);
			}
			
		};
		
		cajas = new Scene(this, getLvlTexture("scnCajas.jpg")) {
			
			Scene.AccessTo aBlanca, aBeige, aMarron;
			
			public void linkToScenes() {
				aBlanca = new AccessTo(cajaBlanca, 245, 376, 260, 200, false);
				aBeige = new AccessTo(cajaBeige, 510, 430, 210, 180, false);
				aMarron = new AccessTo(cajaMarron, 770, 490, 170, false);
				addActor(aBlanca);
				addActor(aBeige);
				addActor(aMarron);
			}
			
		};
		
		cajaBlanca = new Scene(this, getLvlTexture("scnCajaBlanca.jpg"));
		
		cajaBeige = new Scene(this, getLvlTexture("scnCajaBeige.jpg"));
		
		cajaMarron = new Scene(this, getLvlTexture("scnCajaMarron.jpg"));
		
		mesaDeNoche = new Scene(this, getLvlTexture("scnMesaDeNoche.jpg")) {
				
			Scene.AccessTo aCajon, aLadrillo;
			RegionActor cajonAbierto, rLlaveAmarilla;
			
			// cajonAbierto is the open-drawer overlay, and rLlaveAmarilla is the key drawn inside
			// it.
			public void onCreateScene() {
				cajonAbierto = new RegionActor(getLvlTexture("regCajonMesaDeNocheAbierto.jpg"), 469, 384);
				rLlaveAmarilla = new RegionActor(getLvlTexture("catchLlaveAmarilla.jpg"), 646.6f, 503.2f);
				// Registers rLlaveAmarilla as the yellow key's catch region. onEnterScene then
				// hides that region once the key reports isCaptured.
				llaveAmarilla.setRegionToCatch(rLlaveAmarilla);
				addActor(cajonAbierto);
				addActor(rLlaveAmarilla);
			}
			public void linkToScenes() {
				aCajon = new AccessTo(cajonMesaDeNoche, 495, 463, 300, 130, false);
				aLadrillo = new AccessTo(mesaDeNocheLadrillo, 492, 340, 300, 100, false);
				addActor(aCajon);
				addActor(aLadrillo);
			}
			
			public void onEnterScene() {
				// Once the pentagon puzzle is solved, the drawer is drawn open and its hotspot is
				// hidden, so the puzzle scene can no longer be entered. For example, with the
				// puzzle solved and the key already taken, the drawer shows open and the key
				// region stays hidden.
				cajonAbierto.setVisible(esCombinacionPentagonosCorrecta);
				aCajon.setVisible(!esCombinacionPentagonosCorrecta);
				rLlaveAmarilla.setVisible(esCombinacionPentagonosCorrecta && !llaveAmarilla.isCaptured());
			}
			
		};
		
		cajonMesaDeNoche = new Scene(this, getLvlTexture("scnCajonMesaDeNoche.jpg")){
			
			PanelState pentagonos;
			
			public void onCreateScene() {
				// A panel of cycling state slots. Each slot draws from the five pentagon textures
				// in the molde, and every touch re-checks isCorrecto.
				pentagonos = new PanelState() {
						
					public void toCreateMolde() {
						RegionState regiones = new RegionState(getLvlTexture("regPentagono1.png"), 0, 0);
						regiones.addRegion(getLvlTexture("regPentagono2.png"));
						regiones.addRegion(getLvlTexture("regPentagono3.png"));
						regiones.addRegion(getLvlTexture("regPentagono4.png"));
						regiones.addRegion(getLvlTexture("regPentagono5.png"));
						setMolde(regiones);
					}
					
					public void onTouch() {
						// Latches the flag and never clears it here, so undoing the combination
						// later has no effect. The flag is read the next time mesaDeNoche is
						// entered.
						if (this.isCorrecto())
							esCombinacionPentagonosCorrecta = true;
					}
				};
				
				// The password has one character per slot added below: three characters for three
				// slots spread along y 440.
				pentagonos.setPassword("043");
				pentagonos.addState(140, 440);
				pentagonos.addState(480, 440);
				pentagonos.addState(830, 440);
				this.addActor(pentagonos);
				
			}
			
		};
		
		mesaLibros = new Scene(this, getLvlTexture("scnMesaLibros.jpg")) {
			
			RegionActor rBalanza;
			ActionButton acBalanza;
			
			public void onCreateScene() {
				// acBalanza covers exactly the bounds of rBalanza, so the drop target matches the
				// overlay even while the overlay is hidden.
				rBalanza = new RegionActor(getLvlTexture("regBalanza.jpg"), 689.88f, 367.35f);
				acBalanza = new ActionButton(rBalanza.getX(), rBalanza.getY(), rBalanza.getWidth(), rBalanza.getHeight()) {

					@Override
					public void onTouchDown() {
						if (hexagono.isSelected()) {
							// The hexagon flies from the inventory to a point centred horizontally
							// on the balance and 20 units below its top edge (getY + getHeight -
							// 20). On arrival it sets the flag that principal also reads, and
							// fades the balance overlay in over one second.
							hexagono.addAction(new MoveItemFromInventory(rBalanza.getCenterX(), rBalanza.getY() + rBalanza.getHeight() - 20) {
								public void onArrival() {
									estaHexagonoEnBalanza = true;
									hexagono.setCaptured(true);
									rBalanza.addAction(new ShowIn(1));
								}
							});
						}
					}
					
				};
				addActor(acBalanza);
				addActor(rBalanza);
			}

			public void onEnterScene() {
				// Keeps the placed hexagon visible on later visits, because ShowIn only ran once,
				// during the drop.
				rBalanza.setVisible(estaHexagonoEnBalanza);
			}
			
		};
		
		cajonColoresLibros = new Scene(this, getLvlTexture("scnCajonColoresLibros.jpg")) {
			
			PanelState colores;
			
			public void onCreateScene() {
				// Five colour slots stacked at x 565, from y 693 down to 233, matching the
				// five-character password. A correct combination switches straight to the
				// open-drawer scene.
				colores = new PanelState() {

					public void toCreateMolde() {
						RegionState regiones = new RegionState(getLvlTexture("regCuadradoVerde.png"), 0, 0);
						regiones.addRegion(getLvlTexture("regCuadradoMorado.png"));
						regiones.addRegion(getLvlTexture("regCuadradoNaranja.png"));
						regiones.addRegion(getLvlTexture("regCuadradoMarron.png"));
						regiones.addRegion(getLvlTexture("regCuadradoGuinda.png"));
						setMolde(regiones);
					}

					public void onTouch() {
						if (this.isCorrecto())
							setActualScene(cajonColoresLibrosAbierto);
					}
					
				};
				colores.addState(565, 693);
				colores.addState(565, 583);
				colores.addState(565, 463);
				colores.addState(565, 353);
				colores.addState(565, 233);
				colores.setPassword("12340");
				this.addActor(colores);
			}
			
		};
		
		cajonColoresLibrosAbierto = new Scene(this, getLvlTexture("scnCajonColoresLibrosAbierto.jpg")) {
			RegionActor rLlaveAzul;
			
			public void onCreateScene() {
				// The blue key's catch region inside the open drawer.
				rLlaveAzul = new RegionActor(getLvlTexture("catchLlaveAzul.jpg"), 556.4f, 329.88f);
				llaveAzul.setRegionToCatch(rLlaveAzul);				
				addActor(rLlaveAzul);
			}

			public void onEnterScene() {

			}
			
			public void linkToScenes() {
				// The only way back from the open drawer leads to the puzzle scene, which is
				// solved again on every touch.
				this.setLeftScene(cajonColoresLibros);
			}
			
		};

		cajonDesarmador = new Scene(this, getLvlTexture("scnCajonDesarmador.jpg")) {
			
			RegionActor rCajon, rDesarmador;
			ActionButton bCajon;
			
			public void onCreateScene() {
				// The drawer and screwdriver overlays both start hidden on each entry. A touch on
				// bCajon, which covers the screwdriver's rectangle, opens the drawer and shows the
				// screwdriver unless it is already captured.
				rCajon = new RegionActor(getLvlTexture("regCajonDesarmadorAbierto.jpg"), 190.77f, 230.96f);
				rDesarmador = new RegionActor(getLvlTexture("catchDesarmador.jpg"), 350.64f, 387.73f);
				
				bCajon = new ActionButton(rDesarmador.getX(), rDesarmador.getY(), rDesarmador.getWidth(), rDesarmador.getHeight()) {
			
					@Override
					public void onTouchDown() {
						rCajon.setVisible(true);
						rDesarmador.setVisible(!desarmador.isCaptured());
					}
		
				};
				
				desarmador.setRegionToCatch(rDesarmador);
				
				addActor(bCajon);
				addActor(rCajon);
				addActor(rDesarmador);
			}

			public void onEnterScene() {
				// Resets the drawer to closed every time the scene is entered, so the player has
				// to tap again to open it.
				rCajon.setVisible(false);
				rDesarmador.setVisible(false);
			}

		};
		
		armario = new Scene(this, getLvlTexture("scnArmario.jpg")) {
			
			RegionActor rTela, rPuertaDerecha, rPuertaIzquierda, rLlaveAmarilla, 
						rLlaveNaranja, rLlaveAzul, rContenedorVacio, rContenedorLleno;
			
			ActionButton abrirPuertaDerecha, abrirPuertaIzquierda;
			
			AccessTo aPuertaIzquierdaArmario;
			
			public void onCreateScene() {
				rTela = new RegionActor(getLvlTexture("catchTela.jpg"), 660.26f, 355.24f);
				
				// Each door has an ActionButton the size of its open-door overlay. The buttons are
				// added before the overlays, and the overlays are hidden on entry.
				rPuertaDerecha = new RegionActor(getLvlTexture("regPuertaDerecha.jpg"), 653.15f, 224.77f);
				abrirPuertaDerecha = new ActionButton(rPuertaDerecha.getX(), rPuertaDerecha.getY(), rPuertaDerecha.getWidth(), rPuertaDerecha.getHeight()) {

					@Override
					public void onTouchDown() {
						rPuertaDerecha.setVisible(true);
						// The cloth is shown only until captured, so reopening the door after
						// taking it shows an empty shelf.
						rTela.setVisible(!tela.isCaptured());
					}
					
				};
				
				rPuertaIzquierda = new RegionActor(getLvlTexture("regPuertaIzquierda.jpg"), 48.80f, 225.50f, 600, 582);
				abrirPuertaIzquierda = new ActionButton(rPuertaIzquierda.getX(), rPuertaIzquierda.getY(), rPuertaIzquierda.getWidth(), rPuertaIzquierda.getHeight()) {
					
					@Override
					public void onTouchDown() {
						// Opening the left door reveals the hotspot into puertaIzquierdaArmario.
						// It also shows the small key overlays that mirror the keys already placed
						// there, the full container only when all three are placed, and the empty
						// container once the hexagon is captured.
						rPuertaIzquierda.setVisible(true);
						aPuertaIzquierdaArmario.setVisible(true);
						rLlaveAmarilla.setVisible(estaLlaveAmarillaPuesta);
						rLlaveAzul.setVisible(estaLlaveAzulPuesta);
						rLlaveNaranja.setVisible(estaLlaveNaranjaPuesta);
						rContenedorLleno.setVisible(estaLlaveAmarillaPuesta && estaLlaveAzulPuesta && estaLlaveNaranjaPuesta);
						rContenedorVacio.setVisible(hexagono.isCaptured());
					}
					
				};
				
				tela.setRegionToCatch(rTela);
				
				rLlaveAmarilla = new RegionActor(getLvlTexture("regLlaveAmarillaMin.png"), 452, 371);
				rLlaveNaranja = new RegionActor(getLvlTexture("regLlaveNaranjaMin.png"), 415, 452);
				rLlaveAzul = new RegionActor(getLvlTexture("regLlaveAzulMin.png"), 498, 452);
				rContenedorVacio = new RegionActor(getLvlTexture("regContenedorVacioMin.jpg"), 540, 419.45f);
				rContenedorLleno = new RegionActor(getLvlTexture("regContenedorLlenoMin.jpg"), 540, 419.45f);
				
				addActor(abrirPuertaDerecha);
				addActor(abrirPuertaIzquierda);
				addActor(rPuertaDerecha);
				addActor(rTela);
				addActor(rPuertaIzquierda);
				addActor(rLlaveAmarilla);
				addActor(rLlaveNaranja);
				addActor(rLlaveAzul);
				addActor(rContenedorLleno);
				addActor(rContenedorVacio);
			}
			
			public void onEnterScene() {
				// Every entry closes both doors and hides every overlay, including the
				// left-cabinet hotspot. This relies on linkToScenes having created
				// aPuertaIzquierdaArmario before the first entry.
				abrirPuertaDerecha.setVisible(true);
				abrirPuertaIzquierda.setVisible(true);
				rTela.setVisible(false);
				rPuertaDerecha.setVisible(false);
				rPuertaIzquierda.setVisible(false);
				aPuertaIzquierdaArmario.setVisible(false);
				rLlaveAmarilla.setVisible(false);
				rLlaveAzul.setVisible(false);
				rLlaveNaranja.setVisible(false);				
				rContenedorLleno.setVisible(false);	
				rContenedorVacio.setVisible(false);
			}
			
		    public void linkToScenes() {
		    	// The hotspot starts hidden because onEnterScene hides it, and it becomes usable
		    	// only after the left door is opened.
		    	aPuertaIzquierdaArmario = new AccessTo(puertaIzquierdaArmario, 387, 390, 240, 200, false);
		    	addActor(aPuertaIzquierdaArmario);
		    }
			
		};		
	
		cajaPared = new Scene(this, getLvlTexture("scnCajaPared.jpg")) {
			
			RegionActor rCajaPared, rUltraVioleta;
			ActionButton[] tornillos;
			// Counts the screws taken out. Reaching 4 opens the wall box.
			int tornillosRemovidos;

			
			public void onCreateScene() {
				rUltraVioleta = new RegionActor(getLvlTexture("catchUltraVioleta.jpg"), 401f, 251.77f);
				rUltraVioleta.setVisible(false);
				ultraVioleta.setRegionToCatch(rUltraVioleta);
				addActor(rUltraVioleta);
				
				rCajaPared = new RegionActor(getLvlTexture("regCajaPared.jpg"), 389f, 241f);
				addActor(rCajaPared);
				
				tornillosRemovidos = 0;
				tornillos = new ActionButton[4];
				for (int i = 0; i < 4; i++) {
					// The loop variable changes on each pass, so a final copy is captured for the
					// anonymous button to index its own screw.
					final int indice; indice = i;
					// Traced positions are (447, 645) for i=0, (690, 645) for i=1, (447, 312) for
					// i=2 and (690, 312) for i=3.
					int posX = 0;
					// screws on odd indices sit to the right, the last two on the lower row
					tornillos[i] = new ActionButton(getLvlTexture("regTornillo.png"), 
							447 + (posX = ((i + 1) % 2 == 0? 243 : 0)) , 645 - (i > 1? 333 : 0)) {

						@Override
						public void onTouchDown() {
							// A touch does nothing unless the screwdriver is the selected item.
							// The screwdriver then moves to the screw's corner, and on arrival
							// that screw is hidden and counted.
							if (desarmador.isSelected()) {
								desarmador.addAction(new MoveReturningItem(tornillos[indice].getX(), tornillos[indice].getY()) {
									@Override
									public void onArrival() {
										tornillos[indice].setVisible(false);
										// The pre-increment makes the fourth arrival trigger the
										// unlock. The cover is hidden, the ultraviolet item
										// appears, and the screwdriver is taken off the stage and
										// out of the inventory and marked captured, so it cannot
										// be used again.
										if (++tornillosRemovidos == 4) {

											rCajaPared.setVisible(false);
											rUltraVioleta.setVisible(true);
											desarmador.remove();
											desarmador.removeFromInvetory();
											desarmador.setCaptured(true);
										}
									}
								});
							}
						}
						
					};
					addActor(tornillos[i]);
				}
			}
			
		};
		
		mesaTela = new Scene(this, getLvlTexture("scnMesaTela.jpg")) {
			
			RegionActor rMesaTela, rMesaTelaNumeros;
			ActionButton aMancha;
			
			public void onCreateScene() {
				// A two-stage puzzle. The cloth dropped on the stain reveals rMesaTela, and the
				// ultraviolet item used on rMesaTela fades in the numbers. The listener reads
				// rMesaTelaNumeros only when clicked, by which time that field is assigned.
				rMesaTela = new RegionActor(getLvlTexture("regMesaTela.jpg"), 173.00f, 287.00f);
				rMesaTela.addListener(new ClickListener() {
					
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (ultraVioleta.isSelected()) {
							ultraVioleta.addAction(new MoveItemFromInventory(rMesaTelaNumeros.getCenterX(), rMesaTelaNumeros.getCenterY()) {
								public void onArrival() {
									ultraVioleta.remove();
									ultraVioleta.setCaptured(true);
									rMesaTelaNumeros.addAction(new ShowIn(1));
								}
							});
						}
					}
				});
				// Starts hidden so the ultraviolet step cannot happen before the cloth is placed.
				rMesaTela.setVisible(false);
				// The numbers overlay sits at the cloth's position and replaces it visually when
				// ShowIn runs.
				rMesaTelaNumeros = new RegionActor(getLvlTexture("regMesaTelaNumeros.jpg"), rMesaTela.getX(), rMesaTela.getY());
				rMesaTelaNumeros.setVisible(false);
				// Covers the cloth's rectangle and is added last, so scene2d hit-testing reaches
				// it before rMesaTela. Hiding it after the drop lets clicks fall through to
				// rMesaTela.
				aMancha = new ActionButton(rMesaTela.getX(), rMesaTela.getY(), rMesaTela.getWidth(), rMesaTela.getHeight()) {

					@Override
					public void onTouchDown() {
						if (tela.isSelected()) {
							tela.addAction(new MoveItemFromInventory(aMancha.getCenterX(), aMancha.getCenterY()) {
								public void onArrival() {
									aMancha.setVisible(false);
									rMesaTela.setVisible(true);
									tela.remove();
									tela.setCaptured(true);
								}
							});
						}
					}
					
				};
				addActor(rMesaTela);
				addActor(rMesaTelaNumeros);
				addActor(aMancha);
			}
			
		};
		
		cajonTelaNumeros = new Scene(this, getLvlTexture("scnCajonTelaNumeros.jpg")) { 
			AccessTo aCodigoTelaNumeros;
			
		    public void linkToScenes() {
		    	// A large hotspot covering the code lock, which leads to the four-digit Password
		    	// scene.
		    	aCodigoTelaNumeros = new AccessTo(cajonCodigoTelaNumeros, 206, 283, 700, 200, false);
		    	addActor(aCodigoTelaNumeros);
		    }
		};
	
		cajonTelaNumerosAbierto = new Scene(this, getLvlTexture("scnCajonTelaNumerosAbierto.jpg")) {
			
			RegionActor rLlaveNaranja;
			
			public void onCreateScene() {
				rLlaveNaranja = new RegionActor(getLvlTexture("catchLlaveNaranja.jpg"), 408.50f, 408.69f);
				addActor(rLlaveNaranja);
				// The orange key's catch region. onEnterScene re-shows it on every entry until the
				// key is captured.
				llaveNaranja.setRegionToCatch(rLlaveNaranja);
			}
			
			public void linkToScenes() {
				this.setLeftScene(cajonTelaNumeros);
			}

			public void onEnterScene() {
				if (!llaveNaranja.isCaptured())rLlaveNaranja.setVisible(true);				
			}
			
		};
		
		cajonCodigoTelaNumeros = new Scene(this, getLvlTexture("scnCodigoTelaNumeros.jpg")) {
			Password codigoTela;
			
			public void onCreateScene() {
				Label.LabelStyle style = new Label.LabelStyle();
				style.font = getFont("codefont.fnt");
				style.fontColor = Color.WHITE;
				// Four code slots 240 apart, at x 175, 415, 655 and 895 on y 416. Every change is
				// compared with the whole password, and a match switches to the open drawer.
				codigoTela = new Password(style, 1.7f) {

					public void toCreatePassword() {
						for (int i = 0; i < 4; i++)
							addCodeToPass(new Code(i * 240 + 175, 416));
					}

					public void onChangeCode() {
						if (this.isPassword("8516")) {
							setActualScene(cajonTelaNumerosAbierto);
						}
					}
					
				};
				addActor(codigoTela);
			}
			
		};
		
		puertaIzquierdaArmario = new Scene(this, getLvlTexture("scnPuertaIzquierdaArmario.jpg")) {
		
			RegionActor rLlaveAmarilla, rLlaveNaranja, rLlaveAzul, 
						contenedorLleno, contenedorVacio;
			
			ActionButton acLlaveNaranja, acLlaveAzul, acLlaveAmarilla;
			
			// Counts keys placed in this scene. It is kept separately from the level flags,
			// although both are updated in the same arrival callbacks.
			int llaves;
			
			public void onCreateScene() {
				
				llaves = 0;
				
				rLlaveAmarilla = new RegionActor(getLvlTexture("regLlaveAmarilla.png"), 370, 250.50f);
				rLlaveAmarilla.setVisible(false);
				rLlaveAzul = new RegionActor(getLvlTexture("regLlaveAzul.png"), 488, 465.47f);
				rLlaveAzul.setVisible(false);
				rLlaveNaranja = new RegionActor(getLvlTexture("regLlaveNaranja.png"), 254.9f, 465.47f);		
				rLlaveNaranja.setVisible(false);
				
				// Three fixed drop areas of 200 by 180. Each accepts only its matching selected
				// key and sends it to the centre of that key's hidden overlay.
				acLlaveNaranja = new ActionButton(198, 603, 200, 180) {
					
					public void onTouchDown() {
						if (llaveNaranja.isSelected()) {
							llaveNaranja.addAction(new MoveItemFromInventory(rLlaveNaranja.getCenterX(), rLlaveNaranja.getCenterY()) {
								public void onArrival() {
									// On arrival the key leaves the inventory view, is marked
									// captured and is drawn in its slot. The level flag is then
									// set so that armario's left door mirrors it.
									llaveNaranja.remove();
									llaveNaranja.setCaptured(true);
									rLlaveNaranja.setVisible(true);
									mostrarContenedor();
									estaLlaveNaranjaPuesta = true;
								}
							});
						}
					}
				};
				
				acLlaveAzul = new ActionButton(427, 603, 200, 180) {
					
					public void onTouchDown() {
						if (llaveAzul.isSelected()) {
							llaveAzul.addAction(new MoveItemFromInventory(rLlaveAzul.getCenterX(), rLlaveAzul.getCenterY()) {
								public void onArrival() {
									llaveAzul.remove();
									llaveAzul.setCaptured(true);
									rLlaveAzul.setVisible(true);
									mostrarContenedor();
									estaLlaveAzulPuesta = true;
								}
							});
						}
					}
					
				};
				
				acLlaveAmarilla = new ActionButton(307.5f, 377, 200, 180) {
					
					public void onTouchDown() {
						if (llaveAmarilla.isSelected()) {
							llaveAmarilla.addAction(new MoveItemFromInventory(rLlaveAmarilla.getCenterX(), rLlaveAmarilla.getCenterY()) {
								public void onArrival() {
									llaveAmarilla.remove();
									llaveAmarilla.setCaptured(true);
									rLlaveAmarilla.setVisible(true);
									mostrarContenedor();
									estaLlaveAmarillaPuesta = true;
								}
							});
						}
					}
					
				};
				
				// contenedorLleno is the hexagon's catch region, so the hexagon can only be picked
				// up here once the container is shown.
				contenedorLleno = new RegionActor(getLvlTexture("regContenedorLleno.jpg"), 569, 229.5f);
				contenedorLleno.setVisible(false);
				contenedorVacio = new RegionActor(getLvlTexture("regContenedorVacio.jpg"), 569, 229.5f);
				contenedorVacio.setVisible(false);
				hexagono.setRegionToCatch(contenedorLleno);
				
				addActor(rLlaveAmarilla);
				addActor(rLlaveAzul);
				addActor(rLlaveNaranja);
				addActor(acLlaveNaranja);
				addActor(acLlaveAzul);
				addActor(acLlaveAmarilla);
				addActor(contenedorVacio);
				addActor(contenedorLleno);
			}
			
			// shows the container once all three keys are in place
			private void mostrarContenedor() {
				// The pre-increment shows both container images on exactly the third placed key.
				// Because each button needs a different key, the count reaches 3 only after all
				// three keys are placed.
				if (++llaves == 3) {
					contenedorLleno.setVisible(true);
					contenedorVacio.setVisible(true);
				}
			}
			
		};
		
		mesaDeNocheLadrillo = new Scene(this, getLvlTexture("scnMesaDeNocheLadrillo.jpg")) {
			
			RegionActor rCajonAbierto, rLadrillo;
			Password codigoBalanza;
			
			public void onCreateScene() {
				
				Label.LabelStyle style = new Label.LabelStyle();
				style.font = getFont("codefont.fnt");
				style.fontColor = Color.WHITE;
				// Three code slots at x 250, 530 and 810 on y 320. The callback reads
				// rCajonAbierto and rLadrillo lazily, so creating them after the Password is fine.
				codigoBalanza = new Password(style, 1.7f) {

					public void toCreatePassword() {
						for (int i = 0; i < 3; i++)
							addCodeToPass(new Code(i * 280 + 250, 320));
					}

					public void onChangeCode() {
						if (this.isPassword("751")) {
							rCajonAbierto.setVisible(true);
							// The brick region is shown only if the brick has not been taken, so
							// solving the code again after capture shows an empty drawer.
							rLadrillo.setVisible(!ladrillo.isCaptured());
						}
					}
					
				};
				addActor(codigoBalanza);
				rCajonAbierto = new RegionActor(getLvlTexture("regCajonLadrilloAbierto.jpg"), 43.29f, 463.41f);
				rLadrillo = new RegionActor(getLvlTexture("catchLadrillo.jpg"), 319.77f, 466.74f);
				ladrillo.setRegionToCatch(rLadrillo);
				addActor(rCajonAbierto);
				addActor(rLadrillo);
			}

			public void onEnterScene() {
				// Each entry shows the drawer closed again, and it opens only through
				// onChangeCode.
				rCajonAbierto.setVisible(false);
				rLadrillo.setVisible(false);
			}
			
		};
		
		salida = new Scene(this, getLvlTexture("scnSalida.jpg")) {
			
			RegionActor rLadrillo, rBalanzaColgante;
			
			public void onCreateScene() {
				rLadrillo = new RegionActor(getLvlTexture("regLadrillo.png"), 627.58f, 276.73f);
				// The placed brick stays hidden until the drop completes.
				rLadrillo.setVisible(false);
				rBalanzaColgante = new RegionActor(getLvlTexture("regBalanzaColgante.png"), 611.91f, 261.93f);
				
				rBalanzaColgante.addListener(new ClickListener() {
					
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (ladrillo.isSelected()) {
							// Unlike the other drops, the target here is the brick overlay's
							// corner (getX, getY), not its centre. On arrival the flag is set, the
							// whole scene fades out over 1.5 seconds, and only when the fade
							// finishes does the view switch to the open exit.
							ladrillo.addAction(new MoveItemFromInventory(rLadrillo.getX(), rLadrillo.getY()) {
								public void onArrival() {
									ladrillo.remove();
									ladrillo.setCaptured(true);
									rLadrillo.setVisible(true);
									estaLadrilloEnBalanza = true;
									salida.addAction(new HideIn(1.5f) {
										@Override
										public void onFinish() {
											setActualScene(salidaAbierta);
										}
									});
								}
							});
						}
					}
				});
				
				addActor(rBalanzaColgante);
				addActor(rLadrillo);
			}
			
		};
		
		salidaAbierta = new Scene(this, getLvlTexture("scnSalidaAbierta.jpg")) {
			public void linkToScenes() {
				// Going left returns to principal, whose onEnterScene now shows the open door
				// because estaLadrilloEnBalanza is true.
				this.setLeftScene(principal);
			}
		};
				
		addScene(principal);
		addScene(cuarto);
		addScene(cuadro);
		addScene(anaquel);
		addScene(cajas);
		addScene(cajaBlanca);
		addScene(cajaBeige);
		addScene(cajaMarron);
		addScene(mesaDeNoche);
		addScene(cajonMesaDeNoche);
		addScene(mesaLibros);
		addScene(cajonColoresLibros);
		addScene(cajonColoresLibrosAbierto);
		addScene(cajonDesarmador);
		addScene(armario);
		addScene(cajaPared);
		addScene(mesaTela);
		addScene(cajonTelaNumeros);
		addScene(cajonTelaNumerosAbierto);
		addScene(cajonCodigoTelaNumeros);
		addScene(puertaIzquierdaArmario);
		addScene(mesaDeNocheLadrillo);
		addScene(salida);
		addScene(salidaAbierta);
	}
	
	/**
	 * Calls linkToScenes on exactly the ten scenes that override it. A scene that gains a
	 * linkToScenes override must also be added here, or its hotspots are never created.
	 */
	public void linkScenes() {
		principal.linkToScenes();
		cuarto.linkToScenes();
		anaquel.linkToScenes();
		cajas.linkToScenes();
		mesaDeNoche.linkToScenes();
		cajonColoresLibrosAbierto.linkToScenes();
		cajonTelaNumeros.linkToScenes();
		cajonTelaNumerosAbierto.linkToScenes();
		armario.linkToScenes();
		salidaAbierta.linkToScenes();
	}
	
	/**
	 * Queues every texture, the code font and the item atlas for loading. The texture file names
	 * mirror the names passed to getLvlTexture in addScenes.
	 */
	public void loadLevelResources() {
		loadAsset("gfx/levels/level1/scnPrincipal.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/scnCuarto.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCuadro.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnAnaquel.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajas.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajaMarron.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajaBlanca.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajaBeige.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/scnCajonMesaDeNoche.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnMesaDeNoche.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regPentagono1.png", Texture.class);
		loadAsset("gfx/levels/level1/regPentagono2.png", Texture.class);
		loadAsset("gfx/levels/level1/regPentagono3.png", Texture.class);
		loadAsset("gfx/levels/level1/regPentagono4.png", Texture.class);
		loadAsset("gfx/levels/level1/regPentagono5.png", Texture.class);
		loadAsset("gfx/levels/level1/regCajonMesaDeNocheAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level1/catchLlaveAmarilla.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/scnMesaLibros.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regBalanza.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajonColoresLibros.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regCuadradoNaranja.png", Texture.class);
		loadAsset("gfx/levels/level1/regCuadradoMarron.png", Texture.class);
		loadAsset("gfx/levels/level1/regCuadradoGuinda.png", Texture.class);
		loadAsset("gfx/levels/level1/regCuadradoVerde.png", Texture.class);
		loadAsset("gfx/levels/level1/regCuadradoMorado.png", Texture.class);
		loadAsset("gfx/levels/level1/catchLlaveAzul.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajonColoresLibrosAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajonColoresLibros.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/scnCajonDesarmador.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regCajonDesarmadorAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level1/catchDesarmador.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/scnArmario.jpg", Texture.class);
		loadAsset("gfx/levels/level1/catchTela.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regPuertaIzquierda.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regPuertaDerecha.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/scnCajaPared.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regCajaPared.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regTornillo.png", Texture.class);
		loadAsset("gfx/levels/level1/catchUltraVioleta.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/scnMesaTela.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regMesaTela.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regMesaTelaNumeros.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajonTelaNumeros.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCajonTelaNumerosAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnCodigoTelaNumeros.jpg", Texture.class);
		loadAsset("gfx/levels/level1/catchLlaveNaranja.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/scnPuertaIzquierdaArmario.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regLlaveNaranja.png", Texture.class);
		loadAsset("gfx/levels/level1/regLlaveAzul.png", Texture.class);
		loadAsset("gfx/levels/level1/regLlaveAmarilla.png", Texture.class);
		loadAsset("gfx/levels/level1/regContenedorLleno.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regContenedorVacio.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regContenedorVacioMin.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regContenedorLlenoMin.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regLlaveAmarillaMin.png", Texture.class);
		loadAsset("gfx/levels/level1/regLlaveAzulMin.png", Texture.class);
		loadAsset("gfx/levels/level1/regLlaveNaranjaMin.png", Texture.class);
		
		loadAsset("gfx/levels/level1/scnMesaDeNocheLadrillo.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regCajonLadrilloAbierto.jpg", Texture.class);
		loadAsset("gfx/levels/level1/catchLadrillo.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/regLadrillo.png", Texture.class);
		loadAsset("gfx/levels/level1/scnSalida.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regBalanzaColgante.png", Texture.class);
		loadAsset("gfx/levels/level1/regBalanzaColganteLadrilloMin.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regBalanzaColganteMin.jpg", Texture.class);
		loadAsset("gfx/levels/level1/regSalidaAbierta.jpg", Texture.class);
		loadAsset("gfx/levels/level1/scnSalidaAbierta.jpg", Texture.class);
		
		loadAsset("gfx/levels/level1/regBalanzaConHexagono.jpg", Texture.class);
		
		// Shared by the two Password panels, which both look it up with getFont.
		loadAsset("fnt/codefont.fnt", BitmapFont.class);
		
		// Read back in createLevel through getAsset to register the item regions.
		loadAsset("gfx/levels/level1/items.atlas", TextureAtlas.class);
	}

	/**
	 * The order matters. Atlas regions must exist before items, items before scenes (scenes bind
	 * catch regions to items), and all scenes before linking.
	 */
	public void createLevel() {
		addAtlasRegions(getAsset("gfx/levels/level1/items.atlas", TextureAtlas.class));
		addItems();
		addScenes();
		linkScenes();
		// The flags are reset after the build but before any scene is shown, so the first
		// onEnterScene reads a fresh state.
		esCombinacionPentagonosCorrecta = false;
		estaLlaveNaranjaPuesta = false;
		estaLlaveAzulPuesta = false;
		estaLlaveAmarillaPuesta = false;
		estaLadrilloEnBalanza = false;
		estaHexagonoEnBalanza = false;
		// Done last, so the starting scene appears with every link and flag already in place.
		setActualScene(principal);
	}
		
}
