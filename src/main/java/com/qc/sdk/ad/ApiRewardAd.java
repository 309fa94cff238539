package com.qc.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qc.sdk.media.widget.QPortraitRewardActivity;

import unnamed.StringUtils;

/**
 * Own-API reward video: loads the config's ad from the ad server, then starts
 * QPortraitRewardActivity and binds the ad to it as it is created; the load (70, a failure as 73)
 * and the activity's events go to the action listener.
 */
public class ApiRewardAd extends BaseAd implements AdEventListener, ActivityLifecycleCallbacks {
    public JsonAdLoader loader;
    public ActionBase ad;

    public ApiRewardAd(Activity activity, AdConfig config) {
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
        if (actionListener == null) {
            return;
        }
        if (event.type == 71) {
            actionListener.onEvent(StringUtils.newEvent(73).setError(event.error));
            return;
        }
        // the parser left the shown ad's trace config in config.mediaAd
        if (event.type == 70) {
            AdTraceConfig trace = (AdTraceConfig) config.mediaAd;
            // an ad with a deep link opens its app, else its H5 page
            ad = TextUtils.isEmpty(trace.landingUrl) ? new ActionTracker(trace, config) : new UrlOpenAction(trace, config);
        }
        actionListener.onEvent(event);
    }

    @Override
    public void setListener(AdEventListener listener) {
        setSubActionListener(listener);
    }

    @Override
    public void showAd() {
        if (hostActivity == null || ad == null) {
            AdLog.log("#9 激励广告 请加载广告后再进行展示 ！");
            return;
        }
        SdkInfo.getInstance().registerCallbacks(this);
        hostActivity.startActivity(new Intent(hostActivity, QPortraitRewardActivity.class));
    }

    // runs inside the activity's super.onCreate, so the ad is bound before its views are
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof QPortraitRewardActivity) {
            ((QPortraitRewardActivity) activity).bindAd(ad, actionListener);
            SdkInfo.getInstance().unregisterCallbacks(this);
        }
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void destroy() {
        super.destroy();
        SdkInfo.getInstance().unregisterCallbacks(this);
        if (loader != null) {
            loader.destroy();
        }
        hostActivity = null;
    }
}
