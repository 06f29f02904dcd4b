/*
 * Holds every texture, region, font, animation and sound as public static fields that screens read
 * directly. Loading has two phases: preLoading builds the loading screen's images straight from
 * files. load runs once an AssetManager has finished loading five atlases; it takes them with get,
 * slices named regions out of them, and creates the remaining textures, font and audio directly.
 * releasePreLoadingGraphics frees the loading-screen resources, and dispose frees what load
 * created. A field read before its phase has run is null.
 */
package com.bravaro.car.racing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
	/**
	 * Atlases stay private; screens only see the regions sliced from them.
	 */
	private static TextureAtlas mainAtlas;
	private static TextureAtlas carsAtlas;
	private static TextureAtlas blastAtlas;
	
	/**
	 * Public, unlike the other atlases; it is created in preLoading and freed only by
	 * releasePreLoadingGraphics, never by dispose.
	 */
	public static TextureAtlas loadingAtlas;
	private static TextureAtlas mainMenuAtlas;
	private static TextureAtlas newmainAtlas;
	
	public static TextureRegion playerCarTexture;
	public static TextureRegion enemyCar1;
	public static TextureRegion enemyCar2;
	public static TextureRegion enemyCar3;
	public static TextureRegion enemyCar4;
	public static TextureRegion five_Point;
	public static TextureRegion fuel;
	public static TextureRegion hole;
	
	//Assets for main menu screen
	public static TextureRegion play_normal,play_hover;
	public static TextureRegion setting_normal,setting_hover;
	public static TextureRegion exit_normal,exit_hover;
	public static Texture mainMenuBg;
	
	public static TextureRegion soundOn,soundOff;
	public static TextureRegion musicOn,musicOff;
	
	public static TextureRegion speedoNeedle;
		
	public static TextureRegion pauseDialog;
	public static TextureRegion pauseDialog_resumeBtn,pauseDialog_homeBtn;
	public static TextureRegion pauseBtnNormal,pauseBtnHover;
	public static TextureRegion speedometerbar;
	public static TextureRegion congrtsBtn;
	
	public static TextureRegion congrtsDialog;
	public static TextureRegion pbarKnob;
	public static TextureRegion roadPreview;
	public static Texture nextStageBtn;
	public static Texture mainMenuTitle;
	public static Texture mainMenuAdStrip;
	
	
	
	public static TextureRegion gameOverDialog;
	public static TextureRegion gameOver_homeBtn;
	public static TextureRegion gameOver_replayBtn;
	
	public static TextureRegion finishTexture;
	//settings dialog exit button
	public static Texture settingDialogExitBtn;
	
	public static Texture loadingBg, loadingText;
	
	public static BitmapFont hudSpeedFont;
	
	public static Animation<TextureRegion> blastAnimation;
	/**
	 * load resets it to 0; it is the shared elapsed-time value kept alongside blastAnimation.
	 */
	public static float stateTime;
	
	public static Music carrun;
	public static Sound fuelSound, tirescreechSound;
	
	public static void load (AssetManager assetManager)
	{
		// AssetManager.get throws if the path has not finished loading, so the manager's queue
		// must already be complete for all five atlases.
		mainMenuAtlas= assetManager.get("mainmenugraphics/mainMenuPack.pack", TextureAtlas.class);
		
		newmainAtlas= assetManager.get("mainmenugraphics/newmainGraphics.pack", TextureAtlas.class);

		mainAtlas = assetManager.get("ui/mainGraphicsPack.pack", TextureAtlas.class);
		blastAtlas= assetManager.get("blastanim/blastanim.pack", TextureAtlas.class);
		
		carsAtlas=assetManager.get("cars/cars.pack", TextureAtlas.class);
		
		// findRegion returns null for a name that is not in the atlas, so a mismatch only shows up
		// later, when a null region is drawn.
		playerCarTexture=carsAtlas.findRegion("player_car");
		enemyCar1=carsAtlas.findRegion("enemy_car");
		enemyCar2=carsAtlas.findRegion("enemy_car2");
		enemyCar3=carsAtlas.findRegion("enemy_car3");
		enemyCar4=carsAtlas.findRegion("enemy_car4");
		
		// Built from the .fnt description and its page image; false means the glyphs are not
		// flipped on the y axis.
		hudSpeedFont=new BitmapFont(Gdx.files.internal("font/game_font.fnt"),Gdx.files.internal("font/game_font.png"), false);
		
		mainMenuBg= new Texture(Gdx.files.internal("mainbg3.jpg"));
		// Sounds are fully decoded into memory for short effects, while carrun is a Music and is
		// streamed, which suits a long looping track.
		fuelSound = Gdx.audio.newSound(Gdx.files.internal("magiccoin.mp3"));
		tirescreechSound = Gdx.audio.newSound(Gdx.files.internal("tire_screech1.mp3"));
		carrun = Gdx.audio.newMusic(Gdx.files.internal("carmusic.mp3"));
		
		pauseDialog=mainAtlas.findRegion("pause_dialog");
		pauseDialog_resumeBtn=mainAtlas.findRegion("pausedialog_resume_btn");
		pauseDialog_homeBtn=mainAtlas.findRegion("pausedialog_home_btn");
		
		congrtsBtn=mainAtlas.findRegion("congts_btn");
		
		// The dialog comes from newmainAtlas while its button comes from mainAtlas, so both
		// atlases must stay loaded for that screen.
		congrtsDialog=newmainAtlas.findRegion("congrts_block");
		
		gameOverDialog=mainAtlas.findRegion("game_over_dialog");
		gameOver_homeBtn=mainAtlas.findRegion("gameover_home_btn");
		gameOver_replayBtn=mainAtlas.findRegion("gameover_replay_btn");
		
		pauseBtnNormal=mainAtlas.findRegion("pause_btn_normal");
		pauseBtnHover=mainAtlas.findRegion("pause_btn_hover");
		speedoNeedle=mainAtlas.findRegion("needle");
		speedometerbar=mainAtlas.findRegion("speedometer_bar");
		
		pbarKnob=newmainAtlas.findRegion("knob");
		roadPreview=newmainAtlas.findRegion("road_preview");
		
		finishTexture=mainAtlas.findRegion("finish_line");
		
		soundOff=mainAtlas.findRegion("pause_sound_off_btn");
		soundOn=mainAtlas.findRegion("pause_sound_on_btn");
		musicOff=mainAtlas.findRegion("pause_music_off_btn");
		musicOn=mainAtlas.findRegion("pause_music_on_btn");
		
		five_Point=mainAtlas.findRegion("five_pnts");
		fuel=mainAtlas.findRegion("fuel");
		hole=mainAtlas.findRegion("hole");
		
		
		//Assets for main menu screen
		
		play_normal=mainMenuAtlas.findRegion("btn_start_normal");
		play_hover=mainMenuAtlas.findRegion("btn_start_hover");
		setting_hover=mainMenuAtlas.findRegion("btn_setting_hover");
		setting_normal=mainMenuAtlas.findRegion("btn_setting_normal");
		exit_normal=mainMenuAtlas.findRegion("btn_exit_normal");
		exit_hover=mainMenuAtlas.findRegion("btn_exit_hover");
		
		// These textures bypass the AssetManager, so only dispose releases them.
		mainMenuTitle=new Texture(Gdx.files.internal("mainmenugraphics/road_racer_banner.png"));
		mainMenuAdStrip=new Texture(Gdx.files.internal("mainmenugraphics/ad_strip.png"));
		settingDialogExitBtn=new Texture(Gdx.files.internal("exitbtn_settingDialog.png"));
		
		//blast animation
		
		stateTime=0f;
		// Every region in blastAtlas becomes one frame of 0.1 s, in atlas order; 12 regions, for
		// example, give a 1.2 s blast.
		blastAnimation= new Animation<TextureRegion>(0.1f,blastAtlas.getRegions());
		
		
		//load nextStageBtn
		nextStageBtn=new Texture(Gdx.files.internal("nextStageBtn.png"));
		
		// bg1 and help1 are declared after this method but filled here, and dispose frees them
		// with the rest.
		bg1= new Texture(Gdx.files.internal("road_bg1.jpg"));
		help1= new Texture(Gdx.files.internal("help1.png"));
	}
	
	public static Texture bg1, help1;
	/**
	 * MyGame.create calls this first, so the loading screen has its images before any AssetManager
	 * work starts.
	 */
	public static void preLoading()
	{
		loadingBg=new Texture(Gdx.files.internal("loading_bg.jpg"));
		loadingText=new Texture(Gdx.files.internal("loading_text.png"));
		
		loadingAtlas= new TextureAtlas(Gdx.files.internal("ui/loadingPack.pack"));
	}
	
	/**
	 * Call once the loading screen is finished; these three objects are not freed anywhere else.
	 */
	public static void releasePreLoadingGraphics()
	{
		loadingAtlas.dispose();
		loadingBg.dispose();
		loadingText.dispose();
	}
	
	/**
	 * Regions and the animation need no freeing because they belong to the atlases. Every field
	 * used here must have been set by load, or the first null one throws a NullPointerException.
	 */
	public static void dispose(){
		mainMenuAtlas.dispose();
		newmainAtlas.dispose();
		carsAtlas.dispose();
		mainAtlas.dispose();
		blastAtlas.dispose();
		mainMenuAdStrip.dispose();
		mainMenuTitle.dispose();
		settingDialogExitBtn.dispose();
		nextStageBtn.dispose();
		
		bg1.dispose(); help1.dispose();
		hudSpeedFont.dispose();
		mainMenuBg.dispose();
		fuelSound.dispose();
		tirescreechSound.dispose();
		carrun.dispose();
	}
}
