/*
 * Builds a textured button on a ClickListener. Pressing starts a scale-up to scale over duration,
 * and releasing starts the return to 1. Because RegionActor puts the origin at the centre, the
 * button grows around its middle. A release that completes a click calls onReleaseButton, which
 * subclasses override.
 */
package com.me.escape.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.escape.actors.RegionActor;

/**
 * Button that grows to its scale while pressed and calls onReleaseButton when released on it.
 */
public class FloatingButton extends RegionActor {

	/**
	 * The defaults are 1.1 and 0.2 seconds. The listener reads these fields on each touch, so
	 * setParams affects later presses.
	 */
	private float scale = 1.1f;
	private float duration = 0.2f;

	public FloatingButton(Texture texture, float x, float y) {
		this(new TextureRegion(texture), x, y);
	}

	public FloatingButton(TextureRegion region, float x, float y) {
		super(region, x, y);
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				addAction(Actions.scaleTo(scale, scale, duration));
				// The ClickListener's own touchDown keeps its press tracking, which decides later
				// whether the release is a click.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				addAction(Actions.scaleTo(1f, 1f, duration));
				// The scale-back runs on every release. The super call alone decides whether
				// clicked follows.
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onReleaseButton();
			}
		});
	}

	public void setParams(float scale, float duration) {
		this.scale = scale;
		this.duration = duration;
	}

	public void onReleaseButton() {

	}
}
