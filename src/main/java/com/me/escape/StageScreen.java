/*
 * Base for game screens, each owning its own asset manager, a skin for atlas regions and an
 * ActorsLocator. startToLoadStage shows a ScreenLoader fed by this screen's manager, where
 * loadResources queues the assets. When loading ends, onStartStage builds the stage, the locator
 * is added and this screen becomes current. The asset helpers prefix names with the Path folders,
 * and the sound helpers do nothing while the game's sound is off.
 */
package com.me.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class StageScreen extends Stage implements Screen {

	/**
	 * Virtual resolution that StretchViewport scales to the window, so actor coordinates are given
	 * in this 1280 by 854 space.
	 */
	public static float SCR_WIDTH = 1280.0f;
	public static float SCR_HEIGHT = 854.0f;

	protected MyGame game_;
	
	private Manager manager;
	private Skin skin;
	private ActorsLocator locator;

	public StageScreen(MyGame game) {
		super(new StretchViewport(SCR_WIDTH,SCR_HEIGHT));
		game_ = game;
		manager = new Manager();
		skin = new Skin();
		locator = new ActorsLocator();
	}
	
	public abstract void loadResources();
	
	public abstract void onStartStage();
	
	public void startToLoadStage() {
		ScreenLoader scrLoader = new ScreenLoader(manager) {
			@Override
			public void onStart() {
				loadResources();
			}

			@Override
			public void onFinish() {
				// onStartStage runs before the locator is added, so the locator is the last actor
				// added and is drawn above the level's actors; only after that does this screen
				// replace the loader.
				onStartStage();
				// myStageScreen is needed because inside the anonymous ScreenLoader, this and an
				// unqualified addActor refer to the loader's own stage.
				myStageScreen().addActor(locator);
				setScreen(myStageScreen());
				loadSecondaryResources();
				game_.mostrarAdmob();
			}
		};
		setScreen(scrLoader);
	}
	
	// Puede ser sobreescrito por las subclases para cargar otros componentes,
	// ni bien se abre la pantalla
	public void loadSecondaryResources() {
		
	}
	
	protected void locateActor(Actor actor){
		locator.locateActor(actor);
	}

	public <T> void loadAsset(final String fileName, final Class<T> type) {
		manager.loadAsset(fileName, type);
	}

	public <T> T getAsset(final String fileName, final Class<T> type) {
		return manager.getAsset(fileName, type);
	}
	
	public void loadTextureAsset(final String fileName){
		loadTextureAsset(fileName,TextureFilter.Linear);
	}
	
	public void loadTextureAsset(final String fileName, final TextureFilter filter){
		manager.loadTextureAsset(fileName,filter);
	}

	public void addAtlasRegions(final TextureAtlas atlas) {
		skin.addRegions(atlas);
	}

	public TextureRegion getAtlasRegion(final String atlasName) {
		return skin.getRegion(atlasName);
	}

	public void playSound(final String nameSound) {
		// The sound must already be loaded under Path.SOUNDS plus its name, or getAsset throws.
		if(game_.isSoundOn())
			getAsset(Path.SOUNDS + nameSound, Sound.class).play();
	}

	public void playMusic(final String nameMusic) {
		playMusic(nameMusic,false);
	}
	
	/**
	 * Looping is set on every call, so a later plain playMusic on the same track turns looping
	 * off.
	 */
	public void playMusic(final String nameMusic, final boolean looping) {
		if(game_.isSoundOn()) {
			Music music = getAsset(Path.MUSICS + nameMusic, Music.class);
			music.setLooping(looping);
			music.play();
		}
	}
	
	public AssetManager getManager() {
		return manager;
	}
	
	protected void setScreen(final Screen screen){
		game_.setScreen(screen);
	}
	
	public Texture getTextureAsset(final String name){
		return manager.getTextureAsset(name);
	}

	public BitmapFont getFont(final String name) {
		return manager.getFontAsset(Path.BITMAPFONTS +name);
	}

	public Music getMusic(final String name) {
		return getAsset(Path.MUSICS+name,Music.class);
	}

	public Sound getSound(final String name) {
		return getAsset(Path.SOUNDS+name,Sound.class);
	}

	private StageScreen myStageScreen(){return this;}
	
	@Override
	public boolean keyDown(int keyCode) {
		// The locator sees each key before normal stage dispatch, and its result does not change
		// the return value.
		locator.evaluarTeclado(keyCode);
		return super.keyDown(keyCode);
	}
	
	@Override
	public void render(final float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		act(delta);
		draw();
	}

	@Override
	public void resize(final int width, final int height) {
		getViewport().update(width, height);
	}

	@Override
	public void show() {
		resume();
	}

	@Override
	public void hide() {
		pause();
	}

	@Override
	public void pause() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void resume() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void dispose() {
		// Disposing the manager unloads every asset this screen loaded, so textures taken from it
		// are no longer valid afterwards.
		manager.dispose();
		skin.dispose();
		super.dispose();
	}

	
}
