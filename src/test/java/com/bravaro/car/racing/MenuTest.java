/*
 * Drives the main menu by taps in stage coordinates: the settings dialog with its music and sound
 * toggles, exit, back and play, plus the ads the menu shows.
 */
package com.bravaro.car.racing;

import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.bravaro.car.racing.screen.GameScreen;
import com.chartboost.sdk.Chartboost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends Player {
    @Test
    public void showsTheMenuWithBannerAndChartboostAd() {
        // Closing the launch's Chartboost ad first means that the "Default" ad seen later was
        // opened by the menu.
        device.launcher.onBackPressed();
        toMenu();
        assertTrue(shows(Assets.mainMenuBg) && shows(Assets.mainMenuAdStrip));
        assertEquals(3, actors(ImageButton.class).size());
        assertTrue(bannerShown());
        assertEquals("Default", Chartboost.getInterstitialOnScreen());
    }

    @Test
    public void settingsToggleMusicAndSoundOncePerTap() {
        toMenu();
        tap(80, 490);
        assertTrue(shows(Assets.gameOverDialog));
        // The settings button opens a dialog drawn with Assets.gameOverDialog; (140, 400) is its
        // music toggle and (340, 400) its sound toggle, and each tap flips its toggle once.
        tap(140, 400);
        assertFalse(Constants.MusicEnabled);
        assertTrue(shows(Assets.musicOff) && !shows(Assets.musicOn));
        tap(140, 400);
        assertTrue(Constants.MusicEnabled && shows(Assets.musicOn));
        tap(340, 400);
        assertFalse(Constants.soundEnabled);
        assertTrue(shows(Assets.soundOff));
        // (440, 550) closes the dialog and takes its toggle images off the stage; the sound
        // setting stays off until the dialog is reopened and tapped again.
        tap(440, 550);
        assertFalse(shows(Assets.gameOverDialog) || shows(Assets.soundOff));
        tap(80, 490);
        tap(340, 400);
        assertTrue(Constants.soundEnabled && shows(Assets.soundOn));
    }

    @Test
    public void exitEndsTheApp() {
        toMenu();
        tap(400, 490);
        // The finish is only seen once the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(device.launcher.isFinishing());
    }

    @Test
    public void backEndsTheApp() {
        toMenu();
        key(KeyEvent.KEYCODE_BACK);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(device.launcher.isFinishing());
    }

    @Test
    public void playOpensTheGameAndRemovesTheBanner() {
        assertTrue(play() instanceof GameScreen);
        assertFalse(bannerShown());
    }
}
