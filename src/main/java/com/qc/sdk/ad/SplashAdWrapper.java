/*
 * Adapts the com.qq.e SplashAD to the SDK's rendered-ad wrapper and turns its callbacks into
 * numbered AdEvents for the wrapper's listener. loadAd and fetchAd build a SplashAD by reflection,
 * choosing the constructor by SDK version, then fetch the ad without showing it. onADLoaded
 * applies a bid filter and reports a win, and it shows the ad at once when skipEnabled is set and
 * there is a container; otherwise showAd displays it on demand. A ListenerProxy around a
 * CallbackInvocationHandler for this wrapper is attached through the ad's
 * setDownloadConfirmListener.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.c.CloudBridge;
import com.qc.sdk.y.o.BidHelper;
import com.qc.sdk.y.o.ListenerProxy;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Method;

import unnamed.StringUtils;

public class SplashAdWrapper extends RenderedAdWrapper implements SplashADListener {
    public SplashAD splashAd;
    public AdEventListener confirmListener;
    public ListenerProxy downloadConfirmHelper;
    public DownloadCallback2 downloadCallback;
    public String appKey;
    public String extra = "";

    public SplashAdWrapper(Activity context, AdConfig config, ViewGroup container, View skipView, boolean skipEnabled, AdEventListener listener) {
        super(context, config, container, skipView, skipEnabled, listener);
        AdLog.debug("#1 splash ----aid--->" + adParams.appId + " pid ==>" + adParams.placementId);
        MultiProcessFlag.setMultiProcess(CloudBridge.multiProcess);
    }

    /**
     * Walks from the runtime class up to, but not including, Object, and returns the first
     * declared method with that name and parameter types, private ones included. Returns null when
     * none matches. A null paramTypes is treated as no parameters.
     */
    private Method findMethod(Object target, String name, Class[] paramTypes) {
        for (Class cls = target.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
            try {
                Method method = cls.getDeclaredMethod(name, paramTypes);
                return method;
            } catch (Throwable e) {
            }
        }

        return null;
    }

    private void initSplashAd() {
        if (activity == null) return;
        // newer SDK versions: try the context-based constructors first
        if (SDKStatus.getSDKVersion().compareTo("4.253") > 0) {
            try {
                // Tries the constructor taking context, appId, placementId, listener and 3000
                // first. If it throws or gives null, the one without appId is tried next. Any
                // Exception or Error from the first try is swallowed.
                splashAd = (SplashAD) ReflectUtil.newInstanceWithArgs(
                        "com.qq.e.ads.splash.SplashAD", new Class[]{Context.class, String.class, String.class, SplashADListener.class, int.class},
                        new Object[]{activity, adParams.appId, adParams.placementId, this, 3000});
            } catch (Exception e) {
            } catch (Error e) {
            }
            if (splashAd == null) {
                splashAd = (SplashAD) ReflectUtil.newInstanceWithArgs(
                        "com.qq.e.ads.splash.SplashAD", new Class[]{Context.class, String.class, SplashADListener.class, int.class},
                        new Object[]{activity, adParams.placementId, this, 3000});
            }
        }
        // Older SDKs, and newer ones where both context constructors failed, fall back to the
        // Activity constructor.
        if (splashAd == null) {
            splashAd = (SplashAD) ReflectUtil.newInstanceWithArgs(
                    "com.qq.e.ads.splash.SplashAD", new Class[]{Activity.class, String.class, String.class, SplashADListener.class, int.class},
                    new Object[]{activity, adParams.appId, adParams.placementId, this, 3000});
        }
        // The proxy is built even when no ad exists, but it is attached only to a real ad.
        downloadConfirmHelper = new ListenerProxy(new CallbackInvocationHandler(this));
        if (splashAd != null) {
            downloadConfirmHelper.attach(splashAd, "setDownloadConfirmListener");
        }
    }

    private boolean checkValid() {
        boolean valid = false;

        try {
            // A missing or inaccessible method, a thrown call or a null result all report the ad
            // as invalid.
            Boolean result = (Boolean) this.findMethod(splashAd, "isValid", null).invoke(this.splashAd);
            if (result != null) {
                valid = result.booleanValue();
            }
        } catch (Throwable e) {
        }

        return valid;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void requestDownloadInfo(DownloadCallback2 callback) {
        downloadCallback = callback;
        // The callback is stored before this check, so it is kept even when the request is refused
        // for lack of an appKey.
        if (TextUtils.isEmpty(appKey)) {
            Log.e("QC_SDK", "请在QcAppDownloadListener回调之后调用fetchDownloadInfo接口！");
            return;
        }
        NetRequestHelper helper = new NetRequestHelper();
        helper.get(activity, appKey, new DownloadInfoCallback2(this));
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // A new SplashAD is built on every load and replaces any earlier one. Without an ad,
        // nothing is fetched and event 69 is not sent.
        initSplashAd();
        if (splashAd == null) return;
        // fetchAdOnly loads the ad without showing it; it is shown later in onADLoaded or showAd.
        splashAd.fetchAdOnly();
        if (listener != null)
            StringUtils.sendEvent(69, listener);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void fetchAd() {
        super.fetchAd();
        initSplashAd();
        if (splashAd == null) return;
        splashAd.fetchAdOnly();
        if (listener != null)
            StringUtils.sendEvent(69, listener);
    }

    @Override
    public boolean isValid() {
        return checkValid();
    }

    @Override
    public void onADClicked() {
        AdLog.info("#1 splash 点击---->");
        if (listener != null) {
            listener.onEvent(StringUtils.newEvent(75).setConfig(adParams));
        }
    }

    @Override
    public void onADDismissed() {
        AdLog.info("#1 splash 关闭---->");
        if (listener != null) listener.onEvent(StringUtils.newEvent(80).setConfig(adParams));
    }

    @Override
    public void onADExposure() {
        AdLog.info("#1 splash 曝光---->");
        if (listener != null) listener.onEvent(StringUtils.newEvent(76).setConfig(adParams));
    }

    @Override
    public void onADLoaded(long date) {
        if (splashAd != null) {
            // When the bid filter rejects the ad at its eCPM, event 71 goes out with error 2011
            // and the eCPM as its value. No win report and no event 70 follow.
            boolean showDefault = BidHelper.isFiltered(splashAd, adParams, splashAd.getECPM(), 0);
            if (showDefault) {
                AdLog.info("#1 splash 错误---->");
                if (listener != null)
                    StringUtils.sendError(2011, "没有填充", StringUtils.newEvent(71).setValue(splashAd.getECPM()), listener);
                return;
            }
        }
        AdLog.info("#1 splash 广告返回---->");
        if (splashAd != null) {
            BidHelper.reportWin(splashAd, adParams, splashAd.getECPM());
        }
        if (listener != null) listener.onEvent(StringUtils.newEvent(70).setConfig(adParams));
        // skipEnabled decides whether the ad is shown right after loading; without it the caller
        // has to call showAd.
        if (skipEnabled && splashAd != null && container != null) {
            splashAd.showAd(container);
        }
    }

    @Override
    public void onADPresent() {
        AdLog.info("#1 splash 展示---->");
        if (listener != null) listener.onEvent(StringUtils.newEvent(74).setConfig(adParams));
    }

    @Override
    public void onADTick(long millisLeft) {
        AdLog.info("#1 splash 读秒---->" + millisLeft);
        if (listener != null)
            listener.onEvent(new AdEvent().setType(78).setValue(millisLeft).setConfig(adParams));
    }

    @Override
    public void onNoAD(AdError adError) {
        int errorCode = adError.getErrorCode();
        AdLog.info("#1 splash 错误---->c:" + errorCode + " m:" + adError.getErrorMsg());
        if (splashAd != null) {
            // A loss at price 0 is reported only when an ad object exists.
            BidHelper.reportLoss(splashAd, adParams, 0);
        }
        int errorCodeNew = errorCode;
        // Any message that contains "109511" is reported as code 10951 in place of the SDK's own
        // code.
        if (adError.getErrorMsg() != null && adError.getErrorMsg().contains("109511"))
            errorCodeNew = 10951;

        if (listener != null) {
            listener.onEvent(StringUtils.newEvent(71).setConfig(adParams).setError(new AdError2(errorCodeNew, adError.getErrorMsg())));
        }
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        confirmListener = listener;
    }

    @Override
    public void showAd() {
        super.showAd();
        if (splashAd != null && container != null) {
            splashAd.showAd(container);
        }
    }
}
