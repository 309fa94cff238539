/*
 * Drives interstitial loading over a waterfall of ad sources. loadAd asks AdLoader for a list of
 * AdConfig entries, which arrive in loaded, and loadNextAd then tries them one at a time as
 * InterstitialAd instances. A 70 event from the current ad ends the run; a 71 moves on to the next
 * entry; an exhausted list reports event 62. The idle flag marks whether a run is in progress and
 * guards each path. A 20-second timeout message 1301 ends a run that never settles. Other ad
 * events are re-emitted under different codes to the listener set via setListener.
 */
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

public class InterstitialAdManager implements AdEventListener, AdLoadCallback {
    public AdLoader adInstance;
    public AdEventListener callback;
    public AdEventListener downloadConfirmListener;
    public DownloadCallback2 downloadCallback;
    public Activity activity;
    /**
     * True when no run is in flight. loadAd starts only when it is true; success, final failure
     * and timeout each set it back.
     */
    public boolean idle = true;
    public String posId;
    /**
     * Queue of source configs still to try, consumed from the front and cleared at the start of
     * each loadAd.
     */
    public List<AdConfig> pendingAds = new ArrayList<AdConfig>();
    public InterstitialController currentAd;
    public int sourceType = 0;
    public TimeoutHandler timeoutHandler;
    public AdEventListener listener;
    /**
     * Error from the most recent failed source, reported when the queue runs out or the timeout
     * fires.
     */
    public AdError2 lastError;

    public InterstitialAdManager(final Activity activity, final String posId, final AdEventListener callback) {
        this.activity = activity;
        this.posId = posId;
        this.callback = callback;
        this.timeoutHandler = new TimeoutHandler(this);
    }

    /**
     * Returns at once when no run is active, so late callbacks after success or timeout do
     * nothing. Otherwise it starts the next queued config, or ends the run with 62 carrying
     * lastError or a default error. Example: with three configs where the first two report 71, the
     * third is tried; if it also fails, callback receives 62 with the third source's error.
     */
    private void loadNextAd() {
        if (idle) {
            return;
        }
        if (pendingAds.size() > 0) {
            AdConfig ad = pendingAds.remove(0);
            currentAd = new InterstitialAd(activity, ad);
            if (currentAd != null) {
                currentAd.setActionListener(this);
                currentAd.setDownloadConfirmListener(downloadConfirmListener);
                currentAd.loadAd();
            }
            return;
        }
        idle = true;
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1301);
        }
        if (callback != null) {
            callback.onEvent(StringUtils.newEvent(62).setError(lastError == null ? new AdError2() : lastError));
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void close() {
        if (currentAd != null) {
            currentAd.close();
        }
    }

    public void setDownloadConfirmListener(AdEventListener listener) {
        this.downloadConfirmListener = listener;
    }

    /**
     * Download info is only served once a run has finished. While loading, the given callback gets
     * a JSON reply with ret 1 and a message, and it is not stored.
     */
    public void setDownloadCallback(DownloadCallback2 callback) {
        if (!idle) {
            JSONObject info = new JSONObject();
            try {
                info.put("ret", 1);
                info.put("message", "请在onReceive回调之后获取应用数据！");
            } catch (JSONException e) {
                // no-op
            }
            if (callback != null) {
                callback.dlcb(info.toString());
            }
            return;
        }
        this.downloadCallback = callback;
        if (currentAd != null) {
            currentAd.setAdData(callback);
        }
    }

    @Override
    public void onEvent(AdEvent event) {
        if (event == null) {
            return;
        }
        // Events from the running InterstitialAd: 70 and 71 drive the waterfall, and the rest are
        // re-emitted to listener under other codes. For example, 75 becomes 61, and 85 becomes
        // 8966 carrying error 5003.
        switch (event.type) {
            case 70:
                // Ignores a 70 that arrives after the run has already ended, for instance after
                // the timeout fired.
                if (idle) {
                    return;
                }
                idle = true;
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(1301);
                }
                if (currentAd != null) {
                    // Once the ad has loaded, it reports its later events straight to the
                    // constructor's callback.
                    currentAd.setSubActionListener(callback);
                }
                if (this.listener != null) {
                    this.listener.onEvent(new AdEvent().setType(64));
                }
                break;
            case 71:
                if (idle) {
                    return;
                }
                // Keeps this source's error so that the final 62 report reflects the last source
                // tried.
                lastError = event.error;
                loadNextAd();
                break;
            case 75:
                if (this.listener != null) {
                    this.listener.onEvent(new AdEvent().setType(61));
                }
                break;
            case 76:
                if (this.listener != null) {
                    this.listener.onEvent(new AdEvent().setType(60));
                }
                break;
            case 77:
                if (this.listener != null) {
                    this.listener.onEvent(new AdEvent().setType(63));
                }
                break;
            case 85:
                if (this.listener != null) {
                    this.listener.onEvent(StringUtils.newEvent(8966).setError(new AdError2(5003, "视频素材错误 !")));
                }
                break;
            case 81:
                if (this.listener != null) {
                    this.listener.onEvent(StringUtils.newEvent(8962).setValue(event.value));
                }
                break;
            case 82:
                if (this.listener != null) {
                    this.listener.onEvent(new AdEvent().setType(8964));
                }
                break;
            case 83:
                if (this.listener != null) {
                    this.listener.onEvent(new AdEvent().setType(8963));
                }
                break;
            case 84:
                if (this.listener != null) {
                    this.listener.onEvent(new AdEvent().setType(8965));
                }
                break;
        }
    }

    /**
     * A load-level failure ends the run immediately with 62. A default AdError2 is used when none
     * is given, and nothing happens if the run already ended.
     */
    @Override
    public void onError(AdError2 error) {
        if (idle) {
            return;
        }
        idle = true;
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1301);
        }
        if (callback != null) {
            callback.onEvent(StringUtils.newEvent(62).setError(error == null ? new AdError2() : error));
        }
    }

    public void destroy() {
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    /**
     * Starts a new run only when idle. Any pending timeout is cleared before a fresh 20000 ms one
     * is armed, so an earlier run's timeout can't end this one. The AdLoader is created once with
     * fixed arguments and then reused. After it starts, remote configs for the same posId are
     * preloaded with the arguments "2", "0" and "1".
     */
    public void loadAd() {
        if (!idle) {
            return;
        }
        currentAd = null;
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1301);
        }
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(1301, 20000);
        }
        idle = false;
        lastError = null;
        pendingAds.clear();
        if (adInstance == null) {
            adInstance = new AdLoader(activity, "6", posId, 1, this);
        }
        adInstance.setSourceType(sourceType);
        adInstance.load();

        RemoteConfigLoader.getInstance().preload(activity, posId, "2");
        RemoteConfigLoader.getInstance().preload(activity, posId, "0");
        RemoteConfigLoader.getInstance().preload(activity, posId, "1");
    }

    /**
     * Showing needs both an idle manager and a current ad; otherwise it only logs.
     */
    public void showAd() {
        if (idle && currentAd != null) {
            currentAd.showAd();
        } else {
            AdLog.log("插屏展示失败----> 请等待广告加载成功 !");
        }
    }

    /**
     * Appends the loader's configs to the queue and starts trying the first one.
     */
    @Override
    public void loaded(List<AdConfig> ads) {
        pendingAds.addAll(ads);
        loadNextAd();
    }

    /**
     * Handles the 1301 timeout on the main looper. Holding the manager through a WeakReference
     * lets the manager be collected while a delayed message is still queued.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<InterstitialAdManager> owner;

        public TimeoutHandler(final InterstitialAdManager owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<InterstitialAdManager>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) {
                return;
            }
            InterstitialAdManager manager = owner.get();
            if (manager == null) {
                return;
            }
            // On timeout, marks the manager idle and calls prepare on the current ad. It then
            // reports 62 with lastError, or with error 3002 if no source has failed yet.
            if (msg.what == 1301) {
                manager.idle = true;
                if (manager.currentAd != null) {
                    manager.currentAd.prepare();
                }
                if (manager.callback != null) {
                    manager.callback.onEvent(StringUtils.newEvent(62).setError(manager.lastError == null ? new AdError2(3002, "请求超时!") : manager.lastError));
                }
            }
        }
    }
}
