package com.qc.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qc.sdk.media.widget.QPortraitRewardActivity;

import unnamed.StringUtils;

/**
 * Own-API reward video: loads the ad as ApiInterstitialAd does, then starts
 * QPortraitRewardActivity and binds the ad to it as it is created; the load (70, a failure as 73)
 * and the activity's events go to the action listener.
 */
public class ApiRewardAd extends ApiInterstitialAd implements ActivityLifecycleCallbacks {

    public ApiRewardAd(Activity activity, AdConfig config) {
        super(activity, config);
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
        super.onEvent(event);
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
    }
}
