package com.qc.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * GDT Native Ad Wrapper: a GDT self-render ad as a NativeAdView. Its events reach adListener
 * through NativeAdEventBridge and VideoListener; the app download status (0, 1, 4, 8, 16) is the
 * network's own.
 */
public class NativeAdWrapper implements NativeAdView {
    public final Context context;
    public final NativeUnifiedADData adData;
    public AdEventListener adListener;
    public boolean exposed = false;
    public String extraText;
    public NativeAdContainer adContainer;
    public MediaView mediaView;

    public NativeAdWrapper(Context context, NativeUnifiedADData adData) {
        this.context = context;
        this.adData = adData;
    }

    /**
     * Binds the media view once it is in a window; the video plays muted when mute is true.
     */
    public static void bindMediaView(NativeAdWrapper wrapper, boolean mute) {
        if (wrapper.mediaView != null) {
            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(mute).build();
            wrapper.adData.bindMediaView(wrapper.mediaView, option, new VideoListener(wrapper));
        }
    }

    /**
     * Pattern 3 is a picture group (2); video (pattern 2) gives 7 landscape or 8 portrait, any
     * other single picture 5 or 6.
     */
    @Override
    public int getMaterialType() {
        int pattern = adData.getAdPatternType();
        if (pattern == 3) {
            return 2;
        }
        boolean landscape = getImageWidth() > getImageHeight();
        if (pattern == 2) {
            return landscape ? 7 : 8;
        }
        return landscape ? 5 : 6;
    }

    @Override
    public int getInteractionType() {
        return adData.isAppAd() ? 1 : 0;
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return adData.getImgUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return adData.getImgList();
    }

    @Override
    public int getImageWidth() {
        return adData.getPictureWidth();
    }

    @Override
    public int getImageHeight() {
        return adData.getPictureHeight();
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDescription() {
        return adData.getDesc();
    }

    @Override
    public String getSourceName() {
        return "";
    }

    @Override
    public int getDownloadStatus() {
        return adData.getAppStatus();
    }

    @Override
    public int getDownloadProgress() {
        return adData.getProgress();
    }

    @Override
    public int getVideoDuration() {
        return adData.getVideoDuration();
    }

    /**
     * Only app ads with the network's app details have info; others give null.
     */
    @Override
    public AppInfoSource getAppInfo() {
        NativeUnifiedADAppMiitInfo miitInfo = adData.isAppAd() ? adData.getAppMiitInfo() : null;
        if (miitInfo == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.brandName = miitInfo.getAppName();
        info.publisher = miitInfo.getAuthorName();
        info.appSize = miitInfo.getPackageSizeBytes();
        info.privacyLink = miitInfo.getPrivacyAgreement();
        info.appVersion = miitInfo.getVersionName();
        return info;
    }

    @Override
    public View getMediaView(Context context) {
        return getMediaView(context, true);
    }

    /**
     * The media view is made once; AttachStateListener2 binds the video when it is attached.
     */
    @Override
    public View getMediaView(Context context, boolean mute) {
        if (mediaView == null) {
            mediaView = new MediaView(context);
            mediaView.addOnAttachStateChangeListener(new AttachStateListener2(this, mute));
        }
        return mediaView;
    }

    @Override
    public View bindAdView(ViewGroup container, List<View> clickViews) {
        return bindAdViewWithParams(container, clickViews, null);
    }

    /**
     * The ad is bound to a NativeAdContainer: the given one, or a new one the container is moved
     * into (the caller adds the returned view to its layout).
     */
    @Override
    public View bindAdViewWithParams(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (container instanceof NativeAdContainer) {
            adContainer = (NativeAdContainer) container;
        } else {
            adContainer = new NativeAdContainer(container.getContext());
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            adContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        adData.setNativeAdEventListener(new NativeAdEventBridge(this));
        adData.bindAdToView(container.getContext(), adContainer, params, clickViews);
        return adContainer;
    }

    @Override
    public View bindAdViewWithListener(ViewGroup container, List<View> clickViews, View creativeView, FrameLayout.LayoutParams params, AdStateListener listener) {
        return bindAdViewWithParams(container, clickViews, params);
    }

    @Override
    public void setListener(AdEventListener listener) {
        adListener = listener;
    }

    /**
     * The app's download info is fetched once from the ad's info URL; DownloadInfoCallback keeps it
     * in extraText for later calls.
     */
    @Override
    public void requestDownloadInfo(DownloadCallback2 callback) {
        if (extraText != null) {
            if (callback != null) callback.dlcb(extraText);
            return;
        }
        new NetRequestHelper().get(context, adData.getApkInfoUrl(), new DownloadInfoCallback(this, callback));
    }

    @Override
    public void release() {
        adData.destroy();
        adContainer = null;
        mediaView = null;
    }

    @Override
    public boolean checkExposed() {
        return exposed;
    }

    @Override
    public void resume() {
        adData.resume();
    }

    @Override
    public void startVideo() {
        adData.startVideo();
    }

    @Override
    public void pauseVideo() {
        adData.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        adData.resumeVideo();
    }

    @Override
    public void stopVideo() {
        adData.stopVideo();
    }
}
