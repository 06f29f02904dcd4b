package com.bravaro.car.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.MyGame;

/**
 * Loading Screen.
 * Creates the loading screen and manages the loading of Assets
 */
public class LoadingClass implements Screen {
    private Stage stage;
    private Image loadbg,loadingText;
    MyGame game;
    private AssetManager manager;
    private Animation<TextureRegion> loadingAnimation;
    private LoadingBar loadingBar;
    /**
     * Countdown for the timer task. At 4 it loads assets, and at 0 it switches to the main menu.
     */
    private int time = 4;

    public LoadingClass(final MyGame myGame) {
        game = myGame;
        manager = new AssetManager();
        manager.load("mainmenugraphics/mainMenuPack.pack", TextureAtlas.class);
        manager.load("mainmenugraphics/newmainGraphics.pack", TextureAtlas.class);
        manager.load("ui/mainGraphicsPack.pack", TextureAtlas.class);
        manager.load("blastanim/blastanim.pack",TextureAtlas.class);
        manager.load("cars/cars.pack",TextureAtlas.class);
        // Ticks once a second: the first tick finishes loading the atlases and binds the assets, the
        // main menu opens after four more
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Zero is tested before the decrement. The switch happens on the fifth tick, about
                // four seconds in, and ends the task.
                if (time == 0) {
                    cancel();
                    game.batch.flush();
                    dispose();
                    game.actionResolver.showOrLoadInterstital();
                    game.setScreen(new MainMenu(game));
                }
                if (time == 4) {
                    manager.finishLoading();
                    Assets.load(manager);
                }
                time--;
            }
        }, 0, 1);
    }

    /**
     * Assumes show has already created the stage.
     */
    public void render(float delta) {
        //Render the loading screen
        //Draw stuff here
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        //Update the AssetManager.
        manager.update();
    }

    public void resize(int width, int height) {
        //Resize the loading screen to handle orientation and size changes
        stage.getViewport().update(width, height, true);
    }


    public void dispose() {
        //Do not dispose the stage

    }

    public void show() {
        //Show the loading screen
        //You only have to prepare the assets needed for showing the loading screen in this method
        stage = new Stage(new StretchViewport(MyGame.WIDTH, MyGame.HEIGHT), game.batch);
        Gdx.input.setInputProcessor(stage);
        // Relies on Assets.loadingAtlas, loadingBg and loadingText being usable before the queued
        // atlases finish. hide releases them again. Each frame lasts 0.5 seconds.
        loadingAnimation = new Animation<TextureRegion>(0.5f, Assets.loadingAtlas.getRegions());
        loadbg = new Image(Assets.loadingBg);
        loadingText = new Image(Assets.loadingText);
        // Centred horizontally on the 480-wide stage, with its vertical centre at y 100.
        loadingText.setPosition(stage.getWidth()/2 - loadingText.getWidth()/2, 100 - loadingText.getHeight()/2);
        loadingBar = new LoadingBar(loadingAnimation);
        loadingBar.setWidth(300);
        // A 300-wide bar on a 480-wide stage starts at x 90, with its vertical centre at y 40.
        loadingBar.setPosition(stage.getWidth()/2 - loadingBar.getWidth()/2, 40 - loadingBar.getHeight()/2);

        stage.addActor(loadbg);
        stage.addActor(loadingText);
        stage.addActor(loadingBar);

    }

    public void hide() {
        // Dispose the loading assets
        Assets.releasePreLoadingGraphics();
        this.dispose();
    }

    public void pause() {

    }

    public void resume() {

    }

}
