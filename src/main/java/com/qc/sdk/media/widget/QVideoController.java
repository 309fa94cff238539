/*
 * Drives an inline video player's overlay views from player state and user input. setUrl converts
 * the address into a cache proxy URI and stores it. setVideoPlayer later hands that URI and the
 * mute flag to the player, so the URL must be set before the player is attached. Player states
 * arrive in onPlayStateChanged, which toggles the cover, loading and start views, starts or stops
 * the progress timer, and reports to the callback. Seek-bar drags, the start and mute buttons, and
 * clicks on the whole view are routed back to the player or the listener.
 */
package com.qc.sdk.media.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qc.sdk.R;
import com.qc.sdk.ad.AdLog;
import com.qc.sdk.ad.CacheFactory;
import com.qc.sdk.ad.VideoStateCallback;
import com.qc.sdk.image.QcImageView;
import com.qc.sdk.sr.vp.controller.IVideoController;
import com.qc.sdk.sr.vp.player.IVideoPlayer;
import com.qc.sdk.sr.vp.player.QcVideoPlayer;
import com.qc.sdk.sr.vp.view.PlayProgressBar;

import java.util.Map;

/**
 * Base controller for an inline video player. Subclasses supply behaviour through the
 * IVideoController hooks; this class keeps the seek bar, cover, loading and mute views in step
 * with the player and forwards state changes to the VideoStateCallback.
 */
public abstract class QVideoController extends IVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public QcImageView coverView;
    public LinearLayout loadingLayout;
    public TextView loadingText;
    public LinearLayout bottomLayout;
    public ImageView muteButton;
    public SeekBar seekBar;
    public ImageView centerStartButton;
    public RelativeLayout topContainer;
    public TextView topRightText;
    /**
     * The same listener that is given to the base class, kept here for the notify helpers. Each
     * helper does nothing while this is null.
     */
    public VideoStateCallback qcVideoListener;
    /**
     * The proxy URI most recently stored by setUrl. setVideoPlayer reads it, so a later change
     * does not reach a player that is already attached.
     */
    public Uri videoUri;
    public Map<String, String> requestHeaders;
    public PlayProgressBar countDownProgress;
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.qc_vd_p_ctr;
    }

    /**
     * The desired mute state, kept apart from the player so that a player attached later starts
     * with the same setting.
     */
    public boolean muted = false;

    /**
     * The layout must supply the views that initViews uses at once: the top-right text, the start
     * and mute buttons, and the seek bar. If any is missing, construction fails with a
     * NullPointerException.
     */
    public QVideoController(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Runs from the constructor. A subclass's getLayoutId override therefore runs before that
     * subclass's own fields are initialised, and must not depend on them.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        coverView = findViewById(R.id.qc_cover_img);
        loadingLayout = findViewById(R.id.qc_ll_loading);
        loadingText = findViewById(R.id.qc_load_text);
        bottomLayout = findViewById(R.id.qc_bottom);
        seekBar = findViewById(R.id.qc_seek);
        muteButton = findViewById(R.id.qc_mute_btn);
        centerStartButton = findViewById(R.id.qc_center_start);
        topContainer = findViewById(R.id.qc_top);
        countDownProgress = findViewById(R.id.qc_count_down_time);
        topRightText = findViewById(R.id.qc_top_r);
        topRightText.setVisibility(GONE);

        centerStartButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        setOnClickListener(this);
        seekBar.setOnTouchListener(new VideoTouchListener(this));
    }

    /**
     * Driven by the progress timer. Reads position, duration and buffer level from the player,
     * refreshes the seek bar and countdown, then reports progress to the listener as a percentage.
     */
    @Override
    public void updateProgress() {
        long position = videoPlayer.getCurrentPosition();
        long duration = videoPlayer.getDuration();
        int bufferPercentage = videoPlayer.getBufferPercentage();
        seekBar.setSecondaryProgress(bufferPercentage);
        // Float arithmetic avoids integer truncation: 15000 ms out of 60000 ms gives 25. A zero
        // duration yields NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        int progress = (int) (100f * position / duration);
        seekBar.setProgress(progress);
        countDownProgress.updateProgress(videoPlayer.getCurrentPosition(), videoPlayer.getDuration());
        countDownProgress.setVisibility(VISIBLE);
        notifyProgress(progress, position, duration);
        // Buffer updates reach the listener only for values from 0 to 99. A fully buffered video
        // therefore stops producing them, and negative values are dropped.
        if (bufferPercentage >= 0 && bufferPercentage < 100) {
            notifyBufferProgress(bufferPercentage);
        }
    }

    @Override
    public void onModeChanged(int mode) {
    }

    @Override
    public void onPositionPreview(long progress, int bufferPercentage) {

    }

    @Override
    public void setImage(String imgUrl) {
    }

    @Override
    public void setImage(int resId) {
    }

    @Override
    public void setOnQcVideoListener(VideoStateCallback listener) {
        super.setOnQcVideoListener(listener);
        this.qcVideoListener = listener;
    }

    /**
     * Restores the pre-play look: the timer is stopped, both seek bar layers are set to zero, the
     * cover is shown, and the start button and loading view are hidden. The mute state is left
     * unchanged.
     */
    @Override
    public void reset() {
        cancelUpdateProgressTimer();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        centerStartButton.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
    }

    // Updates the views for the player's new state and notifies the listener
    @Override
    public void onPlayStateChanged(int playerState) {
        // PREPARED starts the timer but leaves the loading view showing. That view is hidden only
        // on PLAYING, PAUSED or RESUMED. COMPLETED stops the timer and hides the countdown and the
        // mute button.
        switch (playerState) {
            case QcVideoPlayer.STATE_PREPARING:
                coverView.setVisibility(VISIBLE);
                loadingLayout.setVisibility(VISIBLE);
                centerStartButton.setVisibility(GONE);
                break;
            case QcVideoPlayer.STATE_PREPARED:
                startUpdateProgressTimer();
                notifyVideoReady();
                break;
            case QcVideoPlayer.STATE_BUFFERING_PLAYING:
            case QcVideoPlayer.STATE_BUFFERING_PAUSED:
                coverView.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                break;
            case QcVideoPlayer.STATE_PLAYING:
                coverView.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                centerStartButton.setVisibility(GONE);
                notifyVideoStart();
                break;
            case QcVideoPlayer.STATE_PAUSED:
                coverView.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                centerStartButton.setVisibility(GONE);
                notifyVideoPause();
                break;
            case QcVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgressTimer();
                coverView.setVisibility(VISIBLE);
                centerStartButton.setVisibility(GONE);
                countDownProgress.setVisibility(GONE);
                muteButton.setVisibility(GONE);
                notifyVideoComplete();
                break;
            case QcVideoPlayer.STATE_RESUMED:
                coverView.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                centerStartButton.setVisibility(GONE);
                if (null != qcVideoListener) {
                    qcVideoListener.onVideoResume();
                }
                break;
            case QcVideoPlayer.STATE_ERROR:
                // Every error reaches the listener as code -1, without any detail from the player.
                cancelUpdateProgressTimer();
                notifyVideoError();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositionPreviewEnd() {
    }

    public ViewGroup getTopContainer() {
        return topContainer;
    }

    @Override
    public QcImageView getCoverView() {
        return coverView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Once the user lets go, a completed or paused player is restarted first. It is then moved to
     * the chosen percentage of its duration; for example, 40 on a 60000 ms video seeks to 24000
     * ms.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoPlayer.isCompleted() || videoPlayer.isPaused()) {
            videoPlayer.restart();
        }
        int duration = videoPlayer.getDuration();
        int newPosition = (int) (duration * seekBar.getProgress() / 100f);
        videoPlayer.seekTo(newPosition);
    }

    /**
     * 设置视频播放地址
     */
    private void setVideoData(Uri videoUri, Map<String, String> headers) {
        this.videoUri = videoUri;
        this.requestHeaders = headers;
    }

    /**
     * Updates the flag and the button state even when no player is attached, so the setting is
     * applied once setVideoPlayer runs.
     */
    @Override
    public void setMute(boolean isMute) {
        muted = isMute;
        muteButton.setSelected(isMute);
        if (videoPlayer != null) {
            videoPlayer.setMute(muted);
        }
    }

    /**
     * The start button starts an idle player or restarts a paused one, and ignores other states.
     * The mute button flips mute based on its selected state. A click on the controller itself
     * goes to the listener as a video click.
     */
    @Override
    public void onClick(View v) {
        if (v == centerStartButton) {
            if (videoPlayer.isIdle()) {
                videoPlayer.start();
            } else if (videoPlayer.isPaused()) {
                centerStartButton.setVisibility(GONE);
                videoPlayer.restart();
            }
        } else if (v == muteButton) {
            setMute(!muteButton.isSelected());
        } else if (v == this) {
            notifyVideoClick(v);
        }
    }

    private void notifyProgress(int percent, long position, long duration) {
        if (qcVideoListener != null) {
            qcVideoListener.onVideoProgress(percent, position, duration);
        }
    }

    private void notifyVideoPause() {
        if (qcVideoListener != null) {
            qcVideoListener.onVideoPause();
        }
    }

    private void notifyVideoStart() {
        if (qcVideoListener != null) {
            qcVideoListener.onVideoStart();
        }
    }

    private void notifyVideoError() {
        if (qcVideoListener != null) {
            qcVideoListener.onVideoError(-1);
        }
    }

    private void notifyVideoComplete() {
        if (qcVideoListener != null) {
            qcVideoListener.onVideoComplete();
        }
    }

    private void notifyVideoReady() {
        if (qcVideoListener != null) {
            qcVideoListener.onVideoPrepared();
        }
    }

    private void notifyBufferProgress(int percent) {
        if (qcVideoListener != null) {
            qcVideoListener.onBufferProgress(percent);
        }
    }

    private void notifyVideoClick(View view) {
        if (qcVideoListener != null) {
            qcVideoListener.onVideoClick(view);
        }
    }

    /**
     * An empty URL is ignored and keeps the previous URI. Any other URL is routed through the
     * CacheFactory proxy, so the player reads from the proxy's address.
     */
    @Override
    public void setUrl(String url) {
        AdLog.log("VideoController", "videoUrl： " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String proxyUrl = CacheFactory.getInstance().getProxy(this.context).getProxyUrl(url);
        AdLog.log("VideoController", "proxyUrl： " + proxyUrl);
        setVideoURI(Uri.parse(proxyUrl));
    }

    private void setVideoURI(Uri uri) {
        setVideoData(uri, null);
    }

    /**
     * Applies the stored URI and mute flag to the newly attached player. If setUrl has not run
     * yet, the player receives a null URI.
     */
    @Override
    public void setVideoPlayer(IVideoPlayer player) {
        super.setVideoPlayer(player);
        if (null != this.videoPlayer) {
            this.videoPlayer.setDataSource(videoUri, null);
            this.videoPlayer.setMute(muted);
        } else {
            AdLog.log("VideoController", "when you set the mute, VideoPlayer is null !");
        }
    }
}
