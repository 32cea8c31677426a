/*
 * Stand-in for Google's interstitial ad. Ads are not rebuilt here: none is ever loaded, so there
 * is nothing to show.
 */
package com.google.android.gms.ads;

public class InterstitialAd {

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void b() {
    }
}
