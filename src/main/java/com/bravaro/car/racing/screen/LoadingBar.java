/*
 * Animates a loading bar on a scene2d stage. act adds each frame's delta to a private clock, and
 * draw picks the looping frame for that clock, so the bar moves only while its stage calls act.
 */
package com.bravaro.car.racing.screen;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Loading bar of the loading screen. Draws the looping animation's current frame at the actor's
 * position and width; its height is the first frame's, so it can be centred before it is drawn.
 */
public class LoadingBar extends Actor {
    private Animation<TextureRegion> animation;
    private float stateTime = 0;

    public LoadingBar(Animation<TextureRegion> animation) {
        this.animation = animation;
        // Width stays zero here; the owner has to set it.
        setHeight(animation.getKeyFrame(0).getRegionHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(animation.getKeyFrame(stateTime, true), getX(), getY(), getWidth(), getHeight());
    }
}
