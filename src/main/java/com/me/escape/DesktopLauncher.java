/*
 * Starts the game in a desktop window titled Escape, sized to StageScreen's width and height cut
 * to whole pixels.
 */
package com.me.escape;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Escape");
		config.setWindowedMode((int) StageScreen.SCR_WIDTH, (int) StageScreen.SCR_HEIGHT);
		new Lwjgl3Application(new MyGame(), config);
	}
}
