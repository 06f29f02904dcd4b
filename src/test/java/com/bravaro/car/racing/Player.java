/*
 * Base for the Robolectric tests. Each test gets a freshly launched Device, and the helpers turn
 * player actions into Android touch, key and sensor events on the GL view, then draw frames so the
 * game reacts. The stage helpers search whatever Stage is the input processor, and the reflective
 * helpers read GameScreen's private time, car and other fields.
 */
package com.bravaro.car.racing;

import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bravaro.car.racing.device.Device;
import com.bravaro.car.racing.screen.GameScreen;
import com.bravaro.car.racing.screen.MainMenu;
import com.bravaro.car.racing.screen.PlayerCar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plays the game as a player does: launch, touches in stage coordinates, keys and tilts. */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {
    protected Device device;

    @Before
    public void launch() {
        // Constants are static and carry over from test to test in one JVM. So every test starts
        // with sound and music on, GAME_STATE 2 (running; the tests use 1 for paused and 3 for
        // game over), stage 1 and the long 90000 stage distance.
        Constants.soundEnabled = true;
        Constants.MusicEnabled = true;
        Constants.GAME_STATE = 2;
        Constants.stageCount = 1;
        Constants.STAGE = 1;
        Constants.stageComplete = false;
        Constants.stageCongratulation = false;
        Constants.finalDistance = 90000f;
        device = new Device();
    }

    protected void toMenu() {
        // Loading gets up to 8 seconds of frames; one more frame lets the menu's stage act and
        // draw before the caller taps.
        assertTrue("main menu", device.runUntil(() -> device.game().getScreen() instanceof MainMenu, 8));
        device.frame();
    }

    protected GameScreen play() {
        toMenu();
        // (240, 440) is the menu's Play button.
        tap(240, 440);
        assertTrue("game screen", device.runUntil(() -> device.game().getScreen() instanceof GameScreen, 1));
        device.frame();
        return (GameScreen) device.game().getScreen();
    }

    protected boolean bannerShown() {
        return device.launcher.bannerAdView.getParent() == device.launcher.layout;
    }

    protected boolean interstitialLoaded() {
        return device.launcher.interstitialAd.isLoaded();
    }

    protected GameScreen screen() {
        return (GameScreen) device.game().getScreen();
    }

    protected int time() {
        return field(screen(), "time");
    }

    /** Sets the seconds left in the running game, as if it had been played that far. */
    protected void setTime(int seconds) throws ReflectiveOperationException {
        Field time = GameScreen.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setInt(screen(), seconds);
    }

    protected PlayerCar car() {
        return field(screen(), "playercar");
    }

    /** Tilts the phone so that the next frame moves the player's car towards x. */
    protected void steerTo(float x) {
        // DrivingTest sees a tilt of -3 move the car 4.5 to the right in one frame, so dividing
        // the gap by 1.5 aims to land on x. A car at 216 aimed at 220.5 gets (216 - 220.5) / 1.5 =
        // -3; gaps over 15 are clamped to a tilt of ±10.
        tilt(Math.max(-10, Math.min(10, (car().getX() - x) / 1.5f)));
    }

    protected Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    protected <T extends Actor> List<T> actors(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : stage().getActors())
            if (type.isInstance(actor))
                found.add(type.cast(actor));
        return found;
    }

    /** The Image on the stage that shows that texture or region, or null. */
    protected Image shown(Object picture) {
        for (Image image : actors(Image.class)) {
            // Every Image on the stage must carry a TextureRegionDrawable, or this cast throws.
            TextureRegion region = ((TextureRegionDrawable) image.getDrawable()).getRegion();
            // Matching either the region or its texture lets callers pass a TextureRegion or a
            // Texture from Assets.
            if (region == picture || region.getTexture() == picture)
                return image;
        }
        return null;
    }

    protected boolean shows(Object picture) {
        return shown(picture) != null;
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Stage y grows upwards and Android y grows downwards on the 800-high surface, so stage y
        // 765 becomes screen y 35, near the top.
        device.graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 800 - y, 0));
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A frame between press and release lets the stage handle them separately; the two frames
        // after the release let whatever the click starts, such as a screen change, run before the
        // caller checks.
        device.frame();
        touch(MotionEvent.ACTION_UP, x, y);
        device.frame();
        device.frame();
    }

    protected void key(int keyCode) {
        device.graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        device.frame();
        device.graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        device.frame();
    }

    protected void tilt(float x) {
        Sensor accelerometer = device.sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Only the x axis tilts; 9.8 on z is gravity for a phone lying flat.
        shadowOf(device.sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 9.8f}).build());
    }

    /** Reads a field the game keeps private, to see what the player sees drawn. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a renamed field, fails the test.
            throw new AssertionError(e);
        }
    }
}
