/*
 * Builds the main menu from five submenu groups (main, options, info, level select,
 * congratulations) placed on one stage, with only one visible at a time. setSubMenu switches
 * between them with a short transition and calls each one's enter and exit hooks. Buttons inside
 * each submenu either pass an action to the game object or switch submenus. A floating
 * return-to-level button sits above them all, and every submenu except the congratulations one
 * sets its visibility in onEnter from whether a level is in progress.
 */
package com.me.escape.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.me.escape.MyGame;
import com.me.escape.StageScreen;
import com.me.escape.actions.TransitionToActor;
import com.me.escape.actors.RegionActor;
import com.me.escape.actors.specialactors.ActionButton;
import com.me.escape.actors.specialactors.FloatingButton;
import com.me.escape.actors.specialactors.PushButton;

public class ScreenMainMenu extends StageScreen {

	/**
	 * The submenu shown or being transitioned to; null until the first setSubMenu call.
	 */
	protected SubMenu currentSubMenu_;
	private Label.LabelStyle styZombie_blanco;
	/**
	 * True from a transition's start until its finish; setSubMenu ignores calls while it is set.
	 */
	private boolean inTransitionSubMenu;
	private FloatingButton fltLevelRejoining;
	private SubMenu subMain, subOptions, subInfo, subSelectLvl, subCongrats;

	public ScreenMainMenu(MyGame game) {
		super(game);
	}

	@Override
	public void loadResources() {
		// onStartStage later reads these atlases, the font, textures and the menu music by the
		// same paths and names.
		loadAsset("gfx/mainmenu/mainJPG.atlas", TextureAtlas.class);
		loadAsset("gfx/mainmenu/mainPNG.atlas", TextureAtlas.class);
		loadAsset("fnt/erasBD.fnt", BitmapFont.class);

		loadTextureAsset("gfx/mainmenu/bkgMain.jpg");
		loadTextureAsset("gfx/mainmenu/bkgLevelSelect.jpg");
		loadTextureAsset("gfx/mainmenu/bkgOptions.jpg");
		loadTextureAsset("gfx/mainmenu/bkgInfo.jpg");
		loadTextureAsset("gfx/mainmenu/rate.png");
		loadTextureAsset("gfx/mainmenu/congrats.jpg");
		loadTextureAsset("aliens.png");
		
		loadAsset("sfx/horrorfloorbkgsound.mp3", Music.class);
	}

	@Override
	public void onStartStage() {
		addAtlasRegions(getAsset("gfx/mainmenu/mainJPG.atlas",
				TextureAtlas.class));
		addAtlasRegions(getAsset("gfx/mainmenu/mainPNG.atlas",
				TextureAtlas.class));

		styZombie_blanco = new Label.LabelStyle(getFont("erasBD.fnt"), Color.WHITE);

		// Submenus are built before the return button, so the button is added last and draws above
		// them; their onEnter code only reaches it later, after it exists.
		addSubMains();
		addReturningButton();
		// With no current submenu, this first call just makes the main submenu visible, with no
		// transition and no onEnter.
		setSubMenu(subMain);
		playMusic("horrorfloorbkgsound.mp3", true);
	}

	private void addSubMains() {
		// Each SubMenu here builds its buttons in onCreate, which the SubMenu constructor calls. A
		// field initializer added to any of these anonymous-class fields would run after that
		// constructor and overwrite what onCreate assigned.
		subMain = new SubMenu(getTextureAsset("gfx/mainmenu/bkgMain.jpg")) {
			FloatingButton btnSelectLevel, btnPlay, btnMoreGames,
			fbtSound, fbtOption, fbtInfo, fbtReset;
			@Override
			public void onCreate() {
				btnSelectLevel = new FloatingButton(
						getAtlasRegion("levelselect"), 366 + 500, 156) {
					@Override
					public void onReleaseButton() {
						setSubMenu(subSelectLvl);
					}

				};
				btnSelectLevel.setOriginY(0);
				btnSelectLevel.setParams(1.1f, 0.2f);

				btnPlay = new FloatingButton(getAtlasRegion("play"), 468, 156) {
					@Override
					public void onReleaseButton() {
						game_.playGame();
					}
				};
				btnPlay.setOriginY(0);
				btnPlay.setParams(1.1f, 0.2f);
				
				btnMoreGames = new FloatingButton(getAtlasRegion("moregames"),
						60, 156) {

					@Override
					public void onReleaseButton() {
						game_.moreGames();
					}

				};
				btnMoreGames.setOriginY(0);
				btnMoreGames.setParams(1.1f, 0.2f);

				fbtSound = new FloatingButton(getAtlasRegion("btnSoundOn"), 49,
						542) {
					@Override
					public void onReleaseButton() {
						// Toggles the setting and then reads it back, so the icon and music follow
						// the game's actual state: off stops the menu music, and on restarts it
						// looping.
						game_.setSound(!game_.isSoundOn());
						boolean soundOn = game_.isSoundOn();
						setRegion(soundOn ? getAtlasRegion("btnSoundOn")
								: getAtlasRegion("btnSoundOff"));

						if (soundOn == false) {
							getMusic("horrorfloorbkgsound.mp3").stop();
						}
						else{
							playMusic("horrorfloorbkgsound.mp3", true);
						}
					}
				};
				
				fbtOption = new FloatingButton(getAtlasRegion("btnOption"),
						1114, 542) {

					@Override
					public void onReleaseButton() {
						setSubMenu(subOptions);
					}

				};
				
				fbtInfo = new FloatingButton(getAtlasRegion("btnInfo"),
						1114, 340) {

					@Override
					public void onReleaseButton() {
						setSubMenu(subInfo);
					}

				};
				
				fbtReset = new FloatingButton(getAtlasRegion("btnReset"),
						49, 340) {

					@Override
					public void onReleaseButton() {
						game_.reset();
					}

				};
				
				addActor(btnSelectLevel);
				addActor(btnPlay);
				addActor(btnMoreGames);
				addActor(fbtSound);
				addActor(fbtOption);
				addActor(fbtInfo);
				addActor(fbtReset);
				
				// Opens the alien shop on touch down rather than on release.
				ActionButton tienda = new ActionButton(getTextureAsset("aliens.png"), 530, 253, 177) {
					@Override
					public void onTouchDown() {
						game_.abrirTiendaAlien();
					}
				};
				
				addActor(tienda);
				
			}
			
			@Override
			public void onEnter() {
				// The main submenu always hides the return-to-level button.
				fltLevelRejoining.setVisible(false);
			}
		};

		subOptions = new SubMenu(
				getTextureAsset("gfx/mainmenu/bkgOptions.jpg")) {

			PushButton fltRestart, fltMainmenu, fltRateus, fltShareus;

			@Override
			public void onCreate() {
				fltRestart = new PushButton(getAtlasRegion("restart"), 751.8f,
						380.3f) {

					@Override
					public void onRelease() {
						game_.restartLevel();
					}

				};
				fltMainmenu = new PushButton(getAtlasRegion("mainmenu"), 94.4f,
						185.2f) {

					@Override
					public void onRelease() {
						setSubMenu(subMain);
					}
				};

				fltRateus = new PushButton(getAtlasRegion("rateus"), 747f,
						185.9f) {

					@Override
					public void onRelease() {
						game_.rateus();
					}
				};

				fltShareus = new PushButton(getAtlasRegion("shareus"), 87f,
						385.8f) {

					@Override
					public void onRelease() {
						game_.shareus();
					}
				};
				addActor(fltMainmenu);
				addActor(fltRateus);
				addActor(fltShareus);
				addActor(fltRestart);
			}
			
			@Override
			public void onEnter() {
				// Shows the return button only while the game reports a level in progress.
				fltLevelRejoining.setVisible(game_.isPlayingLevel());
			}
		};
		subInfo = new SubMenu(getTextureAsset("gfx/mainmenu/bkgInfo.jpg")) {
			ActionButton fltMainmenu;
			@Override
			public void onCreate() {
				fltMainmenu = new ActionButton(getAtlasRegion("backButton"), 0, 584) {
					@Override
					public void onTouchUp(){
						setSubMenu(subMain);
					}
				};
				addActor(fltMainmenu);
			}

			@Override
			public void onEnter() {
				fltLevelRejoining.setVisible(game_.isPlayingLevel());
			}
		};
		subSelectLvl = new SubMenu(
				getTextureAsset("gfx/mainmenu/bkgLevelSelect.jpg")) {
			// Holds its own level number, separate from ScreenLevel's static numLevel, and asks
			// the game for that level on touch down.
			class LevelButton extends ActionButton {

				int numLevel;

				public LevelButton(TextureRegion textureRegion, float x,
						float y, int numLevel) {
					super(textureRegion, x, y);
					this.numLevel = numLevel;
				}

				@Override
				public void onTouchDown() {
					game_.goToLevel(numLevel);
				}
				
				public int getNumLevel(){
					return numLevel;
				}
			}
			
			ActionButton btnBackMain;
			LevelButton btnLvl1,btnLvl2,btnLvl3,btnLvl4,btnLvl5;
			
			@Override
			public void onCreate() {
				btnBackMain = new ActionButton(getAtlasRegion("backButton"), 0, 584) {
					@Override
					public void onTouchDown(){
						setSubMenu(subMain);
					}
				};
				// The back button is drawn at 80% opacity.
				btnBackMain.setColor(1, 1, 1, 0.8f);
				addActor(btnBackMain);

				btnLvl1 = new LevelButton(getAtlasRegion("level2on"), 33, 556, ScreenLevel.LEVEL1);
				// Alpha 0 keeps level 1's image from being seen, and onEnter never changes this
				// button's visibility, unlike levels 2 to 5.
				btnLvl1.setColor(1,1,1,0);
 
				btnLvl2 = new LevelButton(getAtlasRegion("level2on"), 795.5f,
						558.4f, ScreenLevel.LEVEL2);

				btnLvl3 = new LevelButton(getAtlasRegion("level3on"), 425, 415, ScreenLevel.LEVEL3);

				btnLvl4 = new LevelButton(getAtlasRegion("level4on"), 42.8f,
						252.8f, ScreenLevel.LEVEL4);
				btnLvl5 = new LevelButton(getAtlasRegion("level5on"), 801.4f,
						261.9f, ScreenLevel.LEVEL5);

				addActor(btnLvl1);
				addActor(btnLvl2);
				addActor(btnLvl3);
				addActor(btnLvl4);
				addActor(btnLvl5);
					
			}

			
			@Override
			public void onEnter() {
				// A button shows only when its level is no higher than the highest allowed; e.g.
				// with maxLevel 3, levels 2 and 3 show and 4 and 5 are hidden.
				int maxLevel = game_.getLevelMaxAllowed();
				
				btnLvl2.setVisible(maxLevel >= btnLvl2.getNumLevel());
				btnLvl3.setVisible(maxLevel >= btnLvl3.getNumLevel());
				btnLvl4.setVisible(maxLevel >= btnLvl4.getNumLevel());
				btnLvl5.setVisible(maxLevel >= btnLvl5.getNumLevel());
				fltLevelRejoining.setVisible(game_.isPlayingLevel());
			}
			
		};
		
		// Reuses the main background and covers it from the origin with the congratulations image.
		// It has no onEnter, so the return button keeps whatever visibility the previous submenu
		// left.
		subCongrats = new SubMenu(getTextureAsset("gfx/mainmenu/bkgMain.jpg")){
			RegionActor congrats;
			FloatingButton fltRateUs;
			ActionButton btnBackMain;
			@Override
			public void onCreate() {
				
				congrats=new RegionActor(getTextureAsset("gfx/mainmenu/congrats.jpg"),0,0);
				addActor(congrats);
				fltRateUs = new FloatingButton(getTextureAsset("gfx/mainmenu/rate.png"), 400f, 371f){
					@Override
					public void onReleaseButton() {
						game_.rateus();
					}
				};
				addActor(fltRateUs);
				
				
				btnBackMain = new ActionButton(getAtlasRegion("backButton"), 0, 583) {
					@Override
					public void onTouchDown(){
						setSubMenu(subMain);
					}
				};
				btnBackMain.setColor(1, 1, 1, 0.8f);
				addActor(btnBackMain);
			}
		};

		// All start hidden because the SubMenu constructor hides them; the order added here sets
		// stacking, with later submenus drawn above earlier ones.
		addActor(subMain);
		addActor(subOptions);
		addActor(subInfo);
		addActor(subSelectLvl);
		addActor(subCongrats);
	}

	private void addReturningButton () {
		fltLevelRejoining = new FloatingButton(
				getAtlasRegion("btnReturn"), 1153.8f, 729.6f) {
			@Override
			public void onReleaseButton() {
				game_.returnToCurrentLevel();
			}

		};

		// Stays hidden until a submenu's onEnter decides otherwise.
		fltLevelRejoining.setVisible(false);
		addActor(fltLevelRejoining);
	}
	
	public void hideReturningButton()
	{
		fltLevelRejoining.setVisible(false);
	}

	public SubMenu getMain() {
		return subMain;
	}

	public SubMenu getOptions() {
		return subOptions;
	}

	public SubMenu getInfo() {
		return subInfo;
	}

	public SubMenu getSelectLvl() {
		return subSelectLvl;
	}
	
	public SubMenu getCongrats() {
		return subCongrats;
	}

	public void setSubMenu(final SubMenu enterSubMenu) {
		// The default switch duration is 0.1 s.
		setSubMenu(enterSubMenu, 0.1f);
	}

	/**
	 * Returns without effect while a transition runs or when asked for the submenu already
	 * current. The outgoing submenu carries the TransitionToActor: onStart sets the flag and calls
	 * the entering submenu's onEnter, and onFinish clears the flag and calls the outgoing one's
	 * onExit.
	 */
	public void setSubMenu(final SubMenu enterSubMenu, float duration) {

		if (!inTransitionSubMenu) {
			if (currentSubMenu_ != null) {
				if (currentSubMenu_ == enterSubMenu) {
					return;
				}
				final SubMenu exitSubMenu = currentSubMenu_;
				exitSubMenu.addAction(new TransitionToActor(duration,
						enterSubMenu) {

					@Override
					public void onStart() {
						inTransitionSubMenu = true;
						enterSubMenu.onEnter();
					}

					@Override
					public void onFinish() {
						inTransitionSubMenu = false;
						exitSubMenu.onExit();
					}
				});
			} else {
				enterSubMenu.setVisible(true);
			}

			// Assigned at once, so any later request for this same target is treated as a repeat
			// and ignored.
			currentSubMenu_ = enterSubMenu;
		}
	}

	/**
	 * A group whose background actor is added first, so later children draw over it. It starts
	 * hidden and calls onCreate from its constructor, which runs before a subclass's own field
	 * initializers; onEnter and onExit are empty hooks that setSubMenu drives.
	 */
	public class SubMenu extends Group {

		RegionActor fondo;

		public SubMenu(Texture tex) {
			fondo = new RegionActor(tex);
			addActor(fondo);
			setVisible(false);
			onCreate();
		}

		public RegionActor getFondo() {
			return fondo;
		}

		public void onCreate() {

		}

		public void onEnter() {

		}

		public void onExit() {

		}
	}



}
