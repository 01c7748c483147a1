/*
 * Serves as the shared base for playable levels. It queues the frame, button and level-pass
 * assets, then builds the frame, the navigation and menu buttons and an inventory before the
 * subclass's createLevel adds scenes and items. Scenes link left, right and back; setActualScene
 * moves between them with a short transition and refreshes which arrow buttons show. Item handling
 * goes through the Inventory actor. The static numLevel picks the folder that level textures come
 * from.
 */
package com.me.escape.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.me.escape.MyGame;
import com.me.escape.Path;
import com.me.escape.StageScreen;
import com.me.escape.actions.MoveItemToInventory;
import com.me.escape.actions.TransitionToActor;
import com.me.escape.actors.Inventory;
import com.me.escape.actors.Item;
import com.me.escape.actors.RegionActor;
import com.me.escape.actors.Scene;
import com.me.escape.actors.specialactors.FloatingButton;

public abstract class ScreenLevel extends StageScreen {

	public static final int LEVEL1 = 1;
	public static final int LEVEL2 = 2;
	public static final int LEVEL3 = 3;
	public static final int LEVEL4 = 4;
	public static final int LEVEL5 = 5;
	
	private Inventory inventory;
	private FloatingButton fbtnLeftButton, fbtnRightButton, fbtnBackButton, fbtnOptionButton, fbtnQuestionButton;
	private Group grpMarco;
	private Scene actualScene_;
	private boolean inTransitionScene;
	/**
	 * Static, so it holds whatever value was last assigned anywhere; getNumLevel and getLvlTexture
	 * read this field rather than anything per instance.
	 */
	static public int numLevel;
	
	@Override
	public void loadResources() {
		// Shared assets are queued first and the subclass's own follow through loadLevelResources,
		// so a level only lists its own files.
		loadAsset("gfx/levels/frame.atlas", TextureAtlas.class);
		loadAsset("gfx/levels/levelButtons.atlas", TextureAtlas.class);
		loadAsset("sfx/levelpass.mp3", Sound.class);
		loadLevelResources();
	}

	public abstract void loadLevelResources();

	
	/**
	 * Names three steps a level build may split into; this class never calls these methods itself.
	 */
	public interface CreatingLevel{
		public void addItems();
		public void addScenes();
		public void linkScenes();
	}
	
	public ScreenLevel(MyGame game){
		super(game);
		// Registers this screen as the game's level in play as soon as it is constructed, before
		// resources load or the stage starts.
		MyGame.playingLevel = this;
	}
	
	@Override
	public void onStartStage() {
		// Both atlases must be registered before the frame and buttons look up their regions by
		// name.
		addAtlasRegions(getAsset("gfx/levels/levelButtons.atlas",
				TextureAtlas.class));
		addAtlasRegions(getAsset("gfx/levels/frame.atlas", TextureAtlas.class));

		// The frame, buttons and inventory are added before any scene, and addScene pushes each
		// scene to the back, so they stay drawn over scene art.
		addLevelFrame();
		addControlButtons();
		addInventory();
		// Clears any transition flag left over from an earlier start of this stage, before
		// createLevel shows the first scene.
		inTransitionScene = false;
		createLevel();
		
		// Reports entry using the static level number, e.g. "nivel_3" when numLevel is 3.
		game_.track("juego", "ingreso", "nivel_"+numLevel);
		
	}
	
	public abstract void createLevel();

	
	private void addLevelFrame(){
		RegionActor ladoIzq = new RegionActor(getAtlasRegion("ladoizq"),0,0);
		// The right side sits at x = 970 + 129.7 = 1099.7 and the top strip at y = 755 + 50 = 805;
		// the left and bottom pieces start at the origin.
		RegionActor ladoDer = new RegionActor(getAtlasRegion("ladoder"),970+129.7f,0);
		RegionActor ladoSup = new RegionActor(getAtlasRegion("ladosup"),0,755+50);
		RegionActor ladoInf = new RegionActor(getAtlasRegion("ladoinf"),0,0);
		grpMarco = new Group();
		grpMarco.addActor(ladoDer);
		grpMarco.addActor(ladoInf);
		grpMarco.addActor(ladoIzq);
		grpMarco.addActor(ladoSup);
		addActor(grpMarco);
	}
	
	public void addInventory(){
		// Created on each stage start; every item method below goes through this field and needs
		// it set.
		inventory = new Inventory(this);
		addActor(inventory);
	}
	
	private void addControlButtons(){
		// The arrows sit at y 177 on the left and right edges; the option and question buttons sit
		// at y 731 in the top corners.
		fbtnLeftButton = new FloatingButton(getAtlasRegion("leftbutton"), 15, 177){
			@Override
			public void onReleaseButton() {
				toLeftScene();
			}
			
		};
		fbtnRightButton = new FloatingButton(getAtlasRegion("rightbutton"), 1023, 177){
			@Override
			public void onReleaseButton() {
				toRightScene();
			}
			
		};
		// Shares the left button's image and position. updateChangeSceneButtons sets each button's
		// visibility from its own scene link.
		fbtnBackButton = new FloatingButton(getAtlasRegion("leftbutton"), 15, 177){
			@Override
			public void onReleaseButton() {
				toBackScene();
			}
			
		};
		fbtnOptionButton = new FloatingButton(getAtlasRegion("optionbutton"), 15+1008, 731){
			@Override
			public void onReleaseButton() {
				game_.options();
			}
			
		};
		
		fbtnQuestionButton = new FloatingButton(getAtlasRegion("questionbutton"), 15, 731){
			@Override
			public void onReleaseButton() {
				game_.question();
			}
			
		};
		addActor(fbtnLeftButton);
		addActor(fbtnRightButton);
		addActor(fbtnBackButton);
		addActor(fbtnOptionButton);
		addActor(fbtnQuestionButton);
	}
	

	/**
	 * Scenes start hidden and behind everything else; a scene only appears through setActualScene.
	 */
	public void addScene(Scene scene){
		addActor(scene);
		scene.setVisible(false);
		scene.toBack();
	}
	
	/**
	 * Items start hidden and are not placed in any scene; addItemToActualScene adds one to the
	 * current scene.
	 */
	public void addItem(Item item){
		addActor(item);
		item.setVisible(false);
	}
	
	
	/**
	 * Does nothing while a transition runs. The first call just shows the scene. Later calls
	 * attach a 0.1 s TransitionToActor to the outgoing scene: its onStart sets the flag and calls
	 * the entering scene's onEnterScene, and its onFinish clears the flag and calls the outgoing
	 * scene's onExitScene.
	 */
	public void setActualScene(final Scene enterScene){
		
		
		if(!inTransitionScene){
			if(actualScene_!=null){
				final Scene exitScene = actualScene_;
				exitScene.addAction(new TransitionToActor(0.1f, enterScene){
					
					@Override
					public void onStart() {
						inTransitionScene = true;
						enterScene.onEnterScene();
					}
					
					@Override
					public void onFinish() {
						inTransitionScene = false;
						exitScene.onExitScene();
					}
				});
			}
			else{
				enterScene.setVisible(true);
			}
			// Set at once, before the transition ends, so getActualScene and the arrow buttons
			// already reflect the entering scene.
			actualScene_ = enterScene;
			updateChangeSceneButtons();
			
		}
	}
	
	/**
	 * Needs actualScene_ set; a button shows only when the current scene has a link in that
	 * direction.
	 */
	private void updateChangeSceneButtons() {
		
		fbtnLeftButton.setVisible(actualScene_.getLeftScene()!=null);
		fbtnRightButton.setVisible(actualScene_.getRightScene()!=null);
		fbtnBackButton.setVisible(actualScene_.getBackScene()!=null);
	}

	/**
	 * Each of these does nothing when the matching link is null, and all of them need a current
	 * scene to exist.
	 */
	public void toRightScene(){
		if(actualScene_.getRightScene()!=null){
			setActualScene(actualScene_.getRightScene());
		}
	}
	public void toLeftScene(){
		if(actualScene_.getLeftScene()!=null){
			setActualScene(actualScene_.getLeftScene());
		}
	}
	public void toBackScene(){
		if(actualScene_.getBackScene()!=null){
			setActualScene(actualScene_.getBackScene());
		}
	}
	
	public Texture getLvlTexture(String localName){
		// The path is built from the static level number plus the local name, so lookup uses the
		// folder of the last level number assigned.
		return getAsset(Path.getGfxLevelPath(numLevel)+localName, Texture.class);
	}
	
	public Inventory getInventory(){
		return inventory;
	}
	
	public Scene getActualScene(){
		return actualScene_;
	}
	
	
	/**
	 * Returns false and leaves the item alone when the inventory is full. Otherwise it only starts
	 * a MoveItemToInventory action toward the first free slot's coordinates; this method does not
	 * fill the slot itself.
	 */
	public boolean moveItemToInventory(Item item){
		if(inventory.isFull()){
			return false;
		}
		else{			
			int index = inventory.getFirstFreeIndex();
			float x = inventory.getPosX(), y = inventory.getPosY(index);
			item.addAction(new MoveItemToInventory(x, y));
			return true;
		}
	}
	
	public void addItemToInventory(Item item){
		// Takes the first free slot; no check for a full inventory is made on this path.
		addItemToInventory(item, inventory.getFirstFreeIndex());
	}
	
	public void addItemToInventory(Item item, int index){
		inventory.addItem(item, index);
	}
	
	public void removeItemFromInventory(Item item){
		inventory.deselectItem(item);
		inventory.removeItem(item);
	}
	
	
	public void selectItem(Item item){
		inventory.selectItem(item);
	}
	
	public void deselectItem(Item item){
		inventory.deselectItem(item);
	}

	boolean isInventoryFull(){
		return inventory.isFull();
	}

	public void addItemToActualScene(Item item){
		actualScene_.addActor(item);
	}
	
	public int getNumLevel(){
		return numLevel;
	}
	
	public void goToNextLevel(){
		// The sound starts before the game switches levels.
		playSound("levelpass.mp3");
		game_.goToNextLevel();
	}
	
	@Override
	public void loadSecondaryResources(){
		loadLevelSecondaryResources();
	}
	
	/**
	 * Empty by default; a level overrides it to queue assets for the secondary loading step.
	 */
	public void loadLevelSecondaryResources(){
		
	}
}
