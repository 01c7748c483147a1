/*
 * Builds a point-and-click level out of seventeen Scene objects, the items that travel between
 * them and three boolean flags that carry puzzle progress from one scene to another. createLevel
 * drives the setup in a fixed order: atlas regions, then items, then scenes, then a separate
 * linking pass, and finally the starting scene. Each scene wires its own actors in onCreateScene
 * and restores its per-visit look in onEnterScene. Using an item means moving the selected
 * inventory item onto a target and reacting in onArrival. Holding the button in paredCruz for
 * seven seconds sets estaLuzEncendida, which shows the exit region in principal that leads to the
 * next level.
 */
package com.me.escape.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.me.escape.MyGame;
import com.me.escape.actions.HideIn;
import com.me.escape.actions.MoveItemFromInventory;
import com.me.escape.actions.ShowIn;
import com.me.escape.actors.Item;
import com.me.escape.actors.RegionActor;
import com.me.escape.actors.Scene;
import com.me.escape.actors.specialactors.ActionButton;
import com.me.escape.actors.specialactors.Password;

import java.util.Arrays;

public class Level_2 extends ScreenLevel implements ScreenLevel.CreatingLevel {

    /**
     * Scene fields are assigned one by one in addScenes and are read by other scenes' anonymous
     * classes, so any of them can still be null until addScenes has finished. That is why the
     * links between scenes are built later, in linkScenes.
     */
    Scene principal,
            posterior,
            armario,
            armarioGrifo,
            armarioNumeros,
            mesaCuchillos,
            armarioNumerosAbierto,
            refrigeradora,
            cajonesVerdes,
            cajonArribaCodigo,
            armarioTubo,
            lavadero,
            pelotas,
            ventana,
            cajonCruz,
            fantasma,
            paredCruz;

    /**
     * Items are created once in addItems and shared between scenes. A scene registers where an
     * item can be picked up with setRegionToCatch, and calls setCaptured(true) and remove() when
     * the item is used up. Scenes check isCaptured to decide whether a pickup region should appear
     * again.
     */
    Item grifo,papel,llaveGrifo, tubo, cruz;

    /**
     * Cross-scene progress: estaCajonArribaAbierto is set by cajonArribaCodigo and consumed by
     * cajonesVerdes. estaLuzEncendida and estaCruzPuesta are set in paredCruz and read by
     * principal when it is entered.
     */
    boolean estaCajonArribaAbierto, estaLuzEncendida, estaCruzPuesta;

    public Level_2(MyGame game) {
        super(game);
    }

    /**
     * Textures here are fetched later by file name through getLvlTexture, the font through
     * getFont, and the atlas through getAsset with this exact path, so a renamed file has to
     * change in both places.
     */
    @Override
    public void loadLevelResources() {
        loadAsset("gfx/levels/level2/scnPrincipal.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regArmarioGrifoAbierto.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnArmario.jpg", Texture.class);
        loadAsset("gfx/levels/level2/catchGrifo.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnArmarioGrifo.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnArmarioNumeros.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnArmarioNumerosAbierto.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regNumeros.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regPentagrama.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnMesaCuchillos.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnPosterior.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnRefrigeradora.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regRefrigeradoraAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regPapel.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnCajonesVerdes.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnCajonArribaCodigo.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regCajonArriba.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regCajonAbajo.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regNumeros11.jpg", Texture.class);
        loadAsset("gfx/levels/level2/catchLlaveGrifo.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regCuadroIzquierda.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regCuadroDerecha.jpg", Texture.class);
        loadAsset("gfx/levels/level2/catchTubo.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regArmarioPapel.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnArmarioTubo.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnLavadero.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regTubo.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regTuboGrifo.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regTuboGrifoLlave.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regAgua.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regLavaderoLleno.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnPelotas.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnVentana.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regNumerosVentana.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regCajonCruzAbierto.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnCajonCruz.jpg", Texture.class);
        loadAsset("gfx/levels/level2/catchCruz.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnFantasma.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regFantasma.jpg", Texture.class);
        loadAsset("gfx/levels/level2/scnCruz.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regCodigoCruz.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regBotonVerde.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regCruz.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regPuertaAbierta.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regCruzPuesta.jpg", Texture.class);
        loadAsset("gfx/levels/level2/regFantasmaPrincipal.jpg", Texture.class);
        loadAsset("fnt/codefont.fnt", BitmapFont.class);
        loadAsset("gfx/levels/level2/items.atlas", TextureAtlas.class);
    }

    @Override
    public void createLevel() {
        // Order matters here. Atlas regions are registered before addItems looks them up by name.
        // Items exist before any scene calls setRegionToCatch on them. linkScenes runs after
        // addScenes because link targets are scene fields that are only all assigned once every
        // scene has been constructed.
        addAtlasRegions(getAsset("gfx/levels/level2/items.atlas", TextureAtlas.class));
        addItems();
        addScenes();
        linkScenes();
        setActualScene(principal);

        // All three flags start false each time the level is created, so the exit is hidden, the
        // upper drawer is closed and no cross is shown in principal.
        estaCajonArribaAbierto = false;
        estaLuzEncendida = false;
        estaCruzPuesta = false;
    }

    @Override
    public void addItems() {
        // Each item takes its image from an atlas region registered in createLevel; the same Item
        // objects are then used both by the scene that yields them and by the scene that consumes
        // them.
        grifo = new Item(this, getAtlasRegion("itemGrifo"));
        papel = new Item(this, getAtlasRegion("itemPergamino"));
        llaveGrifo = new Item(this, getAtlasRegion("itemLlaveGrifo"));
        tubo = new Item(this, getAtlasRegion("itemTubo"));
        cruz = new Item(this, getAtlasRegion("itemCruz"));

        addItem(cruz);
        addItem(grifo);
        addItem(papel);
        addItem(llaveGrifo);
        addItem(tubo);
    }

    @Override
    public void addScenes() {

        // Escena principal.
        principal = new Scene(this,getLvlTexture("scnPrincipal.jpg")){
            // principal layers rFantasma, rCruzPuesta and the exit door over the room image, and
            // recomputes their visibility from the level flags every time the scene is entered.
            RegionActor rCruzPuesta,rPuertaAbierta,rFantasma;
            AccessTo aArmario, aMesa, aCajonCruz, aFantasma, aParedCruz;

            @Override
            public void onCreateScene() {

                // Clicking the exit region calls goToNextLevel. It can only be clicked once
                // onEnterScene has shown it, which happens when estaLuzEncendida is true, since a
                // hidden scene2d actor is not hit by touches.
                rPuertaAbierta =new RegionActor( getLvlTexture("regPuertaAbierta.jpg"), 454, 280.7f, false);
                rPuertaAbierta.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        goToNextLevel();
                    }
                });

                rFantasma = new RegionActor(getLvlTexture("regFantasmaPrincipal.jpg"), 485, 359.4f);

                rCruzPuesta = new RegionActor(getLvlTexture("regCruzPuesta.jpg"), 672.48f, 496.66f, false);

                // In scene2d later children draw on top and are hit first, so the door and
                // rCruzPuesta sit above rFantasma.
                addActor(rFantasma);
                addActor(rCruzPuesta);
                addActor(rPuertaAbierta);
            }

            @Override
            public void linkToScenes() {
                // posterior is to the right of principal, and posterior's own link sets principal
                // to its left, which gives a two-way pair.
                setRigthScene(posterior);

                // These hotspots reference scenes that are built after principal in addScenes, so
                // they can only be created from linkScenes.
                aArmario = new AccessTo(armario, 889, 515, 120);
                aMesa = new AccessTo(mesaCuchillos,453,302,200,90);
                aCajonCruz = new AccessTo(cajonCruz,101,457,120);
                aFantasma = new AccessTo(fantasma,496.37f, 385.83f, 100);
                aParedCruz = new AccessTo(paredCruz,661.37f,484,100);

                addActor(aArmario);
                addActor(aMesa);
                addActor(aCajonCruz);
                addActor(aFantasma);
                addActor(aParedCruz);
            }

            @Override
            public void onEnterScene() {
                // With the light on, the exit shows and rFantasma hides; with the light off it is
                // the reverse. paredCruz clears estaLuzEncendida every time it is entered, so the
                // exit shows only if the player comes here after the seven-second hold without
                // going back into paredCruz.
                rPuertaAbierta.setVisible(estaLuzEncendida);
                rCruzPuesta.setVisible(estaCruzPuesta);
                rFantasma.setVisible(!estaLuzEncendida);
            }
        };

        // Escena posterior.
        posterior = new Scene(this, getLvlTexture("scnPosterior.jpg")) {
            // posterior links to four detail scenes and back to principal on the left.
            AccessTo aRefrigeradora, aCajones, aLavadero, aVentana;
            @Override
            public void linkToScenes() {
                aRefrigeradora = new AccessTo(refrigeradora, 833, 458, 200);
                aCajones = new AccessTo(cajonesVerdes,550,348,133,139);
                aLavadero = new AccessTo(lavadero,646.7f,467.5f,133,100);
                aVentana = new AccessTo(ventana,117,467.5f,133,200);

                setLeftScene(principal);

                addActor(aCajones);
                addActor(aRefrigeradora);
                addActor(aLavadero);
                addActor(aVentana);
            }
        };

        //Escena armario.
        armario = new Scene(this, getLvlTexture("scnArmario.jpg")) {

            // armario only branches out to three close-ups: armarioGrifo, armarioNumeros and
            // armarioTubo.
            AccessTo aGrifo, aNumeros,aTubo;

            @Override
            public void linkToScenes() {
                aGrifo = new AccessTo(armarioGrifo, 370, 596, 200);
                aNumeros = new AccessTo(armarioNumeros, 587, 533, 200);
                aTubo = new AccessTo(armarioTubo,521,256,200);

                addActor(aGrifo);
                addActor(aNumeros);
                addActor(aTubo);
            }
        };

        //Escena armarioGrifo.
        armarioGrifo = new Scene(this, getLvlTexture("scnArmarioGrifo.jpg")) {
            // armarioGrifo is where grifo is picked up. rGrifo is its catch region, and it is
            // hidden on entry once the item has been captured, so it is not shown again after
            // pickup. rPuertaAbierta is always drawn.
            RegionActor rPuertaAbierta, rGrifo;

            @Override
            public void onCreateScene() {
                rPuertaAbierta = new RegionActor(getLvlTexture("regArmarioGrifoAbierto.jpg"), 168, 225);
                rGrifo = new RegionActor(getLvlTexture("catchGrifo.jpg"), 440.5f, 369.1f);
                grifo.setRegionToCatch(rGrifo);

                addActor(rPuertaAbierta);
                addActor(rGrifo);
            }

            @Override
            public void onEnterScene() {
                rGrifo.setVisible(!grifo.isCaptured());
            }
        };

        //Escena armarioNumeros.
        armarioNumeros = new Scene(this, getLvlTexture("scnArmarioNumeros.jpg")) {

            // armarioNumeros is only a hotspot that leads to armarioNumerosAbierto.
            AccessTo aNumeros;

            @Override
            public void linkToScenes() {
                aNumeros = new AccessTo(armarioNumerosAbierto, 260, 330, 400);
                addActor(aNumeros);
            }
        };

        //Escena armarioNumerosAbierto.
        armarioNumerosAbierto = new Scene(this, getLvlTexture("scnArmarioNumerosAbierto.jpg")) {

            // armarioNumerosAbierto has no interaction; rNumeros is always shown.
            RegionActor rNumeros;

            @Override
            public void onCreateScene() {
                rNumeros = new RegionActor(getLvlTexture("regNumeros.jpg"), 379.7f, 270.5f);
                addActor(rNumeros);
            }
        };

        //Escena mesaCuchillos.
        mesaCuchillos = new Scene(this, getLvlTexture("scnMesaCuchillos.jpg")) {

            // mesaCuchillos consumes papel. rPentagrama is faded in only after papel has travelled
            // to its centre.
            RegionActor rPentagrama;
            ActionButton acPentagrama;

            @Override
            public void onCreateScene() {

                rPentagrama = new RegionActor(getLvlTexture("regPentagrama.jpg"), 367, 258, false);

                // The button copies rPentagrama's bounds so that the touch area matches the region
                // exactly, even while the region itself is hidden and so cannot be hit.
                acPentagrama = new ActionButton(rPentagrama.getX(),rPentagrama.getY(),rPentagrama.getWidth(),rPentagrama.getHeight()) {
                    @Override
                    public void onTouchDown() {
                        // Nothing happens unless papel is the selected inventory item. The region
                        // is revealed in onArrival, after the move animation, not at the moment of
                        // the touch.
                        if ( papel.isSelected() ) {
                            papel.addAction(new MoveItemFromInventory(rPentagrama.getCenterX(), rPentagrama.getCenterY()) {
                                @Override
                                public void onArrival() {
                                    rPentagrama.addAction(new ShowIn(1));
                                    // Marking papel captured also stops refrigeradora from showing
                                    // rPapel again, because that scene checks isCaptured.
                                    papel.setCaptured(true);
                                    papel.remove();
                                }

                            });
                        }
                    }
                };

                addActor(rPentagrama);
                addActor(acPentagrama);
            }
        };

        //Escena refrigeradora.
        refrigeradora = new Scene(this, getLvlTexture("scnRefrigeradora.jpg")) {
            // refrigeradora closes again on every entry; the button laid over the open-door image
            // opens it.
            ActionButton acPuerta;
            RegionActor rRefrigeradoraAbierta, rPapel;

            @Override
            public void onCreateScene() {
                rRefrigeradoraAbierta = new RegionActor(getLvlTexture("regRefrigeradoraAbierta.jpg"), 419, 301);
                // rPapel is assigned after this button is built. That works because the anonymous
                // class reads the field only when a touch happens.
                acPuerta = new ActionButton(rRefrigeradoraAbierta.getX(), rRefrigeradoraAbierta.getY(), rRefrigeradoraAbierta.getWidth(), rRefrigeradoraAbierta.getHeight()) {
                    @Override
                    public void onTouchDown() {
                        rRefrigeradoraAbierta.setVisible(true);
                        // The pickup region for papel appears with the open door only while papel
                        // has not yet been captured.
                        rPapel.setVisible(!papel.isCaptured());
                        // The button is added last, so it sits above rPapel; hiding it lets
                        // touches reach the paper region.
                        acPuerta.setVisible(false);
                    }
                };
                rPapel = new RegionActor(getLvlTexture("regPapel.jpg"),433.5f,464.0f);
                // papel can be caught from rPapel; mesaCuchillos is where it is used up.
                papel.setRegionToCatch(rPapel);

                addActor(rRefrigeradoraAbierta);
                addActor(rPapel);
                addActor(acPuerta);
            }

            @Override
            public void onEnterScene() {
                rRefrigeradoraAbierta.setVisible(false);
                rPapel.setVisible(false);
                acPuerta.setVisible(true);
            }
        };

        //Escena cajonesVerdes.
        cajonesVerdes = new Scene(this, getLvlTexture("scnCajonesVerdes.jpg")) {
            // cajonesVerdes shows the lower drawer for one visit when touched, and shows the upper
            // drawer only right after the code in cajonArribaCodigo has been solved.
            RegionActor rCajonArriba,rCajonAbajo, rNumeros,rLlaveGrifo;

            ActionButton acCajonAbajo;
            AccessTo aCajonArriba;

            // Left empty on purpose: every actor here is built in linkToScenes instead, because
            // aCajonArriba needs cajonArribaCodigo, which is constructed after this scene.
            @Override
            public void onCreateScene() {

            }

            @Override
            public void linkToScenes() {

                // Touching the lower drawer opens it and reveals rNumeros for the current visit
                // only; onEnterScene closes it again.
                acCajonAbajo = new ActionButton(503, 345, 227, 143) {

                    @Override
                    public void onTouchDown() {
                        rCajonAbajo.setVisible(true);
                        rNumeros.setVisible(true);
                    }
                };

                aCajonArriba = new AccessTo(cajonArribaCodigo, 502, 492, 231, 143);
                // These region actors are created in linkToScenes rather than onCreateScene, so
                // onEnterScene relies on linkScenes having run before the scene is first entered.
                rCajonAbajo = new RegionActor(getLvlTexture("regCajonAbajo.jpg"), 223.34f, 223.89f);
                rCajonArriba = new RegionActor(getLvlTexture("regCajonArriba.jpg"), 183.56f, 223.57f);
                rNumeros = new RegionActor(getLvlTexture("regNumeros11.jpg"), 558.53f,340.84f);
                rLlaveGrifo = new RegionActor(getLvlTexture("catchLlaveGrifo.jpg"),606.88f,508.48f);
                // llaveGrifo is picked up here, from inside the upper drawer.
                llaveGrifo.setRegionToCatch(rLlaveGrifo);

                addActor(rCajonAbajo);
                addActor(rCajonArriba);
                addActor(rNumeros);
                addActor(aCajonArriba);
                addActor(acCajonAbajo);
                addActor(rLlaveGrifo);
            }

            @Override
            public void onEnterScene() {
                // Trace: after cajonArribaCodigo sets estaCajonArribaAbierto to true and switches
                // here, the upper drawer shows, llaveGrifo shows unless it is already captured,
                // and acCajonAbajo hides. On any other entry both drawers appear closed.
                rCajonAbajo.setVisible(false);
                rNumeros.setVisible(false);
                rCajonArriba.setVisible(estaCajonArribaAbierto);
                rLlaveGrifo.setVisible(estaCajonArribaAbierto && !llaveGrifo.isCaptured());
                acCajonAbajo.setVisible(!estaCajonArribaAbierto);
                // The flag is cleared right after it is read, so an opened upper drawer lasts one
                // visit and the code has to be entered again to reopen it.
                estaCajonArribaAbierto = false;
            }
        };

        //Escena cajonArribaCodigo.
        cajonArribaCodigo = new Scene(this,getLvlTexture("scnCajonArribaCodigo.jpg")) {
            // clicks records the sides pressed during this visit, with -1 meaning not pressed yet.
            // indiceActual is the index of the last recorded press.
            int[] clicks;
            RegionActor rDerecha, rIzquierda;
            ActionButton acIzquierda, acDerecha;
            int[] codigo;
            int indiceActual;

            @Override
            public void onCreateScene() {
                // A left press records 0 and a right press records 1, so the accepted order is
                // left, right, left, right, right, left.
                codigo = new int[]{0, 1, 0, 1, 1, 0};
                clicks = new int[6];
                rIzquierda = new RegionActor(getLvlTexture("regCuadroIzquierda.jpg"), 222.55f, 337.86f);
                rDerecha = new RegionActor(getLvlTexture("regCuadroDerecha.jpg"), 670.7f, 324.79f);

                acIzquierda = new ActionButton(rIzquierda.getX(), rIzquierda.getY(), rIzquierda.getWidth(), rIzquierda.getHeight()) {
                    @Override
                    public void onTouchDown() {
                        // The highlight shows only while the finger is down; the side is recorded
                        // on release.
                        rIzquierda.setVisible(true);
                    }

                    @Override
                    public void onTouchUp() {
                        rIzquierda.setVisible(false);
                        revisarCodigo(0);
                    }
                };

                acDerecha = new ActionButton(rDerecha.getX(), rDerecha.getY(), rDerecha.getWidth(), rDerecha.getHeight()) {

                    @Override
                    public void onTouchDown() {
                        rDerecha.setVisible(true);
                    }

                    @Override
                    public void onTouchUp() {
                        rDerecha.setVisible(false);
                        revisarCodigo(1);
                    }
                };

                addActor(acDerecha);
                addActor(acIzquierda);
                addActor(rIzquierda);
                addActor(rDerecha);
            }

            @Override
            public void onEnterScene() {
                rDerecha.setVisible(false);
                rIzquierda.setVisible(false);
                // Filling with -1 keeps Arrays.equals from matching until all six slots hold real
                // presses, because codigo contains only 0 and 1.
                for (int i = 0; i < 6; i++) {
                    clicks[i] = -1;
                }
                indiceActual = -1;
            }

            // Appends one press and compares the whole buffer with codigo. For example, presses L,
            // R, L, R, R, L fill clicks with 0, 1, 0, 1, 1, 0, and the sixth call matches. After
            // one wrong press the six slots can never match, and from the seventh press on nothing
            // is recorded, so the player must leave and re-enter to try again.
            public void revisarCodigo(int lado) {
                indiceActual++;
                if (indiceActual < 6) {
                    clicks[indiceActual] = lado;
                    if (Arrays.equals(clicks, codigo)) {
                        // Sets the flag that cajonesVerdes reads on entry, then switches to that
                        // scene.
                        estaCajonArribaAbierto = true;
                        setActualScene(cajonesVerdes);
                    }
                }

            }
        };

        //Escena armarioTubo.
        armarioTubo = new Scene(this, getLvlTexture("scnArmarioTubo.jpg")) {

            // armarioTubo hides rPuertaAbierta and rTubo on every entry; they are shown only from
            // the password's onChangeCode.
            Password passwordNumeros;
            RegionActor rPuertaAbierta,rTubo;


            @Override
            public void onCreateScene() {
                rPuertaAbierta = new RegionActor(getLvlTexture("regArmarioPapel.jpg"), 483.23f, 223.51f);
                rTubo = new RegionActor(getLvlTexture("catchTubo.jpg"), 535.75f, 223.27f);

                // tubo is picked up from rTubo; lavadero is where it is placed.
                tubo.setRegionToCatch(rTubo);

                Label.LabelStyle style = new Label.LabelStyle();
                style.font = getFont("codefont.fnt");
                style.fontColor = Color.BLACK;

                passwordNumeros = new Password(style, 1) {

                    @Override
                    public void toCreatePassword() {
                        // Four Code entries, each built with 671 and a second value that drops by
                        // 135 per index: 670, 535, 400, 265.
                        for (int i = 0; i < 4; i++) {
                            addCodeToPass(new Password.Code(671, 670 - i * 135));
                        }
                    }

                    @Override
                    public void onChangeCode() {
                        // This check runs after each change. Once the entries read 1186, the door
                        // opens and rTubo appears unless tubo has already been captured.
                        if ( isPassword("1186") ) {
                            rTubo.setVisible(!tubo.isCaptured());
                            rPuertaAbierta.setVisible(true);
                        }
                    }
                };

                addActor(passwordNumeros);
                addActor(rPuertaAbierta);
                addActor(rTubo);
            }

            @Override
            public void onEnterScene() {
                rPuertaAbierta.setVisible(false);
                rTubo.setVisible(false);
            }
        };

        //Escena lavadero.
        lavadero = new Scene(this, getLvlTexture("scnLavadero.jpg")) {

            // lavadero is a four-step chain with no onEnterScene, so every placed part and the
            // filled sink stay as they are between visits.
            ActionButton acTubo;
            RegionActor rLavaderoLleno,rTuboGrifoLlave,rTuboGrifo,rTubo,rAgua;

            @Override
            public void onCreateScene() {
                // rAgua and rLavaderoLleno start hidden and are revealed only by the
                // rTuboGrifoLlave click at the end of the chain.
                rAgua = new RegionActor(getLvlTexture("regAgua.jpg"),554.6f,240.9f);
                rAgua.setVisible(false);
                rLavaderoLleno = new RegionActor(getLvlTexture("regLavaderoLleno.jpg"),284.81f,240.9f);
                rLavaderoLleno.setVisible(false);
                rTubo = new RegionActor(getLvlTexture("regTubo.jpg"),755.5f,252.41f);
                // Step two: clicking rTubo while grifo is selected fits grifo. The listener exists
                // from the start, but rTubo is hidden until step one, and a hidden actor is not
                // hit in scene2d.
                rTubo.addListener(new ClickListener(){

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (grifo.isSelected()){
                            // The target point is the horizontal centre of rTuboGrifo, 100 below
                            // its top edge. For example, with y 256.52 and a height of 300, the
                            // target y is 456.52.
                            grifo.addAction(new MoveItemFromInventory(rTuboGrifo.getX()+rTuboGrifo.getWidth()/2, rTuboGrifo.getY()+ rTuboGrifo.getHeight()-100 ) {
                                @Override
                                public void onArrival() {
                                    grifo.setCaptured(true);
                                    grifo.remove();
                                    rTuboGrifo.setVisible(true);
                                }
                            });
                        }
                    }
                });
                rTubo.setVisible(false);

                // Step three: clicking the fitted grifo while llaveGrifo is selected sends the key
                // to the centre of rTuboGrifoLlave's top edge.
                rTuboGrifo = new RegionActor(getLvlTexture("regTuboGrifo.jpg"),570,256.52f);
                rTuboGrifo.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (llaveGrifo.isSelected()){
                            llaveGrifo.addAction(new MoveItemFromInventory(rTuboGrifoLlave.getX()+rTuboGrifoLlave.getWidth()/2, rTuboGrifoLlave.getY()+ rTuboGrifoLlave.getHeight() ) {
                                @Override
                                public void onArrival() {
                                    llaveGrifo.setCaptured(true);
                                    llaveGrifo.remove();
                                    rTuboGrifoLlave.setVisible(true);
                                }
                            });
                        }
                    }
                });
                rTuboGrifo.setVisible(false);

                // Step four: clicking rTuboGrifoLlave plays the water animation.
                rTuboGrifoLlave = new RegionActor(getLvlTexture("regTuboGrifoLlave.jpg"),557.5f,249.57f);
                rTuboGrifoLlave.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Runs once, so the full sink gets a single link to pelotas.
                        rTuboGrifoLlave.removeListener(this);
                        rAgua.setVisible(true);
                        // Chained callbacks: rAgua is shown and HideIn(1) runs on it, and only
                        // when that finishes does rLavaderoLleno get ShowIn(0.5). The click to
                        // pelotas is attached after that, so the full sink has no listener until
                        // it has been shown.
                        rAgua.addAction(new HideIn(1){
                            @Override
                            public void onFinish() {
                                rLavaderoLleno.addAction(new ShowIn(0.5f){
                                    @Override
                                    public void onFinish() {
                                        rLavaderoLleno.addListener(new ClickListener(){
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                setActualScene(pelotas);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
                rTuboGrifoLlave.setVisible(false);

                // Step one: the button copies rTubo's bounds because rTubo is hidden and cannot
                // take touches until tubo is placed.
                acTubo = new ActionButton(rTubo.getX(), rTubo.getY(), rTubo.getWidth(), rTubo.getHeight(),true) {
                    @Override
                    public void onTouchDown() {
                       if (tubo.isSelected()){
                           // Unlike the other steps, tubo is sent to rTubo's x and y position
                           // rather than to a centre point.
                           tubo.addAction( new MoveItemFromInventory(rTubo.getX(), rTubo.getY()) {
                               @Override
                               public void onArrival() {
                                tubo.setCaptured(true);
                                tubo.remove();
                                rTubo.setVisible(true);
                                   // Hiding the button uncovers rTubo, which sits in the same spot
                                   // beneath it, so the next click reaches rTubo's own listener.
                                   acTubo.setVisible(false);
                               }
                           });
                       }
                    }
                };

                // The order here sets stacking: acTubo, added last, is topmost until it hides
                // itself.
                addActor(rTubo);
                addActor(rTuboGrifo);
                addActor(rTuboGrifoLlave);
                addActor(rLavaderoLleno);
                addActor(rAgua);
                addActor(acTubo);
            }
        };

        //Escena pelotas.
        pelotas = new Scene(this, getLvlTexture("scnPelotas.jpg")) {
            // pelotas is reached only from the filled sink and links back to lavadero on the left.
            @Override
            public void linkToScenes() {
                setLeftScene(lavadero);
            }
        };

        //Escena ventana.
        ventana = new Scene(this, getLvlTexture("scnVentana.jpg")) {

            // ventana reveals rNumeros after three long drags on the button that covers it.
            RegionActor rNumeros;
            ActionButton acNumeros;
            // Counts drags longer than 100 during the current visit; it is reset in onEnterScene.
            int dragsRealizados;

            @Override
            public void onCreateScene() {
                rNumeros = new RegionActor(getLvlTexture("regNumerosVentana.jpg"), 452.28f, 339.19f);

                acNumeros = new ActionButton(rNumeros.getX(), rNumeros.getY(), rNumeros.getWidth(), rNumeros.getHeight());
                // The drag goes to the button because rNumeros starts hidden and so cannot be hit.
                acNumeros.addListener(new DragListener() {

                    // The drag start point, in the local coordinates that DragListener passes.
                    float xInicial, yInicial;

                    @Override
                    public void dragStart(InputEvent event, float x, float y, int pointer) {
                        xInicial = x;
                        yInicial = y;
                    }

                    @Override
                    public void dragStop(InputEvent event, float x, float y, int pointer) {
                        // Puts the button back at rNumeros's position after every drag, so each
                        // drag starts from the same place.
                        acNumeros.setPosition(rNumeros.getX(), rNumeros.getY());
                        // Straight-line length of the drag. Example: from (10, 10) to (90, 70)
                        // gives sqrt(6400 + 3600) = 100, which is not more than 100, so it does
                        // not count; ending at (91, 70) would count.
                        double distancia = Math.sqrt(Math.pow(xInicial - x, 2) + Math.pow(yInicial - y, 2));

                        if (distancia > 100) {
                            dragsRealizados++;
                            // On the third long drag the button hides and rNumeros fades in; once
                            // hidden, the button takes no further drags.
                            if (dragsRealizados == 3) {
                                acNumeros.setVisible(false);
                                rNumeros.addAction(new ShowIn(1));
                            }
                        }
                    }
                });

                addActor(rNumeros);
                addActor(acNumeros);
            }

            @Override
            public void onEnterScene() {
                dragsRealizados = 0;
                acNumeros.setVisible(true);
                rNumeros.setVisible(false);
            }
        };

        //Escena cajonCruz.
        cajonCruz = new Scene(this, getLvlTexture("scnCajonCruz.jpg")) {

            // cajonCruz opens its drawer through a letter password and is where cruz is picked up.
            RegionActor rCajonAbierto, rCruz;
            Password open;

            @Override
            public void onCreateScene() {
                rCajonAbierto =  new RegionActor(getLvlTexture("regCajonCruzAbierto.jpg"), 42.5f, 223.46f);
                rCruz = new RegionActor(getLvlTexture("catchCruz.jpg"), 422.18f, 263.5f);

                Label.LabelStyle style = new Label.LabelStyle();
                style.font = getFont("codefont.fnt");
                style.fontColor = Color.WHITE;
                // Once the entries read OPEN, the drawer opens, rCruz is revealed unless cruz is
                // already captured, and the entries are hidden.
                open = new Password(style,0.9f) {

                    @Override
                    public void toCreatePassword() {
                        for (int i = 0; i < 4; i++) {
                            // Four ALPHA entries, each built with 560 and a second value that
                            // drops by 110: 640, 530, 420, 310.
                            addCodeToPass(new Code(560,640-i*110,Code.ALPHA));
                        }
                    }

                    @Override
                    public void onChangeCode() {
                        if ( isPassword("OPEN") ) {
                            rCajonAbierto.setVisible(true);
                            rCruz.setVisible(!cruz.isCaptured());
                            open.setVisible(false);
                        }
                    }
                };

                // cruz is caught here and placed in paredCruz.
                cruz.setRegionToCatch(rCruz);

                addActor(rCajonAbierto);
                addActor(rCruz);
                addActor(open);
            }

            @Override
            public void onEnterScene() {
                // Each entry closes the drawer, hides rCruz and shows the letter entries again.
                rCajonAbierto.setVisible(false);
                rCruz.setVisible(false);
                open.setVisible(true);
            }
        };

        //Escena fantasma.
        fantasma = new Scene(this, getLvlTexture("scnFantasma.jpg")) {

            // fantasma starts a one-second ShowIn on rFantasma every time the scene is entered.
            RegionActor rFantasma;

            @Override
            public void onCreateScene() {
                rFantasma = new RegionActor(getLvlTexture("regFantasma.jpg"),366.88f,272.85f);

                addActor(rFantasma);
            }

            @Override
            public void onEnterScene() {
               rFantasma.addAction(new ShowIn(1));
            }
        };

        //Escena paredCruz
        paredCruz = new Scene(this, getLvlTexture("scnCruz.jpg")) {

            RegionActor rCruz, rCodigoCruz, rBotonVerde;
            ActionButton acCruz,acBoton;
            // Seconds the green button has been held. It is shared by acBoton and onEnterScene,
            // which resets it.
            float tiempo;
            Label lContador;

            @Override
            public void onCreateScene() {
                rCruz = new RegionActor(getLvlTexture("regCruz.jpg"),482.26f,264.81f);
                rCruz.setVisible(false);
                // rCruz becomes visible only after cruz is placed, so this click is reachable only
                // then. It reads rCodigoCruz, lContador and acBoton at click time, after they have
                // been assigned below.
                rCruz.addListener(new ClickListener(){

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        rCodigoCruz.setVisible(true);
                        lContador.setVisible(true);
                        acBoton.setVisible(true);
                    }
                });

                rCodigoCruz = new RegionActor(getLvlTexture("regCodigoCruz.jpg"),43.51f,223.19f);
                rBotonVerde = new RegionActor(getLvlTexture("regBotonVerde.jpg"),529.7f,302.17f);
                // The button takes touches for the hidden rCruz, and sends cruz to a point offset
                // by 50 on both axes from the button's position.
                acCruz = new ActionButton(rCruz.getX(),rCruz.getY(),rCruz.getWidth(),rCruz.getHeight()) {

                    @Override
                    public void onTouchDown() {
                        if (cruz.isSelected()){
                            cruz.addAction(new MoveItemFromInventory(acCruz.getX()+50,acCruz.getY()+50) {
                                @Override
                                public void onArrival() {
                                    acCruz.setVisible(false);
                                    cruz.setCaptured(true);
                                    cruz.remove();
                                    rCruz.setVisible(true);
                                    // principal reads this on entry to show rCruzPuesta.
                                    estaCruzPuesta=true;
                                }
                            });
                        }
                    }
                };

                Label.LabelStyle style = new Label.LabelStyle();
                style.font = getFont("codefont.fnt");
                style.fontColor = Color.WHITE;
                // The counter starts at 0 and shows whole seconds held.
                lContador = new Label("0",style);
                lContador.setPosition(631,586);
                lContador.setFontScale(1.5f);

                acBoton = new ActionButton(rBotonVerde.getX(),rBotonVerde.getY(),rBotonVerde.getWidth(),rBotonVerde.getHeight(),false) {
                    // True while the button is held down; the timer advances only while it is set.
                    boolean clicked =false;

                    @Override
                    public void onTouchDown() {
                        clicked = true;
                    }

                    @Override
                    public void act(float delta) {
                        super.act(delta);
                        if ( clicked ) {
                            // Adds frame time from Gdx.graphics.getDeltaTime rather than the delta
                            // argument. Example: at 60 frames per second each frame adds about
                            // 0.0167, the label steps 0 to 6, and seven seconds are reached after
                            // about 420 frames.
                            tiempo += Gdx.graphics.getDeltaTime();
                            lContador.setText("" + ((int) tiempo));
                            // After 7 seconds, rBotonVerde fades in, the button hides, the timer
                            // stops, and estaLuzEncendida lets principal show the exit.
                            if ( tiempo >= 7 )  {
                                rBotonVerde.addAction(new ShowIn(0.1f));
                                acBoton.setVisible(false);
                                clicked = false;
                                estaLuzEncendida = true;
                            }
                        }
                    }

                    @Override
                    public void onTouchUp() {
                        // Releasing before seven seconds throws away the progress, so the hold
                        // must be continuous.
                        tiempo = 0;
                        lContador.setText(""+((int)tiempo));
                        clicked = false;
                    }
                };

                addActor(acCruz);
                addActor(rCruz);
                addActor(rCodigoCruz);
                addActor(rBotonVerde);
                addActor(acBoton);
                addActor(lContador);
            }

            @Override
            public void onEnterScene() {
                // Entry hides the code image, the green button image and the counter, and clears
                // the timer and estaLuzEncendida, so coming back here turns the light off again.
                // rCruz keeps its visibility, so a placed cruz stays.
                rCodigoCruz.setVisible(false);
                rBotonVerde.setVisible(false);
                lContador.setVisible(false);
                tiempo = 0;
                estaLuzEncendida = false;
            }
        };

        // Registers every scene with the level; links between scenes are set up in the separate
        // linkScenes pass.
        addScene(principal);
        addScene(posterior);
        addScene(armario);
        addScene(armarioGrifo);
        addScene(armarioNumeros);
        addScene(armarioNumerosAbierto);
        addScene(mesaCuchillos);
        addScene(refrigeradora);
        addScene(cajonesVerdes);
        addScene(cajonArribaCodigo);
        addScene(armarioTubo);
        addScene(lavadero);
        addScene(pelotas);
        addScene(ventana);
        addScene(cajonCruz);
        addScene(fantasma);
        addScene(paredCruz);
    }

    /**
     * Calls linkToScenes on exactly the six scenes whose anonymous classes override it, and within
     * this class this is the only place it is called. For cajonesVerdes, this call also builds all
     * of its actors.
     */
    @Override
    public void linkScenes() {
        principal.linkToScenes();
        armario.linkToScenes();
        armarioNumeros.linkToScenes();
        posterior.linkToScenes();
        cajonesVerdes.linkToScenes();
        pelotas.linkToScenes();
    }
}
