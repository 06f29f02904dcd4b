/*
 * Plays the driving in GameScreen: the countdown and scrolling, tilt steering, speed while a touch
 * is held, fuel, holes, crashes, enemy drift, each stage's spawn spacing and the first help popup.
 * Most tests steer with steerTo on every frame inside runUntil, so the car chases a moving target.
 */
package com.bravaro.car.racing.screen;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.Constants;
import com.bravaro.car.racing.Player;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DrivingTest extends Player {
    private RoadBg road() {
        return field(screen(), "infiniteRoad");
    }

    private float speedOf(Actor actor) throws InterruptedException {
        float y = actor.getY();
        Thread.sleep(20); // a frame's time: a move of microseconds drowns in float rounding
        device.frame();
        // Gives the speed in stage units per second, positive when the actor moves down the
        // screen; for example, 6 units in a 0.02-second frame reads as 300.
        return (y - actor.getY()) / Gdx.graphics.getDeltaTime();
    }

    @Test
    public void roadScrollsWhileTheCountdownRuns() {
        play();
        List<Label> labels = actors(Label.class);
        // Label 1 shows the stage, and label 0 shows the seconds left.
        assertEquals("STAGE 1", labels.get(1).getText().toString());
        int start = Integer.parseInt(labels.get(0).getText().toString());
        assertTrue(start >= 89);
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        device.run(3.1f);
        // Three seconds of frames take 3 off the clock, give or take one for where the ticks fall.
        assertEquals(start - 3, Integer.parseInt(labels.get(0).getText().toString()), 1);
        assertTrue(road().bar.getValue() >= 2);
        assertTrue(Assets.carrun.isPlaying() && Assets.carrun.isLooping());
        assertTrue("no hole on stage 1", actors(RoadHole.class).isEmpty());
    }

    @Test
    public void tiltingSteersWithinTheRoad() {
        play();
        tilt(-3);
        device.frame();
        // The car starts at x 216, and one frame of tilt -3 moves it 4.5 to the right.
        assertEquals(216 + 4.5f, car().getX(), 0.01f);
        device.run(0.5f);
        // Held tilts stop at the road's edges: 346 on the right and 85 on the left.
        assertEquals(346, car().getX(), 0);
        tilt(8);
        device.run(0.5f);
        assertEquals(85, car().getX(), 0);
    }

    @Test
    public void holdingATouchSpeedsUpUntilReleased() throws InterruptedException {
        play();
        EnemyCar enemy = actors(EnemyCar.class).get(0);
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        device.frame();
        // The road goes from 340 to 680 on the first held frame and to 1000 on the second, then
        // stays there; at 1000 the enemy drops 300 a second, and at 340 it drops 100.
        assertEquals(680, road().roadSpeed);
        device.frame();
        assertEquals(1000, road().roadSpeed);
        assertEquals(300, speedOf(enemy), 1);
        assertEquals(1000, road().roadSpeed);
        touch(MotionEvent.ACTION_UP, 240, 400);
        device.frame();
        assertEquals(340, road().roadSpeed);
        assertEquals(100, speedOf(enemy), 1);
    }

    /** Drives under the next fuel can; answers the seconds left just before it was taken. */
    private int driveToFuel() {
        assertTrue("fuel comes", device.runUntil(() -> !actors(FuelClass.class).isEmpty(), 10));
        FuelClass fuel = actors(FuelClass.class).get(0);
        // A one-element array lets the lambda write to it. It is rewritten each frame until the
        // can leaves the stage, so it keeps the last reading before the pickup.
        int[] before = {time()};
        assertTrue("fuel reached", device.runUntil(() -> {
            if (!fuel.hasParent())
                return true;
            before[0] = time();
            steerTo(fuel.getX());
            return false;
        }, 4));
        // A can still above y 0 was taken by the car rather than removed off the bottom.
        assertTrue("taken on the road", fuel.getY() > 0);
        return before[0];
    }

    @Test
    public void fuelAddsFiveSeconds() {
        play();
        int before = driveToFuel();
        assertEquals(before + 5, time(), 1);
        assertTrue(shows(Assets.five_Point));
    }

    @Test
    public void fuelNeverLiftsTheClockAbove90() throws Exception {
        play();
        assertTrue(device.runUntil(() -> !actors(FuelClass.class).isEmpty(), 10));
        // The time is set once a can is on the stage, so the clock is still near 88 at the pickup
        // and 5 more would pass 90.
        setTime(88);
        driveToFuel();
        assertEquals(90, time());
    }

    @Test
    public void holesTakeTwoSecondsAndDropTheSpeed() {
        Constants.STAGE = 2;
        play();
        RoadHole hole = actors(RoadHole.class).get(0);
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        assertTrue(device.runUntil(() -> {
            steerTo(hole.getX());
            return hole.holeRectangle.overlaps(car().pCarRectangle);
        }, 3));
        assertEquals(340, road().roadSpeed);
        int[] last = {time()};
        // A drop of 2 or more between two readings tells the hole's penalty apart from the normal
        // one-second ticks.
        assertTrue("2 seconds taken at once", device.runUntil(() -> {
            int now = time();
            boolean taken = last[0] - now >= 2;
            last[0] = now;
            return taken;
        }, 2.2f));
    }

    @Test
    public void crashingIntoAnEnemyBlastsAndSlowsDown() {
        play();
        EnemyCar enemy = actors(EnemyCar.class).get(0);
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        assertTrue(device.runUntil(() -> {
            steerTo(enemy.getX());
            return !enemy.hasParent();
        }, 4));
        // Above y 140, the enemy was removed by the crash and not by passing the bottom.
        assertTrue("crashed on the road", enemy.getY() > 140);
        device.frame();
        assertTrue("blast drawn", Assets.stateTime > 0);
        assertEquals(270, road().roadSpeed);
    }

    @Test
    public void onlyFromStage3DoEnemiesDriftAndTheyTurnAtTheEdges() {
        for (int i = 0; i < 20; i++) {
            EnemyCar straight = new EnemyCar(200);
            straight.setX(200);
            straight.act(0);
            assertEquals(200, straight.getX(), 0);
        }
        Constants.STAGE = 3;
        EnemyCar drifting = null;
        // From stage 3 only some cars drift, so up to 200 are built until one moves.
        for (int i = 0; i < 200 && drifting == null; i++) {
            EnemyCar car = new EnemyCar(200);
            car.setX(200);
            car.act(0);
            drifting = car.getX() != 200 ? car : null;
        }
        float min = 200, max = 200;
        // act(0) still moves a drifting car, so its sideways step does not scale with delta; 700
        // steps carry it to both edges, 85 and 347.
        for (int i = 0; i < 700; i++) {
            drifting.act(0);
            min = Math.min(min, drifting.getX());
            max = Math.max(max, drifting.getX());
        }
        assertEquals(85, min, 0);
        assertEquals(347, max, 0);
    }

    private float factor(String name) {
        return field(screen(), name);
    }

    @Test
    public void eachStageHasItsSpawnFactors() {
        toMenu();
        // Each row holds fuel, hole and enemy spacing, then the enemy spacing while a touch is
        // held; stage 4, for example, reads 14, 4, 4 and 1.5.
        float[][] factors = {{9, 0, 5, 2.5f}, {12, 5.5f, 5, 2.5f}, {13, 4.5f, 5, 2.5f}, {14, 4, 4, 1.5f}, {15, 3, 4, 1.5f}};
        for (int stage = 1; stage <= 5; stage++) {
            Constants.STAGE = stage;
            // Sets a new GameScreen directly, so each stage is built from the Constants.STAGE just
            // written.
            device.game().setScreen(new GameScreen(device.game()));
            float[] expected = factors[stage - 1];
            device.frame();
            assertEquals(expected[0], factor("fuelspaceFactor"), 0);
            assertEquals(expected[1], factor("holespaceFactor"), 0);
            assertEquals(expected[2], factor("enemyspaceFactor"), 0);
            touch(MotionEvent.ACTION_DOWN, 240, 400);
            device.frame();
            assertEquals(expected[3], factor("enemyspaceFactor"), 0);
            touch(MotionEvent.ACTION_UP, 240, 400);
        }
    }

    @Test
    public void helpShowsAt85AndClosesAt82ForGood() {
        play();
        // Reaching 84 proves the help is up from 85, and 81 checks that it has gone after 82, with
        // one second of margin each way.
        assertTrue(device.runUntil(() -> time() == 84, 8));
        assertTrue(shows(Assets.help1) && shows(Assets.settingDialogExitBtn));
        assertTrue(device.runUntil(() -> time() == 81, 4));
        assertFalse(shows(Assets.help1) || shows(Assets.settingDialogExitBtn));
        assertFalse(Gdx.app.getPreferences("ShowHelp1").getBoolean("ShowHelp1"));
        // Pause, Home and Play start a new game, and the cleared preference keeps the help hidden
        // through its 85-to-82 window.
        tap(430, 765);
        tap(105, 410);
        tap(240, 440);
        assertTrue(device.game().getScreen() instanceof GameScreen);
        assertFalse(device.runUntil(() -> shows(Assets.help1), 7));
    }

    @Test
    public void helpClosesByItsX() {
        play();
        assertTrue(device.runUntil(() -> time() == 84, 8));
        tap(420, 600);
        assertFalse(shows(Assets.help1) || shows(Assets.settingDialogExitBtn));
        assertFalse(Gdx.app.getPreferences("ShowHelp1").getBoolean("ShowHelp1"));
    }
}
