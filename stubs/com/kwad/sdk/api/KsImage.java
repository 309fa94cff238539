package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK: an image of a self-render ad.
 */
public interface KsImage {
    boolean isValid();

    String getImageUrl();

    int getWidth();

    int getHeight();
}
