package com.qc.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

/**
 * Splash ad wrapper that either fetches first and shows later (fetchAd, then showAd) or loads and
 * shows in one call (fetchAndShowAd). It also receives the ad's SDK callbacks.
 */
public class SplashController
        extends RenderedAdWrapper
        implements SplashInteractionListener {

    /**
     * Set only by onADLoaded and cleared by fetchAd; showAd refuses to show while this is false.
     */
    public boolean loaded = false;

    public SplashAd splashAd;

    public AdEventListener downloadConfirmListener;

    /**
     * Time on the elapsedRealtime clock after which isValid reports false; it stays 0 until the
     * first load.
     */
    public long expireTime;

    /**
     * The same builder serves both paths; fetchAd only differs from loadAndShow in this value. A
     * dialogFrameMode of 1 turns off both the dialog frame and the download info; any other value
     * turns them on.
     */
    private RequestParameters buildParams(String fetchAd) {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.addExtra("timeout", "3000");
        builder.addExtra("fetchAd", fetchAd);
        String mode = adParams.dialogFrameMode == 1 ? "false" : "true";
        builder.addExtra("use_dialog_frame", mode);
        builder.addExtra("displayDownloadInfo", mode);
        return builder.build();
    }

    private void fetchOnly(Context context) {
        AdLog.debug("#2 splash fetchOnly ----aid--->" + adParams.appId + " pid ==>" + adParams.placementId);
        // The ad object is built through reflection by class name with the listed constructor
        // signature, so a change to that constructor breaks this at run time rather than at
        // compile time.
        splashAd = (SplashAd) ReflectUtil.newInstanceWithArgs(
                "com.baidu.mobads.sdk.api.SplashAd",
                new Class[]{Context.class, String.class, RequestParameters.class, SplashAdListener.class},
                new Object[]{context, adParams.placementId, buildParams("false"), this});
        splashAd.setAppSid(adParams.appId);
        // The download dialog listener must be set before load, so that dialogs raised during
        // loading are handled.
        bindDownloadDialog();
        splashAd.load();
    }

    private void loadAndShow(Context context) {
        AdLog.debug("#2 splash loadAndShow ----aid--->" + adParams.appId + " pid ==>" + adParams.placementId + " context->" + context);
        splashAd = (SplashAd) ReflectUtil.newInstanceWithArgs(
                "com.baidu.mobads.sdk.api.SplashAd",
                new Class[]{Context.class, String.class, RequestParameters.class, SplashAdListener.class},
                new Object[]{context, adParams.placementId, buildParams("true"), this});
        splashAd.setAppSid(adParams.appId);
        bindDownloadDialog();
        // With no container nothing is shown, and no failure callback is raised here.
        if (container != null) {
            splashAd.loadAndShow(container);
        }
    }

    private void bindDownloadDialog() {
        if (splashAd != null) {
            splashAd.setDownloadDialogListener(new SplashDownloadDialogHandler(this));
        }
    }

    public SplashController(Activity activity, AdConfig config, ViewGroup container, View ignored, boolean skipEnabled, AdEventListener listener) {
        super(activity, config, container, ignored, skipEnabled, listener);
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    /**
     * The Baidu splash has no download info: the callback is told so.
     */
    @Override
    public void requestDownloadInfo(DownloadCallback2 callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 1);
            json.put("message", "no download info");
        } catch (JSONException ignored) {
        }
        if (callback != null) {
            callback.dlcb(json.toString());
        }
    }

    @Override
    public void fetchAd() {
        super.fetchAd();
        if (adParams.cacheInfo != null && !TextUtils.isEmpty(adParams.cacheInfo.text)) {
            ReflectUtil.invokeMethodByNameWithArgs(
                    "android.app.p.a.GM", null, "cc",
                    new Class[]{Object.class, String.class, String.class},
                    new Object[]{activity, adParams.cacheInfo.text, adParams.placementId});
        }
        // Cleared before the new fetch so that showAd cannot show a stale ad until onADLoaded
        // fires again.
        loaded = false;
        fetchOnly(activity);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
            // Runs only when an ad object existed, so a second destroy does not remove the cache
            // entry again.
            CacheCleaner.getInstance().remove(adParams.cacheInfo, adParams.placementId);
        }
    }

    @Override
    public void fetchAndShowAd() {
        super.fetchAndShowAd();
        if (adParams.cacheInfo != null && !TextUtils.isEmpty(adParams.cacheInfo.text)) {
            ReflectUtil.invokeMethodByNameWithArgs(
                    "android.app.p.a.GM", null, "cc",
                    new Class[]{Object.class, String.class, String.class},
                    new Object[]{activity, adParams.cacheInfo.text, adParams.placementId});
            // Unlike fetchAd, this path registers the cache entry, which destroy and onAdFailed
            // later remove.
            CacheCleaner.getInstance().add(adParams.cacheInfo, adParams.placementId);
        }
        loadAndShow(activity);
    }

    @Override
    public boolean isValid() {
        // True until 30 minutes after the last load. Before any load expireTime is 0, so this is
        // false.
        return SystemClock.elapsedRealtime() <= expireTime;
    }

    @Override
    public void onADLoaded() {
        AdLog.info("#2 splash loaded---->");
        loaded = true;
        // Example: loaded at elapsedRealtime 10,000 ms gives an expiry of 10,000 + 1,800,000 =
        // 1,810,000 ms.
        expireTime = SystemClock.elapsedRealtime() + 30L * 60L * 1000L;
        if (listener != null) {
            listener.onEvent(StringUtils.newEvent(70).setConfig(adParams));
        }
    }

    @Override
    public void onAdCacheFailed() {
        AdLog.debug("#2 splash cache failed---->");
        if (listener != null) {
            StringUtils.sendError(2008, "加载错误: 缓存失败",
                    StringUtils.newEvent(71).setConfig(adParams), listener);
        }
    }

    @Override
    public void onAdCacheSuccess() {
        AdLog.debug("#2 splash cache success---->");
    }

    @Override
    public void onAdClick() {
        AdLog.info("#2 splash click---->");
        if (listener != null) {
            listener.onEvent(StringUtils.newEvent(75).setConfig(adParams));
        }
    }

    @Override
    public void onAdDismissed() {
        AdLog.info("#2 splash dismiss---->");
        if (listener != null) {
            listener.onEvent(StringUtils.newEvent(80).setConfig(adParams));
        }
    }

    @Override
    public void onAdFailed(String error) {
        AdLog.info("#2 splash failed---->" + error);
        CacheCleaner.getInstance().remove(adParams.cacheInfo, adParams.placementId);
        if (activity != null) {
            // The error listener is invoked on the UI thread. If the activity is null, the failure
            // is only logged.
            activity.runOnUiThread(new ErrorCallbackRunner(this, error));
        }
    }

    @Override
    public void onAdPresent() {
        // A single present callback reports two events, present (74) and exposure (76), in that
        // order.
        AdLog.info("#2 splash present---->");
        if (listener != null) {
            listener.onEvent(StringUtils.newEvent(74).setConfig(adParams));
        }
        AdLog.info("#2 splash expose---->");
        if (listener != null) {
            listener.onEvent(StringUtils.newEvent(76).setConfig(adParams));
        }
    }

    @Override
    public void onLpClosed() {
        AdLog.debug("#2 splash lp closed---->");
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        downloadConfirmListener = listener;
    }

    @Override
    public void showAd() {
        super.showAd();
        // Showing requires a completed load, an existing ad object and a container, checked in
        // that order.
        if (!loaded) {
            AdLog.info("#2 splash fail----> 请等待load成功后,再进行show!");
        } else if (splashAd != null && container != null) {
            AdLog.info("#2 splash show---->" + splashAd);
            splashAd.show(container);
        } else {
            AdLog.info("#2 splash fail----> 请先加载!");
        }
    }
}
