/*
 * Knob that turns by a fixed angle when dragged vertically, pivoting around a point set by radio
 * instead of its own center. A drag whose vertical offset from the touch-down point reaches
 * resistance starts one animated turn of angle degrees, positive for an upward drag and negative
 * for a downward one, and further turns are blocked until it ends. Subclasses hook into
 * onTouchDown, onStartMove and onFinishMove, and getRelativeAngle reports the resulting rotation
 * in 0..359.
 */
package com.me.escape.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.me.escape.actors.RegionActor;

public class RotatingButton extends RegionActor {

	private float radio;
	private float angle; // amount que rota
	private float duration; // duracion de la animacion
	private float resistance;
	private boolean isRotating; // Esta rotando o no
	
	public RotatingButton(float x, float y, float width, float height, float radio) {
		super(x, y, width, height);
		angle = 90;
		duration = 0.3f;
		resistance = 0.75f;
		setUp(width, radio);
	}
	
	public RotatingButton(TextureRegion region, float x, float y, float width, float height, float radio) {
		super(region, x, y, width, height);
		angle = 90;
		duration = 0.3f;
		resistance = 0.75f;
		setUp(width, radio);
	}
	
	public RotatingButton(float x, float y, float size, float radio) {
		this(x, y, size, size, radio);
	}

	public RotatingButton(Texture texture, float x, float y, float size, float radio) {
		this(texture, x, y, size, size, radio);
	}

	public RotatingButton(Texture texture, float x, float y, float width, float height, float radio) {
		this(new TextureRegion(texture), x, y, width, height, radio);
	}
	
	public RotatingButton(TextureRegion region, float x, float y, float size, float radio) {
		this(region, x, y, size, size, radio);
	}
	
	private void setUp(float width, float radio){
		this.radio = radio;
		isRotating = false;
		// Puts the pivot radio units left of the horizontal center: width 40 and radio 100 give
		// originX -80. originY is not changed here.
		setOriginX(-(radio - width/2f));

		addListener(new DragListener() {
			// Touch-down y in the actor's own coordinates; every drag in the same touch is
			// measured from it, so continued dragging after a turn ends can start another.
			float startY;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startY = y;
				onTouchDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void drag(InputEvent event, float x, float y, int pointer) {
				if (!isRotating) {
					final float dy = y - startY;
					// Offsets strictly inside plus or minus resistance are ignored: with 0.75, dy
					// 0.5 does nothing and dy 1 turns by +angle.
					if (dy > -resistance && dy < resistance) {
					} else {
						// Set at once, so further drags in the same frame queue no second turn.
						isRotating = true;
						addAction(new RotateByAction() {

							@Override
							protected void begin() {
								super.begin();
								// dy was fixed when the drag was accepted; angle and duration are
								// read now, so setters called before the action starts still
								// apply.
								float amount = (dy > 0) ? angle : -angle;
								setAmount(amount);
								setDuration(duration);
								isRotating = true;
								onStartMove(amount);
							}

							@Override
							protected void end() {
								isRotating = false;
								onFinishMove();	
							}
						});
					}

				}
			}
		});
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}
	
	public void setResistance(float resistance) {
		this.resistance = resistance;
	}

	public void setValues(float angle, float duration){
		setValues(angle, duration, resistance);
	}
	
	public void setValues(float angle, float duration, float resistance){
		this.angle = angle;
		this.duration = duration;
		this.resistance = resistance;
	}
	
	public float getAngle() {
		return angle;
	}

	public float getDuration() {
		return duration;
	}

	public float getRadio() {
		return radio;
	}
	
	public float getResistance() {
		return resistance;
	}
	
	public boolean isRotating() {
		return isRotating;
	}

	public void onTouchDown() {

	}

	public void onStartMove(float turningAngle) {
		
	}

	public void onFinishMove() {

	}

	/**
	 *
	 * @return entero que representa el angulo relativo entre el angulo inicial y el angulo final, 
	 * le mueve en sentido contrario a las agujas del reloj (coordenadas de LibGDX)
	 */
	public int getRelativeAngle() {
		// Rounds, then folds negatives into range: -90 gives 270 and 450 gives 90.
		int angle = Math.round(getRotation()) % 360;
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}

}
