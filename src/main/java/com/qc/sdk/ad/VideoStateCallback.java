package com.qc.sdk.ad;

import android.view.View;

/**
 * Callback interface for video playback state: prepare, start, pause, resume, progress with
 * position and duration, buffering percent, completion, errors, clicks and release.
 */
public interface VideoStateCallback {
    void onVideoPrepared();

    void onVideoError(int err);

    void onVideoProgress(int progress, long position, long duration);

    void onVideoRelease();

    void onVideoClick(View v);

    void onVideoComplete();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onBufferProgress(int percent);
}
