// Stand-in for Google Mobile Ads' AdListener (not on Maven Central): the callbacks an ad makes.
package com.google.android.gms.ads;

/**
 * The library's AdListener has more callbacks, such as onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
