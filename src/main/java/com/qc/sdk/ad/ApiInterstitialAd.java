package com.qc.sdk.ad;

import android.app.Activity;

import com.qc.sdk.media.widget.InterstitialDialog;

/**
 * Own-API interstitial: loads the config's ad from the ad server and shows it in an
 * InterstitialDialog; the load (70/71) and the dialog's events go to the action listener.
 */
public class ApiInterstitialAd extends BaseAd implements AdEventListener {
    public JsonAdLoader loader;
    public ActionBase ad;
    public InterstitialDialog dialog;

    public ApiInterstitialAd(Activity activity, AdConfig config) {
        super(activity, config);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        ad = null;
        loader = new JsonAdLoader(hostActivity, config, this);
        loader.load();
    }

    @Override
    public void onEvent(AdEvent event) {
        // the parser left the shown ad's trace config in config.mediaAd
        if (event.type == 70) {
            AdTraceConfig trace = (AdTraceConfig) config.mediaAd;
            ad = ActionBase.of(trace, config);
        }
        if (actionListener != null) {
            actionListener.onEvent(event);
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        setSubActionListener(listener);
    }

    @Override
    public void showAd() {
        if (hostActivity == null || ad == null) {
            AdLog.debug("#9 inter 请加载广告后再进行展示 ！ ");
            return;
        }
        dialog = new InterstitialDialog(hostActivity, ad, actionListener);
        dialog.show();
    }

    @Override
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (loader != null) {
            loader.destroy();
        }
        hostActivity = null;
    }
}
