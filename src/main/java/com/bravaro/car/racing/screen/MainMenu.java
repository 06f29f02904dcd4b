/*
 * Main menu screen that builds its stage in show and adds Play, Settings and Exit buttons over a
 * background, with an ad strip added last. Play switches to GameScreen, Exit quits, and Settings
 * overlays a dialog whose music and sound images flip the static Constants flags. The dialog
 * actors are created once in show and are added and removed as the dialog opens and closes. The
 * constructor asks actionResolver for a banner and a Chartboost ad as the menu is built.
 */
package com.bravaro.car.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.Constants;
import com.bravaro.car.racing.MyGame;

/**
 * Main Menu
 * Handles all the elements, screens and transitions in the main menu
 */
public class MainMenu implements Screen {
    private Stage stage;
    private Image splash,mainMenuAdStrip,btnSound,btnMusic,btnClose;
    Image settingDialog;
    private ImageButton buttonPlay, buttonSetting, buttonExit;
    private ImageButton.ImageButtonStyle startBtnStyle, settingBtnStyle , exitBtnStyle;
    MyGame game;
    public MainMenu(final MyGame game) {
        this.game = game;
        // Ads are requested when the screen object is built, before show creates the stage.
        game.actionResolver.ShowBannerView();
        game.actionResolver.showChartboostAd();

    }


    public void render(float delta) {

        // Render all menu components here
        //Draw Stuff
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The stage is reclaimed as input processor every frame, so any other processor set in the
        // meantime is replaced on the next render.
        Gdx.input.setInputProcessor(stage);
        stage.act(delta);
        stage.draw();

        // The Android back key exits the app. The check is made once per frame, after the stage is
        // drawn.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Gdx.app.exit();
            dispose();
        }
    }

    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    public void dispose() {

    }

    public void show() {
        // The stage shares game.batch and stretches the MyGame.WIDTH x MyGame.HEIGHT world to the
        // window. Resize recentres it through the viewport.
        stage = new Stage(new StretchViewport(MyGame.WIDTH, MyGame.HEIGHT), game.batch);
        Gdx.input.setInputProcessor(stage);
        //Prepare all Elements for Main menu
        // Create Play button
        startBtnStyle = new ImageButton.ImageButtonStyle();
        startBtnStyle.up = new TextureRegionDrawable(Assets.play_normal);
        startBtnStyle.down = new TextureRegionDrawable(Assets.play_hover);

        //Setting Button
        settingBtnStyle = new ImageButton.ImageButtonStyle();
        settingBtnStyle.up = new TextureRegionDrawable(Assets.setting_normal);
        settingBtnStyle.down = new TextureRegionDrawable(Assets.setting_hover);

        //Exit Button
        exitBtnStyle = new ImageButton.ImageButtonStyle();
        exitBtnStyle.up = new TextureRegionDrawable(Assets.exit_normal);
        exitBtnStyle.down = new TextureRegionDrawable(Assets.exit_hover);

        //Set Background Image
        splash = new Image(Assets.mainMenuBg);

        //Ad Strip Image
        mainMenuAdStrip = new Image(Assets.mainMenuAdStrip);
        mainMenuAdStrip.setPosition(0,0);

        //Setting Dialog
        settingDialog = new Image(Assets.gameOverDialog);
        // The layout is centred on (240, 400), which is half of a 480x800 world. The dialog reuses
        // the gameOverDialog art.
        settingDialog.setPosition(240 - settingDialog.getWidth()/2, 400 - settingDialog.getHeight()/2);

        //Sound Button
        btnSound = new Image(Constants.soundEnabled ? Assets.soundOn : Assets.soundOff);
        // The sound toggle sits a quarter of the dialog width right of centre, and the music
        // toggle sits a quarter to the left.
        btnSound.setPosition((240) + settingDialog.getWidth()/4 - btnSound.getWidth()/2, 400 - btnSound.getHeight()/2);

        //Music Button
        btnMusic = new Image(Constants.MusicEnabled ? Assets.musicOn : Assets.musicOff);
        btnMusic.setPosition(240 - settingDialog.getWidth()/4 - btnMusic.getWidth()/2, 400 - btnMusic.getHeight()/2);

        //Close Button
        btnClose = new Image(Assets.settingDialogExitBtn);
        // The close image is centred on the dialog's top-right corner.
        btnClose.setPosition((240)+ (settingDialog.getWidth()/2) - btnClose.getWidth()/2, 400 + (settingDialog.getHeight()/2) - btnClose.getHeight()/2);
        // Closing removes all four dialog actors. The same instances are added again by
        // showSettingDialog, so they keep their state and the flags keep their values.
        btnClose.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                btnMusic.remove();
                btnSound.remove();
                settingDialog.remove();
                btnClose.remove();
                dispose();
                // Returning true from touchDown marks the touch as handled.
                return true;
            }
        });

        // play button
        buttonPlay = new ImageButton(startBtnStyle);
        // Play is centred horizontally and placed 40 units above the vertical centre.
        buttonPlay.setPosition(240 - buttonPlay.getWidth() / 2, 400 - buttonPlay.getHeight() / 2 + 40);

        // Setting Button
        buttonSetting = new ImageButton(settingBtnStyle);
        // Settings is at the left edge and Exit is flush with the right edge, both 90 units above
        // centre.
        buttonSetting.setPosition(0,
                400 - buttonSetting.getHeight() / 2 + 90);
        // Exit Button
        buttonExit = new ImageButton(exitBtnStyle);
        buttonExit.setPosition(MyGame.WIDTH - buttonExit.getWidth(),
                400 - buttonExit.getHeight() / 2 + 90);

        // Add Listeners to buttons.

        buttonPlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                    // The new GameScreen is built and set before the banner is removed.
                    game.setScreen(new GameScreen(game));
                    game.actionResolver.removeBannerView();
                    dispose();

            }
        });
        buttonSetting.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showSettingDialog();
            }
        });

        buttonExit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                     // The listener's dispose call is made before the app is asked to exit.
                     dispose();
                     Gdx.app.exit();
            }
        });

            // add all actor to stage.
        stage.addActor(splash);
        // Actors are drawn in the order they are added, so the splash is lowest and the ad strip
        // is drawn over the buttons.
        stage.addActor(buttonSetting);
        stage.addActor(buttonExit);
        stage.addActor(buttonPlay);
        stage.addActor(mainMenuAdStrip);
    }


    public void hide() {

    }

    public void pause() {

    }

    public void resume() {

    }

    private void showSettingDialog() {
        // The dialog is added after the menu buttons, so it is drawn on top of them. The toggles
        // and close image are added after it, so they sit above it.
        stage.addActor(settingDialog);
        stage.addActor(btnMusic);
        stage.addActor(btnSound);
        stage.addActor(btnClose);

        // Drop listeners from an earlier opening so one tap toggles once
        btnMusic.clearListeners();
        btnSound.clearListeners();

        // Each tap flips MusicEnabled and shows the image for the new value, so the image always
        // matches the flag.
        btnMusic.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(Constants.MusicEnabled){
                    Constants.MusicEnabled = false;
                    btnMusic.setDrawable(new TextureRegionDrawable(Assets.musicOff));
                }
                else{
                    Constants.MusicEnabled = true;
                    btnMusic.setDrawable(new TextureRegionDrawable(Assets.musicOn));
                }
                return true;
            }
        });

        // This works the same way as the music toggle, using soundEnabled and the sound images.
        btnSound.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(Constants.soundEnabled){
                    Constants.soundEnabled = false;
                    btnSound.setDrawable(new TextureRegionDrawable(Assets.soundOff));
                }
                else{
                    Constants.soundEnabled = true;
                    btnSound.setDrawable(new TextureRegionDrawable(Assets.soundOn));
                }
                return true;
            }
        });

    }


}
