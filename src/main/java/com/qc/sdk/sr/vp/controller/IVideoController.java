/*
 * Base for overlays drawn over a player: the player hands itself in through setVideoPlayer and
 * reports each state through onPlayStateChanged, and subclasses call startUpdateProgressTimer
 * while playback runs and cancelUpdateProgressTimer when it stops. The timer reposts a single
 * Runnable on a main-thread Handler every PROGRESS_INTERVAL ms and calls the subclass's
 * updateProgress on each tick.
 */
package com.qc.sdk.sr.vp.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qc.sdk.ad.VideoStateCallback;
import com.qc.sdk.image.QcImageView;
import com.qc.sdk.sr.vp.player.IVideoPlayer;

/**
 * A view laid over a video player: it is told the player's state changes and refreshes the
 * progress once a second while the video plays.
 */
public abstract class IVideoController extends FrameLayout {

    public static final long PROGRESS_INTERVAL = 1000;

    public IVideoPlayer videoPlayer;
    public VideoStateCallback videoStateCallback;
    /**
     * The main looper makes updateProgress run on the UI thread, where it may touch views.
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public Runnable progressTask;

    public IVideoController(Context context) {
        super(context);
    }

    public void setVideoPlayer(IVideoPlayer player) {
        this.videoPlayer = player;
    }

    public void setOnQcVideoListener(VideoStateCallback listener) {
        this.videoStateCallback = listener;
    }

    /**
     * Cancelling first keeps two calls from leaving two loops running; the first tick runs at
     * once, so starting at t=0 gives updates at about 0, 1000 and 2000 ms.
     */
    public void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        progressTask = new Runnable() {
            @Override
            public void run() {
                updateProgress();
                // The task reposts itself; the loop ends only when removeCallbacks drops the
                // pending post.
                progressHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        };
        progressHandler.post(progressTask);
    }

    public void cancelUpdateProgressTimer() {
        if (progressTask != null) {
            progressHandler.removeCallbacks(progressTask);
            // Clearing the field makes a second cancel a no-op.
            progressTask = null;
        }
    }

    public abstract int getLayoutId();

    public abstract void updateProgress();

    public abstract void onModeChanged(int mode);

    public abstract void onPositionPreview(long progress, int bufferPercentage);

    public abstract void onPositionPreviewEnd();

    public abstract void setImage(String imgUrl);

    public abstract void setImage(int resId);

    public abstract void reset();

    public abstract void onPlayStateChanged(int playerState);

    public abstract QcImageView getCoverView();

    public abstract void setMute(boolean isMute);

    public abstract void setUrl(String url);
}
