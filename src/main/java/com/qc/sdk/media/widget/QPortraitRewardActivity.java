/*
 * Runs a portrait rewarded-video ad: it plays the ad's video, slides in an info card at second 5,
 * shows an end card when playback completes, and reports show, exposure, progress, reward,
 * completion and error events. The ad and listener come from bindAd, and onCreate uses them in
 * order: bind views, set up the player, attach click listeners, create the handler, then start the
 * countdown. Player callbacks arrive through VideoStateCallback and drive the reporting and the
 * two flags, rewardReady and closeAllowed, that together gate the back button. A main-looper
 * handler turns message 857 into download-state labels on both action buttons.
 */
package com.qc.sdk.media.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qc.sdk.R;
import com.qc.sdk.image.ImageSource;
import com.qc.sdk.image.QcImageView;
import com.qc.sdk.sr.vp.player.QcVideoPlayer;
import com.qc.sdk.ad.ActionBase;
import com.qc.sdk.ad.AdEventListener;
import com.qc.sdk.ad.AdLog;
import com.qc.sdk.ad.AdUtils;
import com.qc.sdk.ad.ResourceCache;
import com.qc.sdk.ad.VideoStateCallback;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StringUtils;

/**
 * 竖版激励视频
 */
public class QPortraitRewardActivity extends Activity implements VideoStateCallback {

    public QcVideoPlayer videoPlayer;
    public QSimpleController videoController;
    public ImageView closeButton;
    public RelativeLayout cardLayout;
    public QcImageView iconView;
    public QcImageView markView;
    public TextView titleView;
    public TextView descView;
    public TextView actionText;
    public RelativeLayout endCardLayout;
    public ImageView endCloseButton;
    public TextView endTitleView;
    public TextView endDescView;
    public TextView endActionText;
    public RatingBar ratingBar;
    public QcImageView endIconView;
    /**
     * The ad on screen; almost every method checks it for null, and onDestroy releases it and sets
     * it to null so later callbacks do nothing.
     */
    public ActionBase rewardAd;
    public AdEventListener adEvents;
    /**
     * Set in onCreate and cleared by the first onVideoStart, so the show and exposure reports fire
     * once per creation rather than on every restart.
     */
    public boolean startPending = false;
    /**
     * Back works only when this and closeAllowed are both true; reaching second 5 of playback sets
     * only this one.
     */
    public boolean rewardReady = false;
    public boolean closeAllowed = false;
    /**
     * Created by startCountdown and cancelled and nulled by cancelTimers.
     */
    public Timer timer;
    public TimerTask timerTask;

    public RewardHandler handler;

    /**
     * Bound to the main looper so handleMessage can touch views; the weak reference lets the
     * activity be collected while messages are still queued.
     */
    public static class RewardHandler extends Handler {
        public WeakReference<QPortraitRewardActivity> activityRef;

        public RewardHandler(QPortraitRewardActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) return;
            QPortraitRewardActivity activity = activityRef.get();
            if (activity == null) return;

            // Maps the ad's download state to labels on both buttons, for example state 4 with
            // progress 42 shows "42%"; other states and other message codes leave the text
            // unchanged.
            if (msg.what == 857 && activity.rewardAd != null) {
                switch (activity.rewardAd.getDownloadState()) {
                    case 1: {
                        activity.actionText.setText("启动");
                        activity.endActionText.setText("启动");
                        return;
                    }
                    case 4: {
                        activity.actionText.setText(activity.rewardAd.getDownloadProgress() + "%");
                        activity.endActionText.setText(activity.rewardAd.getDownloadProgress() + "%");
                        return;
                    }
                    case 8:
                        activity.actionText.setText("安装");
                        activity.endActionText.setText("安装");
                        return;
                    // States 0 and 16 share a branch but give the card and the end card different
                    // labels.
                    case 0:
                    case 16:
                        activity.actionText.setText("下载");
                        activity.endActionText.setText("马上下载");
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Stops and releases the player only while it is playing, so a paused player is left alone;
     * both flags are set so back starts working.
     */
    private void showEndCard() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
            videoPlayer.release();
            if (videoController != null) {
                videoController.getTopContainer().setVisibility(View.GONE);

            }
        }
        endCardLayout.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        rewardReady = true;
        closeAllowed = true;
    }

    private void bindViews() {
        videoPlayer = findViewById(R.id.qc_rd_v);
        closeButton = findViewById(R.id.qc_rd_closed);
        cardLayout = findViewById(R.id.qc_b_rl);
        iconView = findViewById(R.id.qc_b_icon);
        markView = findViewById(R.id.qc_b_mark);
        titleView = findViewById(R.id.qc_b_tv_title);
        descView = findViewById(R.id.qc_b_tv_desc);
        actionText = findViewById(R.id.qc_b_tv_btn);
        endCardLayout = findViewById(R.id.qc_rd_c);
        endCloseButton = findViewById(R.id.qc_rd_c_c);
        endTitleView = findViewById(R.id.qc_rd_c_n);
        endDescView = findViewById(R.id.qc_rd_c_d);
        endActionText = findViewById(R.id.qc_rd_c_btn);
        ratingBar = findViewById(R.id.qc_rd_c_rat);
        endIconView = findViewById(R.id.qc_rd_c_ic);

        // The pulse starts on the end-card button even though that card is still hidden.
        AdUtils.startPulseAnimation(endActionText);

        // With no ad, only the close button is shown; setupPlayer also returns early, so no video
        // plays.
        if (rewardAd == null) {
            closeButton.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
            return;
        }

        // 预加载视频地址
        ResourceCache.getInstance(this).preload(rewardAd.getVideoUrl());
        // 设置广告文本
        titleView.setText(rewardAd.getTitle());
        descView.setText(rewardAd.getDesc());
        endTitleView.setText(rewardAd.traceConfig.brand);
        endDescView.setText(rewardAd.getDesc());

        // The icon falls back to the cover image; if both URLs are empty, the icon views keep
        // their layout defaults.
        if (!TextUtils.isEmpty(rewardAd.getIconUrl())) {
            endIconView.loadImage(rewardAd.getIconUrl(), ImageSource.ImageSourceType.NET, ImageSource.ImageOptions.ROUND_CORNER);
            iconView.loadImage(rewardAd.getIconUrl(), ImageSource.ImageSourceType.NET, ImageSource.ImageOptions.ROUND_CORNER);
            iconView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(rewardAd.getCoverUrl())) {
            endIconView.loadImage(rewardAd.getCoverUrl(), ImageSource.ImageSourceType.NET, ImageSource.ImageOptions.ROUND_CORNER);
            iconView.loadImage(rewardAd.getCoverUrl(), ImageSource.ImageSourceType.NET, ImageSource.ImageOptions.ROUND_CORNER);
            iconView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(rewardAd.getMarkUrl())) {
            markView.setImageUrl(rewardAd.getMarkUrl());
            markView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The controller carries the URL and cover, and registering this activity as its listener
     * routes every playback callback back here; playback starts at once.
     */
    private void setupPlayer() {
        if (rewardAd == null) return;
        String videoUrl = rewardAd.getVideoUrl();
        videoController = new QSimpleController(this);
        videoController.setUrl(videoUrl);
        videoController.getCoverView().setImageUrl(rewardAd.getCoverUrl());
        videoController.setOnQcVideoListener(this);
        videoPlayer.setController(videoController);
        videoPlayer.start();
    }

    /**
     * Each listener gets this activity; the static accessors below let such code reach the ad and
     * the private showEndCard.
     */
    private void bindClicks() {
        closeButton.setOnClickListener(new RewardCloseListener(this));
        cardLayout.setOnClickListener(new ActionClickListener(this));
        endCloseButton.setOnClickListener(new FinishClickListener(this));
        endActionText.setOnClickListener(new ActivityClickListener(this));
        endCardLayout.setOnClickListener(new ViewClickListener(this));
    }

    public static ActionBase getRewardAd(QPortraitRewardActivity activity) {
        return activity.rewardAd;
    }

    public static void showEndCardFrom(QPortraitRewardActivity activity) {
        activity.showEndCard();
    }

    /**
     * The click event 75 is sent with the ad as payload even when the ad is null; the ad's own
     * action then runs with the view's context.
     */
    public void onRewardClick(View v) {
        AdLog.log("#9 激励广告 点击---->");
        if (adEvents != null) {
            adEvents.onEvent(StringUtils.newEvent(75).setPayload(rewardAd));
        }
        if (rewardAd != null) {
            rewardAd.execute(v.getContext());
        }
    }


    /**
     * onCreate reads these fields, so values bound after onCreate neither fill the views nor start
     * the player.
     */
    public void bindAd(ActionBase adData, AdEventListener adEvents) {
        this.rewardAd = adData;
        this.adEvents = adEvents;
    }

    /**
     * Only action type 1 gets a timer, which runs at once and then every 1000 ms; any other type
     * just shows fixed "open" labels.
     */
    public void startCountdown() {
        if (rewardAd == null) return;
        if (rewardAd.getActionType() != 1) {
            actionText.setText("打开");
            endActionText.setText("点击打开");
            return;
        }
        // cancelTimers nulls both fields, so the checks below always build a fresh Timer and task;
        // a cancelled TimerTask cannot be scheduled again.
        cancelTimers();
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new ProgressTimerTask(this);
        }
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until both flags are true: from the close delay, the end card or
        // completion.
        if (rewardReady && closeAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_reward);
        if (rewardAd != null) {
            rewardAd.container = findViewById(android.R.id.content);
        }
        // Set before setupPlayer starts playback, so the first onVideoStart finds it true.
        startPending = true;
        bindViews();
        setupPlayer();
        bindClicks();
        handler = new RewardHandler(this);
        startCountdown();
    }

    @Override
    public void onDestroy() {
        // Drops queued handler messages and nulls the ad after release, so late callbacks hit the
        // null checks instead of a released ad.
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        cancelTimers();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (rewardAd != null) {
            rewardAd.release();
            rewardAd = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null && !videoPlayer.isPlaying()) {
            // Also runs right after onCreate; restart is called whenever the player reports that
            // it is not playing.
            videoPlayer.restart();
        }
    }

    /**
     * 视频准备好回调
     */
    @Override
    public void onVideoPrepared() {
        // Preparing the video is reported as the caching event 89 plus a browse trace.
        onVideoCaching();
    }

    /**
     * 视频出现错误的回调
     */
    @Override
    public void onVideoError(int error) {
        // Every error code is reported the same way, as error 5003 carrying event 73.
        reportError();
    }

    @Override
    public void onBufferProgress(int percent) {
    }

    /**
     * 视频点击事件回调
     *
     * @param v view
     */
    @Override
    public void onVideoClick(View v) {

    }

    /**
     * 视频播放完成回调
     */
    @Override
    public void onVideoComplete() {
        // Shows the end card, reports the reward before completion, and only then enables back.
        endCardLayout.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        onRewardEarned();
        onVideoFinished();
        rewardReady = true;
        closeAllowed = true;
    }

    /**
     * 视频释放回调
     */
    @Override
    public void onVideoRelease() {
    }

    /**
     * 视频播放进度回调
     *
     * @param percent      进度百分比
     * @param progressInMs 播放时间 单位：毫秒
     * @param durationInMs 视频长度 单位：毫秒
     */
    @Override
    public void onVideoProgress(int percent, long progressInMs, long durationInMs) {
        if (cardLayout == null) return;
        if (rewardAd == null || rewardAd.config == null) return;
        // Truncated to whole seconds, e.g. 5999 ms gives 5. The second-5 branches run on every
        // callback that falls within that second; the card slides in only on the first.
        final int second = (int) (progressInMs / 1000);
        if (second == 5) {
            rewardReady = true;
        }
        // A closeDelay of 0 means no early close; with 15, the close button appears on each
        // callback from 15000 to 15999 ms.
        if (rewardAd.config.closeDelay != 0 && rewardAd.config.closeDelay == second) {
            closeButton.setVisibility(View.VISIBLE);
            rewardReady = true;
            closeAllowed = true;
        }
        // Progress is reported on every callback, not only once per second.
        notifyProgress(percent);

        if (second == 5 && cardLayout.getVisibility() != View.VISIBLE) {

            // 执行平移动画
            cardLayout.setVisibility(View.VISIBLE);
            cardLayout.setAlpha(0f);
            // The card starts one layout height below its place and fully transparent, then slides
            // up and fades in.
            cardLayout.setTranslationY(cardLayout.getLayoutParams().height);
            cardLayout.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setListener(null);

            AdUtils.startPulseAnimation(actionText);
        }
    }

    /**
     * 视频开始播放的回调
     */
    @Override
    public void onVideoStart() {
        if (startPending && videoPlayer != null) {
            onAdShown();
            onAdExposed();
            startPending = false;
        }
    }

    /**
     * 视频暂停的回调
     */
    @Override
    public void onVideoPause() {

    }

    /**
     * 视频继续播放的回调
     */
    @Override
    public void onVideoResume() {

    }

    /**
     * 上报视频进度
     */
    public void notifyProgress(int progress) {
        // Logs the percent and forwards it to the trace config when there is one.
        AdLog.log("#9 激励广告 视频进度---->" + progress);
        if (rewardAd != null && rewardAd.traceConfig != null) {
            rewardAd.traceConfig.reportProgress(this, progress);
        }
    }

    /**
     * Nulls both fields after cancelling, so a second call does nothing and startCountdown starts
     * from scratch.
     */
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 激励广告关闭事件
     */
    public void onAdClosed() {
        // Reports close as trace event two and listener event 77.
        AdLog.log("#9 激励广告 关闭---->");
        if (rewardAd != null && rewardAd.traceConfig != null) {
            rewardAd.traceConfig.reportEventTwo(this);
        }
        if (adEvents != null) {
            StringUtils.sendEvent(77, adEvents);
        }
    }

    /**
     * 激励广告展示事件
     */
    public void onAdShown() {
        // Sends listener event 74, then the interact trace and trace event one.
        AdLog.log("#9 激励广告 展示---->");
        if (adEvents != null) {
            StringUtils.sendEvent(74, adEvents);
        }
        if (rewardAd != null && rewardAd.traceConfig != null) {
            rewardAd.traceConfig.reportInteractEvents(this);
        }
        if (rewardAd != null && rewardAd.traceConfig != null) {
            rewardAd.traceConfig.reportEventOne(this);
        }
    }

    /**
     * 激励广告曝光事件
     */
    public void onAdExposed() {
        AdLog.log("#9 激励广告 曝光---->");
        if (adEvents != null) {
            // Exposure goes to the listener as event 76 with the ad, and to the ad's own exposure
            // report.
            adEvents.onEvent(StringUtils.newEvent(76).setPayload(rewardAd));
        }

        if (rewardAd != null) {
            rewardAd.reportExposure(this);
        }

    }

    /**
     * 视频播放完成
     */
    public void onVideoFinished() {
        // Completion sends the app-event trace and listener event 84.
        AdLog.log("#9 激励广告 视频完成---->");
        if (rewardAd != null && rewardAd.traceConfig != null) {
            rewardAd.traceConfig.reportAppEvents(this);
        }
        if (adEvents != null) {
            adEvents.onEvent(StringUtils.newEvent(84).setPayload(rewardAd));
        }
    }

    /**
     * 视频素材错误
     */
    public void reportError() {
        AdLog.log("平台9 激励广告 错误---->");
        if (adEvents != null) {
            StringUtils.sendError(5003, "视频素材错误 !",
                    StringUtils.newEvent(73)
                            .setPayload(rewardAd), adEvents);
        }
    }

    /**
     * 获取奖励
     */
    public void onRewardEarned() {
        // The reward is sent as the install trace and listener event 79.
        AdLog.log("#9 激励广告 获取激励---->");
        if (rewardAd != null && rewardAd.traceConfig != null) {
            rewardAd.traceConfig.reportInstallEvents(this);
        }
        if (adEvents != null) {
            StringUtils.sendEvent(79, adEvents);
        }
    }

    /**
     * 视频缓存
     */
    public void onVideoCaching() {
        AdLog.log("#9 激励广告 视频缓存---->");
        if (rewardAd != null && rewardAd.traceConfig != null) {
            rewardAd.traceConfig.reportBrowseEvent(this);
        }
        if (adEvents != null) {
            StringUtils.sendEvent(89, adEvents);
        }
    }


}
