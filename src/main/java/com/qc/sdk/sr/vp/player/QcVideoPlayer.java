/*
 * Plays one URI through a MediaPlayer created on each start and shows it in a TextureView placed
 * under the controller in an inner container. start acts only in the idle state: it registers this
 * player with VideoPlayerManager, adds the view, routes every MediaPlayer callback to this object
 * and prepares asynchronously, and onPrepared then starts playback. Each state change passes
 * through changeState, which records it and forwards it to the controller, and pause, restart and
 * the buffering callbacks move only from the states they test. release tears down the player, view
 * and surface and returns to idle, so start can run again.
 */
package com.qc.sdk.sr.vp.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qc.sdk.ad.AdLog;
import com.qc.sdk.ad.VideoPlayerManager;
import com.qc.sdk.sr.vp.controller.IVideoController;

import java.util.Map;

/**
 * Video player view on android.media.MediaPlayer. It draws into a TextureView and tells its
 * controller every state change: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 buffering while playing, 6 buffering while paused, 7 completed, 8 resumed.
 */
public class QcVideoPlayer extends FrameLayout implements IVideoPlayer, TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;
    public static final int STATE_RESUMED = 8;

    /**
     * Written only by changeState and release.
     */
    public int currentState = STATE_IDLE;
    public Context context;
    /**
     * Holds the TextureView at index 0 with the controller above it, so the controls draw over the
     * video.
     */
    public FrameLayout container;
    public IVideoController controller;
    public TextureView textureView;
    public Surface surface;
    public MediaPlayer mediaPlayer;
    public Uri uri;
    public Map<String, String> headers;
    public int bufferPercentage;
    /**
     * Kept so that a mute set before start is applied once start creates the MediaPlayer.
     */
    public boolean muted;

    public QcVideoPlayer(Context context) {
        this(context, null);
    }

    public QcVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setController(IVideoController controller) {
        // The old controller is removed before the new one is added, so only one overlay sits over
        // the video; the new one is reset before it is bound and attached.
        container.removeView(this.controller);
        this.controller = controller;
        controller.reset();
        controller.setVideoPlayer(this);
        container.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setDataSource(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }

    /** Starts from idle only; without a data source there is nothing to play. */
    @Override
    public void start() {
        // Any state other than idle means the player was already started; further calls are
        // ignored until release.
        if (currentState != STATE_IDLE || uri == null) {
            return;
        }
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // Index 0 puts the video under the controller that setController added.
        container.addView(textureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        // Applies the stored muted value now that mediaPlayer exists.
        setMute(muted);
        try {
            mediaPlayer.setDataSource(context.getApplicationContext(), uri, headers);
            // prepareAsync returns at once; onPrepared later moves the state on to prepared and
            // playing.
            mediaPlayer.prepareAsync();
            changeState(STATE_PREPARING);
        } catch (Exception e) {
            AdLog.log("QcVideoPlayer", "open failed: " + e);
            changeState(STATE_ERROR);
        }
    }

    /** Resumes a paused video. */
    @Override
    public void restart() {
        // Paused goes to 8 rather than 3, so the controller can tell a resume from first playback;
        // buffering-paused returns to buffering-playing, and any other state, completed included,
        // is ignored.
        if (currentState == STATE_PAUSED) {
            mediaPlayer.start();
            changeState(STATE_RESUMED);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            changeState(STATE_BUFFERING_PLAYING);
        }
    }

    public void pause() {
        // Both 3 and 8 count as playing, the same states isPlaying reports.
        if (currentState == STATE_PLAYING || currentState == STATE_RESUMED) {
            mediaPlayer.pause();
            changeState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            changeState(STATE_BUFFERING_PAUSED);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Set directly instead of through changeState, so the controller gets reset rather than
        // onPlayStateChanged(0).
        currentState = STATE_IDLE;
        if (controller != null) {
            controller.reset();
        }
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING || currentState == STATE_RESUMED;
    }

    public boolean isBuffering() {
        return currentState == STATE_BUFFERING_PLAYING || currentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }

    @Override
    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    @Override
    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    @Override
    public long getCurrentPosition() {
        // 0 before start and after release, when no MediaPlayer exists.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void changeState(int state) {
        currentState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The controller sees 2 and then 3 back to back, with playback started between them.
        changeState(STATE_PREPARED);
        mp.start();
        changeState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        changeState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AdLog.log("QcVideoPlayer", "error " + what + " " + extra);
        changeState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Buffering from paused gives 6, from any other state 5; on the end, 6 returns to 4
            // and everything else to 3, so 8 becomes 5 and then 3.
            changeState(currentState == STATE_PAUSED ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            changeState(currentState == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Percent of the content buffered, 0 to 100, as read by getBufferPercentage.
        bufferPercentage = percent;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Kept so release can free it; the MediaPlayer made in start is normally already there to
        // receive it.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
