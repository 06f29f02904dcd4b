// Device stand-in for the tests and the start: launches AndroidLauncher under Robolectric on a phone
// with an accelerometer, plays any media file, hands libGDX's graphics a GL20 stand-in that draws
// nothing and a 480x800 surface, and draws frames on the calling thread.
package com.bravaro.car.racing.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.bravaro.car.racing.AndroidLauncher;
import com.bravaro.car.racing.MyGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;
    public final SensorManager sensors;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getReturnType() == String.class ? "" : null);
    private int lastId = 0;
    private long lastFrame = System.nanoTime();

    public Device() {
        // Every source reports a length of 1000 ms and prepares with no delay, so no real media
        // file is read.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).create();
        launcher = controller.get();
        sensors = (SensorManager) launcher.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller.start().postCreate(null).resume().visible();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(gl20());
        graphics.onSurfaceChanged(gl10, 480, 800);
    }

    /** GL20 that keeps no state: shaders compile and link, each glGen and glCreate gives a fresh id. */
    private GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            } else if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                if (method.getReturnType() == int.class)
                    return ++lastId;
                IntBuffer ids = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++)
                    ids.put(ids.position() + i, ++lastId);
            }
            Class<?> type = method.getReturnType();
            // Every other call draws nothing and answers 0, false or an empty string, so
            // glGetError never reports an error.
            return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
        });
    }

    public MyGame game() {
        return (MyGame) launcher.getApplicationListener();
    }

    public void frame() {
        // libGDX's frame delta reads Robolectric's clock, which moves only when told: keep it with real time.
        long now = System.nanoTime();
        ShadowSystemClock.advanceBy(Duration.ofNanos(now - lastFrame));
        lastFrame = now;
        graphics.onDrawFrame(gl10);
    }

    /** Draws about 60 frames a second until done holds; false when the seconds run out first. */
    public boolean runUntil(BooleanSupplier done, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end)
                return false;
            frame();
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    public void run(float seconds) {
        runUntil(() -> false, seconds);
    }
}
