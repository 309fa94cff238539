/*
 * Drives an interstitial ad for the host app. loadAd refuses while a request is pending, prepares
 * a renderer and checks the controller, then createAdView builds a platform controller by
 * reflection from config.loadMode and config.platform, registers this object as its listener and
 * loads it. The controller's events come back through onEvent, which updates requestDone,
 * bindDone, the controller and the renderer, and forwards a new event to the app's listener. For
 * some platforms it listens to activity creation to capture a full-screen activity whose decor
 * view becomes the render container. destroy tears down both views and the lifecycle registration.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.c.CloudBridge;

import unnamed.StringUtils;

/**
 * 插屏广告
 */
public class InterstitialAd extends BaseAd implements AdEventListener, ActivityLifecycleCallbacks {

    /**
     * Only the readiness controller is built here; the activity field stays null until onCreate
     * sees a matching activity.
     */
    public InterstitialAd(Activity activity, AdConfig config) {
        super(activity, config);
        controller = new AdActionCallback(activity, config);
    }

    /**
     * Platform controller made by reflection in createAdView; it stays null until a mode and
     * platform match.
     */
    public InterstitialController adView;
    public View rootView;
    public Activity activity;
    public AdCacheManager adRenderer;
    public AdController3 controller;

    /**
     * Prefers the captured activity's decor view and otherwise falls back to the renderer's own
     * container view, then hands it to the renderer and pauses rendering.
     */
    private void attachRootView(){
        rootView = activity != null ? activity.getWindow().getDecorView():
                adRenderer.getContainerView();
        if(adRenderer != null){
            adRenderer.setContainer((ViewGroup) rootView);
        }
        if(adRenderer != null){
            adRenderer.pauseRender();
        }
    }

    /**
     * 创建插屏广告实例
     */
    private void createAdView() {
        // Only loadMode 1, and loadMode 2 with platform 1, 2, 3, 5 or 23, assign adView; for any
        // other value adView keeps whatever it held before.
        switch (config.loadMode) {
            case 1:
                // Calls the method named i2 in a class under CloudBridge.CLOUD_PACKAGE with
                // hostActivity and config, and casts the result to InterstitialController.
                adView = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(
                        CloudBridge.CLOUD_PACKAGE + ".a.o.a", null, "i2", new Class[]{Activity.class,
                                AdConfig.class}, hostActivity, config);
                break;
            case 2:
                switch (config.platform) {
                    case 1:
                        adView = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(
                                CloudBridge.CLOUD_PACKAGE +".y.o.a", null, "i2", new Class[]{Activity.class,
                                        AdConfig.class}, hostActivity, config);
                        break;
                    case 2:
                        adView = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(
                                CloudBridge.CLOUD_PACKAGE +".b.o.a", null, "i2", new Class[]{Activity.class,
                                        AdConfig.class}, hostActivity, config);
                        break;
                    case 3:
                        adView = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(
                                CloudBridge.CLOUD_PACKAGE +".p.o.a", null, "i2", new Class[]{Activity.class,
                                        AdConfig.class}, hostActivity, config);
                        break;
                    case 5:
                        adView = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(
                                CloudBridge.CLOUD_PACKAGE +".s.o.a", null, "i2", new Class[]{Activity.class,
                                        AdConfig.class}, hostActivity, config);
                        break;
                    case 23:
                        adView = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(
                                CloudBridge.CLOUD_PACKAGE +".z.o.a", null, "i2", new Class[]{Activity.class,
                                        AdConfig.class}, hostActivity, config);
                        break;
                }
                break;
        }

        // The listeners are set before loadAd so callbacks raised during loading already reach
        // this object.
        if (adView != null) {
            adView.setActionListener(this);
            adView.setDownloadConfirmListener(downloadConfirmListener);
            adView.loadAd();
        }

    }

    /**
     * 检测必要的参数是否配置
     *
     * @return boolean
     */
    private boolean prepareAndCheck() {
        if (hostActivity == null)
            return false;
        if(adRenderer == null){
            // The renderer is built once and reused; styleType 1 gives a title length of 4, every
            // other style 5.
            boolean littleVideo = config.styleType == 1;
            int titleLen = 5;
            if(littleVideo)
                titleLen = 4;
            adRenderer = new AdContainerController(hostActivity, titleLen, config);
        }
        // When the controller is not ready, a RequestLimitTask is posted to the UI thread and
        // loading stops here.
        if (!controller.isReady()) {
            hostActivity.runOnUiThread(new RequestLimitTask(this));
            return false;
        }
        return true;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onCreate(Activity act, Bundle savedInstanceState) {
        AdLog.debug(" " + act);
        // Matching is by substring, so any name containing ADActivity already matches, including
        // the three longer ADActivity names; only the last name adds a case.
        if (act.getClass().getName().contains("ADActivity")
                || act.getClass().getName().contains("PortraitADActivity")
                || act.getClass().getName().contains("LandscapeADActivity")
                || act.getClass().getName().contains("RewardvideoPortraitADActivity")
                || act.getClass().getName().contains("TTFullScreenExpressVideoActivity")) {
            activity = act;
            // Unregistering after the first match means only the first matching activity is
            // captured.
            SdkInfo.getInstance().unregisterCallbacks(this);
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onInfo(DownloadCallback2 adData) {
        // Data that arrives before adView exists is dropped.
        if (adView != null) {
            adView.setAdData(adData);
        }
    }

    @Override
    public void onEvent(AdEvent rsp) {
        if(rsp == null)
            return;
        // Every forwarded event is a new AdEvent, so the app's listener sees only the fields
        // copied here; types with no case are ignored.
        switch (rsp.type){
            case 70:
                if(controller == null)
                    return;
                // Lifecycle callbacks are registered only for loadMode 2 with platform 1 or 3, the
                // only combinations that capture an activity for event 88.
                if (config.loadMode == 2 && (config.platform == 1 || config.platform == 3)) {
                    SdkInfo.getInstance().registerCallbacks(this);
                }
                // In this class requestDone becomes true only here and in case 71, which is what
                // lets loadAd run again.
                requestDone = true;
                controller.setState(1);
                if (adView != null){
                    adView.setSubActionListener(subListener);
                }
                if(actionListener != null){
                    actionListener.onEvent(new AdEvent().setType(70));
                }
                break;
            case 71:
                if(controller == null)
                    return;
                // A failed request also clears the pending flag, so the app may load again.
                requestDone = true;
                controller.onError(rsp.error, rsp.extra);

                if (actionListener != null){
                    actionListener.onEvent(new AdEvent().setType(71).setError(rsp.error));
                }
                break;
            case 75:
                if(adRenderer == null)
                    return;
                // Marks that event 75 happened, which stops case 84 from updating the renderer
                // state afterwards.
                bindDone = true;
                String adInfo1 = adRenderer.buildClickInfo(rsp.payload);
                // The event is forwarded unless the renderer reports the click info as a no-click
                // case.
                if(actionListener != null && !adRenderer.isNoClick(adInfo1)){
                    actionListener.onEvent(new AdEvent().setType(75));
                }
            break;

            case 76:
                if(adRenderer == null)
                    return;
                String adInfo = adRenderer.buildShowInfo(rsp.payload);
                if(actionListener != null && !adRenderer.isNoSkip(adInfo)){
                    actionListener.onEvent(new AdEvent().setType(76));
                }
                break;

            case 82:
                if(actionListener != null){
                    actionListener.onEvent(new AdEvent().setType(82));
                }
                break;
            case 83:
                if(actionListener != null){
                    actionListener.onEvent(new AdEvent().setType(83));
                }
                break;
            case 69:
                // Starts the controller without forwarding anything to the app.
                if(controller != null) {
                    controller.start();
                }
                break;
            case 81:
                if(actionListener != null){
                    // Copies both extra and value from the incoming event into the forwarded one.
                    AdEvent m = StringUtils.newEvent(81);
                    actionListener.onEvent(m.setExtra(rsp.extra).setValue(rsp.value));
                }
                break;
            case 77:
                // The renderer is destroyed before the app is told, so the app's handler sees it
                // already torn down.
                if(adRenderer != null){
                    adRenderer.destroy();
                }

                if(actionListener != null){
                    actionListener.onEvent(new AdEvent().setType(77));
                }
                break;
            case 84:
                // The renderer's state is updated only if no event 75 has arrived yet.
                if(adRenderer != null && !bindDone){
                    adRenderer.updateAdState();
                }
                if(actionListener != null){
                    actionListener.onEvent(new AdEvent().setType(84));
                }
                break;
            case 85:
                if(controller == null)
                    return;

                // Unlike case 71 this leaves requestDone as it is, and only extra, not the error,
                // is forwarded.
                controller.onError(rsp.error, rsp.extra);
                if(actionListener != null){
                    AdEvent m = StringUtils.newEvent(85);
                    actionListener.onEvent(m.setExtra(rsp.extra));
                }
                break;
            case 88:
                // Attaches the render container, using the captured activity if onCreate found
                // one.
                attachRootView();
                break;

        }
    }

    /**
     * Among the lifecycle callbacks only onCreate does any work.
     */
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
    public void close() {
        // Closing before a load finishes only logs an error; adView is still closed if it exists.
        if(!requestDone){
            AdLog.error("插屏广告 "+"错误----> 广告尚未加载 ！ ");
        }
        if (adView != null){
            adView.close();
        }

    }

    @Override
    public void destroy() {
        // Unregistering the callbacks stops onCreate from capturing activities for a destroyed ad.
        if(adView != null){
            adView.destroy();
        }

        if(adRenderer != null){
            adRenderer.destroy();
        }
        activity = null;
        rootView = null;
        SdkInfo.getInstance().unregisterCallbacks(this);
    }

    @Override
    public void loadAd() {

        // Rejects a new load while the previous request has not reported 70 or 71.
        if(!requestDone){
            AdLog.error("插屏广告 "+"----> 请等待广告返回后再进行下次加载！");
            return;
        }
        super.loadAd();
        if(!prepareAndCheck())
            return;
        createAdView();
    }

    @Override
    public void showAd() {
        // The error is only logged; showAd is still passed to adView when one exists.
        if(!requestDone){
            AdLog.error("插屏广告 "+"错误---->"+" 请加载广告后再进行展示 ！ ");
        }
        if (adView != null)
            adView.showAd();
    }
}
