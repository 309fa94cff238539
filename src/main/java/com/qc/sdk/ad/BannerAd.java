/*
 * Banner ad controller that fetches ad items through a JsonAdLoader and renders the first returned
 * item as an image-and-text banner. load creates the loader once, and the loader reports back
 * through onEvent. Event 70 carrying items builds and renders the banner, then forwards 70 to
 * actionListener. Event 70 with no items, or event 71, is turned into a type 73 error event.
 * destroy releases the banner view, so setDownloadListener only has an effect between a successful
 * load and destroy.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qc.sdk.media.widget.ApiImgTextBanner;
import com.qc.sdk.media.widget.QBannerView;

import unnamed.StringUtils;

public class BannerAd extends BannerAdController implements AdEventListener {
    public AdError2 error;
    public QBannerView bannerView;
    public AdLoaderCallback bannerLoader;

    public BannerAd(final Activity activity, final ViewGroup container, final AdConfig params) {
        super(activity, container, params);
    }

    @Override
    public void load() {
        super.load();
        // The loader is built once per banner and reused, so repeated load calls share the same
        // adConfig and callback.
        if (bannerLoader == null) {
            bannerLoader = new JsonAdLoader(activity, adConfig, this);
        }
        bannerLoader.load();
    }

    @Override
    public void setListener(AdEventListener listener) {

    }

    @Override
    public void setDownloadListener(DownloadCallback2 callback) {
        if (bannerView != null) {
            bannerView.setDownloadCallback(callback);
        }
    }

    @Override
    public void onEvent(final AdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            case 70:
                // A 70 event with a null or empty list counts as a failure. A null error is
                // replaced by a default AdError2, so listeners always receive an error object.
                if (event.ads == null || event.ads.size() <= 0) {
                    error = event.error;
                    AdLog.log("#9 banner load fail--->" + (error == null ? null : error.getMessage()));
                    if (actionListener != null) {
                        actionListener.onEvent(StringUtils.newEvent(73).setError(error == null ? new AdError2() : error));
                    }
                    return;
                }
                AdLog.log("#9 banner load success--->" + event.ads.size());
                AdItem item = (AdItem) event.ads.get(0);
                // Records the shown item's id in the shared adConfig before the view is built from
                // it.
                adConfig.itemId = item.id;
                bannerView = new ApiImgTextBanner(activity, container, adConfig, item);
                bannerView.setDownloadConfirmListener(this.downloadConfirmListener);
                if (bannerView != null) {
                    bannerView.setActionListener(this.actionListener);
                    bannerView.render();
                }
                if (actionListener != null) {
                    StringUtils.sendEvent(70, actionListener);
                }
                break;
            case 71:
                if (actionListener != null) {
                    actionListener.onEvent(StringUtils.newEvent(73).setError(event.error));
                }
                break;
        }
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener l) {
        super.setDownloadConfirmListener(l);
    }

    @Override
    public void setInterval(int last) {
        super.setInterval(last);
    }
}
