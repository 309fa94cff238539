package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK: one loaded full-screen video.
 */
public class KsFullScreenVideoAd {

    KsFullScreenVideoAd() {
    }

    public int getECPM() {
        return 0;
    }
}
