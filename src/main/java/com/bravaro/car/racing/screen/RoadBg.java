/*
 * Endless road drawn with two stacked 800-high copies of bg1 that scroll down at roadSpeed while
 * the game is running. A counter of completed tiles drives a vertical ProgressBar. On the last
 * tile a finish texture is drawn, and when that tile wraps the game pauses and the stage counters
 * in Constants advance. render opens and closes batch itself, so it must be called while the batch
 * is not drawing.
 */
package com.bravaro.car.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.Constants;

public class RoadBg {
    SpriteBatch batch;
    ProgressBar.ProgressBarStyle barStyle;
    ProgressBar bar;
    private float roadYPos = 0;
    private Texture roadTexture;
    /**
     * The scroll speed is in units per second: at 340, one 800 tile passes in about 2.35 seconds.
     */
    int roadSpeed = 340;
    int bgnos=0;
    long  fuelCount =0;
    int totalFrames;

    public RoadBg(SpriteBatch batch) {
        this.batch = batch;
        roadTexture=Assets.bg1;
        // The number of tiles in a stage. For example, a finalDistance of 8000 gives 10, and the
        // finish line appears on tile index 9.
        totalFrames= (int) (Constants.finalDistance /800);
        Gdx.app.log("total","Total frames"+totalFrames);
        barStyle = new ProgressBar.ProgressBarStyle(new TextureRegionDrawable(Assets.roadPreview), new TextureRegionDrawable(Assets.pbarKnob));
        // The vertical bar runs from 0 to totalFrames in steps of 1, and its value is bgnos.
        bar = new ProgressBar(0, totalFrames, 1, true, barStyle);
        bar.setSize(40, 240);
        bar.setPosition(15, 400 - bar.getHeight() / 2);
        bar.setAnimateDuration(2);

    }

    public void render() {
        batch.begin();
        if (Constants.GAME_STATE == Constants.GAME_STATE_RUNNING) {
            roadYPos += roadSpeed * Gdx.graphics.getDeltaTime();
            // Below 800, the second copy stacked 800 above fills the gap left as the first copy
            // scrolls off the bottom.
            if (roadYPos < 800) {
                batch.draw(roadTexture, 0, -roadYPos);
                batch.draw(roadTexture, 0, -roadYPos + 800);
                if(bgnos==totalFrames-1)
                {
                    batch.draw(Assets.finishTexture, Constants.ROAD_LEFT_SIDE, -roadYPos-40);
                    batch.draw(Assets.finishTexture, Constants.ROAD_LEFT_SIDE, -roadYPos+800 - 40);
                }
            } else {
                // When a full tile has scrolled, the offset resets to 0. This frame draws a single
                // copy at 0.
                batch.draw(roadTexture, 0, 0);
                roadYPos = 0;
                if(bgnos==totalFrames-1)
                {
                    batch.draw(Assets.finishTexture, Constants.ROAD_LEFT_SIDE, 0);
                    // Completing the last tile pauses the game, marks the stage complete and
                    // counts it. Passing STAGE5 sets the congratulation flag.
                    Constants.GAME_STATE = Constants.GAME_STATE_PAUSE;
                    Constants.stageComplete = true;
                    Constants.stageCount++;
                    if (Constants.stageCount > Constants.STAGE5)
                        Constants.stageCongratulation = true;
                }
                bgnos++;
                bar.setValue(bgnos);
            }
        } else {
            // When not running, the road is redrawn at the frozen offset. On the last tile the
            // game is held in the pause state.
            batch.draw(roadTexture, 0, -roadYPos);
            batch.draw(roadTexture, 0, -roadYPos + 800);
            if (bgnos == totalFrames-1) {
                batch.draw(Assets.finishTexture, Constants.ROAD_LEFT_SIDE, -roadYPos - 40);
                batch.draw(Assets.finishTexture, Constants.ROAD_LEFT_SIDE, -roadYPos + 800 - 40);
                Constants.GAME_STATE = Constants.GAME_STATE_PAUSE;
            }
        }
        batch.end();
    }

    public void dispose() {
    }
}
