/*
 * Fuel pickup actor drawn from Assets.fuel, with a 56x60 collision box that copies the actor
 * position on each act while the game is running.
 */
package com.bravaro.car.racing.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.Constants;

/**
 * Fuel pickup. Its rectangle tracks the actor only while the game is running.
 */
public class FuelClass extends Actor {
    Rectangle fuelRectangle;

    public FuelClass(int initX, int initY) {
        fuelRectangle = new Rectangle();
        fuelRectangle.x = initX;
        fuelRectangle.y = initY;
        fuelRectangle.width = 56;
        fuelRectangle.height = 60;
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(Assets.fuel, getX(), getY());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (Constants.GAME_STATE == Constants.GAME_STATE_RUNNING) {
            // The draw order index is reset to 1 on every running act. RoadHole uses 0 and
            // EnemyCar uses 2 in their own act methods.
            setZIndex(1);
            fuelRectangle.x = getX();
            fuelRectangle.y = getY();
        }
    }
}
