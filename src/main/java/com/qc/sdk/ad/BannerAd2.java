package com.qc.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.qc.sdk.c.CloudBridge;
import com.qc.sdk.y.o.ListenerProxy;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.status.SDKStatus;

import java.lang.reflect.Proxy;

import unnamed.StringUtils;

public class BannerAd2 extends BannerAdController {

    public UnifiedBannerView bannerView;

    public String appId = "";
    public String slotId;
    public DownloadCallback2 downloadCallback;
    public ListenerProxy downloadHelper;
    public String info;
    public String downloadInfo;
    /**
     * Built as a dynamic proxy, so the interface is implemented at runtime; every call passes
     * through InvocationHandlerAdapter to BannerAdListener.
     */
    public UnifiedBannerADListener bannerListener = (UnifiedBannerADListener) Proxy.newProxyInstance(UnifiedBannerADListener.class.getClassLoader(), new Class[]{UnifiedBannerADListener.class}, new InvocationHandlerAdapter(new BannerAdListener(this)));


    public BannerAd2(Activity c, ViewGroup container, AdConfig adPlacement) {
        super(c, container, adPlacement);
        // Clears the host container so it will hold only this banner.
        if (this.container != null) {
            this.container.removeAllViews();
        }
        // Multi-process mode follows CloudBridge.multiProcess.
        MultiProcessFlag.setMultiProcess(CloudBridge.multiProcess);
    }

    @Override
    public void load() {
        super.load();
        slotId = adConfig.placementId;
        AdLog.debug(
                StringUtils
                        .newBuilder("#1 banner广告 --aid-->")
                        .append(adConfig.appId)
                        .append((" pid ==>"))
                        .append(adConfig.placementId).toString());

        if (bannerView == null) {
            // Versions are compared as strings: "4.440" and later use the constructor without
            // adConfig.appId. For example, "4.5" counts as newer because '5' > '4'.
            if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0) {
                try {
                    bannerView = ((UnifiedBannerView) ReflectUtil.newInstanceWithArgs("com.qq.e.ads.banner2.UnifiedBannerView",
                            new Class[]{Activity.class, String.class, UnifiedBannerADListener.class},
                            new Object[]{activity, adConfig.placementId, bannerListener}));
                } catch (Exception | Error ignored) {
                }
            } else
                bannerView = ((UnifiedBannerView) ReflectUtil.newInstanceWithArgs("com.qq.e.ads.banner2.UnifiedBannerView",
                        new Class[]{Activity.class, String.class, String.class, UnifiedBannerADListener.class},
                        new Object[]{activity, adConfig.appId, adConfig.placementId, bannerListener}));
            if (bannerView != null)
                bannerView.setRefresh(0);

            if (container != null && bannerView != null) {
                container.removeAllViews();
                container.addView(bannerView);
            }
        }

        if (bannerView != null)
            bannerView.setDownConfirmPolicy(adConfig.confirmMode == 0 ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
        downloadHelper = new ListenerProxy(new MethodCallBridge(this));

        // The confirm listener is attached by method name through ListenerProxy.
        if (bannerView != null) downloadHelper.attach(bannerView, "setDownloadConfirmListener");
        if (bannerView != null)
            bannerView.loadAD();

        if (actionListener != null) {
            // Event 69 goes to the action listener after loadAD has been requested.
            StringUtils.sendEvent(69, actionListener);
        }
    }


    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        super.setDownloadConfirmListener(listener);
    }

    @Override
    public void setInterval(int time) {
        super.setInterval(time);
    }


    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            // Nulling bannerView makes the next load() build a new view.
            bannerView = null;
        }
    }

    @Override
    public void setDownloadListener(DownloadCallback2 callback) {
        downloadCallback = callback;
        // info must already be set by the download confirm. Until then, the callback is stored but no request is
        // sent.
        if (TextUtils.isEmpty(info)) {
            Log.e("QC_SDK", "请在QcAppDownloadListener回调之后调用fetchDownloadInfo接口！");
        } else {
            new NetRequestHelper().get(activity, info, new DownloadInfoCallback3(this));
        }
    }
}
