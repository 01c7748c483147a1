/*
 * Loading screen that advances an asset manager one step per frame while it shows an animated
 * background and a bar whose width follows load progress. Subclasses queue assets in onStart,
 * which the constructor calls. They get onFinish once loading is done and a one-second fade has
 * run.
 */
package com.me.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.me.escape.actors.RegionActor;

public abstract class ScreenLoader extends Stage implements Screen {
	
	RegionActor fondoCarga, barra;
	BarraCarga carga;
	private AssetManager loadingManager;
	private float progress;	
	private boolean isLoading;
	private boolean inClose;
	
	public ScreenLoader(final AssetManager loadingManager) {
		super(new StretchViewport(StageScreen.SCR_WIDTH, StageScreen.SCR_HEIGHT));
		
		this.loadingManager = loadingManager;
		this.isLoading = true;
		inClose = false;
		
		fondoCarga = new RegionActor(Statics.FONDO_CARGA,0,0,
				StageScreen.SCR_WIDTH, StageScreen.SCR_HEIGHT);
		// The three actions run in parallel, so the background grows, drifts left and bounces
		// upward at the same time.
		fondoCarga.addAction(Actions.scaleBy(3.0f, 3.0f,
				8.0f,Interpolation.sine));
		fondoCarga.addAction(Actions.moveBy(-100, 0,9.0f));
		fondoCarga.addAction(Actions.moveBy(0, 400,12.0f,Interpolation.bounce));
		addActor(fondoCarga);
		
		barra = new RegionActor(Statics.BARRA,260,150);
		addActor(barra);
		// Offset by 9 and 8 units from barra so it sits over it; its full 633 width is drawn only
		// at progress 1.
		carga = new BarraCarga(Statics.REG_ROJO, 269, 158, 633, 18);
		carga.setColor(1,1,1,0.5f);
		addActor(carga);
		
		// Called last, so subclass loading starts with the loader's actors already in place, but
		// before any subclass constructor body runs.
		onStart();
	}
	
	public abstract void onStart();
	
	public abstract void onFinish();
	
	@Override
	public void render(final float delta) {
		// update loads a slice and returns true once the queue is empty, so isLoading turns false
		// on the first frame with nothing left to load.
		if(isLoading) {
			isLoading = !loadingManager.update();
			progress  = loadingManager.getProgress();
		}else if(!inClose){
			// inClose makes sure the fade is added only once, because render keeps being called
			// while the fade runs.
			inClose = true;
			addAction(new AlphaAction(){
				@Override
				protected void begin() {
					super.begin();
					setDuration(1.0f);
					setAlpha(0.0f);
				}

				@Override
				protected void end() {
					// The loader disposes its own stage before it hands control on through
					// onFinish.
					dispose();
					onFinish();
				}
			});
		}// fin_else
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		act();
		draw();
	}

	@Override
	public void resize(final int width, final int height) {
		getViewport().update(width, height);
	}

	@Override
	public void show() {
		resume();
	}

	@Override
	public void hide() {
		pause();
	}

	@Override
	public void pause() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void resume() {
		Gdx.input.setInputProcessor(this);
	}
	
	public class BarraCarga extends RegionActor {
		
		boolean cargado = false;
		
		public BarraCarga(Texture texture, float x, float y, float width,
				float height) {
			super(texture, x, y, width, height);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

			TextureRegion region = this.region;
			
			float x = getX();
			float y = getY();
			float originX = getOriginX();
			float originY = getOriginY();
			// At progress 0.5 the drawn width is 316.5 of the 633 given in the constructor; the
			// height is not affected.
			float width = getWidth();
			
			// El ancho dibujado es proporcional al progreso de carga
			batch.draw(region, x, y, originX, originY, progress * width, getHeight(), getScaleX(),
					getScaleY(), getRotation());
		}
		
	}
}
