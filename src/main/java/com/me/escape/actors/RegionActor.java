package com.me.escape.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that draws one TextureRegion at its position, size, origin, scale and rotation. The
 * origin starts at the centre; a null region draws nothing.
 */
public class RegionActor extends Actor {

	protected TextureRegion region;

	public RegionActor(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
		setOrigin(width / 2f, height / 2f);
	}

	public RegionActor(Texture texture) {
		this(new TextureRegion(texture));
	}

	public RegionActor(TextureRegion region) {
		this(region, 0, 0);
	}

	public RegionActor(Texture texture, float x, float y) {
		this(new TextureRegion(texture), x, y);
	}

	/**
	 * Sized to the region, even when it starts hidden.
	 */
	public RegionActor(Texture texture, float x, float y, boolean visible) {
		this(texture, x, y);
		setVisible(visible);
	}

	public RegionActor(TextureRegion region, float x, float y) {
		this(region, x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	public RegionActor(Texture texture, float x, float y, float width, float height) {
		this(new TextureRegion(texture), x, y, width, height);
	}

	public RegionActor(TextureRegion region, float x, float y, float width, float height) {
		this(x, y, width, height);
		this.region = region;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(region == null) return;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}

	public TextureRegion getRegion() {
		return region;
	}

	/**
	 * The size stays as it is.
	 */
	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public void setRegion(Texture texture) {
		setRegion(new TextureRegion(texture));
	}

	/**
	 * Clears the region, so nothing is drawn.
	 */
	public void setRegion() {
		region = null;
	}

	public float getCenterX() {
		return getX() + getWidth() / 2f;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2f;
	}
}
