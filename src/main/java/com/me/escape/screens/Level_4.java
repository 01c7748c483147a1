/*
 * Builds the fourth escape-room level as a set of linked scenes and inventory items whose touch
 * handlers form one puzzle chain that ends at an open exit door. Setup runs in a fixed order:
 * atlas regions first, then items, then scenes, then the links between scenes, then the starting
 * scene. Each scene is an anonymous Scene subclass whose hooks read and write the shared item
 * objects and four level-wide flags. A change made in one scene therefore appears when another
 * scene refreshes its actors on entry. An item is used up by marking it captured and removing it,
 * and other scenes hide their images based on that captured state.
 */
package com.me.escape.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.me.escape.MyGame;
import com.me.escape.actions.HideIn;
import com.me.escape.actions.MoveItemFromInventory;
import com.me.escape.actions.MoveReturningItem;
import com.me.escape.actions.ShowIn;
import com.me.escape.actors.Item;
import com.me.escape.actors.RegionActor;
import com.me.escape.actors.Scene;
import com.me.escape.actors.specialactors.ActionButton;
import com.me.escape.actors.specialactors.CodeTouch;
import com.me.escape.actors.specialactors.Password;

/**
 * Every anonymous scene and item handler below reads these fields when it runs, not when it is
 * declared. Items are assigned only in addItems and scenes only in addScenes, so a hook that
 * touches one of them before that assignment sees null.
 */
public class Level_4 extends ScreenLevel implements ScreenLevel.CreatingLevel {
  Item Alambre;
  Item Alicate;
  Item Barra;
  Item Desarmador;
  Item Fosforo;
  Item FrascoVerde;
  Item Gancho;
  Item Llaves;
  Item PataDeCabra;
  Item Vela;
  Scene barraMetalAlambre;
  Scene cajaBarra;
  Scene cajaBarraAbierta;
  Scene cajaCarton1;
  Scene cajaCarton2;
  Scene cajaCartonAbierta;
  Scene cajaFrasco;
  Scene cajaLlaves;
  Scene cajaLlavesAbierto;
  Scene cajaVela;
  Scene cajaVelaAbierto;
  Scene cajonCajaCarton;
  Scene cajonCarton;
  Scene cajonCodigoReloj;
  Scene codigoCajaCarton;
  Scene codigoCajaLlaves;
  Scene codigoReloj;
  Scene cuadro;
  Scene deposito;
  Scene dintel13;
  Scene dintel45;
  /**
   * One-shot signal from the clock lock to the clock drawer. The correct code sets it true, and
   * the drawer's entry hook reads it and then clears it.
   */
  boolean estaCajonCodigoRelojAbierto;
  /**
   * Set during the last step of the table's bar animation. The main scene reads it on entry to
   * decide whether the exit door shows.
   */
  boolean estaPuertaAbierta;
  Scene fondo;
  Scene fuente;
  Scene mesa;
  /**
   * These two flags mirror the visibility of the metal buttons in the cardboard drawer. The
   * floor-drawers scene has its own separate images of the same pieces and matches them to these
   * flags on each entry.
   */
  boolean metalDerechaRemovido;
  boolean metalIzquierdaRemovido;
  Scene pared26;
  Scene pisoCajones;
  Scene pisoDesarmador;
  Scene principal;
  Scene tinaMaderas;
  Scene ventana;
  
  public Level_4(MyGame game)
  {
    super(game);
  }
  
  /**
   * Queues each level file by its full path. The scenes below request the same textures by short
   * name through getLvlTexture, and createLevel reads the two atlases back to supply the item and
   * number regions.
   */
  public void loadLevelResources()
  {
    loadAsset("gfx/levels/level4/catchAlambre.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnBarraMetalAlambre.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaBarra.jpg", Texture.class);
    loadAsset("gfx/levels/level4/catchBarra.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaBarraAbierta.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaCarton1.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaCarton2.jpg", Texture.class);
    loadAsset("gfx/levels/level4/catchPataDeCabra.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaCartonAbierta.jpg", Texture.class);
    loadAsset("gfx/levels/level4/catchFrascoVerde.png", Texture.class);
    loadAsset("gfx/levels/level4/regCajaFrascoAbierto.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regFrascoVacio.png", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaFrasco.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaLlaves.jpg", Texture.class);
    loadAsset("gfx/levels/level4/catchLlaves.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaLlavesAbierto.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regLlaves.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regVelaOscura.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaVela.jpg", Texture.class);
    loadAsset("gfx/levels/level4/catchVela.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajaVelaAbierto.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajonCajaCarton.jpg", Texture.class);
    loadAsset("gfx/levels/level4/actMetal.png", Texture.class);
    loadAsset("gfx/levels/level4/regCarton.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajonCarton.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regCajonCodigoRelojAbierto.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCajonCodigoReloj.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCodigoCaja.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCodigoCajaLlaves.jpg", Texture.class);
    loadAsset("gfx/levels/level4/catchAlicate.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCodigoReloj.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnCuadro.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnDeposito.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnDintel13.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnDintel45.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnFondo.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regFuenteCodigo.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnFuente.jpg", Texture.class);
    loadAsset("gfx/levels/level4/actVela.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regBarra1.png", Texture.class);
    loadAsset("gfx/levels/level4/regBarra2.png", Texture.class);
    loadAsset("gfx/levels/level4/regBarra3.png", Texture.class);
    loadAsset("gfx/levels/level4/regOpen.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regVelaPrendida.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnMesa.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnPared26.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regDesarmador.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regMetal1.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regMetal2.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnPisoCajones.jpg", Texture.class);
    loadAsset("gfx/levels/level4/catchDesarmador.png", Texture.class);
    loadAsset("gfx/levels/level4/scnPisoDesarmador.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regAlambre.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regBarraPuesta.png", Texture.class);
    loadAsset("gfx/levels/level4/regPuertaAbierta.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnPrincipal.jpg", Texture.class);
    loadAsset("gfx/levels/level4/actCajaBarra.jpg", Texture.class);
    loadAsset("gfx/levels/level4/actMaderas1.jpg", Texture.class);
    loadAsset("gfx/levels/level4/actMaderas2.jpg", Texture.class);
    loadAsset("gfx/levels/level4/actMaderas3.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnTinaMaderas.jpg", Texture.class);
    loadAsset("gfx/levels/level4/catchFosforo.jpg", Texture.class);
    loadAsset("gfx/levels/level4/scnVentana.jpg", Texture.class);
    loadAsset("gfx/levels/level4/regTornillo.png", Texture.class);
    loadAsset("gfx/levels/level4/regSimbolos.jpg", Texture.class);
    // items.atlas holds the item images and numeros.atlas holds the regNumero regions used by the
    // touch lock. createLevel registers both before any item or scene asks for a region.
    loadAsset("gfx/levels/level4/items.atlas", TextureAtlas.class);
    loadAsset("gfx/levels/level4/numeros.atlas", TextureAtlas.class);
    // The only font loaded here. All three code-entry scenes build their label style from it.
    loadAsset("fnt/codefont.fnt", BitmapFont.class);
  }
  
  /**
   * Creates the ten inventory items from atlas regions. Only the wire has a click handler of its
   * own; the other items act when a scene button checks isSelected on them. This must run after
   * the atlas regions are registered and before addScenes, whose creation hooks call
   * setRegionToCatch on these items.
   */
  public void addItems()
  {
    Alambre = new Item(this, getAtlasRegion("itemAlambre"))
    {
      // Runs when the wire item itself is tapped. Without the pliers selected, the tap does
      // nothing.
      public void onClick()
      {
        // Cutting the wire with the pliers turns it into the hook
        if (Alicate.isSelected())
        {
          Alicate.addAction(new MoveReturningItem(Alambre.getX(), Alambre.getY())
          {
            public void onArrival()
            {
              // Passing the wire's inventory index puts the hook into the same slot the wire
              // occupied, so it takes the wire's place rather than joining at a new position.
              Gancho.addToInvetory(Alambre.getInventoryIndex());
              

              Gancho.setVisible(true);
              Alambre.remove();
              // The wire's coordinates are still readable after remove, so the hook lands exactly
              // where the wire was drawn.
              Gancho.setPosition(Alambre.getX(), Alambre.getY());
            }
          });
        }
      }
    };
    addItem(Alambre);
    




    // Picked up in the opened bar box. Consumed when it is placed on the table.
    Barra = new Item(this, getAtlasRegion("itemBarra"));
    addItem(Barra);
    






    // Found in the opened cardboard box. Used on three layers of boards in the wood tub and
    // consumed on the third.
    PataDeCabra = new Item(this, getAtlasRegion("itemPataDeCabra"));
    addItem(PataDeCabra);
    





    // Freed from the screwed box. Revealing the fountain code leaves it in the inventory, while
    // revealing the box symbols consumes it.
    FrascoVerde = new Item(this, getAtlasRegion("itemFrascoVerde"));
    addItem(FrascoVerde);
    





    // Never picked up from a catch region. The hook fetches the keys in the open key box, and they
    // are consumed in the candle box lock.
    Llaves = new Item(this, getAtlasRegion("itemLlaves"));
    addItem(Llaves);
    





    // Taken from the open candle box and consumed when it is set on the table.
    Vela = new Item(this, getAtlasRegion("itemVela"));
    addItem(Vela);
    





    // Picked up in the open clock drawer. It cuts the wire in two places and removes the metal
    // pieces, and no handler in this level consumes it.
    Alicate = new Item(this, getAtlasRegion("itemAlicate"));
    addItem(Alicate);
    





    // Picked up on the floor. It is taken out of the inventory only after the fourth screw of the
    // vial box comes out.
    Desarmador = new Item(this, getAtlasRegion("itemDesarmador"));
    addItem(Desarmador);
    





    // Picked up at the window and consumed when it lights the candle.
    Fosforo = new Item(this, getAtlasRegion("itemFosforo"));
    addItem(Fosforo);
    





    // Enters the inventory only by replacing the wire. Consumed when it pulls the keys out of the
    // key box.
    Gancho = new Item(this, getAtlasRegion("itemGancho"));
    addItem(Gancho);
  }
  
  /**
   * Builds all thirty scenes and registers them. In each scene, onCreateScene adds actors and ties
   * items to their catch regions, linkToScenes adds the navigation, and onEnterScene re-reads
   * shared state. Links are kept out of creation because a scene may point at another scene that
   * is only assigned further down this method.
   */
  public void addScenes()
  {
    // Close-up of the wire. Cutting it with the pliers sends the wire to the inventory and hides
    // the button here; the main scene hides its own wire image once the wire reports captured.
    barraMetalAlambre = new Scene(this, getLvlTexture("scnBarraMetalAlambre.jpg"))
    {
      ActionButton catchAlambre;
      
      public void onCreateScene()
      {
        catchAlambre = new ActionButton(getLvlTexture("catchAlambre.jpg"), 330.0F, 354.0F)
        {
          public void onTouchDown()
          {
            // Only the pliers react. A tap with any other item selected, or with none, does
            // nothing.
            if (Alicate.isSelected())
            {
              Alicate.addAction(new MoveReturningItem(catchAlambre.getCenterX(), catchAlambre.getCenterY())
              {
                public void onArrival()
                {
                  Alambre.setPosition(catchAlambre.getCenterX(), catchAlambre.getCenterY());
                  Alambre.moveToInventory();
                  catchAlambre.setVisible(false);
                }
              });
            }
          }
        };
        addActor(catchAlambre);
      }
    };
    // Letter lock on the bar box, with four alphabetic slots in a two-by-two layout. The matching
    // word switches straight to the opened-box scene.
    cajaBarra = new Scene(this, getLvlTexture("scnCajaBarra.jpg"))
    {
      Password code;
      
      public void onCreateScene()
      {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = getFont("codefont.fnt");
        style.fontColor = Color.WHITE;
        
        // This lock and the key-box lock pass 1.5F with the style. The clock lock builds its
        // Password without that argument and scales the font itself instead.
        code = new Password(style, 1.5F)
        {
          public void toCreatePassword()
          {
            addCodeToPass(new Code(457.0F, 580.0F, Code.ALPHA));
            addCodeToPass(new Code(725.0F, 580.0F, Code.ALPHA));
            addCodeToPass(new Code(457.0F, 350.0F, Code.ALPHA));
            addCodeToPass(new Code(725.0F, 350.0F, Code.ALPHA));
          }
          
          public void onChangeCode()
          {
            // Checked in onChangeCode, so the scene switches as soon as the four slots read DKWE.
            if (isPassword("DKWE")) {
              setActualScene(cajaBarraAbierta);
            }
          }
        };
        addActor(code);
      }
    };
    // Opened bar box. It holds the bar and a hidden symbol panel that the green vial reveals.
    cajaBarraAbierta = new Scene(this, getLvlTexture("scnCajaBarraAbierta.jpg"))
    {
      ActionButton actSimbolos;
      RegionActor catchBarra;
      RegionActor regSimbolos;
      
      public void onCreateScene()
      {
        catchBarra = new RegionActor(getLvlTexture("catchBarra.jpg"), 367.0F, 299.0F);
        
        // Links the bar item to catchBarra as its pick-up region. onEnterScene then hides that
        // region once the bar reports captured.
        Barra.setRegionToCatch(catchBarra);
        
        regSimbolos = new RegionActor(getLvlTexture("regSimbolos.jpg"), 380.0F, 619.0F, false);
        addActor(regSimbolos);
        
        // Touch area over the symbol panel. It reacts only when the green vial is selected.
        actSimbolos = new ActionButton(431.0F, 320.0F, 400.0F)
        {
          public void onTouchDown()
          {
            if (FrascoVerde.isSelected())
            {
              FrascoVerde.addAction(new MoveItemFromInventory(actSimbolos.getCenterX(), actSimbolos.getCenterY())
              {
                public void onArrival()
                {
                  // The symbols are revealed through a ShowIn action. The vial is then marked
                  // captured and removed, so it cannot be used on them a second time.
                  regSimbolos.addAction(new ShowIn(1.0F));
                  FrascoVerde.setCaptured(true);
                  FrascoVerde.remove();
                }
              });
            }
          }
        };
        addActor(actSimbolos);
        // catchBarra is added after actSimbolos, so it comes later in the actor order than the
        // larger symbols area it sits near.
        addActor(catchBarra);
      }
      
      public void onEnterScene()
      {
        catchBarra.setVisible(!Barra.isCaptured());
      }
      
      public void linkToScenes()
      {
        // Going back leads to the closed letter lock, not to the wood tub.
        setLeftScene(cajaBarra);
      }
    };
    // First view of the cardboard box. It only links onward, to a second view and to the
    // touch-code panel, and both of those scenes are assigned later in addScenes.
    cajaCarton1 = new Scene(this, getLvlTexture("scnCajaCarton1.jpg"))
    {
      Scene.AccessTo acccajaCarton2;
      Scene.AccessTo acccodigoCaja;
      
      public void linkToScenes()
      {
        acccajaCarton2 = new Scene.AccessTo(cajaCarton2, 522.0F, 560.0F, 200.0F);
        
        addActor(acccajaCarton2);
        
        acccodigoCaja = new Scene.AccessTo(codigoCajaCarton, 425.0F, 316.0F, 200.0F);
        
        addActor(acccodigoCaja);
      }
    };
    // Plain image scene with no actors or hooks of its own.
    cajaCarton2 = new Scene(this, getLvlTexture("scnCajaCarton2.jpg"));
    // Reachable only by solving the touch lock. It holds the crowbar.
    cajaCartonAbierta = new Scene(this, getLvlTexture("scnCajaCartonAbierta.jpg"))
    {
      RegionActor catchPataDeCabra;
      
      public void onCreateScene()
      {
        catchPataDeCabra = new RegionActor(getLvlTexture("catchPataDeCabra.jpg"), 347.0F, 252.0F);
        addActor(catchPataDeCabra);
        
        PataDeCabra.setRegionToCatch(catchPataDeCabra);
      }
      
      public void onEnterScene()
      {
        catchPataDeCabra.setVisible(!PataDeCabra.isCaptured());
      }
      
      public void linkToScenes()
      {
        // Going back returns to the touch lock, whose entry hook then restarts the sequence.
        setLeftScene(codigoCajaCarton);
      }
    };
    // Box held shut by four screws. Each screw tapped with the screwdriver disappears, and the
    // fourth opens the box, shows the empty-vial image and, unless the vial is already captured,
    // shows the green vial too.
    cajaFrasco = new Scene(this, getLvlTexture("scnCajaFrasco.jpg"))
    {
      ActionButton[] actTornillos;
      RegionActor catchFrascoVerde;
      RegionActor regCajaFrascoAbierto;
      RegionActor regFrascoVacio;
      int tornillosFuera;
      
      public void onCreateScene()
      {
        // Count of screws taken out. It is reset only when the scene is created, so progress
        // survives leaving the scene and coming back.
        tornillosFuera = 0;
        
        regCajaFrascoAbierto = new RegionActor(getLvlTexture("regCajaFrascoAbierto.jpg"), 43.0F, 223.0F, false);
        addActor(regCajaFrascoAbierto);
        
        regFrascoVacio = new RegionActor(getLvlTexture("regFrascoVacio.png"), 414.0F, 358.0F, false);
        addActor(regFrascoVacio);
        
        // The vial's catch region is added now, but only the fourth-screw branch makes it visible.
        catchFrascoVerde = new RegionActor(getLvlTexture("catchFrascoVerde.png"), 694.0F, 358.0F, false);
        
        FrascoVerde.setRegionToCatch(catchFrascoVerde);
        addActor(catchFrascoVerde);
        
        actTornillos = new ActionButton[4];
        
        // Four screws in a 2x2 grid: odd indices on the right, indices above 1 on the bottom row
        for (int i = 0; i < 4; i++)
        {
          // Fixed copy of i for the handler, which runs long after the loop has finished.
          final int k = i;
          
          // Worked example: i=0 gives x 371, y 634; i=1 gives 820, 634; i=2 gives 371, 244; i=3
          // gives 820, 244.
          int posX = (i + 1) % 2 == 0 ? 449 : 0;
          
          actTornillos[i] = new ActionButton(getLvlTexture("regTornillo.png"), 371 + posX, 634 - (i > 1 ? 390 : 0), 100.0F)
          {
            public void onTouchDown()
            {
              if (Desarmador.isSelected())
              {
                // The screwdriver aims at the screw's horizontal centre but at its y position
                // rather than its vertical centre.
                Desarmador.addAction(new MoveReturningItem(actTornillos[k].getCenterX(), actTornillos[k].getY())
                {
                  public void onArrival()
                  {
                    actTornillos[k].setVisible(false);
                    

                    tornillosFuera += 1;
                    // Earlier removals only hide their own screw; the fourth one opens the box.
                    if (tornillosFuera == 4)
                    {
                      regCajaFrascoAbierto.setVisible(true);
                      


                      catchFrascoVerde.setVisible(!FrascoVerde.isCaptured());
                      regFrascoVacio.setVisible(true);
                      


                      // The screwdriver returns to the inventory after each screw, so it is taken
                      // out explicitly here before being marked captured and removed.
                      Desarmador.removeFromInvetory();
                      Desarmador.setCaptured(true);
                      Desarmador.remove();
                    }
                  }
                });
              }
            }
            

          };
          addActor(actTornillos[i]);
        }
        






      }
    };
    // Front of the key box. Its only content is the link to its digit lock.
    cajaLlaves = new Scene(this, getLvlTexture("scnCajaLlaves.jpg"))
    {
      Scene.AccessTo acccodigoCajaLlaves;
      
      public void linkToScenes()
      {
        acccodigoCajaLlaves = new Scene.AccessTo(codigoCajaLlaves, 438.0F, 391.0F, 277.0F, 200.0F);
        addActor(acccodigoCajaLlaves);
      }
    };
    // Open key box. The keys can be pulled out only with the hook selected.
    cajaLlavesAbierto = new Scene(this, getLvlTexture("scnCajaLlavesAbierto.jpg"))
    {
      ActionButton catchLlaves;
      
      public void onCreateScene()
      {
        catchLlaves = new ActionButton(getLvlTexture("catchLlaves.jpg"), 593.0F, 453.0F)
        {
          public void onTouchDown()
          {
            if (Gancho.isSelected())
            {
              Gancho.addAction(new MoveItemFromInventory(catchLlaves.getCenterX(), catchLlaves.getCenterY())
              {
                public void onArrival()
                {
                  catchLlaves.setVisible(false);
                  Gancho.setCaptured(true);
                  Gancho.remove();
                  
                  // The keys are placed at the button's corner before moving to the inventory, and
                  // the hook is used up in exchange.
                  Llaves.setPosition(catchLlaves.getX(), catchLlaves.getY());
                  Llaves.moveToInventory();
                }
              });
            }
          }
        };
        addActor(catchLlaves);
      }
      
      public void linkToScenes()
      {
        setLeftScene(cajaLlaves);
      }
    };
    // Locked candle box. Using the keys shows them in the lock and unhides the way into the open
    // box; linkToScenes creates that link hidden.
    cajaVela = new Scene(this, getLvlTexture("scnCajaVela.jpg"))
    {
      Scene.AccessTo accCajaVelaAbierto;
      ActionButton actLlaves;
      RegionActor regLlaves;
      RegionActor regVelaOscura;
      
      public void onCreateScene()
      {
        regLlaves = new RegionActor(getLvlTexture("regLlaves.jpg"), 507.0F, 437.0F, false);
        addActor(regLlaves);
        
        regVelaOscura = new RegionActor(getLvlTexture("regVelaOscura.jpg"), 574.0F, 294.0F);
        addActor(regVelaOscura);
        
        // The touch area takes its size from the keys image, which already exists while hidden, so
        // the keyhole responds before the keys are shown.
        actLlaves = new ActionButton(regLlaves.getX(), regLlaves.getY(), regLlaves.getWidth(), regLlaves.getHeight())
        {
          public void onTouchDown()
          {
            if (Llaves.isSelected())
            {
              Llaves.addAction(new MoveItemFromInventory(actLlaves.getCenterX(), actLlaves.getCenterY())
              {
                public void onArrival()
                {
                  Llaves.setCaptured(true);
                  Llaves.remove();
                  regLlaves.setVisible(true);
                  accCajaVelaAbierto.setVisible(true);
                }
              });
            }
          }
        };
        addActor(actLlaves);
      }
      
      public void linkToScenes()
      {
        accCajaVelaAbierto = new Scene.AccessTo(cajaVelaAbierto, 493.0F, 425.0F, 200.0F);
        
        addActor(accCajaVelaAbierto);
        
        // Hidden at link time. Only the keys' arrival makes this link visible, and nothing in the
        // level hides it again.
        accCajaVelaAbierto.setVisible(false);
      }
      
      public void onEnterScene()
      {
        // The dark candle image stays until the candle reports captured.
        regVelaOscura.setVisible(!Vela.isCaptured());
      }
    };
    // Open candle box, holding the candle's catch region.
    cajaVelaAbierto = new Scene(this, getLvlTexture("scnCajaVelaAbierto.jpg"))
    {
      RegionActor catchVela;
      
      public void onCreateScene()
      {
        catchVela = new RegionActor(getLvlTexture("catchVela.jpg"), 668.0F, 296.0F);
        addActor(catchVela);
        
        Vela.setRegionToCatch(catchVela);
      }
      
      public void onEnterScene()
      {
        catchVela.setVisible(!Vela.isCaptured());
      }
    };
    // Plain image scene with no actors or hooks.
    cajonCajaCarton = new Scene(this, getLvlTexture("scnCajonCajaCarton.jpg"));
    // Drawer with two metal pieces that the pliers remove one at a time. The cardboard image
    // appears once both pieces are gone.
    cajonCarton = new Scene(this, getLvlTexture("scnCajonCarton.jpg"))
    {
      ActionButton actMetalDerecha;
      ActionButton actMetalIzquierda;
      RegionActor regCarton;
      
      public void onCreateScene()
      {
        actMetalIzquierda = new ActionButton(getLvlTexture("actMetal.png"), 170.0F, 596.0F)
        {
          public void onTouchDown()
          {
            removerMetal(actMetalIzquierda);
          }
        };
        actMetalDerecha = new ActionButton(getLvlTexture("actMetal.png"), 916.0F, 596.0F)
        {
          public void onTouchDown()
          {
            removerMetal(actMetalDerecha);
          }
        };
        regCarton = new RegionActor(getLvlTexture("regCarton.jpg"), 44.0F, 275.0F, false);
        addActor(regCarton);
        
        addActor(actMetalIzquierda);
        addActor(actMetalDerecha);
      }
      
      // Shared by both metal buttons; metal is the one that was tapped. After hiding it, the
      // method recomputes both level flags from both buttons' visibility, so the flags always
      // match the screen. Example: taking the left piece first sets metalIzquierdaRemovido true
      // and metalDerechaRemovido false, and the cardboard stays hidden. Taking the right piece
      // next sets both flags true and shows the cardboard.
      public void removerMetal(final ActionButton metal)
      {
        if (Alicate.isSelected())
        {
          Alicate.addAction(new MoveReturningItem(metal.getCenterX(), metal.getCenterY())
          {
            public void onArrival()
            {
              metal.setVisible(false);
              
              // The cardboard shows once both metal pieces are gone
              regCarton.setVisible((!actMetalDerecha.isVisible()) && (!actMetalIzquierda.isVisible()));
              
              // The floor-drawers scene reads these flags on entry: the left piece maps to
              // regMetal1 and the right to regMetal2.
              metalIzquierdaRemovido = (!actMetalIzquierda.isVisible());
              metalDerechaRemovido = (!actMetalDerecha.isVisible());
            }
          });
        }
      }
    };
    // Clock drawer that shows as open only on the single entry right after the clock code is
    // solved.
    cajonCodigoReloj = new Scene(this, getLvlTexture("scnCajonCodigoReloj.jpg"))
    {
      Scene.AccessTo acccodigoReloj;
      RegionActor catchAlicate;
      RegionActor regCajonCodigoRelojAbierto;
      
      public void onCreateScene()
      {
        regCajonCodigoRelojAbierto = new RegionActor(getLvlTexture("regCajonCodigoRelojAbierto.jpg"), 43.0F, 282.0F);
        addActor(regCajonCodigoRelojAbierto);
        
        catchAlicate = new RegionActor(getLvlTexture("catchAlicate.jpg"), 330.0F, 394.0F);
        addActor(catchAlicate);
        
        Alicate.setRegionToCatch(catchAlicate);
      }
      
      public void linkToScenes()
      {
        acccodigoReloj = new Scene.AccessTo(codigoReloj, 272.0F, 461.0F, 525.0F, 200.0F);
        addActor(acccodigoReloj);
      }
      
      // Example: after 3169 is entered the flag is true, so the open drawer shows, the pliers show
      // unless already captured, and the link to the lock hides. The flag is then cleared, so on
      // the next entry the drawer looks closed and the lock can be reached again.
      public void onEnterScene()
      {
        regCajonCodigoRelojAbierto.setVisible(estaCajonCodigoRelojAbierto);
        catchAlicate.setVisible((estaCajonCodigoRelojAbierto) && (!Alicate.isCaptured()));
        acccodigoReloj.setVisible(!estaCajonCodigoRelojAbierto);
        // Clearing the flag here is what limits the open state to one entry.
        if (estaCajonCodigoRelojAbierto) {
          estaCajonCodigoRelojAbierto = false;
        }
      }
    };
    // Touch-sequence lock with three lettered buttons. Each touch changes the number image that
    // all three buttons show, and the sequence idiaad opens the cardboard box.
    codigoCajaCarton = new Scene(this, getLvlTexture("scnCodigoCaja.jpg"))
    {
      CodeTouch.CodeButton[] botones;
      
      CodeTouch code;
      
      TextureRegion numero;
      int numeroActual;
      
      public void onCreateScene()
      {
        // The buttons need a region when they are built, before cambiarNumero has run. regNumero1
        // comes from numeros.atlas.
        numero = getAtlasRegion("regNumero1");
        botones = new CodeTouch.CodeButton[3];
        
        code = new CodeTouch()
        {
          public void toCreatePassTouch()
          {
            // The letters given to the three buttons are the same letters that make up the
            // sequence checked in onNewTouch.
            botones[0] = new CodeTouch.CodeButton("d", getAtlasRegion("transparency"), numero, 670.0F, 310.0F);
            

            botones[1] = new CodeTouch.CodeButton("i", getAtlasRegion("transparency"), numero, 354.0F, 310.0F);
            

            botones[2] = new CodeTouch.CodeButton("a", getAtlasRegion("transparency"), numero, 513.0F, 570.0F);
            

            addButtonToCodeTouch(botones[0]);
            addButtonToCodeTouch(botones[1]);
            addButtonToCodeTouch(botones[2]);
          }
          
          public void onNewTouch()
          {
            // The number advances on every touch, before the check and whether or not the sequence
            // so far is right.
            cambiarNumero();
            if (isCodeTouch("idiaad")) {
              setActualScene(cajaCartonAbierta);
            }
          }
        };
        addActor(code);
      }
      
      // Shows the current number on every button and advances it, cycling from 1 to 6
      public void cambiarNumero()
      {
        // Example: on entry numeroActual is 1, so all buttons get regNumero1 and the counter moves
        // to 2. The next touch applies regNumero2, and after regNumero6 the counter reaches 7 and
        // wraps back to 1.
        numero = getAtlasRegion("regNumero" + numeroActual);
        
        botones[0].setRegionDown(numero);
        botones[1].setRegionDown(numero);
        botones[2].setRegionDown(numero);
        
        numeroActual += 1;
        if (numeroActual == 7) {
          numeroActual = 1;
        }
      }
      
      public void onEnterScene()
      {
        // Each entry restarts both the touch sequence and the numbers. numeroActual must be set
        // before cambiarNumero, because that method reads it to build the region name.
        numeroActual = 1;
        code.reset();
        
        cambiarNumero();
      }
    };
    // Four-slot lock on the key box. The code 4230 switches to the open box. Its slots use
    // Password.Code without the ALPHA argument that the bar-box lock passes.
    codigoCajaLlaves = new Scene(this, getLvlTexture("scnCodigoCajaLlaves.jpg"))
    {
      Password code;
      
      public void onCreateScene()
      {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = getFont("codefont.fnt");
        style.fontColor = Color.WHITE;
        
        code = new Password(style, 1.5F)
        {
          public void toCreatePassword()
          {
            addCodeToPass(new Password.Code(265.0F, 450.0F));
            addCodeToPass(new Password.Code(435.0F, 450.0F));
            addCodeToPass(new Password.Code(615.0F, 450.0F));
            addCodeToPass(new Password.Code(790.0F, 450.0F));
          }
          
          public void onChangeCode()
          {
            if (isPassword("4230")) {
              setActualScene(cajaLlavesAbierto);
            }
          }
        };
        addActor(code);
      }
    };
    // Clock lock. Solving it sets the drawer flag and then opens the drawer scene.
    codigoReloj = new Scene(this, getLvlTexture("scnCodigoReloj.jpg"))
    {
      Password codigo;
      
      public void onCreateScene()
      {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = getFont("codefont.fnt");
        
        // These calls change the BitmapFont object itself rather than the style. The white colour
        // and the 1.2F scale therefore apply wherever that same font object is drawn.
        style.font.setColor(Color.WHITE);
        style.font.getData().setScale(1.2F);
        
        codigo = new Password(style)
        {
          public void toCreatePassword()
          {
            for (int i = 0; i < 4; i++) {
              // Places the slots at x 150, 410, 670 and 930, all at y 472.
              addCodeToPass(new Password.Code(i * 260 + 150, 472.0F));
            }
          }
          
          public void onChangeCode()
          {
            if (isPassword("3169"))
            {
              // The flag is set before the switch, so the drawer reads true the next time its
              // onEnterScene runs.
              estaCajonCodigoRelojAbierto = true;
              setActualScene(cajonCodigoReloj);
            }
          }
        };
        addActor(codigo);
      }
    };
    // Plain image scenes with no actors or hooks.
    cuadro = new Scene(this, getLvlTexture("scnCuadro.jpg"));
    // Storage room. It links to the picture and the wood tub, with the back wall to its right.
    deposito = new Scene(this, getLvlTexture("scnDeposito.jpg"))
    {
      Scene.AccessTo acccuadro;
      Scene.AccessTo acctinaMaderas;
      
      public void linkToScenes()
      {
        acccuadro = new Scene.AccessTo(cuadro, 473.0F, 529.0F, 150.0F);
        
        addActor(acccuadro);
        
        acctinaMaderas = new Scene.AccessTo(tinaMaderas, 253.0F, 350.0F, 200.0F);
        
        addActor(acctinaMaderas);
        
        setRigthScene(fondo);
      }
    };
    dintel13 = new Scene(this, getLvlTexture("scnDintel13.jpg"));
    dintel45 = new Scene(this, getLvlTexture("scnDintel45.jpg"));
    // Back wall, the hub between the storage room on the left and the main room on the right. It
    // also leads to the lintel, the fountain, the wall and the floor drawers.
    fondo = new Scene(this, getLvlTexture("scnFondo.jpg"))
    {
      Scene.AccessTo accdintel13;
      Scene.AccessTo accfuente;
      Scene.AccessTo accpared26;
      Scene.AccessTo accpisoCajones;
      
      public void linkToScenes()
      {
        accdintel13 = new Scene.AccessTo(dintel13, 135.0F, 636.0F, 130.0F);
        addActor(accdintel13);
        
        accfuente = new Scene.AccessTo(fuente, 657.0F, 471.0F, 200.0F, 109.0F);
        addActor(accfuente);
        
        accpared26 = new Scene.AccessTo(pared26, 1006.0F, 296.0F, 90.0F, 200.0F);
        addActor(accpared26);
        
        accpisoCajones = new Scene.AccessTo(pisoCajones, 771.0F, 261.0F, 200.0F);
        addActor(accpisoCajones);
        
        setLeftScene(deposito);
        setRigthScene(principal);
      }
    };
    // Fountain where the green vial reveals a hidden code image. The vial returns to the inventory
    // afterwards, and the touch area stays active.
    fuente = new Scene(this, getLvlTexture("scnFuente.jpg"))
    {
      ActionButton actFuenteCodigo;
      RegionActor regFuenteCodigo;
      
      public void onCreateScene()
      {
        regFuenteCodigo = new RegionActor(getLvlTexture("regFuenteCodigo.jpg"), 288.0F, 278.0F, false);
        addActor(regFuenteCodigo);
        
        // The touch area takes the bounds of the hidden image, so the spot responds before that
        // image is shown.
        actFuenteCodigo = new ActionButton(regFuenteCodigo.getX(), regFuenteCodigo.getY(), regFuenteCodigo.getWidth(), regFuenteCodigo.getHeight())
        {
          public void onTouchDown()
          {
            if (FrascoVerde.isSelected())
            {
              FrascoVerde.addAction(new MoveReturningItem(regFuenteCodigo.getCenterX(), regFuenteCodigo.getCenterY())
              {
                public void onArrival()
                {
                  regFuenteCodigo.addAction(new ShowIn(1.0F));
                }
              });
            }
          }
        };
        addActor(actFuenteCodigo);
      }
    };
    // Table where the bar, the candle and the match come together. Placing the candle makes the
    // match button visible, and that button also checks that the placed bar is showing. The
    // match's arrival starts the animation that opens the door.
    mesa = new Scene(this, getLvlTexture("scnMesa.jpg"))
    {
      ActionButton actBarra;
      ActionButton actFuego;
      ActionButton actVela;
      RegionActor regBarra1;
      RegionActor regBarra2;
      RegionActor regBarra3;
      RegionActor regOpen;
      RegionActor regVela;
      RegionActor regVelaPrendida;
      
      public void onCreateScene()
      {
        // regVela uses the actVela texture as the image of the placed candle. actVela is a touch
        // area sized to match it.
        regVela = new RegionActor(getLvlTexture("actVela.jpg"), 510.0F, 438.0F, false);
        actVela = new ActionButton(regVela.getX(), regVela.getY(), regVela.getWidth(), regVela.getHeight())
        {
          public void onTouchDown()
          {
            if (Vela.isSelected())
            {
              Vela.addAction(new MoveItemFromInventory(actVela.getCenterX(), actVela.getY())
              {
                public void onArrival()
                {
                  Vela.setCaptured(true);
                  Vela.remove();
                  
                  regVela.setVisible(true);
                  actFuego.setVisible(true);
                }
              });
            }
          }
        };
        regBarra1 = new RegionActor(getLvlTexture("regBarra1.png"), 458.0F, 711.0F, false);
        
        regBarra2 = new RegionActor(getLvlTexture("regBarra2.png"), 541.0F, 624.0F, false);
        
        regBarra3 = new RegionActor(getLvlTexture("regBarra3.png"), 738.0F, 581.0F, false);
        
        regOpen = new RegionActor(getLvlTexture("regOpen.jpg"), 644.0F, 223.0F, false);
        addActor(regOpen);
        
        regVelaPrendida = new RegionActor(getLvlTexture("regVelaPrendida.jpg"), 512.0F, 580.0F, false);
        
        actFuego = new ActionButton(509.0F, 565.0F, 100.0F, false)
        {
          public void onTouchDown()
          {
            // Requires the match to be selected and the first bar image to be showing. That image
            // shows only after the bar is placed and before moverBarra hides it.
            if ((Fosforo.isSelected()) && (regBarra1.isVisible()))
            {
              Fosforo.addAction(new MoveItemFromInventory(actFuego.getCenterX(), actFuego.getY())
              {
                public void onArrival()
                {
                  Fosforo.setCaptured(true);
                  Fosforo.remove();
                  regVelaPrendida.setVisible(true);
                  
                  moverBarra();
                }
              });
            }
          }
        };
        actBarra = new ActionButton(651.0F, 550.0F, 200.0F)
        {
          public void onTouchDown()
          {
            if (Barra.isSelected())
            {
              // The bar flies to the top-left corner of actBarra, that is its x position and its y
              // plus its height.
              Barra.addAction(new MoveItemFromInventory(actBarra.getX(), actBarra.getY() + actBarra.getHeight())
              {
                public void onArrival()
                {
                  regBarra1.setVisible(true);
                  Barra.setCaptured(true);
                  Barra.remove();
                }
              });
            }
          }
        };
        addActor(actVela);
        addActor(regVela);
        addActor(actFuego);
        addActor(regVelaPrendida);
        addActor(actBarra);
        addActor(regBarra1);
        addActor(regBarra2);
        addActor(regBarra3);
        
        locateActor(regBarra1);
      }
      
      // Animates the bar through its three positions, then opens the door
      public void moverBarra()
      {
        // The first hide and the first show start together. Each later step waits for the previous
        // ShowIn's onFinish, so the three bar images change strictly one after another.
        regBarra1.addAction(new HideIn(1.0F));
        regBarra2.addAction(new ShowIn(1.0F)
        {
          public void onFinish()
          {
            regBarra2.addAction(new HideIn(1.0F));
            regBarra3.addAction(new ShowIn(1.0F)
            {
              public void onFinish()
              {
                regOpen.addAction(new ShowIn(1.0F));
                // The door flag is set as the final step begins. The main scene reads it only on
                // its next entry, so the door appears after the player leaves the table.
                estaPuertaAbierta = true;
              }
            });
          }
        });
      }
    };
    pared26 = new Scene(this, getLvlTexture("scnPared26.jpg"));
    // Floor drawers view. Its screwdriver and metal images mirror state that changes in other
    // scenes, and they are refreshed on each entry.
    pisoCajones = new Scene(this, getLvlTexture("scnPisoCajones.jpg"))
    {
      Scene.AccessTo acccajaCarton;
      Scene.AccessTo acccajonCarton;
      Scene.AccessTo accpisoDesarmador;
      RegionActor regDesarmador;
      RegionActor regMetal1;
      RegionActor regMetal2;
      
      public void onCreateScene()
      {
        regDesarmador = new RegionActor(getLvlTexture("regDesarmador.jpg"), 291.0F, 461.0F);
        addActor(regDesarmador);
        
        regMetal1 = new RegionActor(getLvlTexture("regMetal1.jpg"), 213.0F, 672.8F);
        addActor(regMetal1);
        
        regMetal2 = new RegionActor(getLvlTexture("regMetal2.jpg"), 422.7F, 651.9F);
        addActor(regMetal2);
      }
      
      public void linkToScenes()
      {
        accpisoDesarmador = new Scene.AccessTo(pisoDesarmador, 247.0F, 420.0F, 200.0F, 149.0F);
        addActor(accpisoDesarmador);
        
        acccajonCarton = new Scene.AccessTo(cajonCarton, 249.0F, 596.0F, 200.0F, 143.0F);
        addActor(acccajonCarton);
        
        acccajaCarton = new Scene.AccessTo(cajaCarton1, 573.0F, 382.0F, 200.0F);
        addActor(acccajaCarton);
      }
      
      public void onEnterScene()
      {
        regMetal1.setVisible(!metalIzquierdaRemovido);
        regMetal2.setVisible(!metalDerechaRemovido);
        // The screwdriver image here disappears once the screwdriver is captured, which happens
        // only after the fourth screw is removed.
        regDesarmador.setVisible(!Desarmador.isCaptured());
      }
    };
    // Close-up of the floor, holding the screwdriver's catch region.
    pisoDesarmador = new Scene(this, getLvlTexture("scnPisoDesarmador.jpg"))
    {
      RegionActor catchDesarmador;
      
      public void onCreateScene()
      {
        catchDesarmador = new RegionActor(getLvlTexture("catchDesarmador.png"), 274.0F, 223.0F);
        addActor(catchDesarmador);
        
        Desarmador.setRegionToCatch(catchDesarmador);
      }
      
      public void onEnterScene()
      {
        catchDesarmador.setVisible(!Desarmador.isCaptured());
      }
    };
    // Starting scene. It links to eight close-ups and shows the exit button once the door flag is
    // set.
    principal = new Scene(this, getLvlTexture("scnPrincipal.jpg"))
    {
      Scene.AccessTo accbarraMetalAlambre;
      Scene.AccessTo acccajaFrasco;
      Scene.AccessTo acccajaLlaves;
      Scene.AccessTo acccajaVela;
      Scene.AccessTo acccajonCodigoReloj;
      Scene.AccessTo accdintel45;
      Scene.AccessTo accmesa;
      Scene.AccessTo accventana;
      ActionButton actPuerta;
      RegionActor regAlambre;
      RegionActor regBarraPuesta;
      
      public void onCreateScene()
      {
        regAlambre = new RegionActor(getLvlTexture("regAlambre.jpg"), 86.6F, 327.7F);
        addActor(regAlambre);
        
        regBarraPuesta = new RegionActor(getLvlTexture("regBarraPuesta.png"), 400.0F, 400.0F, false);
        addActor(regBarraPuesta);
        
        // The open-door image is itself the button, and touching it ends the level through
        // goToNextLevel.
        actPuerta = new ActionButton(getLvlTexture("regPuertaAbierta.jpg"), 499.0F, 320.0F, false)
        {
          public void onTouchDown()
          {
            goToNextLevel();
          }
        };
        addActor(actPuerta);
      }
      
      public void linkToScenes()
      {
        accbarraMetalAlambre = new Scene.AccessTo(barraMetalAlambre, 61.0F, 370.0F, 150.0F);
        addActor(accbarraMetalAlambre);
        
        acccajaFrasco = new Scene.AccessTo(cajaFrasco, 944.0F, 458.0F, 148.0F, 200.0F);
        addActor(acccajaFrasco);
        
        acccajaLlaves = new Scene.AccessTo(cajaLlaves, 215.0F, 515.0F, 150.0F);
        addActor(acccajaLlaves);
        
        acccajaVela = new Scene.AccessTo(cajaVela, 702.0F, 522.0F, 193.0F, 122.0F);
        addActor(acccajaVela);
        
        acccajonCodigoReloj = new Scene.AccessTo(cajonCodigoReloj, 722.0F, 341.0F, 145.0F, 108.0F);
        addActor(acccajonCodigoReloj);
        
        accdintel45 = new Scene.AccessTo(dintel45, 489.0F, 664.0F, 196.0F, 95.0F);
        addActor(accdintel45);
        
        accmesa = new Scene.AccessTo(mesa, 707.0F, 451.0F, 174.0F, 68.0F);
        addActor(accmesa);
        
        accventana = new Scene.AccessTo(ventana, 407.0F, 488.0F, 100.0F, 190.0F);
        addActor(accventana);
        
        setLeftScene(fondo);
      }
      
      // Both checks run on every entry, because the door and the wire change in other scenes.
      public void onEnterScene()
      {
        actPuerta.setVisible(estaPuertaAbierta);
        regAlambre.setVisible(!Alambre.isCaptured());
      }
    };
    // Wood tub. Three crowbar taps clear the boards one layer at a time, and the third reveals the
    // bar box and the link to its lock.
    tinaMaderas = new Scene(this, getLvlTexture("scnTinaMaderas.jpg"))
    {
      Scene.AccessTo acccajaBarra;
      ActionButton actCajaBarra;
      ActionButton actMaderas1;
      ActionButton actMaderas2;
      ActionButton actMaderas3;
      
      public void onCreateScene()
      {
        actMaderas1 = new ActionButton(getLvlTexture("actMaderas1.jpg"), 43.0F, 223.0F)
        {
          public void onTouchDown()
          {
            if (PataDeCabra.isSelected())
            {
              // The first two layers use MoveReturningItem and leave the crowbar in the inventory.
              // Only the third layer uses MoveItemFromInventory and consumes it.
              PataDeCabra.addAction(new MoveReturningItem(actMaderas1.getX(), actMaderas1.getCenterY())
              {
                public void onArrival()
                {
                  actMaderas1.setVisible(false);
                  actMaderas2.setVisible(true);
                }
              });
            }
          }
        };
        addActor(actMaderas1);
        
        actMaderas2 = new ActionButton(getLvlTexture("actMaderas2.jpg"), 43.0F, 223.0F, false)
        {
          public void onTouchDown()
          {
            if (PataDeCabra.isSelected())
            {
              PataDeCabra.addAction(new MoveReturningItem(actMaderas2.getX(), actMaderas2.getCenterY())
              {
                public void onArrival()
                {
                  actMaderas2.setVisible(false);
                  actMaderas3.setVisible(true);
                }
              });
            }
          }
        };
        addActor(actMaderas2);
        
        actMaderas3 = new ActionButton(getLvlTexture("actMaderas3.jpg"), 43.0F, 223.0F, false)
        {
          public void onTouchDown()
          {
            if (PataDeCabra.isSelected())
            {
              PataDeCabra.addAction(new MoveItemFromInventory(actMaderas3.getX(), actMaderas3.getCenterY())
              {
                public void onArrival()
                {
                  actMaderas3.setVisible(false);
                  // acccajaBarra exists at this point because linkToScenes runs during
                  // createLevel, before any touch can occur.
                  acccajaBarra.setVisible(true);
                  actCajaBarra.setVisible(true);
                  

                  PataDeCabra.setCaptured(true);
                  PataDeCabra.remove();
                }
              });
            }
          }
        };
        addActor(actMaderas3);
        
        // Image-only button with no touch handler. It shows the box uncovered by the third layer.
        actCajaBarra = new ActionButton(getLvlTexture("actCajaBarra.jpg"), 191.0F, 251.0F, false);
        addActor(actCajaBarra);
      }
      
      public void linkToScenes()
      {
        acccajaBarra = new Scene.AccessTo(cajaBarra, 324.0F, 351.0F, 200.0F);
        addActor(acccajaBarra);
        
        // Hidden at link time. Only clearing the third layer of boards makes it visible.
        acccajaBarra.setVisible(false);
      }
    };
    // Window close-up, holding the match's catch region.
    ventana = new Scene(this, getLvlTexture("scnVentana.jpg"))
    {
      RegionActor catchFosforo;
      
      public void onCreateScene()
      {
        catchFosforo = new RegionActor(getLvlTexture("catchFosforo.jpg"), 599.0F, 417.0F);
        addActor(catchFosforo);
        
        Fosforo.setRegionToCatch(catchFosforo);
      }
      
      public void onEnterScene()
      {
        catchFosforo.setVisible(!Fosforo.isCaptured());
      }
    };
    addScene(barraMetalAlambre);
    addScene(cajaBarra);
    addScene(cajaBarraAbierta);
    addScene(cajaCarton1);
    addScene(cajaCarton2);
    addScene(cajaCartonAbierta);
    addScene(cajaFrasco);
    addScene(cajaLlaves);
    addScene(cajaLlavesAbierto);
    addScene(cajaVela);
    addScene(cajaVelaAbierto);
    addScene(cajonCajaCarton);
    addScene(cajonCarton);
    addScene(cajonCodigoReloj);
    addScene(codigoCajaCarton);
    addScene(codigoCajaLlaves);
    addScene(codigoReloj);
    addScene(cuadro);
    addScene(deposito);
    addScene(dintel13);
    addScene(dintel45);
    addScene(fondo);
    addScene(fuente);
    addScene(mesa);
    addScene(pared26);
    addScene(pisoCajones);
    addScene(pisoDesarmador);
    addScene(principal);
    addScene(tinaMaderas);
    addScene(ventana);
  }
  
  /**
   * Calls linkToScenes on all thirty scenes, including those that do not override it. It runs
   * after addScenes, so every AccessTo and every side-scene call sees assigned scene fields rather
   * than null.
   */
  public void linkScenes()
  {
    barraMetalAlambre.linkToScenes();
    cajaBarra.linkToScenes();
    cajaBarraAbierta.linkToScenes();
    cajaCarton1.linkToScenes();
    cajaCarton2.linkToScenes();
    cajaCartonAbierta.linkToScenes();
    cajaFrasco.linkToScenes();
    cajaLlaves.linkToScenes();
    cajaLlavesAbierto.linkToScenes();
    cajaVela.linkToScenes();
    cajaVelaAbierto.linkToScenes();
    cajonCajaCarton.linkToScenes();
    cajonCarton.linkToScenes();
    cajonCodigoReloj.linkToScenes();
    codigoCajaCarton.linkToScenes();
    codigoCajaLlaves.linkToScenes();
    codigoReloj.linkToScenes();
    cuadro.linkToScenes();
    deposito.linkToScenes();
    dintel13.linkToScenes();
    dintel45.linkToScenes();
    fondo.linkToScenes();
    fuente.linkToScenes();
    mesa.linkToScenes();
    pared26.linkToScenes();
    pisoCajones.linkToScenes();
    pisoDesarmador.linkToScenes();
    principal.linkToScenes();
    tinaMaderas.linkToScenes();
    ventana.linkToScenes();
  }
  
  /**
   * Setup order matters: atlas regions first, then the items that use them, then the scenes that
   * use the items, then the links that need every scene, and finally the flags and the first
   * scene.
   */
  public void createLevel()
  {
    addAtlasRegions(getAsset("gfx/levels/level4/items.atlas", TextureAtlas.class));
    addAtlasRegions(getAsset("gfx/levels/level4/numeros.atlas", TextureAtlas.class));
    





    // Swapping the first two calls would leave scene hooks calling setRegionToCatch on item fields
    // that are still null.
    addItems();
    addScenes();
    linkScenes();
    







    // The flags start false, so the entry hooks show a closed drawer, both metal pieces in place
    // and no exit door.
    estaCajonCodigoRelojAbierto = false;
    metalDerechaRemovido = false;
    metalIzquierdaRemovido = false;
    estaPuertaAbierta = false;
    // The player starts in the main room, which has links to most close-ups.
    setActualScene(principal);
  }
}
