/*
 * Loads the loading-screen textures and font synchronously into static fields, outside any
 * AssetManager, so they exist before the first ScreenLoader is built. Only the background and the
 * bar get linear filtering; the others keep the Texture default. Constructing it again replaces
 * the fields with new textures.
 */
package com.me.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Statics {
	
	public static Texture FONDO_CARGA;
	public static Texture BARRA;
	public static Texture REG_NEGRO;
	public static Texture SELECTION;
	public static Texture REG_VERDE;
	public static Texture REG_ROJO;
	public static BitmapFont FNT_CARGA;
	
	public Statics() {
		
		FONDO_CARGA = new Texture(Gdx.files.internal(Path.STATIC+"fondo_carga.jpg"));
		FONDO_CARGA.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		BARRA = new Texture(Gdx.files.internal(Path.STATIC+"barra.jpg"));
		BARRA.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		REG_NEGRO = new Texture(Gdx.files.internal(Path.STATIC+"reg_negro.png"));
		REG_VERDE = new Texture(Gdx.files.internal(Path.STATIC+"reg_verde.png"));
		REG_ROJO = new Texture(Gdx.files.internal(Path.STATIC+"reg_rojo.png"));
		SELECTION = new Texture(Gdx.files.internal(Path.STATIC+"seleccion.png"));
		FNT_CARGA = new BitmapFont(Gdx.files.internal(Path.BITMAPFONTS+"codefont.fnt"),
				  Gdx.files.internal(Path.BITMAPFONTS+"codefont.png"), false);
	}
}
