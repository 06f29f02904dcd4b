/*
 * Watches the loading screen from its first tick to the main menu, checking the bar's layout and
 * that every group of assets was bound by the end.
 */
package com.bravaro.car.racing;

import com.bravaro.car.racing.screen.LoadingBar;
import com.bravaro.car.racing.screen.LoadingClass;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoadingTest extends Player {
    @Test
    public void loadsEverythingThenOpensTheMainMenu() {
        Assets.playerCarTexture = null; // left bound by an earlier test in this JVM
        assertTrue("bound on the first tick", device.runUntil(() -> Assets.playerCarTexture != null, 0.5f));
        assertTrue(device.game().getScreen() instanceof LoadingClass);
        assertTrue(shows(Assets.loadingBg) && shows(Assets.loadingText));
        LoadingBar bar = actors(LoadingBar.class).get(0);
        // On the 480-wide stage, x 90 and width 300 leave 90 on each side, so the bar is centred;
        // its vertical middle sits at y 40.
        assertEquals(90, bar.getX(), 0);
        assertEquals(300, bar.getWidth(), 0);
        assertEquals(40, bar.getY() + bar.getHeight() / 2, 0);

        toMenu();
        for (Object bound : new Object[]{Assets.playerCarTexture, Assets.enemyCar4, Assets.hole, Assets.fuel, Assets.play_hover,
                Assets.musicOff, Assets.congrtsDialog, Assets.roadPreview, Assets.finishTexture, Assets.hudSpeedFont,
                Assets.bg1, Assets.help1, Assets.nextStageBtn, Assets.carrun, Assets.fuelSound, Assets.tirescreechSound})
            assertNotNull(bound);
        assertEquals(0.8f, Assets.blastAnimation.getAnimationDuration(), 1e-4);
        assertFalse("interstitial shown", interstitialLoaded());
        // Device's GL hands out ids from 1, so a handle of 0 shows that libGDX disposed the
        // loading background once loading ended.
        assertEquals(0, Assets.loadingBg.getTextureObjectHandle());
    }
}
