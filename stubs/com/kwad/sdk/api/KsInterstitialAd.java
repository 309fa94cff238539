package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK: one loaded interstitial.
 */
public class KsInterstitialAd {

    KsInterstitialAd() {
    }

    public int getECPM() {
        return 0;
    }
}
