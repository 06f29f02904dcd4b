// Stand-in for the Chartboost SDK (not on Maven Central): it keeps the app id, signature, logging
// level, the cached locations and the interstitial on screen. It shows no ad and makes no network
// call.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static String appId, appSignature;
    private static CBLogging.Level loggingLevel;
    private static Activity activity;
    private static final Set<String> cached = new HashSet<String>();
    private static String onScreen;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.activity = activity;
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSignature() {
        return appSignature;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    public static CBLogging.Level getLoggingLevel() {
        return loggingLevel;
    }

    public static void onCreate(Activity activity) {
        Chartboost.activity = activity;
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        if (Chartboost.activity == activity) {
            Chartboost.activity = null;
            onScreen = null;
        }
    }

    /**
     * Adds the location at once with no download, whereas the Chartboost SDK fetches the ad over
     * the network before hasInterstitial answers true.
     */
    public static void cacheInterstitial(String location) {
        cached.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    /** Puts that location's interstitial on screen, over the started activity. */
    public static void showInterstitial(String location) {
        // Only records the location, and only after startWithAppId or onCreate has set an
        // activity; the SDK displays an ad.
        if (activity != null) {
            cached.remove(location);
            onScreen = location;
        }
    }

    /** The location whose interstitial is on screen, or null. */
    public static String getInterstitialOnScreen() {
        return onScreen;
    }

    /** Closes an interstitial that is on screen and answers true; with none, answers false. */
    public static boolean onBackPressed() {
        if (onScreen == null)
            return false;
        onScreen = null;
        return true;
    }
}
