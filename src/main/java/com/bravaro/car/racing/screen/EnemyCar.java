/*
 * Obstacle car actor that picks a random sprite when built and, while the game is running, copies
 * its position into the collision rectangle and then shifts itself sideways. Only type 0 moves
 * sideways: it starts with a factor of -1 and bounces between the road edges, one unit per act.
 * Every other type keeps a factor of 0, so randomMove leaves its X unchanged. Nothing in this
 * class moves the car vertically.
 */
package com.bravaro.car.racing.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.Constants;

/**
 * Obstacle car. Its collision rectangle follows the actor only while the game is running.
 */
public class EnemyCar extends Actor {
    /**
     * Collision box of 48x100. Its X and Y are overwritten from the actor position on each running
     * act.
     */
    Rectangle enemycarRectangle;
    private float positionFactor = 0;
    private int rnd;
    private TextureRegion enemyCarTexture;

    public EnemyCar(int initX) {
        enemycarRectangle = new Rectangle();
        enemycarRectangle.x = initX;
        // The box starts at Y 800, but it is replaced by getY() on the first running act.
        enemycarRectangle.y = 800;
        enemycarRectangle.width = 48;
        enemycarRectangle.height = 100;
        // Outside stages 1 and 2, all four sprites can appear, including the sideways-moving type
        // 0.
        if(Constants.STAGE != Constants.STAGE1 && Constants.STAGE != Constants.STAGE2) {
            rnd = MathUtils.random(0, 3);
            if (rnd == 0) {
                enemyCarTexture = Assets.enemyCar1;
                positionFactor = -1;
            }
            if (rnd == 1)
                enemyCarTexture = Assets.enemyCar2;
            if (rnd == 2)
                enemyCarTexture = Assets.enemyCar3;
            if (rnd == 3)
                enemyCarTexture = Assets.enemyCar4;
        }else {
            // In stages 1 and 2, rnd is 1 or 2 only, so sprites 2 and 4 appear and the car never
            // drifts sideways.
            rnd=MathUtils.random(1,2);
            if(rnd==1)
                enemyCarTexture=Assets.enemyCar2;
            if(rnd==2)
                enemyCarTexture=Assets.enemyCar4;
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(enemyCarTexture, getX(), getY());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (Constants.GAME_STATE == Constants.GAME_STATE_RUNNING) {
            // The box is synced before randomMove shifts the actor, so it trails the drawn sprite
            // by one step of positionFactor.
            enemycarRectangle.x = getX();
            enemycarRectangle.y = getY();
            randomMove();
        }
    }

    public void randomMove() {
        // Bounce: at X <= ROAD_LEFT_SIDE the factor becomes +1, and once X + 48 reaches
        // ROAD_RIGHT_SIDE it becomes -1.
        if (rnd == 0) {
            if (getX() <= Constants.ROAD_LEFT_SIDE) {
                positionFactor = 1;
            } else if (getX() + enemycarRectangle.width >= Constants.ROAD_RIGHT_SIDE) {
                positionFactor = -1;
            }
        }
        setZIndex(2);
        setPosition(getX() + positionFactor, getY());
    }
}
