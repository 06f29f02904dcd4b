/*
 * Player car image, steered on each act while the game is running. Android uses accelerometer tilt
 * and desktop uses the left and right keys. The car's X is clamped between ROAD_LEFT_SIDE and 346,
 * then copied into the 48x100 collision box. Each act also refreshes the game camera and sets
 * game.batch's projection to it. Setting the public playerBlast flag makes the next running act
 * draw one blast frame and fade the car out and back in.
 */
package com.bravaro.car.racing.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.Constants;
import com.bravaro.car.racing.MyGame;

/**
 * Player car drawn from playerCarTexture. Its 48x100 collision rectangle is synced only while
 * the game is running.
 */
public class PlayerCar extends Image {

    Rectangle pCarRectangle;
    SpriteBatch pBatch;
    MyGame game;
    public boolean playerBlast = false;


    /**
     * The box is seeded from the constructor arguments. The actor position itself comes from the
     * caller.
     */
    public PlayerCar(int initPX, int initPY, MyGame game) {
        super(Assets.playerCarTexture);
        this.game = game;
        pBatch = game.batch;
        pCarRectangle = new Rectangle();
        pCarRectangle.x = initPX;
        pCarRectangle.y = initPY;
        pCarRectangle.width = 48;
        pCarRectangle.height = 100;
    }

    public void render() {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * The flag is cleared at once, so each set of playerBlast yields one blast frame and one fade
     * sequence. The frame is drawn through pBatch, with its own begin and end, during act rather
     * than during the stage's draw pass.
     */
    public void updatePlayer() {
        if (playerBlast) {
            playerBlast = false;
            pBatch.begin();
            Assets.stateTime += Gdx.graphics.getDeltaTime();
            TextureRegion blastTextureRegion = Assets.blastAnimation.getKeyFrame(Assets.stateTime, true);
            // The frame is centred on the car. For example, a car at (200, 100) of size 48x100
            // with a 96x96 frame draws at (176, 102).
            pBatch.draw(blastTextureRegion,
                    (getX()+getWidth()/2) - blastTextureRegion.getRegionWidth() / 2,
                    (getY()+getHeight()/2) - blastTextureRegion.getRegionHeight() / 2);
            // The alpha drops to 0 over 0.2 seconds and then returns to 1 over 0.5 seconds.
            addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.fadeIn(0.5f)));
            pBatch.end();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        game.camera.update();
        game.batch.setProjectionMatrix(game.camera.combined);
        if (Constants.GAME_STATE == Constants.GAME_STATE_RUNNING) {
            if (Gdx.app.getType() == Application.ApplicationType.Android)
                setX(getX() - (Gdx.input.getAccelerometerX() * 1.5f));

            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                // Keys move the car 200 units per second. Left wins when both keys are held.
                if (Gdx.input.isKeyPressed(Input.Keys.LEFT))
                    setX(getX() - Gdx.graphics.getDeltaTime() * 200);
                else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))
                    setX(getX() + Gdx.graphics.getDeltaTime() * 200);
            }
            if (getX() < Constants.ROAD_LEFT_SIDE)
                setX(Constants.ROAD_LEFT_SIDE);
            // The right limit of 346 plus the 48 width puts the car's right edge at 394.
            if (getX() > 346)
                setX(346);
            pCarRectangle.x = getX();
            pCarRectangle.y = getY();
            updatePlayer();
        }
    }
}
