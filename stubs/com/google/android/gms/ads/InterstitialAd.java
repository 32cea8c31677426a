/*
 * Stand-in for Google's interstitial ad. Ads are not rebuilt here: none is ever loaded, so there
 * is nothing to show.
 */
package com.google.android.gms.ads;

public class InterstitialAd {

    /** Never: no ad is loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** There is no loaded ad to show. */
    public void show() {
    }
}
