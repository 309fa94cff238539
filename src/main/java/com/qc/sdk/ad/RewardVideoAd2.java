package com.qc.sdk.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.qc.sdk.c.CloudBridge;
import com.qc.sdk.media.widget.QPortraitRewardActivity;

import unnamed.StringUtils;

/**
 * Reward video session. It builds a network-specific InterstitialController by reflection, relays
 * that controller's events to listener, and attaches an overlay view when a matching activity
 * arrives.
 */
public class RewardVideoAd2 extends AdSessionBase implements AdEventListener {
    public InterstitialController adImpl;
    public AdCacheManager viewController;
    public AdController3 loader;

    public RewardVideoAd2(Activity c, AdConfig adPlacement) {
        super(c, adPlacement);
        loader = new AdActionCallback(c, adPlacement);
    }

    /**
     * Refuses without an activity. When the loader is not ready, it posts RequestLimitTask2 on the
     * UI thread and refuses the load.
     */
    private boolean canLoad() {
        if (activity == null)
            return false;
        if (!loader.isReady()) {
            activity.runOnUiThread(new RequestLimitTask2(this));
            return false;
        }
        return true;
    }


    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    public void onDestroy(Activity c) {
        super.onDestroy(c);
        if (c instanceof QPortraitRewardActivity) {
            destroy();
        }
    }

    @Override
    public void onCreate(Activity c, Bundle bundle) {
        super.onCreate(c, bundle);
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setAdData(DownloadCallback2 callback) {
        if (adImpl != null)
            adImpl.setAdData(callback);
    }

    /**
     * Null events and codes not listed below are dropped.
     */
    @Override
    public void onEvent(AdEvent event) {
        if (event == null)
            return;
        switch (event.type) {
            case 69:
                if (loader != null)
                    loader.start();
                break;
            case 70:
                // The session registers itself with SdkInfo here; c(Activity) and destroy()
                // unregister it.
                SdkInfo.getInstance().registerCallbacks(this);
                if (loader == null)
                    return;
                // loadAd refuses while pendingLoad is false; codes 70 and 73 both reopen it.
                pendingLoad = true;
                loader.setState(1);
                // From here on, sub-actions of adImpl go to actionListener.
                if (adImpl != null)
                    adImpl.setSubActionListener(actionListener);
                if (actionListener != null) {
                    actionListener.onEvent(new AdEvent().setType(70));
                }
                break;
            case 73:
                if (loader == null)
                    return;
                pendingLoad = true;
                // Code 73 goes to the loader and to actionListener.
                loader.onError(event.error, event.extra);
                if (actionListener != null)
                    actionListener.onEvent(StringUtils.newEvent(73).setError(event.error));
                break;
            case 74:
                if (viewController != null)
                    viewController.pauseRender();
                if (actionListener != null)
                    actionListener.onEvent(new AdEvent().setType(74));
                break;
            case 75:
                if (viewController == null)
                    return;
                // Once exposed is set, code 84 no longer calls viewController.updateAdState().
                exposed = true;
                // The listener hears 75 only when viewController.isNoClick(s) returns false for the key
                // derived from event.payload. Code 76 uses buildShowInfo and isNoSkip the same way.
                String s = viewController.buildClickInfo(event.payload);
                if (actionListener != null && !viewController.isNoClick(s)) {
                    actionListener.onEvent(new AdEvent().setType(75));
                }
                break;
            case 79:
                if (actionListener != null) {
                    actionListener.onEvent(new AdEvent().setType(79));
                }
                break;
            case 84:
                if (viewController != null) {
                    if(!exposed)
                        viewController.updateAdState();
                }
                if (actionListener != null) {
                    actionListener.onEvent(new AdEvent().setType(84));
                }
                break;
            case 89:
                if (actionListener != null) {
                    actionListener.onEvent(new AdEvent().setType(89));
                }
                break;
            case 76:
                if (viewController == null)
                    return;
                String t = viewController.buildShowInfo(event.payload);
                if (actionListener != null && !viewController.isNoSkip(t)) {
                    actionListener.onEvent(new AdEvent().setType(76));
                }
                break;
            case 77:
                if (viewController != null)
                    viewController.destroy();
                if (actionListener != null) {
                    actionListener.onEvent(new AdEvent().setType(77));
                }
                break;
        }
    }

    @Override
    public void onPause(Activity c) {
        super.onPause(c);
    }

    @Override
    public void onResume(Activity c) {
        // Matching is by substring of the class name, so any activity whose name contains one of
        // these fragments gets the overlay. "PortraitADActivity" and "LandscapeADActivity" also
        // match the first two names.
        if (c.getClass().getName().contains("RewardvideoPortraitADActivity")
                || c.getClass().getName().contains("RewardvideoLandscapeADActivity")
                || c.getClass().getName().contains("PortraitADActivity")
                || c.getClass().getName().contains("LandscapeADActivity")
                || c.getClass().getName().contains("MobRewardVideoActivity")
                || c.getClass().getName().contains("TTRewardVideoActivity")
                || c.getClass().getName().contains("TTRewardExpressVideoActivity")
                || c.getClass().getName().contains("KsRewardVideoActivity")
                || c.getClass().getName().contains("TTBaseVideoActivity")
                || c instanceof QPortraitRewardActivity) {
            attachView(c, adParams);
            SdkInfo.getInstance().unregisterCallbacks(this);
        }
    }

    @Override
    public void destroy() {
        // Base teardown runs first, then unregistering from SdkInfo, then the network ad, then the
        // overlay view.
        super.destroy();
        SdkInfo.getInstance().unregisterCallbacks(this);
        if (adImpl != null)
            adImpl.destroy();
        if (viewController != null) {
            viewController.destroy();
        }
    }

    @Override
    public void loadAd() {
        // A second load before the previous result arrives is logged and dropped.
        if (!pendingLoad) {
            AdLog.log("激励广告 ----> 请等待广告返回后再进行下次加载！");
            return;
        }
        super.loadAd();
        if (!canLoad()) {
            return;
        }
        createAd();
    }

    /**
     * adParams.loadMode picks the family, and for 2, adParams.platform picks the class. Any other value leaves
     * adImpl as it was, so on a first load nothing is created or loaded.
     */
    private void createAd() {
        switch (adParams.loadMode) {
            case 1:
                adImpl = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + ".a.o.a", null, "r2",
                        new Class[]{Activity.class, AdConfig.class},
                        activity, adParams);
                break;
            case 2:
                if (adParams.platform == 1) {
                    adImpl = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + ".y.o.a", null, "r2",
                            new Class[]{Activity.class, AdConfig.class},
                            activity, adParams);
                } else if (adParams.platform == 3) {
                    adImpl = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + ".p.o.a", null, "r2",
                            new Class[]{Activity.class, AdConfig.class},
                            activity, adParams);
                } else if (adParams.platform == 2) {
                    adImpl = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + ".b.o.a", null, "r2",
                            new Class[]{Activity.class, AdConfig.class},
                            activity, adParams);
                } else if (adParams.platform == 5) {
                    adImpl = (InterstitialController) ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + ".s.o.a", null, "r2",
                            new Class[]{Activity.class, AdConfig.class},
                            activity, adParams);
                }
                break;
        }

        // This session becomes the action listener, so every adImpl event comes back through
        // a(AdEvent).
        if (adImpl != null) {
            adImpl.setActionListener(this);
            adImpl.setDownloadConfirmListener(downloadConfirmListener);
            adImpl.loadAd();
        }
    }

    private void attachView(Activity activity, AdConfig adConfig) {
        // Any previous overlay is destroyed first, so only one controller is attached at a time.
        if (viewController != null)
            viewController.destroy();
        // The controller is built with the session's own activity and adParams; only the decor
        // view comes from the activity passed in.
        viewController = new AdContainerController(this.activity, 2, adParams);
        if (viewController != null) {
            viewController.setContainer((ViewGroup) activity.getWindow().getDecorView());
        }
        if (viewController != null)
            viewController.pauseRender();
    }

    @Override
    public void showAd() {
        if (!pendingLoad) {
            AdLog.log("激励广告 错误----> 请等待广告返回后再进行广告展示！");
        }
        // The showAd call still goes through after the log; adImpl decides whether anything is
        // shown.
        if (adImpl != null)
            adImpl.showAd();
    }
}
