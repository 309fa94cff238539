/*
 * Declares a self-render ad's getters, download controls and view binding plus two callback
 * interfaces; all behaviour comes from whatever object implements it.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the Baidu ad SDK: a self-render ad's data and actions. Nothing the project calls
 * loads one, so the stand-in only gives its shape.
 */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    int getMainPicWidth();

    int getMainPicHeight();

    String getBaiduLogoUrl();

    MaterialType getMaterialType();

    boolean isNeedDownloadApp();

    String getBrandName();

    long getAppSize();

    String getPublisher();

    String getAppPrivacyLink();

    String getAppVersion();

    int getDownloadStatus();

    void resumeAppDownload();

    void pauseAppDownload();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void setAdPrivacyListener(AdDownloadWindowListener listener);

    enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    interface AdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }
}
