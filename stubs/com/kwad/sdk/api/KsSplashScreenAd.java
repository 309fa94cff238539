package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK: one loaded splash ad; the stand-in's ads lead to no app
 * download (interaction type 0).
 */
public class KsSplashScreenAd {

    KsSplashScreenAd() {
    }

    public int getECPM() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }
}
