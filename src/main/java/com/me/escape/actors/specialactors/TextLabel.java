package com.me.escape.actors.specialactors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label placed at a position with its font scaled.
 */
public class TextLabel extends Label {

	public TextLabel(CharSequence text, LabelStyle style, float x, float y, float fontScale) {
		super(text, style);
		setPosition(x, y);
		setFontScale(fontScale);
	}
}
