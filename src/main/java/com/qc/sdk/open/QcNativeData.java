/*
 * Public view of one loaded native ad: the app reads its text, image urls and type codes, attaches
 * it with bindAdToView by passing its container and the views meant to take clicks, and ends it
 * with destroy.
 */
package com.qc.sdk.open;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A loaded native ad that the app lays out itself.
 */
public interface QcNativeData {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImgUrl();

    String getSource();

    // 7 and 8 are video
    int getMaterialType();

    int getInteractionType();

    int getAppStatus();

    View getMediaView(Context context);

    View bindAdToView(ViewGroup container, List<View> clickViews);

    View bindAdToView(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams logoParams);

    void setDownLoadInfoListener(QcAppDownloadListener listener);

    void setNativeActionListener(QcNativeActionListener listener);

    void onResume();

    void destroy();
}
