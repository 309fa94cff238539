package com.qc.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Common surface for native ads from different networks, covering data, rendering, lifecycle and
 * download state. Members that only some networks have answer nothing by default.
 */
public interface NativeAdView {
    // 2 several pictures, 5 landscape picture, 6 portrait picture, 7 landscape video, 8 portrait video
    int getMaterialType();

    // 1 downloads an app
    int getInteractionType();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    int getImageWidth();

    int getImageHeight();

    String getLogoUrl();

    String getTitle();

    String getDescription();

    String getSourceName();

    int getDownloadStatus();

    int getDownloadProgress();

    int getVideoDuration();

    AppInfoSource getAppInfo();

    View getMediaView(Context context);

    View getMediaView(Context context, boolean mute);

    View bindAdView(ViewGroup container, List<View> clickViews);

    View bindAdViewWithParams(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params);

    /**
     * Binds with a creative view and logo params and reports state to the given listener.
     */
    View bindAdViewWithListener(ViewGroup container, List<View> clickViews, View creativeView, FrameLayout.LayoutParams params, AdStateListener listener);

    void setListener(AdEventListener listener);

    default void setMediaListener(AdEventListener listener) {
    }

    void requestDownloadInfo(DownloadCallback2 callback);

    void release();

    boolean checkExposed();

    void resume();

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    default void pause() {
    }

    default void stop() {
    }

    default void resumeDownload() {
    }

    default void pauseDownload() {
    }

    default void sendFeedback(int feedback) {
    }

    default void setBidPrice(int price) {
    }

    default void removeAdListener(AdEventListener listener) {
    }

    default void setState(int state) {
    }

    default int getErrorCode() {
        return 0;
    }

    default String getAdId() {
        return "";
    }

    default String getClickUrl() {
        return "";
    }

    default String getAdTag() {
        return "";
    }

    default String getSessionId() {
        return "";
    }

    default int getCurrentPosition() {
        return 0;
    }

    default int getVolume() {
        return 0;
    }

    default int getVideoWidth() {
        return 0;
    }

    default int getVideoHeight() {
        return 0;
    }

    default void start() {
    }

    default void play() {
    }

    default void refresh() {
    }

    default void replay() {
    }

    default void hideControls() {
    }
}
