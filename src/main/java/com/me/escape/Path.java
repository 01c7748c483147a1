/*
 * Folder prefixes that are joined with file names when assets are loaded; sounds and music share
 * one folder.
 */
package com.me.escape;

public class Path {
	 public static final String STATIC = "static/";
	 public static final String XD = "gfx/nueva/";
	 public static final String GFX_LEVELS = "gfx/levels/";
	 public static final String GFX_MAINMENU = "gfx/mainmenu/";
	 public static final String GFX_LVL_1 = GFX_LEVELS+"level1/";
	 public static final String GFX_LVL_2 = GFX_LEVELS+"level2/";
	 public static final String GFX_LVL_3 = GFX_LEVELS+"level3/";
	 public static final String GFX_LVL_4 = GFX_LEVELS+"level4/";
	 public static final String GFX_LVL_5 = GFX_LEVELS+"level5/";
	 public static final String BITMAPFONTS = "fnt/";
	 public static final String SOUNDS = "sfx/";
	 public static final String MUSICS = "sfx/";
	 
	 /**
	  * Builds the same string as the fixed constants: 3 gives "gfx/levels/level3/", which equals
	  * GFX_LVL_3.
	  */
	 public static String getGfxLevelPath(int numLevel){
		 return GFX_LEVELS+"level"+numLevel+"/";
	 }
}
