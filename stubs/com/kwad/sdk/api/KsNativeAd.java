package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK: a self-render ad's data and actions. Nothing the project
 * calls loads one, so the stand-in only gives its shape.
 */
public interface KsNativeAd {
    List<KsImage> getImageList();

    KsImage getVideoCoverImage();

    int getMaterialType();

    int getInteractionType();

    String getAdDescription();

    String getAppIconUrl();

    String getAppName();

    String getProductName();

    String getCorporationName();

    long getAppPackageSize();

    String getAppPrivacyUrl();

    String getAppVersion();

    String getSdkLogo();

    String getAdSourceLogoUrl(int type);

    int getVideoDuration();

    int getVideoWidth();

    int getVideoHeight();

    void reportAdVideoPlayStart();

    void reportAdVideoPlayEnd();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setDownloadListener(KsAppDownloadListener listener);

    void setVideoPlayListener(VideoPlayListener listener);

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }
}
