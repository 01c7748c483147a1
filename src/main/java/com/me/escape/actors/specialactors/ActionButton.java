/*
 * Turns a RegionActor into a touch target. Every constructor ends in setUp exactly once, which
 * sets visibility and adds one listener that forwards a touch's down and up to onTouchDown and
 * onTouchUp. Both are empty here, so subclasses fill them. Constructors without a texture give an
 * area with no region, so nothing is drawn.
 */
package com.me.escape.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.me.escape.actors.RegionActor;

/**
 * Touch area, or a textured button; subclasses override onTouchDown and onTouchUp.
 */
public class ActionButton extends RegionActor {

	public ActionButton(float x, float y, float width, float height) {
		this(x, y, width, height, true);
	}

	public ActionButton(float x, float y, float width, float height, boolean visible) {
		super(x, y, width, height);
		setUp(visible);
	}

	public ActionButton(float x, float y, float size) {
		this(x, y, size, size);
	}

	public ActionButton(float x, float y, float size, boolean visible) {
		this(x, y, size, size, visible);
	}

	public ActionButton(Texture texture, float x, float y) {
		this(texture, x, y, true);
	}

	public ActionButton(Texture texture, float x, float y, boolean visible) {
		super(texture, x, y);
		setUp(visible);
	}

	/**
	 * The whole texture is stretched to a size-by-size square.
	 */
	public ActionButton(Texture texture, float x, float y, float size) {
		super(texture, x, y, size, size);
		setUp(true);
	}

	public ActionButton(TextureRegion region, float x, float y) {
		super(region, x, y);
		setUp(true);
	}

	/**
	 * Runs after the super constructor has set the bounds and region.
	 */
	private void setUp(boolean visible) {
		setVisible(visible);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onTouchDown();
				// Keeping the touch delivers its release to touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Reached for the pointer that touchDown kept, wherever it is released, since no
				// bounds check is made here.
				onTouchUp();
			}
		});
	}

	public void onTouchDown() {

	}

	public void onTouchUp() {

	}
}
