package com.qc.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

/**
 * Waterfall loader. It fetches a list of AdConfig, tries them one at a time as RewardVideoAd2
 * sessions, and maps session codes to outer ones (70→40, 75→45, 84→43, 89→42, 74→44, 77→47, 76→49,
 * 79→48).
 */
public class AdLoader3 implements AdEventListener, AdLoadCallback {
    public Activity activity;
    public AdEventListener adListener;
    public AdEventListener errorListener;
    public String placementId;
    /**
     * true means no load is in flight. Only loadAd() sets it false. Success, an exhausted queue, a
     * request error or the timeout set it back to true.
     */
    public boolean idle = true;
    public AdEventListener downloadListener;

    public List<AdConfig> pendingAds = new ArrayList<>();
    public AdLoader adRequest;
    public InterstitialController adImpl;
    public DownloadCallback2 appInfoCallback;
    public AdError2 lastError;
    public int retryCount = 0;
    public TimeoutHandler timeoutHandler;


    public AdLoader3(Activity activity, String placementId, AdEventListener listener) {
        this.activity = activity;
        this.errorListener = listener;
        this.placementId = placementId;
        timeoutHandler = new TimeoutHandler(this);
    }

    @Override
    public void loaded(List<AdConfig> ads) {
        // Ads delivered after the load has ended stay queued until the next loadAd() clears them.
        pendingAds.addAll(ads);
        loadNext();
    }

    private void loadNext() {
        if (idle)
            return;
        if (pendingAds.size() > 0) {
            AdConfig ad = pendingAds.remove(0);
            // Each attempt builds a fresh session, and the previous adImpl reference is dropped.
            adImpl = new RewardVideoAd2(activity, ad);
            if (adImpl != null) {
                adImpl.setActionListener(this);
                adImpl.setDownloadConfirmListener(downloadListener);
                adImpl.loadAd();
            }
        } else {
            // Queue exhausted: reports 41 with the last failure, or a default AdError2 if none was
            // recorded.
            idle = true;
            if (timeoutHandler != null)
                timeoutHandler.removeMessages(1301);
            if (errorListener != null) {
                errorListener.onEvent(StringUtils.newEvent(41).setError(lastError == null ? new AdError2() : lastError));
            }
        }
    }

    public void setDownloadConfirmListener(AdEventListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.adListener = listener;
    }

    public void a() {
    }

    public void setDownloadCallback(DownloadCallback2 callback) {
        // App info is only given after a load finishes; while loading, the callback at once gets a
        // JSON reply with ret 1.
        if(!idle){
            JSONObject data = new JSONObject();
            try {
                data.put("ret", 1);
                data.put("message", "请在onAdLoaded回调之后获取应用数据！");
            } catch (JSONException ignored) {
            }
            if (callback != null)
                callback.dlcb(data.toString());
            return;
        }
        this.appInfoCallback = callback;
        if (adImpl != null)
            adImpl.setAdData(callback);
    }

    public void showAd() {
        // Shows only when no load is in flight and a session exists; otherwise it only logs.
        if (idle) {
            if (adImpl != null) {
                adImpl.showAd();
                return;
            }
        }
        AdLog.log("激励视频展示失败----> 请等待广告加载成功 !");
    }

    @Override
    public void onError(AdError2 error) {
        // A request-level failure ends the load at once, without trying queued configs; one after
        // the load has ended is ignored.
        if (idle)
            return;
        idle = true;
        if (timeoutHandler != null)
            timeoutHandler.removeMessages(1301);
        if (errorListener != null)
            errorListener.onEvent(StringUtils.newEvent(41).setError(error == null ? new AdError2() : error));
    }

    @Override
    public void onEvent(AdEvent event) {
        if (event == null)
            return;
        switch (event.type) {
            case 70:
                // A success after the timeout or after another result is ignored.
                if (idle)
                    return;
                idle = true;
                if (timeoutHandler != null)
                    timeoutHandler.removeMessages(1301);
                if (adImpl != null)
                    adImpl.setSubActionListener(errorListener);
                if (adListener != null)
                    adListener.onEvent(new AdEvent().setType(40));
                return;
            case 75:
                if (adListener != null) {
                    adListener.onEvent(new AdEvent().setType(45));
                }
                break;
            case 79:
                if (adListener != null) {
                    adListener.onEvent(new AdEvent().setType(48));
                }
                break;
            case 84:
                if (adListener != null) {
                    adListener.onEvent(new AdEvent().setType(43));
                }
                break;
            case 89:
                if (adListener != null) {
                    adListener.onEvent(new AdEvent().setType(42));
                }
                break;
            case 73:
                if (idle)
                    return;
                // A failure moves on to the next queued config, while lastError keeps the latest
                // reason for the final report.
                lastError = event.error;
                loadNext();
                break;
            case 74:
                if (adListener != null) {
                    adListener.onEvent(new AdEvent().setType(44));
                }
                break;
            case 77:
                if (adListener != null) {
                    adListener.onEvent(new AdEvent().setType(47));
                }
                break;
            case 76:
                if (adListener != null) {
                    adListener.onEvent(new AdEvent().setType(49));
                }
                break;
        }
    }

    public void loadAd() {
        // Ignored while a load is in flight. It restarts the 20 s timeout (20000 ms), clears the
        // previous state and starts a new request.
        if (idle) {
            adListener = null;
            adImpl = null;
            if (timeoutHandler != null)
                timeoutHandler.removeMessages(1301);
            if (timeoutHandler != null)
                timeoutHandler.sendEmptyMessageDelayed(1301, 20000L);

            idle = false;
            lastError = null;
            pendingAds.clear();
            // The AdLoader is created once and reused; retryCount is passed on every call.
            if (adRequest == null)
                adRequest = new AdLoader(activity, "3", placementId, 1, this);
            adRequest.setRequestCount(retryCount);
            adRequest.load();
            RemoteConfigLoader.getInstance().preload(activity, placementId, "0");
            RemoteConfigLoader.getInstance().preload(activity, placementId, "1");
        }
    }

    /**
     * Holds the loader weakly so a pending timeout does not keep it alive, and runs on the main
     * looper.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<AdLoader3> loaderRef;

        public TimeoutHandler(AdLoader3 loader) {
            super(Looper.getMainLooper());
            loaderRef = new WeakReference<>(loader);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loaderRef == null)
                return;
            AdLoader3 adLoader = loaderRef.get();
            if (adLoader == null)
                return;
            if (msg.what == 1301) {
                // A timeout marks the loader idle, so a later 70 or 73 is ignored. It reports 3002
                // only when no attempt has failed yet.
                adLoader.idle = true;
                if (adLoader.adImpl != null)
                    adLoader.adImpl.prepare();
                if (adLoader.errorListener != null)
                    adLoader.errorListener.onEvent(StringUtils.newEvent(41).setError(adLoader.lastError == null ? new AdError2(3002, "请求超时!") : adLoader.lastError));
            }
        }
    }

}
