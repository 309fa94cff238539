package com.qc.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Common surface for native ads from different networks, covering data, rendering, lifecycle and
 * download state.
 */
public interface NativeAdView {
    int getAdType();

    String getIconUrl();

    String getImageUrl();

    String getTitle();

    String getDesc();

    String getAdId();

    List<String> cs();

    AppInfoSource getAppInfoSource();

    void expose();

    void onPause();

    void resume();

    void stop();

    int getDownloadStatus();

    View createView(Context context);

    View createView(Context context, boolean skipAvailable);

    View render(ViewGroup itemLayout, List<View> clickViews );

    /**
     * Renders with a skip view and layout params and reports state to the given listener.
     */
    View render(ViewGroup itemLayout, List<View> clickViews, View skipLayout, FrameLayout.LayoutParams params, AdStateListener listener);

    int getType();

    void setListener(AdEventListener listener);

    void setEventListener(AdEventListener listener);

    void setState(int state);

    void setDownloadListener(DownloadCallback2 callback);

    void onClick();

    int getWidth();

    int getHeight();

    void load();

    void release();

    View render(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params);

    void recycle();

    boolean checkExposed();

    int getProgress();

    int getDuration();
}
