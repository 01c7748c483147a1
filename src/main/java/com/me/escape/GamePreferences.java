/*
 * Stores the highest unlocked level in a named libGDX preferences store and writes it out on every
 * set; it reads back as 1 when nothing is stored yet.
 */
package com.me.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {

	protected Preferences preferences_;

	public GamePreferences(final String preferencesName) {
		preferences_ = Gdx.app.getPreferences(preferencesName);
	}

	public void setLevelMaxAllowed(final int numLevel){
		preferences_.putInteger("levelMaxAllowed", numLevel);
		// Flushing here writes the value to storage right away.
		preferences_.flush();
	}

	public int getLevelMaxAllowed() {
		return preferences_.getInteger("levelMaxAllowed", 1);
	}
}
