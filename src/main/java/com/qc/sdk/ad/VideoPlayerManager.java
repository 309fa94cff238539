package com.qc.sdk.ad;

import com.qc.sdk.sr.vp.player.QcVideoPlayer;

/**
 * Keeps one shared, lazily created instance holding at most one current player. Setting a
 * different player releases the previous one first; setting the same one again does nothing.
 */
public class VideoPlayerManager {
    public static VideoPlayerManager instance;
    public QcVideoPlayer currentPlayer;

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    public void setCurrentPlayer(QcVideoPlayer player) {
        if (currentPlayer != player) {
            releasePlayer();
            currentPlayer = player;
        }
    }

    public void releasePlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
