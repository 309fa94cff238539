package com.qc.sdk.sr.vp.player;

import android.net.Uri;

import java.util.Map;

/**
 * What a video controller asks of the player it drives.
 */
public interface IVideoPlayer {

    void setDataSource(Uri uri, Map<String, String> headers);

    void start();

    void restart();

    void seekTo(int position);

    void setMute(boolean mute);

    boolean isIdle();

    boolean isPaused();

    boolean isCompleted();

    long getCurrentPosition();

    int getDuration();

    int getBufferPercentage();
}
