/*
 * Wraps another NativeAdView, passing most calls straight to it while registering itself as that
 * view's event listener. Events from the wrapped view arrive in onEvent, which translates them
 * into other event types for the outer listener and drives an AdCacheManager that the first bind
 * creates. A bind must run before the player-driven events do anything, since it sets both the
 * container and the player. After a show event in load mode 1, ExposureChecker polls the
 * container's visible ratio on a Handler and reports coverage through reportCoverage.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qc.sdk.mc.QcContainer;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.StringUtils;

/**
 * Wraps a NativeAdView: forwards its calls, drives the container controller
 * and checks how much of the container is covered once the ad is shown.
 */
public class AdController2 implements NativeAdView, AdEventListener {
    /**
     * Counts coverage checks that found no reportable ratio; ExposureChecker stops once it reaches
     * 10, and nothing resets it, so checks started by repeated show events share the same budget
     * of 10.
     */
    public int retryCount = 0;
    /**
     * Set only by a show event whose info the player does not flag with isNoSkip; checkExposed
     * returns it.
     */
    public boolean exposed = false;
    public AdConfig adInfo;
    public AdEventListener listener;
    public FrameLayout.LayoutParams layoutParams;
    public QcContainer container;
    public NativeAdView adView;
    public AdCacheManager player;
    /**
     * Audio is enabled on the player only when this equals 1; it is stored so that a player
     * created by a later bind picks it up.
     */
    public int state;
    /**
     * Created on the first show event when loadMode is 1; while it stays null no coverage checks
     * run.
     */
    public ExposureChecker exposureHandler;
    public AdController2(AdConfig config, NativeAdView adView) {
        this.adInfo = config.copy();
        this.adView = adView;
        // When the wrapped view is an ActionBase, its traceConfig goes into the working config's
        // mediaAd, so the player built later from adInfo sees it.
        if(adView instanceof ActionBase)
            adInfo.mediaAd = (((ActionBase)adView).traceConfig);
        // Routes the wrapped view's events into onEvent; the outer listener is set separately
        // through setListener.
        this.adView.setListener(this);
    }

    private void reportCoverage(int coverage) {
        // Skipped until a bind has set the container, because the report needs the container's
        // Context.
        if(adInfo != null && container != null) {
            ErrorReporter reporter = new ErrorReporter(adInfo.placementId, "", 4041, StringUtils.concat("视图遮挡:", coverage));
            reporter.report(container.getContext());
        }
    }

    @Override
    public int getErrorCode() {
        return adView.getErrorCode();
    }

    @Override
    public AppInfoSource getAppInfo() {
        return adView.getAppInfo();
    }

    @Override
    public boolean checkExposed() {
        return exposed;
    }

    @Override
    public View getMediaView(Context context) {
        return adView.getMediaView(context);
    }

    @Override
    public View getMediaView(Context context, boolean useTextureView) {
        return adView.getMediaView(context, useTextureView);
    }

    @Override
    public View bindAdView(ViewGroup parent, List<View> views) {
        // default layout params for the qc container
        if(layoutParams == null) {
            // Default size is 30 by 9 density-independent pixels converted to pixels and
            // truncated: at density 2.75 that gives 82 by 24 px, anchored bottom-right.
            float density = parent.getContext().getResources().getDisplayMetrics().density;
            layoutParams = new FrameLayout.LayoutParams((int) (30 * density), (int) (9 * density));
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }
        // Goes through bindAdViewWithParams instead of the wrapped view so the player is also
        // created and attached; the cast requires the wrapped view to return a QcContainer.
        container = (QcContainer) this.bindAdViewWithParams(parent, views, layoutParams);
        return container;
    }

    @Override
    public View bindAdViewWithParams(ViewGroup parent, List<View> views, FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        container = (QcContainer) this.adView.bindAdViewWithParams(parent, views, layoutParams);
        // One player per controller: later binds reuse it and only attach it to the new container.
        if(player == null) {
            player = new AdContainerController(parent.getContext(), 1, adInfo);
        }
        // Reapplies audio from the stored state, since setState may have run before any player
        // existed.
        player.setAudioEnabled(this.state == 1);
        player.setContainer(container);
        return container;
    }

    @Override
    public void release() {
        if(adView != null) {
            adView.release();
            adView = null;
        }
        if(exposureHandler != null) {
            // Drops a pending coverage check so the checker does not fire after release; adView
            // becomes null here, so the delegating methods cannot be used afterwards.
            exposureHandler.removeMessages(100);
        }
        if(player != null) {
            player.destroy();
        }
    }

    @Override
    public void setState(int state) {
        this.state = state;
        if (player != null) {
            player.setAudioEnabled(state == 1);
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View bindAdViewWithListener(ViewGroup parent, List<View> clickViews,
                                        View compActionView, FrameLayout.LayoutParams lp, AdStateListener state) {
        this.layoutParams = lp;
        this.container = (QcContainer) this.adView.bindAdViewWithListener(parent,clickViews,compActionView,lp,state);
        if(player == null) {
            player = new AdContainerController(parent.getContext(), 1, adInfo);
        }
        player.setAudioEnabled(this.state == 1);
        player.setContainer(container);
        return container;
    }

    @Override
    public void onEvent(AdEvent event) {
        if(event==null) return;
        AdEventListener clickListener;
        // Pure translations for the outer listener are 72 to 53, 73 to 52 carrying the data, 82 to
        // 54, 83 to 55, 85 to 57 and 86 to 58; unlisted types are ignored.
        switch (event.type) {
            case 72:
                if(listener != null) {
                    listener.onEvent(new AdEvent().setType(53));
                }
                break;
            case 73:
                if(listener != null) {
                    listener.onEvent(StringUtils.newEvent(52).setData(event.data));
                }
                break;
            case 74:
                // Player-driven cases return early until a bind has created the player.
                if(player==null) return;
                player.pauseRender();
                break;
            case 75:
                if(player==null) return;
                // A click reaches the outer listener as type 50 only when the player does not flag
                // the built click info with isNoClick.
                String click = player.buildClickInfo(adView);
                if(!player.isNoClick(click)) {
                    clickListener = listener;
                    if(clickListener != null) {
                        clickListener.onEvent(new AdEvent().setType(50));
                    }
                }
                break;
            case 76:
                if(player==null) return;
                String show = player.buildShowInfo(adView);
                if(!player.isNoSkip(show)) {
                    StringUtils.sendEvent(51, listener);
                    exposed = true;
                }
                // Coverage checking starts only for loadMode 1; the Handler binds to the Looper of
                // the thread delivering this event, so that thread needs one.
                if(exposureHandler == null && adInfo.loadMode == 1) {
                    exposureHandler = new ExposureChecker(this);
                }

                // The hasMessages guard stops repeated show events from queuing a second check
                // while one is pending; the first check runs one second later.
                if(exposureHandler != null && !exposureHandler.hasMessages(100)) {
                    exposureHandler.sendEmptyMessageDelayed(100, 1000);
                }
                break;
            case 77:
                if(player != null) {
                    player.start();
                }
                break;
            case 82:
                if(listener != null) {
                    listener.onEvent(new AdEvent().setType(54));
                }
                break;
            case 83:
                if(listener != null) {
                    listener.onEvent(new AdEvent().setType(55));
                }
                break;
            case 84:
                if(player != null) {
                    player.updateAdState();
                }
                // With showType 1 and viewType 3 the player is still updated, but the outer
                // listener gets no type 56 event.
                if(adInfo.showType == 1 && adInfo.viewType == 3) {
                    break;
                }
                clickListener = listener;
                if(clickListener != null) {
                    clickListener.onEvent(new AdEvent().setType(56));
                }
                break;
            case 85:
                if( listener != null) {
                    listener.onEvent(new AdEvent().setType(57));
                }
                break;
            case 86:
                if( listener != null) {
                    listener.onEvent(new AdEvent().setType(58));
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void pause() {
        this.adView.pause();
    }
    @Override
    public void setMediaListener(AdEventListener callback) {
        this.adView.setMediaListener(callback);
    }
    @Override
    public int getDownloadProgress() {
        return this.adView.getDownloadProgress();
    }
    @Override
    public List<String> getImageUrls() {
        return this.adView.getImageUrls();
    }
    @Override
    public String getAdId() {
        return this.adView.getAdId();
    }
    @Override
    public void start() {
        this.adView.start();
    }
    @Override
    public int getVideoDuration() {
        return this.adView.getVideoDuration();
    }
    @Override
    public void play() {
        this.adView.play();
    }
    @Override
    public int getCurrentPosition() {
        return this.adView.getCurrentPosition();
    }
    @Override
    public String getAdTag() {
        return this.adView.getAdTag();
    }
    @Override
    public String getSessionId() {
        return this.adView.getSessionId();
    }
    @Override
    public int getVideoWidth() {
        return this.adView.getVideoWidth();
    }
    @Override
    public void stop() {
        this.adView.stop();
    }
    @Override
    public String getClickUrl() {
        // A non-empty clickUrl in the config takes priority over the wrapped view's own URL.
        if(adInfo != null && !TextUtils.isEmpty(adInfo.clickUrl)) {
            return adInfo.clickUrl;
        }
        return this.adView.getClickUrl();
    }
    @Override
    public void refresh() {
        this.adView.refresh();
    }
    @Override
    public int getVolume() {
        return this.adView.getVolume();
    }
    @Override
    public String getImageUrl() {
        return this.adView.getImageUrl();
    }
    @Override
    public void requestDownloadInfo(DownloadCallback2 config) {
        this.adView.requestDownloadInfo(config);
    }

    @Override
    public void replay() {
        adView.replay();
    }

    @Override
    public void hideControls() {
        adView.hideControls();
    }

    @Override
    public int getVideoHeight() {
        return adView.getVideoHeight();
    }

    @Override
    public int getMaterialType() {
        return adView.getMaterialType();
    }

    @Override
    public int getInteractionType() {
        return adView.getInteractionType();
    }

    @Override
    public String getIconUrl() {
        return adView.getIconUrl();
    }

    @Override
    public int getImageWidth() {
        return adView.getImageWidth();
    }

    @Override
    public int getImageHeight() {
        return adView.getImageHeight();
    }

    @Override
    public String getLogoUrl() {
        return adView.getLogoUrl();
    }

    @Override
    public String getTitle() {
        return adView.getTitle();
    }

    @Override
    public String getDescription() {
        return adView.getDescription();
    }

    @Override
    public String getSourceName() {
        return adView.getSourceName();
    }

    @Override
    public int getDownloadStatus() {
        return adView.getDownloadStatus();
    }

    @Override
    public void resume() {
        adView.resume();
    }

    @Override
    public void startVideo() {
        adView.startVideo();
    }

    @Override
    public void pauseVideo() {
        adView.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        adView.resumeVideo();
    }

    @Override
    public void stopVideo() {
        adView.stopVideo();
    }

    @Override
    public void resumeDownload() {
        adView.resumeDownload();
    }

    @Override
    public void pauseDownload() {
        adView.pauseDownload();
    }

    /**
     * Checks the container's visible ratio once a second, at most 10 times,
     * and reports the coverage once it lies between 41 and 100.
     */
    public static class ExposureChecker extends Handler {
        /**
         * Weak, so a pending message does not keep the controller alive; once the controller is
         * collected, messages are ignored.
         */
        public WeakReference<AdController2> viewRef;
        public ExposureChecker(AdController2 view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Anything thrown during a check is caught and swallowed below, which also skips the
            // reschedule, so polling stops silently.
            try {
                AdController2 controller2 = viewRef.get();
                if(controller2 == null) return;
                if(msg.what == 100) {
                    if(controller2.retryCount >= 10) {
                        return;
                    }
                    if(controller2.container != null) {
                        int percent = SdkUtils.visibleRatio(controller2.container);
                        // A ratio from 41 through 100 triggers one report and ends polling because
                        // nothing is rescheduled; for example 55 reports, while 30 counts as a
                        // miss.
                        if(percent > 40 && percent<101) {
                            reportCoverageOf(controller2, percent);
                            return;
                        }
                    }
                    // Trace: misses at retryCount 0 through 8 each reschedule, and the miss at 9
                    // raises it to 10 and stops, giving at most 10 checks one second apart.
                    controller2.retryCount = controller2.retryCount + 1;
                    if(controller2.retryCount<10 && controller2.exposureHandler != null) {
                        controller2.exposureHandler.sendEmptyMessageDelayed(100, 1000);
                    }
                }
            }catch (Error error){

            }catch (Exception e){

            }
        }
    }

    /**
     * Static bridge from the nested checker to the private reportCoverage; nothing is reported if
     * the controller's config or container is null.
     */
    public static void reportCoverageOf(AdController2 con, int percent) {
        con.reportCoverage(percent);
    }
}
