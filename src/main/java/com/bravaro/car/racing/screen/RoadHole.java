/*
 * Road hole actor drawn from Assets.hole, with a 50x53 collision box that copies the actor
 * position on each act while the game is running. Each construction writes a log line.
 */
package com.bravaro.car.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.Constants;

/**
 * Road hole with a 50x53 collision rectangle, synced only while the game is running.
 */
public class RoadHole extends Actor{

    Rectangle holeRectangle;

    public RoadHole(int initX, int initY) {
        Gdx.app.log("holecheck", "hole coming");
        holeRectangle = new Rectangle();
        holeRectangle.x = initX;
        holeRectangle.y = initY;
        holeRectangle.width = 50;
        holeRectangle.height = 53;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
            batch.draw(Assets.hole, getX(), getY());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (Constants.GAME_STATE == Constants.GAME_STATE_RUNNING) {
            // Index 0 puts the hole first among its parent's children, so it is drawn beneath the
            // other actors there.
            setZIndex(0);
            holeRectangle.x = getX();
            holeRectangle.y = getY();
        }
    }
}
