/*
 * Follows the game's state through pausing, resuming, going home, game over with replay, and the
 * end of a stage and of stage 5. GAME_STATE, the dialogs on the stage and the banner are read
 * together, because each change of state has to move all three.
 */
package com.bravaro.car.racing.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.Constants;
import com.bravaro.car.racing.Player;
import com.chartboost.sdk.Chartboost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class FlowTest extends Player {
    private boolean paused() {
        return Constants.GAME_STATE == 1 && shows(Assets.pauseDialog) && shows(Assets.pauseDialog_resumeBtn)
                && shows(Assets.pauseDialog_homeBtn) && shows(Assets.musicOn) && shows(Assets.soundOn)
                && bannerShown();
    }

    private void resume() {
        // (371, 485) is the pause dialog's resume button; resuming hides the dialog and the banner
        // again.
        tap(371, 485);
        assertEquals(2, Constants.GAME_STATE);
        assertFalse(shows(Assets.pauseDialog));
        assertFalse(bannerShown());
    }

    @Test
    public void pauseButtonBackAndLeavingTheAppPause() {
        play();
        // Closing the launch's Chartboost ad first shows that pausing opens a new one; (430, 765)
        // is the pause button.
        device.launcher.onBackPressed();
        tap(430, 765);
        assertTrue(paused());
        assertEquals("Default", Chartboost.getInterstitialOnScreen());
        resume();
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(paused());
        resume();
        assertTrue(Assets.carrun.isPlaying());
        device.controller.pause();
        // The state turns to 1 within a second of frames after the activity pauses, and the engine
        // sound stops.
        assertTrue(device.runUntil(() -> Constants.GAME_STATE == 1, 1));
        assertFalse(Assets.carrun.isPlaying());
    }

    @Test
    public void resumeCarriesOnAndTheMusicButtonStopsAndStartsTheMusic() {
        play();
        tap(430, 765);
        int time = time();
        device.run(1.5f);
        assertEquals(time, time());
        // In the pause dialog the toggles sit at y 250, music at x 140 and sound at 340. Turning
        // the music off also stops the engine loop, and turning it on restarts it.
        tap(140, 250);
        assertFalse(Constants.MusicEnabled || Assets.carrun.isPlaying());
        assertTrue(shows(Assets.musicOff));
        tap(140, 250);
        assertTrue(Constants.MusicEnabled && Assets.carrun.isPlaying());
        tap(340, 250);
        assertFalse(Constants.soundEnabled);
        resume();
        device.run(1.5f);
        assertTrue(time() < time);
    }

    /** Plays a new game from the menu and answers how many seconds its countdown lost in 3 seconds. */
    private int secondsLostInANewGame() {
        assertTrue(device.game().getScreen() instanceof MainMenu);
        // Going home must have reset the stage counters and flags for a first game and stopped the
        // engine sound.
        assertEquals(1, Constants.STAGE);
        assertEquals(1, Constants.stageCount);
        assertFalse(Constants.stageComplete || Constants.stageCongratulation);
        assertFalse(Assets.carrun.isPlaying());
        tap(240, 440);
        int time = time();
        device.run(3);
        assertEquals(2, Constants.GAME_STATE);
        return time - time();
    }

    @Test
    public void homeOpensTheMenuAndTheOldCountdownStops() throws Exception {
        Constants.STAGE = 3;
        Constants.stageCount = 3;
        play();
        // Leaves the old game 2 seconds, fewer than the 3 the new game is watched for; (105, 410)
        // is the pause dialog's home button.
        setTime(2);
        tap(430, 765);
        tap(105, 410);
        assertEquals(3, secondsLostInANewGame(), 1);
    }

    @Test
    public void gameOverOffersReplay() {
        play();
        boolean loaded = interstitialLoaded();
        assertTrue(device.runUntil(() -> {
            // Each frame steers away from every can, to 85 when it is right of 216 and to 346
            // otherwise, so no fuel is taken and the clock runs out within 95 seconds.
            for (FuelClass fuel : actors(FuelClass.class))
                steerTo(fuel.getX() > 216 ? 85 : 346);
            return Constants.GAME_STATE == 3;
        }, 95));
        device.frame();
        assertTrue(shows(Assets.gameOverDialog) && shows(Assets.gameOver_replayBtn) && shows(Assets.gameOver_homeBtn));
        // Game over either shows a loaded interstitial or loads one, so the loaded flag flips
        // either way.
        assertNotEquals("interstitial shown or loaded", loaded, interstitialLoaded());
        GameScreen over = screen();
        tap(368, 437);
        assertNotEquals(over, screen());
        device.run(1.5f);
        assertEquals(2, Constants.GAME_STATE);
        // After 1.5 seconds, the replayed game's clock is still at 87 or more, so it started
        // afresh.
        assertTrue(time() >= 87);
        assertEquals("STAGE 1", actors(Label.class).get(1).getText().toString());
    }

    @Test
    public void homeAfterGameOverStartsAGameThatRuns() throws Exception {
        play();
        setTime(1);
        assertTrue(device.runUntil(() -> Constants.GAME_STATE == 3, 3));
        tap(108, 375);
        assertEquals(3, secondsLostInANewGame(), 1);
    }

    private void driveToTheStageEnd() {
        // A stage distance of 1600, set before play builds the screen, lets a held touch finish
        // the stage within 5 seconds.
        Constants.finalDistance = 1600;
        play();
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        assertTrue(device.runUntil(() -> Constants.stageComplete, 5));
        touch(MotionEvent.ACTION_UP, 240, 400);
        device.frame();
        assertEquals(1, Constants.GAME_STATE);
    }

    @Test
    public void stageEndLeadsToTheNextStage() {
        driveToTheStageEnd();
        assertTrue(shows(Assets.nextStageBtn));
        assertEquals("STAGE 2", actors(Label.class).get(2).getText().toString());
        device.run(0.2f);
        // Checked after frames have run, because listeners added frame by frame would each fire on
        // one tap and skip stages.
        assertEquals("one next stage per tap", 1, shown(Assets.nextStageBtn).getListeners().size);
        tap(240, 345);
        assertEquals(2, Constants.STAGE);
        assertEquals(2, Constants.GAME_STATE);
        assertFalse(actors(RoadHole.class).isEmpty());
    }

    @Test
    public void afterStage5TheCongratulationLeadsHomeAndStage1Follows() {
        Constants.STAGE = 5;
        Constants.stageCount = 5;
        driveToTheStageEnd();
        assertTrue(shows(Assets.congrtsDialog) && shows(Assets.congrtsBtn));
        device.run(0.2f);
        assertEquals("one main menu per tap", 1, shown(Assets.congrtsBtn).getListeners().size);
        tap(240, 335);
        assertTrue(device.game().getScreen() instanceof MainMenu);
        assertEquals(3, secondsLostInANewGame(), 1);
        // The new game is stage 1 again, so it has no holes.
        assertTrue(actors(RoadHole.class).isEmpty());
    }
}
