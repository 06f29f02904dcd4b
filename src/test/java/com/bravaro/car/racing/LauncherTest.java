/*
 * Checks what AndroidLauncher sets up once Player's launch has built a Device: the screen kept on,
 * the game view nested in the launcher's RelativeLayout, the AdMob banner and interstitial, and
 * the Chartboost session with its launch interstitial. The later tests call the launcher's ad
 * helpers directly and read the SDK state back, so each step depends on the state the previous
 * call left.
 */
package com.bravaro.car.racing;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.google.android.gms.ads.AdSize;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends Player {
    private AndroidLauncher launcher() {
        return device.launcher;
    }

    @Test
    public void startsWithTheGameViewInItsLayoutAndChartboost() {
        AndroidLauncher launcher = launcher();
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Device adds the accelerometer before the activity starts; this only proves that the
        // sensor manager lists it.
        assertFalse(device.sensors.getSensorList(android.hardware.Sensor.TYPE_ACCELEROMETER).isEmpty());
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The layout is the content view's first child, and the GL view is the layout's first
        // child, so a banner added later becomes its second child.
        assertSame(launcher.layout, content.getChildAt(0));
        assertSame(device.graphics.getView(), launcher.layout.getChildAt(0));
        assertEquals("the Timer and one libGDX set-up listen", 2, launcher.getLifecycleListeners().size);
        assertEquals(launcher.getString(R.string.CHARTBOOST_APP_ID), Chartboost.getAppId());
        assertEquals(launcher.getString(R.string.CHARTBOOST_APP_SIGNATURE), Chartboost.getAppSignature());
        assertEquals(CBLogging.Level.ALL, Chartboost.getLoggingLevel());
    }

    @Test
    public void givesTheAdsTheirUnitsAndLoadsThem() {
        AndroidLauncher launcher = launcher();
        assertEquals(launcher.getString(R.string.ADMOB_BANNER_ADUNIT_ID), launcher.bannerAdView.getAdUnitId());
        assertSame(AdSize.BANNER, launcher.bannerAdView.getAdSize());
        assertTrue(launcher.bannerAdView.isLoading());
        assertEquals(launcher.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID), launcher.interstitialAd.getAdUnitId());
        assertTrue(launcher.interstitialAd.isLoaded());
        // Launching already puts a Chartboost interstitial on screen at the "Default" location.
        assertEquals("Default", Chartboost.getInterstitialOnScreen());
        assertTrue(Chartboost.hasInterstitial("Default"));
    }

    @Test
    public void showsTheBannerOnceAtTheBottomCentre() {
        AndroidLauncher launcher = launcher();
        launcher.ShowBannerView();
        // The second call must not add the banner again, so the layout keeps two children.
        launcher.ShowBannerView();
        assertEquals(2, launcher.layout.getChildCount());
        assertSame(launcher.layout, launcher.bannerAdView.getParent());
        int[] rules = ((RelativeLayout.LayoutParams) launcher.bannerAdView.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        launcher.removeBannerView();
        assertNull(launcher.bannerAdView.getParent());
        // A second removal, with the banner already detached, leaves only the game view.
        launcher.removeBannerView();
        assertEquals(1, launcher.layout.getChildCount());
    }

    @Test
    public void showsOrLoadsTheInterstitials() {
        AndroidLauncher launcher = launcher();
        // The interstitial loaded at launch is shown, which clears isLoaded. The next call finds
        // none loaded and loads one, and the third shows it again before the explicit load.
        launcher.showOrLoadInterstital();
        assertFalse("shown", launcher.interstitialAd.isLoaded());
        launcher.showOrLoadInterstital();
        assertTrue("loaded", launcher.interstitialAd.isLoaded());
        launcher.showOrLoadInterstital();
        launcher.loadAdmobInterstital();
        assertTrue(launcher.interstitialAd.isLoaded());
        launcher.onBackPressed();
        assertNull(Chartboost.getInterstitialOnScreen());
        // With the launch ad closed by back, this call puts one on screen again.
        launcher.showChartboostAd();
        assertEquals("Default", Chartboost.getInterstitialOnScreen());
    }

    @Test
    public void backClosesTheChartboostAdElseLeaves() {
        AndroidLauncher launcher = launcher();
        // While an ad is on screen, back only closes it; the second back, with no ad left,
        // finishes the activity.
        launcher.onBackPressed();
        assertNull(Chartboost.getInterstitialOnScreen());
        assertFalse(launcher.isFinishing());
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }
}
