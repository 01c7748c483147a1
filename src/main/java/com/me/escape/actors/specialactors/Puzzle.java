/*
 * Grid of turning tiles, solved when every tile's rotation maps to the expected compass letter in
 * a row-major password string. Each Block turns 90 degrees per touch over duration_, ignores
 * touches while a turn is running, and calls onRotateBlock when the turn ends so the subclass can
 * test isPuzzleComplete. The constructor runs toCreatePuzzle, where a subclass creates Blocks and
 * places them with addBlock.
 */
package com.me.escape.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.escape.actors.RegionActor;

import java.util.Random;

public class Puzzle extends Group {
	
	public static final float DURATION = 0.5f;
	
	/**
	 * Static, so it is shared by all puzzles: building a new Puzzle changes the turn time of
	 * blocks in every existing one.
	 */
	public static float duration_;
	
	Block[][] arrBloques;
	int numFilas; // filas
	int numColumnas; // columnas
	float blockWidth;
	float blockHeight;
	float paddingWidth; // Separacion entre bloques (Ancho)
	float paddingHeight; // Separacion entre bloques (Alto)
	
	String password;

	public Puzzle(int filas, int columnas, int x, int y, float paddingWidth, float paddingHeigth){
		this(filas, columnas, x, y, DURATION, paddingWidth, paddingHeigth);
	}
	
	
	public Puzzle(int filas, int columnas, int x, int y){
		this(filas, columnas, x, y, DURATION);
	}
	
	
	public Puzzle(int filas, int columnas, int x, int y, float duration){
		this(filas, columnas, x, y, duration, 0, 0);
	}
	
	
	public Puzzle(int filas, int columnas, int x, int y, float duration, float paddingWidth, float paddingHeigth){
		numFilas = filas;
		numColumnas = columnas;
		arrBloques = new Block[filas][columnas];
		setPosition(x, y);
		this.paddingWidth = paddingWidth;
		this.paddingHeight = paddingHeigth;
		duration_ = duration;
		toCreatePuzzle();
	}
	
	public void toCreatePuzzle(){
		
	}
	
	/**
	 * Cell size comes from the block being added, so the layout assumes every block is the same
	 * size. Row 0 is placed at the top: with 3 rows, row 1 gets y = (3-1-1)*(height+padding).
	 */
	public void addBlock(Block bloque){
		blockWidth = bloque.getWidth();
		blockHeight = bloque.getHeight();
		int fil = bloque.getFila();
		int col = bloque.getColumna();
		arrBloques[fil][col] = bloque;
		addActor(bloque);
		bloque.setPosition(col * (blockWidth + paddingWidth), 
				(numFilas-fil-1) * (blockHeight + paddingHeight));
	}

	public boolean isPuzzleComplete(){
		for(int i = 0; i < numFilas; i++){
			for(int j = 0; j < numColumnas; j++){
				// With a start angle that is a multiple of 90 and +90 turns, the rounded rotation
				// %360 is 0, 90, 180 or 270; a block caught mid-turn gives a blank and fails the
				// check. Every cell must hold a block, and in a 2x3 grid cell (1,2) is password
				// index 5.
				int angle = Math.round(arrBloques[i][j].getRotation());
				char code = getCode(angle%360);
				int indPasswod = numColumnas*i + j;
				if(password.charAt(indPasswod) != code){
					return false;
				}
			}
		}
		return true;
	}
	
	private char getCode(int x){
		char letter = ' ';
		
		switch(x){
			case 0:
				letter = 'E';
				break;
			
			case 90:
				letter = 'N';
				break;
				
			case 180:
				letter = 'O';
				break;
			
			case 270:
				letter = 'S';
				break;
		
		}
		
		return letter;
	}
	
	public void setPassword(String pass){
		password = pass;
	}
	
	public void onRotateBlock(){

	}
	
	public Block[][] getBlocks(){
		return arrBloques;
	}
	
	
	public class Block extends RegionActor {
	
		int fila, columna; // Ubicacion del Bloque
		
		boolean inTransition;
		
		public Block(Texture texture, int fila, int columna){
			// A random start of 0, 90, 180 or 270 degrees.
			this(new TextureRegion(texture), fila, columna, (new Random().nextInt(4))*90f);
		}
		
		public Block(Texture texture, int fila, int columna, float angulo){
			this(new TextureRegion(texture), fila, columna, angulo);
		}
		
		public Block(TextureRegion region, int fila, int columna){
			this(region, fila, columna, (new Random().nextInt(4))*90f);
		}
		
		public Block(TextureRegion region, int fila, int columna, float angulo) {
			super(region);
			this.fila = fila;
			this.columna = columna;
			setRotation(angulo);
			inTransition = false;
			
			addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x,
						float y, int pointer, int button) {
					if(!inTransition){
						addAction(new RotateByAction(){
							@Override
							protected void begin() {
								super.begin();
								// Amount and duration are set when the action begins, so it uses
								// the duration_ in force at that moment.
								setAmount(90);
								setDuration(duration_);
								inTransition = true;
							}
							
							@Override
							protected void end() {
								inTransition = false;
								onRotateBlock();
							}
						});
						 return super.touchDown(event, x, y, pointer, button);
					}else{
						return false;
					}
				}
			});
		}
		
		public int getFila(){
			return fila;
		}

		public int getColumna(){
			return columna;
		}
		
	
	}

}
