/*
 * Adapts a KsNativeAd from the kwad SDK to the SDK's NativeAdView interface and also acts as that
 * ad's download listener. Most getters translate the ad's fields and return an empty string or 0
 * when the ad is null. registerNativeView wraps the caller's view in a QcContainer and registers
 * it for clicks. getMediaView creates a video container whose attach listener leads to playVideo.
 * Download callbacks update downloadStatus and downloadProgress, and most of them send event 72 to
 * the listener.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qc.sdk.mc.QcContainer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

/**
 * KuaiShou Native Ad Wrapper.
 */
public class NativeAdWrapper2 implements NativeAdView, KsAppDownloadListener {


    public KsNativeAd ksAd;
    /**
     * Set once at construction; it drives getImageWidth, getImageHeight and the non-video branch
     * of getImageUrl.
     */
    public KsImage firstImage;
    /**
     * Codes written by the download callbacks: 0 idle, 4 started or in progress, 8 finished, 16
     * failed, 1 installed.
     */
    public int downloadStatus = 0;

    /**
     * Last value passed to onProgressUpdate; no other callback resets it.
     */
    public int downloadProgress = 0;
    public QcContainer adContainer;
    /**
     * Created once by getMediaView and cleared by release; playVideo does nothing while it is
     * null.
     */
    public QcContainer videoContainer;
    public AdEventListener listener;
    public boolean exposed = false;

    public NativeAdWrapper2(KsNativeAd ksNativeAd) {
        ksAd = ksNativeAd;
        if (ksNativeAd != null) {
            // An empty image list leaves firstImage null, so the size getters return 0 and a
            // non-video getImageUrl returns an empty string.
            if (!ksNativeAd.getImageList().isEmpty()) {
                firstImage = ksAd.getImageList().get(0);
            }
        }

    }

    /**
     * Static access to the private playVideo for other classes in the package.
     */
    public static void callPlayVideo(NativeAdWrapper2 wrapper, Context context, boolean mute) {
        wrapper.playVideo(context, mute);
    }

    @Override
    public List<String> getImageUrls() {
        // Returns null, not an empty list, when there is no ad or no images; null or invalid
        // entries are skipped, so the result can still be empty.
        if (ksAd != null && !ksAd.getImageList().isEmpty()) {
            List<String> urls = new ArrayList<>();
            for (KsImage img : ksAd.getImageList()) {
                if (img != null && img.isValid()) {
                    urls.add(img.getImageUrl());
                }
            }
            return urls;
        }
        return null;
    }

    /**
     * Returns 0 when the first image is missing or invalid, which makes getMaterialType pick 6 for a
     * single image.
     */
    @Override
    public int getImageWidth() {
        if (firstImage != null && firstImage.isValid()) {
            return firstImage.getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getImageHeight() {
        if (firstImage != null && firstImage.isValid()) {
            return firstImage.getHeight();
        } else {
            return 0;
        }
    }


    @Override
    public String getImageUrl() {
        String imgUrl = "";
        // Any Throwable, for example from a missing video cover image, is swallowed, and the
        // method returns whatever URL was set before it, usually an empty string.
        try {
            if (ksAd == null) {
                return "";
            }
            // 视频素材取封面图
            if (ksAd.getMaterialType() == 1) {
                return ksAd.getVideoCoverImage().getImageUrl();
            } else {
                if (firstImage != null && firstImage.isValid()) {
                    imgUrl = firstImage.getImageUrl();
                }
            }
        } catch (Throwable th) {
        }
        return imgUrl;
    }

    @Override
    public String getLogoUrl() {
        if (ksAd == null) {
            return "";
        }

        String sdkLogo;
        try {
            // Looks up getSdkLogo by reflection; if that call throws, it falls back to
            // getAdSourceLogoUrl with argument 1 and returns that result, which may be null.
            sdkLogo = (String) ReflectUtil.invokeMethod(ksAd.getClass(), ksAd, "getSdkLogo");
        } catch (Exception ex) {
            sdkLogo = (String) ReflectUtil.tryInvokeMethodWithArgs(ksAd.getClass(), ksAd, "getAdSourceLogoUrl", new Class[]{int.class}, 1);
        }

        return sdkLogo;
    }

    @Override
    public String getDescription() {
        return ksAd == null ? "" : ksAd.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        if (ksAd == null) {
            return "";
        }
        // Interaction type 1 is the case in which the ad carries app details such as name, icon
        // and package data; other types get no icon.
        if (ksAd.getInteractionType() == 1) {
            return ksAd.getAppIconUrl();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (ksAd == null) {
            return "";
        }
        // App ads use the app name as the title; others use the product name, which is the same
        // value getSourceName returns.
        if (ksAd.getInteractionType() == 1) {
            return ksAd.getAppName();
        }
        return ksAd.getProductName();
    }

    @Override
    public String getSourceName() {
        return ksAd == null ? "" : ksAd.getProductName();
    }

    @Override
    public int getVideoDuration() {
        return ksAd.getVideoDuration();
    }

    /**
     * Start and resume both report a play start to the ad, and pause and stop both report a play
     * end; no local state changes.
     */
    @Override
    public void startVideo() {
        if (ksAd != null) {
            ksAd.reportAdVideoPlayStart();
        }
    }

    @Override
    public void pauseVideo() {
        if (ksAd != null) {
            ksAd.reportAdVideoPlayEnd();
        }
    }

    @Override
    public void resumeVideo() {
        if (ksAd != null) {
            ksAd.reportAdVideoPlayStart();
        }
    }

    @Override
    public void stopVideo() {
        if (ksAd != null) {
            ksAd.reportAdVideoPlayEnd();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public int getInteractionType() {
        // Collapses the ad's interaction types to 1 for app ads and 0 for all others.
        return ksAd.getInteractionType() == 1 ? 1 : 0;
    }


    @Override
    public AppInfoSource getAppInfo() {
        AppInfoSource info = null;
        if (ksAd == null) {
            return info;
        }
        if (ksAd.getInteractionType() == 1) {
            info = buildAppInfo();
        }
        return info;
    }

    /**
     * Copies the app fields into a new AppInfo; if any getter throws, the partly filled object is
     * dropped and null is returned.
     */
    private AppInfo buildAppInfo() {
        AppInfo info = null;
        info = new AppInfo();
        try {
            info.brandName = ksAd.getAppName();
            info.publisher = ksAd.getCorporationName();
            info.appSize = ksAd.getAppPackageSize();
            info.privacyLink = ksAd.getAppPrivacyUrl();
            info.appVersion = ksAd.getAppVersion();
        } catch (Exception ex) {
            ex.printStackTrace();
            info = null;
        }
        return info;
    }

    @Override
    public View getMediaView(Context context) {
        // 默认静音（关闭声音）
        return getMediaView(context, true);
    }

    @Override
    public void resume() {
    }

    @Override
    public View getMediaView(Context context, boolean mute) {

        // The container is created only once per wrapper, so later calls return the same view and
        // ignore a different context or mute flag; with no ad it stays null.
        if (videoContainer == null && ksAd != null) {
            videoContainer = new QcContainer(context);
            videoContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 附着到窗口后再加载视频
            videoContainer.addOnAttachStateChangeListener(new VideoAttachListener(this, context, mute));
        }
        return videoContainer;
    }

    @Override
    public View bindAdView(ViewGroup container, List<View> clicks) {
        return registerNativeView(container, clicks);
    }


    @Override
    public View bindAdViewWithParams(ViewGroup container,
                  List<View> clickViews,
                  FrameLayout.LayoutParams layoutParams) {
        return registerNativeView(container, clickViews);
    }

    @Override
    public View bindAdViewWithListener(ViewGroup container,
                  List<View> clickViews,
                  View creativeContainer,
                  FrameLayout.LayoutParams logoParams,
                  AdStateListener defaultLogoParams) {
        return registerNativeView(container, clickViews);
    }

    /**
     * Only clears the two container fields; ksAd and listener stay set.
     */
    @Override
    public void release() {
        adContainer = null;
        videoContainer = null;
    }

    @Override
    public void setBidPrice(int price) {
    }

    @Override
    public void setListener(AdEventListener adEventListener) {
        listener = adEventListener;
    }

    @Override
    public void removeAdListener(AdEventListener adEventListener) {
    }

    @Override
    public void requestDownloadInfo(DownloadCallback2 listener) {
    }

    @Override
    public boolean checkExposed() {
        return exposed;
    }

    @Override
    public void stop() {
    }

    /**
     * 将传入的视图包装进 QcContainer，并注册点击交互。
     */
    private View registerNativeView(ViewGroup container, List<View> clicks) {
        // A null container is rejected with a RuntimeException instead of being ignored.
        if (container == null) {
            throw new RuntimeException("原生自渲染绑定view是null!");
        }
        // A QcContainer passed in becomes adContainer itself; all its children are removed and the
        // first child is added back alone with match-parent params.
        if (container instanceof QcContainer) {
            adContainer = (QcContainer) container;
            if (adContainer.getChildCount() > 0) {
                View child = adContainer.getChildAt(0);
                ViewGroup vg = (ViewGroup) child.getParent();
                // 脱离这个group 的parent
                vg.removeAllViews();
                adContainer.addView(child, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Any other view is detached from its current parent first, because addView throws for
            // a child that already has a parent, and is then added to a new QcContainer so that it
            // fills it.
            adContainer = new QcContainer(container.getContext());
            if (container.getParent() != null) {
                ViewGroup pvg = (ViewGroup) container.getParent();
                pvg.removeView(container);
            }
            adContainer.addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }


        // A dynamic proxy forwards every AdInteractionListener call through
        // InvocationHandlerAdapter to an AdInteractionHandler for this wrapper.
        KsNativeAd.AdInteractionListener interactionListener = (KsNativeAd.AdInteractionListener) Proxy
                .newProxyInstance(
                        KsNativeAd.AdInteractionListener.class.getClassLoader(),
                        new Class[]{KsNativeAd.AdInteractionListener.class},
                        new InvocationHandlerAdapter(new AdInteractionHandler(this)));
        if (ksAd != null) {
            // Registration uses the caller's container, not adContainer, and sets this wrapper as
            // the download listener so the callbacks below track the download.
            ksAd.registerViewForInteraction(container, clicks, interactionListener);
            ksAd.setDownloadListener(this);
        }

        return adContainer;
    }

    /**
     * Video events reach NativeVideoListener through a proxy; sound is enabled only when mute is
     * false, and dataFlowAutoStart is turned off.
     */
    private void playVideo(Context context, boolean mute) {
        if (videoContainer != null) {
            NativeVideoListener realListener = new NativeVideoListener(NativeAdWrapper2.this);
            KsNativeAd.VideoPlayListener videoPlayListener = (KsNativeAd.VideoPlayListener) Proxy.newProxyInstance(
                    KsNativeAd.VideoPlayListener.class.getClassLoader(),
                    new Class[]{KsNativeAd.VideoPlayListener.class},
                    new InvocationHandlerAdapter(realListener)
            );
            ksAd.setVideoPlayListener(videoPlayListener);

            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(!mute)
                    .dataFlowAutoStart(false)
                    .build();

            View videoView = ksAd.getVideoView(videoContainer.getContext(), config);
            if (videoView != null) {
                // Clearing videoContainer detaches a video view that an earlier call already
                // placed there, so addView does not fail on a view that still has a parent.
                if (videoView.getParent() != null) {
                    videoContainer.removeAllViews();
                }
                videoContainer.addView(videoView);
            }
        }
    }


    @Override
    public void onIdle() {
        downloadStatus = 0;
        if (listener != null) {
            StringUtils.sendEvent(72, listener);
        }
    }

    @Override
    public void onDownloadStarted() {
        // Sets status 4 but, unlike the other download callbacks, sends no event.
        downloadStatus = 4;
    }

    @Override
    public void onProgressUpdate(int progress) {
        downloadStatus = 4;
        downloadProgress = progress;
        if (listener != null) {
            StringUtils.sendEvent(72, listener);
        }
    }

    @Override
    public void onDownloadFinished() {
        downloadStatus = 8;
        if (listener != null) {
            StringUtils.sendEvent(72, listener);
        }
    }

    @Override
    public void onDownloadFailed() {
        downloadStatus = 16;
        if (listener != null) {
            StringUtils.sendEvent(72, listener);
        }
    }

    @Override
    public void onInstalled() {
        downloadStatus = 1;
        if (listener != null) {
            StringUtils.sendEvent(72, listener);
        }
    }

    @Override
    public int getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Maps the ad's material type to the SDK's codes by orientation. A single image gives 5 when
     * wider than tall, otherwise 6. A video gives 7 when wider, otherwise 8. An image group gives
     * 2, and anything else gives 0. Example: a 1280x720 video gives 1280-720=560>0, so 7; a square
     * image gives 0, so 6.
     */
    @Override
    public int getMaterialType() {
        if (ksAd == null) {
            return 0;
        }
        // 素材类型：1 视频，2 单图，3 组图
        switch (ksAd.getMaterialType()) {
            case 2:
                if (getImageWidth() - getImageHeight() > 0) {
                    return 5;
                } else {
                    return 6;
                }
            case 1:
                if (ksAd.getVideoWidth() - ksAd.getVideoHeight() > 0) {
                    return 7;
                } else {
                    return 8;
                }
            case 3:
                return 2;
            default:
                break;

        }
        return 0;
    }
}
