/*
 * Extends the libGDX asset manager with helpers that queue textures and bitmap fonts with linear
 * filtering, and that fetch loaded assets by type. Loading calls only queue work: assets can be
 * retrieved once update has worked through the queue, which ScreenLoader does each frame.
 */
package com.me.escape;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Manager extends AssetManager {

	public Manager() {

	}

	/**
	 * Texture and BitmapFont get explicit Linear min and mag filters; any other type, such as
	 * Sound or Music, is queued with its loader's default parameters.
	 */
	public <T> void loadAsset(final String fileName, final Class<T> type) {
		if(type == Texture.class) {
			final TextureLoader.TextureParameter txtrParam = new TextureLoader.TextureParameter();
			txtrParam.minFilter = TextureFilter.Linear;
			txtrParam.magFilter = TextureFilter.Linear;
			load(fileName, Texture.class, txtrParam);
		}else if(type == BitmapFont.class) {
			final BitmapFontLoader.BitmapFontParameter bmfontParam = new BitmapFontLoader.BitmapFontParameter();
			bmfontParam.minFilter = TextureFilter.Linear;
			bmfontParam.magFilter = TextureFilter.Linear;
			load(fileName, BitmapFont.class, bmfontParam);
		}else
			load(fileName,type);
	}

	/**
	 * Same as the Texture branch of loadAsset, but the caller picks the filter used for both
	 * minification and magnification.
	 */
	public void loadTextureAsset(final String fileName, final TextureFilter filter) {
		final TextureLoader.TextureParameter txtrParam = new TextureLoader.TextureParameter();
		txtrParam.minFilter = filter;
		txtrParam.magFilter = filter;
		load(fileName, Texture.class, txtrParam);
	}

	public void loadFontAsset(final String fileName) {
		final BitmapFontLoader.BitmapFontParameter bmfontParam = new BitmapFontLoader.BitmapFontParameter();
		bmfontParam.minFilter = TextureFilter.Linear;
		bmfontParam.magFilter = TextureFilter.Linear;
		load(fileName, BitmapFont.class, bmfontParam);
	}

	/**
	 * Delegates to get, which throws if the file is not loaded yet, so call it only after the
	 * queue has finished.
	 */
	public <T> T getAsset(final String fileName, final Class<T> type) {
		return get(fileName, type);
	}

	public BitmapFont getFontAsset(final String name) {
		return getAsset(name,BitmapFont.class);
	}

	public Texture getTextureAsset(final String name) {
		return getAsset(name,Texture.class);
	}
}
