/*
 * Builds a point-and-click level: it queues its textures and font, creates the inventory items
 * from an atlas, then builds the scenes as anonymous Scene subclasses whose buttons, hidden
 * regions and code widgets form a chain of puzzles. createLevel runs the steps in a fixed order:
 * atlas regions, items, scenes, links between scenes, reset of the shared flags, and last the
 * first scene. Scenes pass progress to one another through the level's boolean fields and the
 * chosen colour name, which one scene sets in a touch handler and another reads in its
 * onEnterScene. Items are usually spent or handed on inside the onArrival callback of a move
 * action, so each effect shows only when the item's animation ends.
 */
package com.me.escape.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.me.escape.MyGame;
import com.me.escape.actions.MoveItemFromInventory;
import com.me.escape.actions.MoveReturningItem;
import com.me.escape.actions.ShowIn;
import com.me.escape.actors.Item;
import com.me.escape.actors.RegionActor;
import com.me.escape.actors.Scene;
import com.me.escape.actors.specialactors.ActionButton;
import com.me.escape.actors.specialactors.CodeTouch;
import com.me.escape.actors.specialactors.Password;
import com.me.escape.actors.specialactors.TextLabel;

public class Level_5 extends ScreenLevel implements ScreenLevel.CreatingLevel{
	
	/**
	 * Created once in addItems, before any scene exists, so scene creation code can already call
	 * setRegionToCatch on them. Scenes test isSelected() to react to the item the player holds,
	 * and several puzzles spend an item by calling setCaptured(true) and remove() when its move
	 * arrives.
	 */
	Item Cuchillo, Lapiz, Martillo, LlavesMorada, Desarmador,CajaSimbolo,LlavesAzul,CajaSectores,LlavesDorada,CajaTajador,CajaCirculos,LapizEntero,CajaAzul,CajaVerde,CajaAmarilla,CajaRoja;
	/**
	 * Every field is assigned in addScenes and then registered with addScene. Anonymous scene
	 * classes refer to each other through these fields, and a scene assigned further down is read
	 * only inside linkToScenes or a touch handler, both of which run after every field holds its
	 * scene.
	 */
	Scene anaquelCajaCuchillo,anaquelCajas,anaquelCajasHoja,anaquelCuadro,anaquelDerecha,anaquelIzquierda,anaquelLapiz,anaquelLibro,anaquelMartillo,cajaBola,cajaCodigoPapel,cajaColores,cajaColoresAbierta,cajaDesarmador,cajaLlavesAzul,cajaLlavesAzulAbierta,hojaPapel,libroAbierto,mesaCajas,mesaPapel,muebleVasija,numeros,principal,sala,salida,tornilloDerecha,tornilloIzquierda,cajaSector,codigoCajasHoja;
	
	/**
	 * All six are cleared in createLevel. esCodigoSectorCorrecto is raised by cajaSector and
	 * circulosCorrectosVisibles by cajaCodigoPapel; mesaCajas applies each one on its next entry
	 * and lowers it again. estaPapelPintado is raised by hojaPapel and read by mesaPapel; both
	 * tornillo flags are raised by the two screw scenes and must both be true before CajaCirculos
	 * can be taken in mesaCajas; lucesEncendidas is raised by salida and read by principal.
	 */
	boolean esCodigoSectorCorrecto,circulosCorrectosVisibles,estaPapelPintado,tornilloIzquierdoRemovido,tornilloDerechoRemovido,lucesEncendidas;//CONTROL DE PROCESOS SECUENCIALES EN EL NIVEL 
	
	//para los colores
	String nombreColorSeleccionado;
	
	public Level_5(MyGame game) {
		super(game);
	}

	/**
	 * Queues every file the scenes later fetch by name with getLvlTexture and getFont, plus the
	 * item atlas that createLevel reads back with getAsset under this same path.
	 */
	@Override
	public void loadLevelResources() {
		//SE CARGAN TEXTURAS (ESCENAS, FONDOS, BOTONES,ITEMS,ETC)
		loadAsset("gfx/levels/level5/catchCuchillo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaCuchilloAbierta.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnAnaquelCajaCuchillo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/actHoja.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaCirculos.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaSectores.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaSimbolo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaTajador.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnAnaquelCajas.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnAnaquelCajasHoja.jpg",Texture.class);
		loadAsset("gfx/levels/level5/actCuadroVolteado.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCuadroVolteado.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnAnaquelCuadro.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regLapiz.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnAnaquelDerecha.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regMartillo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnAnaquel.jpg",Texture.class);
		loadAsset("gfx/levels/level5/catchLapiz.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnAnaquelLapiz.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnAnaquelLibro.jpg",Texture.class);
		loadAsset("gfx/levels/level5/catchMartillo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnAnaquelMartillo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/catchLlavesMorada.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regBolaCortada.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaBolaAbierta.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regLlavesMorada.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnCajaBola.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnCajaCodigoLibro.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regLlavesMorada.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regLlavesMoradaMin.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnCajaColores.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaAmarilla.png",Texture.class);
		loadAsset("gfx/levels/level5/regCajaAzul.png",Texture.class);
		// Some names exist as both .jpg and .png, and the extension picks the image:
		// regCajaCirculos.jpg is shown in anaquelCajas, while regCajaCirculos.png is shown in
		// cajaColoresAbierta.
		loadAsset("gfx/levels/level5/regCajaCirculos.png",Texture.class);
		loadAsset("gfx/levels/level5/regCajaRoja.png",Texture.class);
		loadAsset("gfx/levels/level5/regCajaSectores.png",Texture.class);
		loadAsset("gfx/levels/level5/regCajaSimbolos.png",Texture.class);
		loadAsset("gfx/levels/level5/regCajaTajador.png",Texture.class);
		loadAsset("gfx/levels/level5/regCajaVerde.png",Texture.class);
		loadAsset("gfx/levels/level5/scnCajaColoresAbierta.jpg",Texture.class);
		loadAsset("gfx/levels/level5/catchDesarmador.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaDesarmadorAbierta.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regLlave.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnCajaDesarmador.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnCajaLlavesAzul.jpg",Texture.class);
		loadAsset("gfx/levels/level5/catchCajaSimbolo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/catchLlavesAzul.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaSimbolo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnCajaLlavesAzulAbierta.jpg",Texture.class);
		loadAsset("gfx/levels/level5/actPapelPintado.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnHojaPapel.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnLibroAbierto.jpg",Texture.class);
		loadAsset("gfx/levels/level5/catchCajaSectores.jpg",Texture.class);
		loadAsset("gfx/levels/level5/catchLlaves.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajasAbiertas.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnMesaCajas.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regPapelPintado.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnMesaPapel.jpg",Texture.class);
		loadAsset("gfx/levels/level5/catchCajaTajador.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regVasijaRota.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnMuebleVasija.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regNumeros1.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regNumeros2.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regNumeros3.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regNumeros4.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regNumeros5.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnNumeros.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnPrincipal.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnSala.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regAmarillo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regAzul.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regRojo.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regVerde.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnSalida.jpg",Texture.class);
		loadAsset("gfx/levels/level5/actTornilloDerecha.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnTornilloDerecha.jpg",Texture.class);
		loadAsset("gfx/levels/level5/actTornilloIzquierda.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnTornilloIzquierda.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnCajaSector.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regSector.png",Texture.class);
		loadAsset("gfx/levels/level5/regCirculo.png",Texture.class);
		loadAsset("gfx/levels/level5/regFlecha.png",Texture.class);
		loadAsset("gfx/levels/level5/regCajaSimboloAbierta.jpg",Texture.class);
		// Holds the item regions looked up by name in addItems; createLevel registers it with
		// addAtlasRegions before any item is made.
		loadAsset("gfx/levels/level5/items.atlas",TextureAtlas.class);
		loadAsset("gfx/levels/level5/regCajaCirculosCatch.jpg",Texture.class);
		loadAsset("gfx/levels/level5/scnCodigoCajasHoja.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCirculoIzquierda.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCirculoDerecha.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regCajaCirculosMesa.jpg",Texture.class);
		loadAsset("gfx/levels/level5/regPuertaAbierta.jpg",Texture.class);
		// Used as the image of the eight code buttons in cajaSector.
		loadAsset("gfx/levels/level5/transparency.png",Texture.class);
		//fuentes
		loadAsset("fnt/codefont.fnt",BitmapFont.class);
	}

	/**
	 * Builds each item from its atlas region and registers it with addItem; getAtlasRegion needs
	 * the atlas already registered, which createLevel does first.
	 */
	@Override
	public void addItems() {
		// SE CREAN LOS OBJETOS DE LA ESCENA Y SE ASIGNAN A LA VARIABLE CORRESPONDIENTE
		Cuchillo = new Item(this,getAtlasRegion("itemCuchillo")); addItem(Cuchillo);
		Lapiz = new Item(this,getAtlasRegion("itemLapiz")); addItem(Lapiz);
		Martillo = new Item(this,getAtlasRegion("itemMartillo")); addItem(Martillo);
		LlavesMorada = new Item(this,getAtlasRegion("itemLlaveMorada")); addItem(LlavesMorada);
		Desarmador = new Item(this,getAtlasRegion("itemDesarmador")); addItem(Desarmador);
		CajaSimbolo = new Item(this,getAtlasRegion("itemCajaSimbolo")); addItem(CajaSimbolo);
		LlavesAzul = new Item(this,getAtlasRegion("itemLlaveAzul"));addItem(LlavesAzul);
		CajaSectores = new Item(this,getAtlasRegion("itemCajaSectores"));addItem(CajaSectores);
		LlavesDorada = new Item(this,getAtlasRegion("itemLlaveDorada"));addItem(LlavesDorada);
		CajaTajador = new Item(this,getAtlasRegion("itemCajaTajador"));addItem(CajaTajador);
		CajaCirculos = new Item(this,getAtlasRegion("itemCajaCirculos"));addItem(CajaCirculos);
		// LapizEntero is swapped for Lapiz when CajaTajador is used on it: with CajaTajador
		// selected, a click sends it to LapizEntero and back, and on arrival Lapiz takes
		// LapizEntero's inventory index, becomes visible and is placed where LapizEntero was,
		// while LapizEntero is removed from its parent. The index is read before remove(), so the
		// replacement lands in the same slot. With CajaTajador not selected the override does
		// nothing.
		LapizEntero =  new Item(this,getAtlasRegion("itemLapizEntero")){public void onClick(){if(CajaTajador.isSelected()){CajaTajador.addAction(new MoveReturningItem(LapizEntero.getX(), LapizEntero.getY()){public void onArrival(){Lapiz.addToInvetory(LapizEntero.getInventoryIndex());Lapiz.setVisible(true);LapizEntero.remove();Lapiz.setPosition(LapizEntero.getX(), LapizEntero.getY());}});}}};
		addItem(LapizEntero);
		CajaAzul = new Item(this,getAtlasRegion("itemCajaAzul")); addItem(CajaAzul);
		CajaVerde = new Item(this,getAtlasRegion("itemCajaVerde")); addItem(CajaVerde);
		CajaAmarilla = new Item(this,getAtlasRegion("itemCajaAmarilla")); addItem(CajaAmarilla);
		CajaRoja = new Item(this,getAtlasRegion("itemCajaRoja")); addItem(CajaRoja);
	}

	/**
	 * Each scene's onCreateScene builds its actors, linkToScenes adds AccessTo hot spots and left
	 * or right neighbours once every scene field is set, and onEnterScene resets or refreshes what
	 * is shown from the shared flags. In scene2d later children draw on top and get touches first,
	 * and several scenes rely on this when two buttons share one rectangle.
	 */
	@Override
	public void addScenes() {
		//SE CREAN TODAS LAS ESCENAS UTILIZADAS EN EL NIVEL ACTUAL
		anaquelCajaCuchillo = new Scene(this,getLvlTexture("scnAnaquelCajaCuchillo.jpg")){
			
			// regCajaCuchilloAbierta and catchCuchillo stay hidden until the Password reads 4763.
			Password codigoNumeros;
			RegionActor catchCuchillo,regCajaCuchilloAbierta;
			
			

			@Override
			public void onCreateScene() {
				catchCuchillo = new RegionActor(getLvlTexture("catchCuchillo.jpg"), 235, 390, false);
				Cuchillo.setRegionToCatch(catchCuchillo);
				regCajaCuchilloAbierta = new RegionActor(getLvlTexture("regCajaCuchilloAbierta.jpg"), 43, 378, false);
				addActor(regCajaCuchilloAbierta);
				addActor(catchCuchillo);
				Label.LabelStyle estilo = new Label.LabelStyle();
				estilo.font = getFont("codefont.fnt");
				// The four Code positions share y 280 and step across the image from x 242 to 836,
				// one per digit.
				codigoNumeros = new Password(estilo, 1.5f)
				{@Override public void toCreatePassword(){addCodeToPass(new Code(242, 280));addCodeToPass(new Code(439, 280));addCodeToPass(new Code(648, 280));addCodeToPass(new Code(836, 280));}
				// Runs on every code change, so the open image shows exactly while the digits read
				// 4763 and hides again when one is turned away; catchCuchillo shows only while the
				// code is right and Cuchillo has not been captured yet, so a taken item does not
				// come back.
				@Override public void onChangeCode(){regCajaCuchilloAbierta.setVisible(isPassword("4763"));catchCuchillo.setVisible(!Cuchillo.isCaptured()&&isPassword("4763"));}}               
				;addActor(codigoNumeros);
				
			}
			
			// Entering always starts with both hidden; only the next onChangeCode call can show
			// them again.
			@Override
			public void onEnterScene() {
				regCajaCuchilloAbierta.setVisible(false);
				catchCuchillo.setVisible(false);
			}};
		// Four slots, each matched to one Caja item; actHoja, which leads to anaquelCajasHoja, is
		// shown only while all four slots are filled.
		anaquelCajas = new Scene(this,getLvlTexture("scnAnaquelCajas.jpg")){
			
			ActionButton actHoja,actCirculos,actSectores,actSimbolo,actTajador;
			RegionActor regCajaCirculos,regCajaSectores,regCajaSimbolo,regCajaTajador;
			
			
			
			@Override

			public void onCreateScene() {
				// Created here but added last in onCreateScene, so it lies above the four slot
				// buttons and takes the touch where they overlap.
				actHoja = new ActionButton(getLvlTexture("actHoja.jpg"), 206, 241, false){
					public void onTouchDown() {
						setActualScene(anaquelCajasHoja);
					}};
				regCajaCirculos = new RegionActor(getLvlTexture("regCajaCirculos.jpg"), 178, 387, false);
				regCajaSectores = new RegionActor(getLvlTexture("regCajaSectores.jpg"), 431, 372, false);
				regCajaSimbolo = new RegionActor(getLvlTexture("regCajaSimbolo.jpg"), 846, 388, false);
				regCajaTajador = new RegionActor(getLvlTexture("regCajaTajador.jpg"), 653, 386, false);
				addActor(regCajaTajador);
				addActor(regCajaCirculos);
				addActor(regCajaSectores);
				addActor(regCajaSimbolo);
				// Each invisible button copies the bounds of its region, so it still answers when
				// the region is hidden, which is how an empty slot accepts an item.
				actSimbolo = new ActionButton(regCajaSimbolo.getX(), regCajaSimbolo.getY(), regCajaSimbolo.getWidth(), regCajaSimbolo.getHeight())
				{
					@Override
					public void onTouchDown() {
						moverCaja(regCajaSimbolo, CajaSimbolo);
					}};addActor(actSimbolo);
				actCirculos = new ActionButton(regCajaCirculos.getX(), regCajaCirculos.getY(), regCajaCirculos.getWidth(), regCajaCirculos.getHeight())
				{
					@Override
					public void onTouchDown() {
						moverCaja(regCajaCirculos, CajaCirculos);
					}};addActor(actCirculos);
				actSectores = new ActionButton(regCajaSectores.getX(), regCajaSectores.getY(), regCajaSectores.getWidth(), regCajaSectores.getHeight())
				{
					@Override
					public void onTouchDown() {
						moverCaja(regCajaSectores, CajaSectores);
					}};addActor(actSectores);
				actTajador = new ActionButton(regCajaTajador.getX(), regCajaTajador.getY(), regCajaTajador.getWidth(), regCajaTajador.getHeight())
				{
					@Override
					public void onTouchDown() {
						moverCaja(regCajaTajador, CajaTajador);
					}};addActor(actTajador);
				CajaCirculos.setRegionToCatch(regCajaCirculos,true);
				CajaTajador.setRegionToCatch(regCajaTajador,true);
				CajaSectores.setRegionToCatch(regCajaSectores,true);
				CajaSimbolo.setRegionToCatch(regCajaSimbolo,true);
				addActor(actHoja);
			}
		
			// Handles a touch on one slot. With the slot filled and room in the inventory, the
			// Caja item is placed over the slot, sent to the inventory, and both the slot and
			// actHoja are hidden. Otherwise a selected Caja item is used: the matching one flies
			// into the slot and on arrival refills it, showing actHoja if all four slots are
			// filled again; any other one flies to the slot and back. With none selected nothing
			// happens.
			public void moverCaja(final RegionActor regionCaja,Item cajaCorrecta)
			{
				// A full inventory sends even a filled slot to the else branch, so the item stays
				// on the shelf.
				if(regionCaja.isVisible()&&!getInventory().isFull())
				{
					cajaCorrecta.setPosition(regionCaja.getX(), regionCaja.getY());
					cajaCorrecta.moveToInventory();
					regionCaja.setVisible(false);
					actHoja.setVisible(false);
				}else
				{
					// Only the first selected item in this order counts: CajaCirculos,
					// CajaSectores, CajaTajador, CajaSimbolo.
					Item algunaCaja=null;
					if(CajaCirculos.isSelected())algunaCaja=CajaCirculos;
					else if(CajaSectores.isSelected())algunaCaja=CajaSectores;
					else if(CajaTajador.isSelected())algunaCaja=CajaTajador;
					else if(CajaSimbolo.isSelected())algunaCaja=CajaSimbolo;
					if(algunaCaja!=null)
					{
						// regionCaja is final because this onArrival runs after moverCaja has
						// returned and still needs it.
						algunaCaja.addAction(cajaCorrecta.isSelected()?new MoveItemFromInventory(regionCaja.getX(), regionCaja.getY()){public void onArrival(){
							regionCaja.setVisible(true);actHoja.setVisible(regCajaCirculos.isVisible()&&regCajaSectores.isVisible()&&regCajaSimbolo.isVisible()&&regCajaTajador.isVisible());
						}}:new MoveReturningItem(regionCaja.getX(), regionCaja.getY()));
					}
				}
			}
		};
		// Reached only through actHoja; its left neighbour leads back to anaquelCajas.
		anaquelCajasHoja = new Scene(this,getLvlTexture("scnAnaquelCajasHoja.jpg")){
			@Override
			public void linkToScenes() {
				setLeftScene(anaquelCajas);
			}
		};
		anaquelCuadro = new Scene(this,getLvlTexture("scnAnaquelCuadro.jpg")){
			
			
			ActionButton actCuadroVolteado,actCuadro;
			RegionActor regCuadroVolteado;
			
			
			

			@Override
			public void onCreateScene() {
				// With Desarmador selected, the item travels to the centre of actCuadroVolteado
				// and returns, and regCuadroVolteado appears only on arrival; any other item, or
				// none, does nothing.
				actCuadroVolteado = new ActionButton(getLvlTexture("actCuadroVolteado.jpg"), 359, 250, false)
				{public void onTouchDown(){
					if(Desarmador.isSelected())
						Desarmador.addAction(new MoveReturningItem(actCuadroVolteado.getCenterX(), actCuadroVolteado.getCenterY())
						{public void onArrival(){regCuadroVolteado.setVisible(true);}});
				}};
				regCuadroVolteado = new RegionActor(getLvlTexture("regCuadroVolteado.jpg"), 359, 250, false);
				// actCuadro copies the bounds of actCuadroVolteado and is added before it, so it
				// gets the touch only while actCuadroVolteado is hidden; one touch on it reveals
				// actCuadroVolteado, which then takes every touch on that spot.
				actCuadro = new ActionButton(actCuadroVolteado.getX(),actCuadroVolteado.getY(),actCuadroVolteado.getWidth(),actCuadroVolteado.getHeight())
				{public void onTouchDown() {actCuadroVolteado.setVisible(true);}};
				addActor(actCuadro);
				addActor(actCuadroVolteado);
				addActor(regCuadroVolteado);
			}
			
			// Every visit starts again from actCuadro; regCuadroVolteado is not kept shown between
			// visits.
			@Override
			
			public void onEnterScene() {
				actCuadroVolteado.setVisible(false);
				regCuadroVolteado.setVisible(false);
			}
		};
		// regLapiz shows LapizEntero from this distance; onEnterScene hides it once
		// LapizEntero.isCaptured() is true.
		anaquelDerecha = new Scene(this,getLvlTexture("scnAnaquelDerecha.jpg")){
			
			AccessTo accanaquelLapiz, accanaquelLibro, accCodigoCajas;
			RegionActor regLapiz;
			

			@Override
			public void onCreateScene() {
				regLapiz = new RegionActor(getLvlTexture("regLapiz.jpg"), 770, 604);
				addActor(regLapiz);
			}
			
			// linkScenes calls this only after every field in addScenes has been assigned, so
			// targets created further down, such as codigoCajasHoja, are already set when the
			// AccessTo hot spots are built.
			@Override
			public void linkToScenes() {
				accanaquelLapiz = new AccessTo(anaquelLapiz, 739, 546, 200);
				addActor(accanaquelLapiz);
				accanaquelLibro = new AccessTo(anaquelLibro, 613, 234, 200);
				addActor(accanaquelLibro);
				accCodigoCajas = new AccessTo(codigoCajasHoja, 390, 351, 200);
				addActor(accCodigoCajas);
			}
			
			@Override
			
			public void onEnterScene() {		
				regLapiz.setVisible(!LapizEntero.isCaptured());
			}
		};
		// Same pattern as anaquelDerecha: regMartillo is hidden on entry once Martillo has been
		// captured in anaquelMartillo. These AccessTo calls pass a width and a height instead of
		// one size.
		anaquelIzquierda = new Scene(this,getLvlTexture("scnAnaquel.jpg")){
			
			AccessTo accCajasHoja, accanaquelMartillo, acccajaDesarmador;
			RegionActor regMartillo;
			
			

			@Override
			public void onCreateScene() {
				regMartillo = new RegionActor(getLvlTexture("regMartillo.jpg"), 350, 279);
				addActor(regMartillo);
			}
			
			@Override
			public void linkToScenes() {
				accanaquelMartillo = new AccessTo(anaquelMartillo, 324, 253, 183, 100);
				addActor(accanaquelMartillo);
				acccajaDesarmador = new AccessTo(cajaDesarmador, 698, 496, 200, 120);
				addActor(acccajaDesarmador);
				accCajasHoja = new AccessTo(anaquelCajas, 272, 362,200, 120);
				addActor(accCajasHoja);
			}
			
			@Override
			
			public void onEnterScene() {
				regMartillo.setVisible(!Martillo.isCaptured());
			}
		};
		// catchLapiz is the catch region for LapizEntero; anaquelDerecha reads
		// LapizEntero.isCaptured() to hide its own view of it.
		anaquelLapiz = new Scene(this,getLvlTexture("scnAnaquelLapiz.jpg")){
			RegionActor catchLapiz;
			

			@Override
			public void onCreateScene() {
				catchLapiz = new RegionActor(getLvlTexture("catchLapiz.jpg"), 439, 441);
				addActor(catchLapiz);
				LapizEntero.setRegionToCatch(catchLapiz);
			}
		};
		// Only a way into libroAbierto, which has no actors of its own.
		anaquelLibro = new Scene(this,getLvlTexture("scnAnaquelLibro.jpg")){
			AccessTo acclibroAbierto;
			

			@Override
			public void linkToScenes() {
				acclibroAbierto = new AccessTo(libroAbierto, 397, 408, 300);
				addActor(acclibroAbierto);
			}
		};
		// catchMartillo is the catch region for Martillo; anaquelIzquierda reads
		// Martillo.isCaptured() on entry.
		anaquelMartillo = new Scene(this,getLvlTexture("scnAnaquelMartillo.jpg")){
			
			RegionActor catchMartillo;
			

			@Override
			public void onCreateScene() {
				catchMartillo = new RegionActor(getLvlTexture("catchMartillo.jpg"), 179, 273);
				addActor(catchMartillo);
				Martillo.setRegionToCatch(catchMartillo);
			}
		};
		// What shows after actCaja is touched depends on two flags that belong to this scene:
		// bolaCortada, set when Cuchillo is used on actBola, and llavePuesta, set when
		// LlavesMorada is placed on actLlave. onEnterScene hides everything again, and actCaja
		// rebuilds the view from the flags.
		cajaBola = new Scene(this,getLvlTexture("scnCajaBola.jpg")){
			
			ActionButton actCaja,actBola,actLlave;
			RegionActor catchLlavesMorada,regBolaCortada,regCajaBolaAbierta,regLlavesMorada;
			AccessTo acccajaColores;
			boolean bolaCortada,llavePuesta;
			

			@Override
			public void onCreateScene() {
				// Set only here; onEnterScene never clears them, so progress inside this scene is
				// kept across visits.
				bolaCortada = false;
				llavePuesta = false;
				catchLlavesMorada = new RegionActor(getLvlTexture("catchLlavesMorada.jpg"), 561, 399);LlavesMorada.setRegionToCatch(catchLlavesMorada);
				regBolaCortada = new RegionActor(getLvlTexture("regBolaCortada.jpg"), 378, 248);
				regCajaBolaAbierta = new RegionActor(getLvlTexture("regCajaBolaAbierta.jpg"), 378, 223);
				regLlavesMorada = new RegionActor(getLvlTexture("regLlavesMoradaMin.jpg"), 673, 664);
				// Shows either actBola or regBolaCortada, the LlavesMorada catch only when
				// bolaCortada is set and the item is not yet captured, and either actLlave or
				// regLlavesMorada with the way to cajaColores. Example: after the cut but before
				// placing, actBola is hidden, regBolaCortada shown, actLlave shown, acccajaColores
				// hidden.
				actCaja = new ActionButton(350, 437, 250)
				{
					@Override
					public void onTouchDown() {
						actCaja.setVisible(false);
						regCajaBolaAbierta.setVisible(true);
						actBola.setVisible(!bolaCortada);
						regBolaCortada.setVisible(bolaCortada);
						catchLlavesMorada.setVisible(!LlavesMorada.isCaptured()&&bolaCortada);
						actLlave.setVisible(!llavePuesta);
						regLlavesMorada.setVisible(llavePuesta);
						acccajaColores.setVisible(llavePuesta);
					}};
				// actBola copies the bounds of regBolaCortada, so the touch area matches the spot
				// where the cut image will appear.
				actBola = new ActionButton(regBolaCortada.getX(), regBolaCortada.getY(), regBolaCortada.getWidth(), regBolaCortada.getHeight())
				{
					public void onTouchDown(){
						if(Cuchillo.isSelected())
							Cuchillo.addAction(new MoveItemFromInventory(actBola.getCenterX(), actBola.getCenterY())
							{
								public void onArrival(){
									regBolaCortada.addAction(new ShowIn(0.5f));
									// Cuchillo is spent here: marked captured and removed. The
									// LlavesMorada catch fades in only if it has not been taken,
									// and bolaCortada records the cut for later openings.
									Cuchillo.setCaptured(true);
									Cuchillo.remove();
									if(!LlavesMorada.isCaptured()){catchLlavesMorada.addAction(new ShowIn(0.5f));}
									bolaCortada = true;
								}});
					}};
				// Placing LlavesMorada spends it the same way and opens the way to cajaColores;
				// llavePuesta keeps that way shown on later openings.
				actLlave = new ActionButton(regLlavesMorada.getX(), regLlavesMorada.getY(), regLlavesMorada.getWidth(), regLlavesMorada.getHeight())
				{public void onTouchDown(){
					if(LlavesMorada.isSelected())
					{
						LlavesMorada.addAction(new MoveItemFromInventory(regLlavesMorada.getCenterX(), regLlavesMorada.getCenterY()){
							public void onArrival(){
								regLlavesMorada.setVisible(true);
								llavePuesta = true;
								acccajaColores.setVisible(true);
								LlavesMorada.setCaptured(true);
								LlavesMorada.remove();
							}
						});
					}}};
				addActor(regCajaBolaAbierta);
				addActor(regBolaCortada);
				addActor(regLlavesMorada);
				addActor(actBola);
				addActor(catchLlavesMorada);
				addActor(actLlave);
				// Added last, so while visible it lies on top of the contents and takes the touch.
				addActor(actCaja);
			}
			
			@Override
			public void linkToScenes() {
				acccajaColores = new AccessTo(cajaColores, 486, 607, 200);
				addActor(acccajaColores);
			}
			
			// Every entry shows the closed view; acccajaColores already exists here because
			// linkScenes runs before the first scene is entered.
			@Override
			
			public void onEnterScene() {
				catchLlavesMorada.setVisible(false);
				regBolaCortada.setVisible(false);
				regCajaBolaAbierta.setVisible(false);
				regLlavesMorada.setVisible(false);
				actCaja.setVisible(true);actLlave.setVisible(false);
				actBola.setVisible(false);
				acccajaColores.setVisible(false);
				
			}
		};
		// Seven circles toggle on touch; exactly circles 1, 2 and 5 shown sends the player to
		// mesaCajas with circulosCorrectosVisibles raised.
		cajaCodigoPapel = new Scene(this,getLvlTexture("scnCajaCodigoLibro.jpg")){
			ActionButton actCirculos[];
			RegionActor[] circulos;
			
			
			@Override
			public void onCreateScene() {
				// Layout by y: index 0 at 603, 1 and 2 at 557, 3 and 4 at 463, 5 and 6 at 385,
				// each row mirrored around x near 570.
				circulos = new RegionActor[7];
				circulos[0] = new RegionActor(getLvlTexture("regCirculo.png"), 546, 603);
				circulos[1] = new RegionActor(getLvlTexture("regCirculo.png"), 467, 557);
				circulos[2] = new RegionActor(getLvlTexture("regCirculo.png"), 626,557);
				circulos[3] = new RegionActor(getLvlTexture("regCirculo.png"), 436, 463);
				circulos[4] = new RegionActor(getLvlTexture("regCirculo.png"), 659, 463);
				circulos[5] = new RegionActor(getLvlTexture("regCirculo.png"), 493, 385);
				circulos[6] = new RegionActor(getLvlTexture("regCirculo.png"), 595, 385);
				actCirculos = new ActionButton[7];
				for(int i=0;i<7;i++)
				{
					final int k = i;
					actCirculos[i] = new ActionButton(circulos[i].getX(), circulos[i].getY(), circulos[i].getWidth(), circulos[i].getHeight())
					{
						// The toggle happens on touch down and the check on touch up, so the check
						// always sees the new state.
						@Override
						public void onTouchDown() {
							circulos[k].setVisible(!circulos[k].isVisible());
						}
						// mesaCajas reads the raised flag on this entry and reveals the
						// CajaSectores catch and the way to cajaSector.
						@Override
						public void onTouchUp() {
							if(estanCirculosCorrectosVisibles()){
								circulosCorrectosVisibles = true;
								setActualScene(mesaCajas);	
							}
						}
					};
					addActor(circulos[i]);
					addActor(actCirculos[i]);
				}
			}
			
			// True only when 1, 2 and 5 are shown and 0, 3, 4 and 6 are hidden; one extra circle
			// makes it false. Example: turning on 1, 5, then 2 gives true at the third touch up.
			public boolean estanCirculosCorrectosVisibles()
			{
				return circulos[1].isVisible()&&circulos[2].isVisible()&&circulos[5].isVisible()&&!circulos[0].isVisible()&&!circulos[3].isVisible()&&!circulos[4].isVisible()&&!circulos[6].isVisible();
			}
			
			@Override
			
			public void onEnterScene() {
				// Each visit starts with every circle hidden.
				for(int i=0;i<7;i++)circulos[i].setVisible(false);
			}
		};
		// Each colour button stores its name in nombreColorSeleccionado and opens
		// cajaColoresAbierta, where the name is compared with the colour recorded for the item
		// inside.
		cajaColores = new Scene(this,getLvlTexture("scnCajaColores.jpg")){
			RegionActor regLlavesMorada;
			ActionButton actAmarillo,actAzul,actRojo,actVerde;
			Scene.AccessTo accCajaColoresAbierta;
			
			
			@Override
			public void onCreateScene() {
				regLlavesMorada = new RegionActor(getLvlTexture("regLlavesMorada.jpg"), 734, 318);
				addActor(regLlavesMorada);
				// Buttons sit in a 2 by 2 grid: rojo and azul in the upper row at y 512, amarillo
				// and verde in the lower row at y 300.
				actRojo = new ActionButton(260, 512, 200)
				{
					@Override
					public void onTouchDown() {elegirColor("rojo");}};
				actVerde = new ActionButton(524, 300, 200)
				{
					@Override
					public void onTouchDown() {elegirColor("verde");}};
				actAmarillo = new ActionButton(260, 300, 200)
				{
					@Override
					public void onTouchDown() {elegirColor("amarillo");}};
				actAzul = new ActionButton(524, 512, 200)
				{
					@Override
					public void onTouchDown() {elegirColor("azul");}};
				addActor(actAzul);
				addActor(actVerde);
				addActor(actAmarillo);
				addActor(actRojo);
			}
			
			// Resets the shared colour choice on every entry, before any colour button is pressed.
			@Override
			
			public void onEnterScene() {
				nombreColorSeleccionado = "";
			}
			
			@Override
			public void linkToScenes() {
				accCajaColoresAbierta = new Scene.AccessTo(cajaColoresAbierta, 718, 405, 200);
				addActor(accCajaColoresAbierta);
			}
			
			// The name goes into the level field, which outlives this scene, and
			// cajaColoresAbierta.onEnterScene reads it on the scene switch that follows.
			public void elegirColor(String color)
			{
				nombreColorSeleccionado = color;
				setActualScene(cajaColoresAbierta);
			}
		};
		// One slot that holds at most one item: cajaPuesta is the item inside, null when empty,
		// and nombreColorCaja is the colour recorded when a plain Caja item was put in, "vacio"
		// when empty. Inserting one, going back to cajaColores and returning through the matching
		// colour button swaps it for the coloured item; touching the slot takes whatever is inside
		// into the inventory.
		cajaColoresAbierta = new Scene(this,getLvlTexture("scnCajaColoresAbierta.jpg")){
			RegionActor regCajaVisible;
			ActionButton actCaja;
			Item cajaPuesta;
			String nombreColorCaja;
		
			@Override
			public void onCreateScene() {
				nombreColorCaja = "vacio";
				cajaPuesta = null;
				// A first actor so the first insertion has something to remove() before the image
				// is replaced.
				regCajaVisible = new RegionActor(getLvlTexture("regCajaVerde.png"), 475, 378,false);addActor(regCajaVisible);
				actCaja = new ActionButton(375, 330, 400)
				{
					@Override
					public void onTouchDown() {
						moverCaja();
					}};addActor(actCaja);
			}
			
			@Override
			
			public void onEnterScene() {
				// The swap happens only on entry and only when the chosen colour equals the one
				// recorded at insertion. Example: CajaCirculos recorded verde; pressing verde in
				// cajaColores lands here with a match, regCajaVerde.png replaces the image at the
				// same 475,378 spot and cajaPuesta becomes CajaVerde. Any other button leaves
				// CajaCirculos inside.
				if(nombreColorSeleccionado == nombreColorCaja){
					if(nombreColorCaja == "verde")
					{
						regCajaVisible.remove();
						regCajaVisible = new RegionActor(getLvlTexture("regCajaVerde.png"), 475, 378);
						addActor(regCajaVisible);
						// actCaja is brought to the front after the new image is added, which keeps the
						// button above the image.
						actCaja.toFront();
						cajaPuesta = CajaVerde;
					}
					else if(nombreColorCaja == "rojo")
					{
						regCajaVisible.remove();
						// Each coloured image uses the spot of the item that records its colour:
						// rojo matches CajaSectores at 458,348, azul CajaSimbolo at 515,421,
						// amarillo CajaTajador at 500,398.
						regCajaVisible = new RegionActor(getLvlTexture("regCajaRoja.png"), 458, 348);
						cajaPuesta = CajaRoja;
						addActor(regCajaVisible);
						actCaja.toFront();
					}
					else if(nombreColorCaja == "azul")
					{
						regCajaVisible.remove();
						regCajaVisible = new RegionActor(getLvlTexture("regCajaAzul.png"), 515, 421);
						cajaPuesta = CajaAzul;
						addActor(regCajaVisible);
						actCaja.toFront();
					}
					else if(nombreColorCaja == "amarillo")
					{
						regCajaVisible.remove();
						regCajaVisible = new RegionActor(getLvlTexture("regCajaAmarilla.png"), 500, 398);
						cajaPuesta = CajaAmarilla;
						addActor(regCajaVisible);
						actCaja.toFront();
					}
				}
			}
			
			// With an item inside and room in the inventory, that item is placed over the image,
			// sent to the inventory, and the slot goes back to empty. With the slot empty, a
			// selected plain Caja item is moved in. With an item inside and a full inventory,
			// nothing happens.
			public void moverCaja()
			{
				if(cajaPuesta!=null&&!getInventory().isFull())
				{
					cajaPuesta.setPosition(regCajaVisible.getX(), regCajaVisible.getY());
					cajaPuesta.moveToInventory();
					regCajaVisible.setVisible(false);
					nombreColorCaja = "vacio";
					cajaPuesta = null;
				}else if(cajaPuesta==null)
				{
					// Inserting a box into the empty slot records the color it will turn into: circles
					// to verde, sectores to rojo, tajador to amarillo, simbolo to azul.
					if(CajaCirculos.isSelected())
					{
						cajaPuesta = CajaCirculos;
						nombreColorCaja = "verde";
						regCajaVisible.remove();
						regCajaVisible = new RegionActor(getLvlTexture("regCajaCirculos.png"), 475, 378);
					}else if(CajaSectores.isSelected())
					{
						cajaPuesta = CajaSectores;
						nombreColorCaja = "rojo";
						regCajaVisible.remove();
						regCajaVisible = new RegionActor(getLvlTexture("regCajaSectores.png"), 458, 348);
					}else if(CajaTajador.isSelected())
					{
						cajaPuesta = CajaTajador;
						nombreColorCaja = "amarillo";
						regCajaVisible.remove();
						regCajaVisible = new RegionActor(getLvlTexture("regCajaTajador.png"), 500, 398);
					}else if(CajaSimbolo.isSelected())
					{
						cajaPuesta = CajaSimbolo;
						nombreColorCaja = "azul";
						regCajaVisible.remove();
						regCajaVisible = new RegionActor(getLvlTexture("regCajaSimbolos.png"), 515, 421);
					}
					// When none of the four plain Caja items is selected, cajaPuesta stays null
					// and the slot is left as it was.
					if(cajaPuesta!=null)
					{
						System.out.println(regCajaVisible.getX()+" "+regCajaVisible.getY());
						// The target is the position of the image that onArrival will add.
						cajaPuesta.addAction(new MoveItemFromInventory(regCajaVisible.getX(), regCajaVisible.getY())
						{
							public void onArrival(){
							// The new image is only added once the box arrives, and the button is
							// brought to the front after it so it stays on top.
							addActor(regCajaVisible);
							actCaja.toFront();
							}});
					}
				}
			}
		};
		// actCerradura takes LlavesDorada; once it is used, actLlave takes over the same rectangle
		// and opens the scene's locked content.
		cajaDesarmador = new Scene(this,getLvlTexture("scnCajaDesarmador.jpg")){

			ActionButton actCerradura,actLlave;
			RegionActor catchDesarmador,regCajaDesarmadorAbierta;
			

			@Override
			public void onCreateScene() {
				catchDesarmador = new RegionActor(getLvlTexture("catchDesarmador.jpg"), 492, 260, false);Desarmador.setRegionToCatch(catchDesarmador);
				regCajaDesarmadorAbierta = new RegionActor(getLvlTexture("regCajaDesarmadorAbierta.jpg"), 43, 224, false);
				// Opening shows regCajaDesarmadorAbierta, and catchDesarmador only if Desarmador
				// has not been captured yet.
				actLlave = new ActionButton(getLvlTexture("regLlave.jpg"),554,273,false){public void onTouchDown(){
				regCajaDesarmadorAbierta.setVisible(true);catchDesarmador.setVisible(!Desarmador.isCaptured());}};
				// Copies the bounds of actLlave and is added before it, so it answers only while
				// actLlave is hidden. LlavesDorada is spent on arrival and the two buttons swap
				// visibility.
				actCerradura = new ActionButton(actLlave.getX(),actLlave.getY(),actLlave.getWidth(),actLlave.getHeight()){public void onTouchDown(){
					if(LlavesDorada.isSelected())
					{
						LlavesDorada.addAction(new MoveItemFromInventory(actLlave.getCenterX(), actLlave.getCenterY())
						{public void onArrival(){LlavesDorada.remove();LlavesDorada.setCaptured(true);actCerradura.setVisible(false);actLlave.setVisible(true);}});
					}}};
				addActor(actCerradura);
				addActor(actLlave);
				addActor(regCajaDesarmadorAbierta);
				addActor(catchDesarmador);
			}
		};
		// Only a way into cajaLlavesAzulAbierta.
		cajaLlavesAzul = new Scene(this,getLvlTexture("scnCajaLlavesAzul.jpg")){
			AccessTo acccajaLlavesAzulAbierta;
		

			@Override
			public void linkToScenes() {
				acccajaLlavesAzulAbierta = new AccessTo(cajaLlavesAzulAbierta, 478, 520, 200);
				addActor(acccajaLlavesAzulAbierta);
			}
		};
		// catchCajaSimbolo is a catch region for CajaSimbolo.
		cajaLlavesAzulAbierta = new Scene(this,getLvlTexture("scnCajaLlavesAzulAbierta.jpg")){
			RegionActor catchCajaSimbolo;
			
			
			@Override
			public void onCreateScene() {
				catchCajaSimbolo = new RegionActor(getLvlTexture("catchCajaSimbolo.jpg"), 405, 333);
				addActor(catchCajaSimbolo);
				CajaSimbolo.setRegionToCatch(catchCajaSimbolo);
			}
		};
		// Two sector images, each turned to 0, 90, 180 or 270 degrees by four CodeButtons; after a
		// turn ends, the recorded sequence 16273506 raises esCodigoSectorCorrecto and goes to
		// mesaCajas.
		cajaSector = new Scene(this,getLvlTexture("scnCajaSector.jpg")){
			
			CodeTouch codigo;
			RegionActor regSectorIzquierda,regSectorDerecha;
			// True while a turn runs; the base onPush is skipped and no new turn starts meanwhile.
			boolean sectorEnRotacion;
			
			

			@Override
			public void onCreateScene() {
				regSectorIzquierda = new RegionActor(getLvlTexture("regSector.png"), 247, 422);
				addActor(regSectorIzquierda);
				regSectorDerecha = new RegionActor(getLvlTexture("regSector.png"), 651, 422);
				addActor(regSectorDerecha);
				sectorEnRotacion = false;
				codigo = new CodeTouch(){
					@Override
					public void toCreatePassTouch() {
						CodeButton[] flechas = new CodeButton[8];
						int i;
						for(i=0;i<8;i++)
						{
							final int k=i;
							// Ids run from "0" to "7": 0 to 3 turn regSectorIzquierda, 4 to 7 turn
							// regSectorDerecha. All start at 487,508 and are moved into place
							// after the loop.
							flechas[i]  = new CodeButton(""+i, getLvlTexture("transparency.png"), 487, 508)
							{
								// Target angle from the index: k%4 gives 0, 90, 180, 270 for k 0
								// to 3 and again for 4 to 7, so button 6 turns the right sector to
								// 180.
								final float giro = (k%4)*90;
								public void onPush(){if(!sectorEnRotacion)super.onPush();}
								public void onRelease()
								{
									super.onRelease();
									if(!sectorEnRotacion){
										sectorEnRotacion = true;
										final RegionActor regSectorIzquierdaZ;
										if(k<4)regSectorIzquierdaZ=regSectorIzquierda;
										else regSectorIzquierdaZ=regSectorDerecha;
										// end() runs when the RotateByAction completes, so the
										// code is checked only once the sector has reached its
										// angle, and sectorEnRotacion is cleared first so the next
										// press can start a turn.
										RotateByAction rotar = new RotateByAction()
										{
											public void end(){
												sectorEnRotacion = false;
												if(isCodeTouch("16273506")){esCodigoSectorCorrecto = true; setActualScene(mesaCajas);}
											}
										};
										rotar.setDuration(0.5f);
										// RotateByAction turns by a relative amount, so
										// subtracting the current rotation makes the end angle
										// absolute. Example: left sector at 270 and button 1
										// pressed gives 90-270 = -180, ending at 90; pressing the
										// same button again gives 0.
										rotar.setAmount(giro-regSectorIzquierdaZ.getRotation());
										regSectorIzquierdaZ.addAction(rotar);
									}
								}
							};
							addButtonToCodeTouch(flechas[i]);
						}
						// Button 0 sits to the right of the left sector, 1 above, 2 to the left, 3
						// below; buttons 4 to 7 follow the same pattern around the right sector.
						flechas[0].setPosition(487,508);
						flechas[1].setPosition(330,703);
						flechas[2].setPosition(161,508);
						flechas[3].setPosition(330,340);
						flechas[4].setPosition(891,508);
						flechas[5].setPosition(740,703);
						flechas[6].setPosition(560,508);
						flechas[7].setPosition(740,340);
						// Turns buttons 1 to 3 and 5 to 7 by 90, 180 and 270 so each points like
						// its target angle; 0 and 4 stay at 0.
						float rotacion = 90;
						for(i = 1;i<4;i++)
						{
							flechas[i].setRotation(rotacion);
							flechas[i+4].setRotation(rotacion);
							rotacion+=90;
						}
					}
					@Override
					public void onNewTouch() {}
				};
				addActor(codigo);
			}

			// Each visit clears the recorded sequence and sets both sectors back to 0, so the
			// whole code must be entered in one visit.
			@Override
			public void onEnterScene() {
				codigo.reset();
				regSectorDerecha.setRotation(0);
				regSectorIzquierda.setRotation(0);
			}
			
		};
		// Two CodeButtons, "0" on regCirculoIzquierda and "1" on regCirculoDerecha; touches that
		// make 11011 fade in the ok label, whose click opens numeros.
		codigoCajasHoja = new Scene(this,getLvlTexture("scnCodigoCajasHoja.jpg")){
			
			CodeTouch codigo;
			TextLabel ok;
			
			@Override
			public void onCreateScene() {
				codigo = new CodeTouch(){
					@Override
					public void toCreatePassTouch() {
						addButtonToCodeTouch(new CodeButton("0", getLvlTexture("regCirculoIzquierda.jpg"), 297, 577));
						addButtonToCodeTouch(new CodeButton("1", getLvlTexture("regCirculoDerecha.jpg"), 734, 577));
					}
					@Override
					public void onNewTouch() {
						if(isCodeTouch("11011"))ok.addAction(new ShowIn(0.5f));
					}
				};
				addActor(codigo);
				Label.LabelStyle estilo = new Label.LabelStyle();
				estilo.font = getFont("codefont.fnt");
				ok = new TextLabel("ok",estilo,519,367,1.5f);
				// setSize gives the label a fixed 125 by 125 box, which is the area the
				// ClickListener answers in.
				ok.addListener(new ClickListener(){public void clicked(InputEvent ev, float x, float y){super.clicked(ev, x, y);setActualScene(numeros);}});ok.setSize(125, 125);
				addActor(ok);
			}
			
			// Each visit clears the recorded touches and hides ok until the code is entered again.
			@Override
			
			public void onEnterScene() {
				codigo.reset();
				ok.setVisible(false);
			}
		};
		// Lapiz is spent on actPapelPintado to reveal regPapelPintado.
		hojaPapel = new Scene(this,getLvlTexture("scnHojaPapel.jpg")){
			ActionButton actPapelPintado;
			RegionActor regPapelPintado;
			

			@Override
			public void onCreateScene() {
				regPapelPintado = new RegionActor(getLvlTexture("actPapelPintado.jpg"), 454, 318, false);
				addActor(regPapelPintado);
				// The button is sized from regPapelPintado, so it covers the painted area while
				// that image is still hidden.
				actPapelPintado = new ActionButton(453, 317, regPapelPintado.getWidth(), regPapelPintado.getHeight())
				{public void onTouchDown()
				{if(Lapiz.isSelected())
				{
					Lapiz.addAction(new MoveItemFromInventory(actPapelPintado.getCenterX(), actPapelPintado.getCenterY())
					{public void onArrival()
					{
						Lapiz.setCaptured(true);
						Lapiz.remove();
						regPapelPintado.addAction(new ShowIn(1));
						// Records the result for mesaPapel, which reads the flag on each entry.
						estaPapelPintado = true;
					}});
				}}};
				addActor(actPapelPintado);
			}
		};
		// A plain Scene with no overrides, reached from anaquelLibro.
		libroAbierto = new Scene(this,getLvlTexture("scnLibroAbierto.jpg"));
		// Progress here comes in stages, each applied on entry from a one-shot flag: the circle
		// code in cajaCodigoPapel reveals the CajaSectores catch and the way to cajaSector; the
		// sector code reveals regCajasAbiertas and the LlavesDorada catch; taking CajaSectores
		// reveals the CajaCirculos catch and the two screw scenes.
		mesaCajas = new Scene(this,getLvlTexture("scnMesaCajas.jpg")){
			ActionButton catchCajaSectores,catchCajaCirculos;
			RegionActor regCajasAbiertas,catchLlaves;
			Scene.AccessTo acccajaCodigoPapel,acctornilloIzquierda,acctornilloDerecha,accCajaSector;
			// Set when CajaSectores is taken here; its effects wait for the next entry.
			boolean cajaSectoresRemovida;
			

			@Override
			public void onCreateScene() {
				cajaSectoresRemovida = false;
				// No inventory check is made here; the item goes straight to the inventory and the
				// flag is raised.
				catchCajaSectores = new ActionButton(getLvlTexture("catchCajaSectores.jpg"), 390, 224, false)
				{
					@Override
					public void onTouchDown() {
						catchCajaSectores.setVisible(false);
						CajaSectores.setPosition(catchCajaSectores.getX(), catchCajaSectores.getY());
						CajaSectores.moveToInventory();
						cajaSectoresRemovida = true;
					}
				};
				regCajasAbiertas = new RegionActor(getLvlTexture("regCajasAbiertas.jpg"), 388, 224, false);
				addActor(regCajasAbiertas);
				addActor(catchCajaSectores);
				catchLlaves = new RegionActor(getLvlTexture("catchLlaves.jpg"), 792, 350, false);addActor(catchLlaves);
				catchCajaCirculos = new ActionButton(getLvlTexture("regCajaCirculosCatch.jpg"), 387, 242, false)
				{
					@Override
					public void onTouchDown() {
						// Both flags come from the two screw scenes; until both are set the touch
						// is ignored.
						if(tornilloDerechoRemovido&&tornilloIzquierdoRemovido)
						{
							catchCajaCirculos.setVisible(false);
							CajaCirculos.setPosition(catchCajaCirculos.getX(), catchCajaCirculos.getY());
							CajaCirculos.moveToInventory();
						}
					}
				};addActor(catchCajaCirculos);
				LlavesDorada.setRegionToCatch(catchLlaves);
			}
			
			@Override
			public void linkToScenes() {
				acccajaCodigoPapel = new AccessTo(cajaCodigoPapel, 481, 335, 200);
				addActor(acccajaCodigoPapel);
				acctornilloDerecha = new AccessTo(tornilloDerecha, 695, 298, 100);acctornilloDerecha.setVisible(false);
				addActor(acctornilloDerecha);
				acctornilloIzquierda = new AccessTo(tornilloIzquierda, 340, 303, 100);acctornilloIzquierda.setVisible(false);
				addActor(acctornilloIzquierda);
				// Copies the bounds of catchCajaSectores and is added after it, so while visible
				// it takes the touches on that spot and leads to cajaSector. It reads
				// catchCajaSectores, so onCreateScene must have run before this.
				accCajaSector = new AccessTo(cajaSector, catchCajaSectores.getX(), catchCajaSectores.getY(), catchCajaSectores.getWidth(), catchCajaSectores.getHeight());
				accCajaSector.setVisible(false);
				addActor(accCajaSector);
			}
			
			@Override
			
			public void onEnterScene() {
				// Each flag is lowered after use, so its changes are made once and then stay as
				// set. Here catchCajaSectores is shown, but accCajaSector above it still takes the
				// touch.
				if(circulosCorrectosVisibles)
				{
					catchCajaSectores.setVisible(circulosCorrectosVisibles);
					acccajaCodigoPapel.setVisible(false);
					accCajaSector.setVisible(true);
					circulosCorrectosVisibles = false;
				}if(esCodigoSectorCorrecto)
				{
					// Hiding accCajaSector exposes catchCajaSectores to touches, so CajaSectores
					// can now be taken.
					regCajasAbiertas.setVisible(esCodigoSectorCorrecto);
					catchLlaves.setVisible(esCodigoSectorCorrecto);
					accCajaSector.setVisible(false);
					esCodigoSectorCorrecto = false;
				}if(cajaSectoresRemovida)
				{
					// Shows the CajaCirculos catch and the ways to both screw scenes at once.
					catchCajaCirculos.setVisible(true);
					cajaSectoresRemovida = false;
					acctornilloDerecha.setVisible(true);
					acctornilloIzquierda.setVisible(true);
				}
			}
		};
		// regPapelPintado follows estaPapelPintado on every entry, so it appears after the
		// hojaPapel step.
		mesaPapel = new Scene(this,getLvlTexture("scnMesaPapel.jpg")){
			RegionActor regPapelPintado;
			AccessTo acchojaPapel;
			

			@Override
			public void onCreateScene() {
				regPapelPintado = new RegionActor(getLvlTexture("regPapelPintado.jpg"), 501, 561);
				addActor(regPapelPintado);
			}
			
			@Override
			public void linkToScenes() {
				acchojaPapel = new AccessTo(hojaPapel, 503, 526, 200);
				addActor(acchojaPapel);
			}
			
			@Override
			
			public void onEnterScene() {
				regPapelPintado.setVisible(estaPapelPintado);
			}
		};
		// Martillo is spent on actVasija, which then hides, revealing regVasijaRota and the
		// CajaTajador catch beneath it.
		muebleVasija = new Scene(this,getLvlTexture("scnMuebleVasija.jpg")){
			ActionButton actVasija;
			RegionActor catchCajaTajador,regVasijaRota;
			
			
			@Override
			public void onCreateScene() {
				catchCajaTajador = new RegionActor(getLvlTexture("catchCajaTajador.jpg"), 388, 223, false);CajaTajador.setRegionToCatch(catchCajaTajador);
				regVasijaRota = new RegionActor(getLvlTexture("regVasijaRota.jpg"), 389, 224, false);
				addActor(regVasijaRota);addActor(catchCajaTajador);
				// Copies the bounds of catchCajaTajador and is added last, so it takes the touch
				// on that spot until it hides itself.
				actVasija = new ActionButton(catchCajaTajador.getX(), catchCajaTajador.getY(), catchCajaTajador.getWidth(), catchCajaTajador.getHeight())
				{
					public void onTouchDown(){
						if(Martillo.isSelected())
						{
							Martillo.addAction(new MoveItemFromInventory(actVasija.getCenterX(), actVasija.getCenterY()){
								public void onArrival(){
									Martillo.setCaptured(true);Martillo.remove();
									catchCajaTajador.setVisible(true);regVasijaRota.setVisible(true);actVasija.setVisible(false);
								}
							});
						}
					}
				};
				addActor(actVasija);
			}
		};
		numeros = new Scene(this,getLvlTexture("scnNumeros.jpg")){
			

			@Override
			public void onCreateScene() {
				// The width of the first strip is the step between reels, which are laid edge to
				// edge from x 360; with a width of 100 they start at 360, 460, 560, 660 and 760.
				int ancho = getLvlTexture("regNumeros1.jpg").getWidth();
				Ruleta[] ruletas = new Ruleta[5];
				for(int i = 0;i<5;i++)
				{
					// Each reel shows a 400-pixel window of its own strip, regNumeros1 to
					// regNumeros5.
					ruletas[i] = new Ruleta(getLvlTexture("regNumeros"+(i+1)+".jpg"), (i*ancho)+360, 310, 400);
					addActor(ruletas[i]);
				}
			}
			
			@Override
			public void linkToScenes() {
				setLeftScene(codigoCajasHoja);
			}
			
			// A vertical strip texture seen through a window alturaMaxima pixels tall that wraps
			// at the ends; dragging moves indicador, the offset in pixels into the strip, and draw
			// turns that offset into one or two slices of the texture.
			class Ruleta extends Actor
			{
				/**
				 * indicador stays within 0 and the strip height; alturaMaxima is the height of the
				 * window drawn.
				 */
				Texture tira;int alturaMaxima,indicador;
				public Ruleta(Texture texturaGiratoria,float posX, float posY, int alturaVisible)
				{
					super();
					tira = texturaGiratoria;
					setPosition(posX, posY);
					alturaMaxima = alturaVisible;
					// The actor takes the full texture size, so getHeight() is the strip length
					// used for wrapping and the whole area answers drags.
					setSize(tira.getWidth(), tira.getHeight());
					// A random start offset, so each reel first shows a random position.
					indicador = (int) (Math.random()*getHeight());
					addListener(new DragListener(){
						float yInicial;
						public void dragStart(InputEvent ev, float x, float y, int pointer){yInicial = y;}
						public void drag(InputEvent ev, float x, float y, int pointer)
						 {float dy = yInicial-y;indicador+=dy;
						 // One step of wrapping: with height 1000, indicador 995 and dy 20, the
						 // value goes to 1015 and then to 15.
						 if(indicador>getHeight())indicador-=getHeight();
						 else if(indicador<0)indicador+=getHeight();
						 yInicial = y;
						 }
					});
				}
				@Override
				public void draw(Batch batch, float parentAlpha) {
					// Source rows count from the top of the texture in Batch.draw. Without
					// wrapping the window shows rows from height-alturaMaxima-indicador to
					// height-indicador: height 1000 and indicador 100 give rows 500 to 900.
					float limiteSuperior = indicador + alturaMaxima;
					if(limiteSuperior>=getHeight())
					{
						// Past the strip end the window is drawn in two slices. Height 1000 and
						// indicador 800 give dy 200: rows 0 to 200 go at the bottom of the window
						// and rows 800 to 1000 above them, so the last row meets the first. At
						// indicador 600 dy is 400 and the second slice is empty.
						int dy = (int) getHeight()-indicador;
						batch.draw(tira, getX(), getY(), 0, 0, (int)getWidth(), dy);
						batch.draw(tira, getX(), getY()+dy, 0, (int)getHeight()-(alturaMaxima-dy), (int)getWidth(), (alturaMaxima-dy));
					}else batch.draw(tira, getX(), getY(), 0, (int)getHeight()-alturaMaxima-indicador, (int)getWidth(), alturaMaxima);
				}
			}
		};
		// The starting scene; actPuerta and regCirculos are shown according to lucesEncendidas.
		principal = new Scene(this,getLvlTexture("scnPrincipal.jpg")){
			ActionButton actPuerta;
			RegionActor regCirculos;
			Scene.AccessTo accanaquelIzquierda,accanaquelDerecha,accmesaCajas,accsalida;
			
			@Override
			public void onCreateScene() {
				// goToNextLevel is reachable only once actPuerta is shown, which needs
				// lucesEncendidas.
				actPuerta = new ActionButton(getLvlTexture("regPuertaAbierta.jpg"), 492, 275, false){public void onTouchDown(){goToNextLevel();}};
				addActor(actPuerta);
				regCirculos = new RegionActor(getLvlTexture("regCajaCirculosMesa.jpg"), 498, 325);
				addActor(regCirculos);
			}
			
			@Override
			public void linkToScenes() {
				accanaquelDerecha = new AccessTo(anaquelDerecha, 691, 384, 200);
				addActor(accanaquelDerecha);
				accanaquelIzquierda = new AccessTo(anaquelIzquierda, 45, 364, 200);
				addActor(accanaquelIzquierda);
				accmesaCajas = new AccessTo(mesaCajas, 478, 249, 200,150);
				addActor(accmesaCajas);
				accsalida = new AccessTo(salida, 413, 467, 100);
				addActor(accsalida);
				setLeftScene(sala);
			}
			
			// Read on each entry, so the door appears on the first visit after salida raises the
			// flag.
			@Override
			
			public void onEnterScene() {
				actPuerta.setVisible(lucesEncendidas);
				regCirculos.setVisible(!lucesEncendidas);
			}
		};
		// Links to six scenes; its right neighbour is principal, whose left neighbour is this
		// scene.
		sala = new Scene(this,getLvlTexture("scnSala.jpg")){
			AccessTo accAnaquelCuadro, acccajaLlavesAzul, accmesaPapel, accMuebleVasija, accCuchillo, accCajaBola;
			
			@Override
			public void linkToScenes() {
				accAnaquelCuadro = new AccessTo(anaquelCuadro, 102, 458, 110);
				addActor(accAnaquelCuadro);
				acccajaLlavesAzul = new AccessTo(cajaLlavesAzul, 717, 318, 110);
				addActor(acccajaLlavesAzul);
				accmesaPapel = new AccessTo(mesaPapel, 877, 345, 110);
				addActor(accmesaPapel);
				accMuebleVasija = new AccessTo(muebleVasija, 429, 428, 110);
				addActor(accMuebleVasija);
				accCuchillo = new AccessTo(anaquelCajaCuchillo, 77, 324, 110);
				addActor(accCuchillo);
				accCajaBola = new AccessTo(cajaBola, 318, 336, 110);
				addActor(accCajaBola);
				setRigthScene(principal);
			}
		};
		// The four coloured Caja items must be handed in in the order rojo, verde, amarillo, azul,
		// tracked by colorSiguiente; the last one raises lucesEncendidas.
		salida = new Scene(this,getLvlTexture("scnSalida.jpg")){
			ActionButton actCajas;RegionActor regAmarillo, regAzul, regRojo,regVerde;
			String colorSiguiente;
			
			

			@Override
			public void onCreateScene() {
				colorSiguiente = "rojo";
				regAmarillo = new RegionActor(getLvlTexture("regAmarillo.jpg"), 569, 266,false);
				addActor(regAmarillo);
				regAzul = new RegionActor(getLvlTexture("regAzul.jpg"), 669, 264,false);
				addActor(regAzul);
				regRojo = new RegionActor(getLvlTexture("regRojo.jpg"), 383, 260,false);
				addActor(regRojo);
				regVerde = new RegionActor(getLvlTexture("regVerde.jpg"), 482, 266,false);
				addActor(regVerde);
				
				actCajas = new ActionButton(372, 370, 400)
				{
					@Override
					public void onTouchDown() {
						// Any of the four coloured items counts as a try; other selected items are
						// ignored.
						Item algunaCaja = null;
						if(CajaRoja.isSelected())algunaCaja=CajaRoja;
						else if(CajaAzul.isSelected())algunaCaja=CajaAzul;
						else if(CajaAmarilla.isSelected())algunaCaja=CajaAmarilla;
						else if(CajaVerde.isSelected()) algunaCaja=CajaVerde;
						RegionActor region = null;
						// Only the expected colour moves colorSiguiente on and picks its region.
						// Example: with colorSiguiente at verde, CajaVerde moves it to amarillo
						// and targets regVerde, while CajaAzul leaves region null. After azul the
						// value is fin, which no branch matches, so every later try returns.
						if(colorSiguiente == "rojo"&&CajaRoja.isSelected()){colorSiguiente = "verde";region = regRojo;}
						else if(colorSiguiente=="verde"&&CajaVerde.isSelected()){colorSiguiente = "amarillo";region = regVerde;}
						else if(colorSiguiente == "amarillo"&&CajaAmarilla.isSelected()){colorSiguiente = "azul";region = regAmarillo;}
						else if(colorSiguiente == "azul"&&CajaAzul.isSelected()){colorSiguiente="fin";region = regAzul;lucesEncendidas = true;}
						// A final copy so onArrival can read the region picked above.
						final RegionActor regionEnEscena = region;
						if(algunaCaja!=null)
						{
							// An accepted item flies to the centre x and bottom y of actCajas and
							// its region fades in on arrival; a rejected one goes to the button's
							// corner and back. lucesEncendidas is set on the touch itself, before
							// the last item arrives.
							algunaCaja.addAction(region!=null?new MoveItemFromInventory(actCajas.getCenterX(), actCajas.getY()){public void onArrival(){regionEnEscena.addAction(new ShowIn(1));}}:new MoveReturningItem(actCajas.getX(), actCajas.getY()));
						}
					}
				};
				addActor(actCajas);
			}
		};
		// With Desarmador selected, the item goes to actTornilloDerecha and back; on arrival the
		// button hides and tornilloDerechoRemovido is raised for mesaCajas.
		tornilloDerecha = new Scene(this,getLvlTexture("scnTornilloDerecha.jpg")){
			ActionButton actTornilloDerecha;
			
			@Override
			public void onCreateScene() {
				actTornilloDerecha = new ActionButton(getLvlTexture("actTornilloDerecha.jpg"), 554, 332)
				{
					@Override
					public void onTouchDown() {
						if(Desarmador.isSelected())
						{
							Desarmador.addAction(new MoveReturningItem(actTornilloDerecha.getCenterX(), actTornilloDerecha.getCenterY())
							{public void onArrival(){actTornilloDerecha.setVisible(false);tornilloDerechoRemovido=true;}});
						}
					}
				};
				addActor(actTornilloDerecha);
			}
		};
		// Mirrors tornilloDerecha and raises tornilloIzquierdoRemovido; mesaCajas needs both flags
		// before CajaCirculos can be taken.
		tornilloIzquierda = new Scene(this,getLvlTexture("scnTornilloIzquierda.jpg")){
			ActionButton actTornilloIzquierda;
			@Override
			public void onCreateScene() {
				actTornilloIzquierda = new ActionButton(getLvlTexture("actTornilloIzquierda.jpg"), 512, 323)
				{
					@Override
					public void onTouchDown() {
						if(Desarmador.isSelected())
						{
							Desarmador.addAction(new MoveReturningItem(actTornilloIzquierda.getCenterX(), actTornilloIzquierda.getCenterY())
							{public void onArrival(){actTornilloIzquierda.setVisible(false);tornilloIzquierdoRemovido=true;}});
						}
					}
				};
				addActor(actTornilloIzquierda);
			}
		};
		//Agregar todas las escenas
		addScene(anaquelCajaCuchillo);addScene(anaquelCajas);addScene(anaquelCajasHoja);addScene(anaquelCuadro);addScene(anaquelDerecha);addScene(anaquelIzquierda);addScene(anaquelLapiz);addScene(anaquelLibro);addScene(anaquelMartillo);addScene(cajaBola);addScene(cajaCodigoPapel);addScene(cajaColores);addScene(cajaColoresAbierta);addScene(cajaDesarmador);addScene(cajaLlavesAzul);addScene(cajaLlavesAzulAbierta);addScene(hojaPapel);addScene(libroAbierto);addScene(mesaCajas);addScene(mesaPapel);addScene(muebleVasija);addScene(numeros);addScene(principal);addScene(sala);addScene(salida);addScene(tornilloDerecha);addScene(tornilloIzquierda);addScene(cajaSector);addScene(codigoCajasHoja);
	}

	/**
	 * Runs the linking step of each scene listed here once, after addScenes has assigned every
	 * scene field, so AccessTo targets and neighbours are set.
	 */
	@Override
	public void linkScenes() {
		//SE CREAN LAS REFERENCIAS A LAS OTRAS ESCENAS
		anaquelCajaCuchillo.linkToScenes();anaquelCajas.linkToScenes();anaquelCajasHoja.linkToScenes();anaquelCuadro.linkToScenes();anaquelDerecha.linkToScenes();anaquelIzquierda.linkToScenes();anaquelLapiz.linkToScenes();anaquelLibro.linkToScenes();anaquelMartillo.linkToScenes();cajaBola.linkToScenes();cajaCodigoPapel.linkToScenes();cajaColores.linkToScenes();cajaColoresAbierta.linkToScenes();cajaDesarmador.linkToScenes();cajaLlavesAzul.linkToScenes();cajaLlavesAzulAbierta.linkToScenes();hojaPapel.linkToScenes();libroAbierto.linkToScenes();mesaCajas.linkToScenes();mesaPapel.linkToScenes();muebleVasija.linkToScenes();numeros.linkToScenes();principal.linkToScenes();sala.linkToScenes();salida.linkToScenes();tornilloDerecha.linkToScenes();tornilloIzquierda.linkToScenes();
	}

	/**
	 * The order matters: atlas regions before items, since items read them; items before scenes,
	 * since scenes call setRegionToCatch on them; scenes before links; and flags reset before the
	 * first scene is shown.
	 */
	@Override
	public void createLevel() {
		//SE CARAN LAS ASSETS, SE GENERAN LAS ESCENAS Y SE ESTABLECEN VALORES INICIALES
		addAtlasRegions(getAsset("gfx/levels/level5/items.atlas", TextureAtlas.class));
		addItems();addScenes();linkScenes();
		// Cleared after the scenes are built and before setActualScene, so the first scene shown
		// starts with no progress.
		esCodigoSectorCorrecto = false;
		circulosCorrectosVisibles = false;
		estaPapelPintado = false;
		tornilloIzquierdoRemovido = false;
		tornilloDerechoRemovido = false;
		lucesEncendidas = false;
		// principal is the starting scene; it reads lucesEncendidas, which is false at this point.
		setActualScene(principal); 
	}
	
	
}
