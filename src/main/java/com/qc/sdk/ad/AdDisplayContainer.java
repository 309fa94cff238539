/*
 * Runs one splash ad request cycle. requestAds starts two or three loaders plus a timeout, and the
 * first loader to return a non-empty list wins. Its configs become ad objects, tried in order
 * until one succeeds or none are left. Ad objects report back through onEvent, which moves to the
 * next ad on event 71 and relays the other events to the dispatcher. The fields idle, loaded and
 * shown hold the cycle state. The loader callbacks, the ad events and the timeout handler all
 * share that state, and any of them can end the cycle.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qc.sdk.mc.QcContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

/**
 * 开屏广告：加载并展示模式下调用loadAndShow()，加载后立即展示；<br/>
 * 只加载模式下调用loadOnly()，加载的广告放在缓存，调用isReady()判断是否有广告可以展示，<br/>
 * 如果有，可以调用showAd()展示。
 */
public class AdDisplayContainer implements AdEventListener, AdLoadCallback {

    /**
     * Runs on the main looper and holds the container only through a weak reference, so a pending
     * delayed message does not keep it reachable; once the container is collected, messages are
     * dropped.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<AdDisplayContainer> ownerRef;

        public TimeoutHandler(AdDisplayContainer owner) {
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ownerRef == null) {
                return;
            }
            AdDisplayContainer owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            switch (msg.what) {
                // Timeout of the current cycle. It frees the request lock and reports event 71
                // with the last ad error, or a 3002 timeout error if there is none. It then calls
                // prepare() on any ad already built. Any exception here is swallowed.
                case 1088:
                    try {
                        owner.idle = true;
                        owner.timeoutHandler.removeMessages(1088);
                        if (owner.callback != null) {
                            owner.callback.onEvent(new AdEvent().setType(71).setError(owner.lastError == null ? new AdError2(3002, "请求超时!") : owner.lastError));
                        }
                        if (owner.currentAd != null) {
                            owner.currentAd.prepare();
                        }
                    } catch (Exception ignore) {
                    }
                    break;
            }
        }
    }

    /**
     * Receives every event this container reports to the app.
     */
    public SplashEventDispatcher callback;
    public Activity activity;
    public String placeId;
    /**
     * hostContainer is the caller's ViewGroup; adContainerView is the QcContainer that ads render
     * into, added as the only child of hostContainer and filling it.
     */
    public ViewGroup hostContainer;
    public ViewGroup adContainerView;
    /**
     * Error carried by the latest ad event 71; used in failure reports when no newer error is at
     * hand, and cleared at each request.
     */
    public AdError2 lastError;
    public AdController currentAd;
    /**
     * Set once the first non-empty ad list of a cycle arrives; later lists and loader errors of
     * that cycle are then ignored.
     */
    public boolean loaded = false;
    public boolean shown = false;
    /**
     * Request lock: false while a cycle runs, set back to true by display event 74, by total
     * failure or by the timeout.
     */
    public boolean idle = true;
    /**
     * Fixed by the constructor: true is load-and-show, false is load-only; loadAndShow, loadOnly
     * and showAd each refuse the wrong mode.
     */
    public boolean showAfterLoad = true;
    public TimeoutHandler timeoutHandler;
    public AdLoader adLoaderC;
    public AdLoader adLoaderB;
    public AdLoader adLoaderA;
    public AdEventListener confirmListener;
    /**
     * allAds collects the winning list, which is split by renderType into expressAds (renderType
     * 1) and normalAds (everything else).
     */
    public List<AdConfig> allAds = new ArrayList<>();
    public List<AdConfig> normalAds = new ArrayList<>();
    public List<AdConfig> expressAds = new ArrayList<>();
    public int requestedCount = 0;
    // loaders of this request cycle that have not answered yet
    public int pendingLoads;

    public DownloadCallback2 dataCallback;

    /**
     * 加载并展示模式，广告放入adContainer中展示
     */
    public AdDisplayContainer(Activity activity, String placeId, ViewGroup adContainer,
                              SplashEventDispatcher callback) {
        // Load-and-show mode: the ad view replaces whatever adContainer held, so ads appear in it
        // as soon as they render.
        initialize(true, activity, placeId, callback);
        this.hostContainer = adContainer;
        hostContainer.removeAllViews();
        hostContainer.addView(adContainerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * 初始化后，无任何动作，需要调用loadOnly加载和调用isReady判断是否有缓存
     */
    public AdDisplayContainer(Activity activity, String placeId, SplashEventDispatcher callback) {

        // Load-only mode: no container yet; showAd attaches one later.
        initialize(false, activity, placeId, callback);


    }

    private void initialize(boolean showNow, Activity activity, String placeId, SplashEventDispatcher callback) {
        showAfterLoad = showNow;
        shown = false;
        this.placeId = placeId;
        this.activity = activity;
        this.callback = callback;
        timeoutHandler = new TimeoutHandler(this);
        adContainerView = new QcContainer(activity);
    }

    /**
     * 加载广告
     */
    private void requestAds() {
        //重复调用无效,请求结束后会自动解除锁定，可以继续请求
        if (!idle) {
            return;
        }
        // 加锁
        loaded = false;
        shown = false;
        idle = false;
        lastError = null;
        allAds.clear();
        normalAds.clear();
        expressAds.clear();
        // When the first-start value from AdStorage is empty, adLoaderC also runs and pendingLoads
        // starts at 3; otherwise only adLoaderA and adLoaderB run and it starts at 2. Each loader
        // answers through loaded() or onError(), and both count pendingLoads down.
        String s1 = AdStorage.getIsFirstStart(activity);
        pendingLoads = TextUtils.isEmpty(s1) ? 3 : 2;
        if (!TextUtils.isEmpty(s1)) {
        } else {
            // Loaders are created on first use and reused by later requests.
            if (adLoaderC == null) {
                adLoaderC = new com.qc.sdk.ad.AdLoader(activity, "1", placeId, 1, this);
            }
            adLoaderC.setRequestCount(requestedCount);
            adLoaderC.load();
        }

        if (adLoaderA == null) {
            adLoaderA = new com.qc.sdk.ad.AdLoader(activity, "1", placeId, 1, this);
        }
        adLoaderA.setRequestCount(requestedCount);
        adLoaderA.load();

        if (adLoaderB == null) {
            adLoaderB = new com.qc.sdk.ad.AdLoader(activity, "1", placeId, 1, this);
        }
        adLoaderB.setRequestCount(requestedCount);
        adLoaderB.load();


        // Any earlier timeout is cancelled before the 5000 ms request timeout is armed, so only
        // one timeout message is pending.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1088);
        }
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(1088, 5000);
        }
    }


    /**
     * 从队列取广告
     */
    private void showNextAd() {
        // Once a timeout or final failure has set idle, late ad events no longer start fallbacks.
        if (idle) {
            return;
        }
        currentAd = null;
        // Express ads are tried first, together as one group. Each later event 71 clears
        // expressAds, so normal ads are then tried one at a time in list order, removed as taken.
        // Example: two express and two normal ads mean the group, then normal ad 1, then normal ad
        // 2, then the failure report below.
        if (expressAds.size() > 0) {
            currentAd = new AdGroupController(activity, expressAds, adContainerView, null, showAfterLoad, this);
        } else if (normalAds.size() > 0 && activity != null) {
            AdConfig config = normalAds.remove(0);
            if (config != null) {

                // A non-empty adKey selects SplashAd2; otherwise SplashAdView renders the config.
                if (!TextUtils.isEmpty(config.adKey)) {
                    currentAd = new SplashAd2(activity, config, adContainerView, null, showAfterLoad, AdDisplayContainer.this);
                } else {
                    currentAd = new SplashAdView(activity, config, adContainerView, null, showAfterLoad, AdDisplayContainer.this);
                }


            }
        } else {
            // Nothing left to try: unlock, cancel the timeout, and report event 71 with the last
            // ad error or a default error.
            loaded = false;
            idle = true;
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(1088);
            }
            if (callback != null) {
                callback.onEvent(StringUtils.newEvent(71).setError((lastError == null ? new AdError2() : lastError)));
            }
        }

        // The new ad gets the download confirm listener and is resumed in load-and-show mode, or
        // paused in load-only mode until showAd.
        if (currentAd != null) {
            currentAd.setDownloadConfirmListener(confirmListener);
            if (showAfterLoad) {
                currentAd.resume();
            } else {
                currentAd.pause();
            }
        }
    }

    /**
     * 直接销毁
     */
    public void destroy() {
        // Stops every loader and the current ad and cancels the timeout before the activity is
        // cleared.
        if (adLoaderC != null) {
            adLoaderC.destroy();
        }
        if (adLoaderB != null) {
            adLoaderB.destroy();
        }
        if (adLoaderA != null) {
            adLoaderA.destroy();
        }
        if (currentAd != null) {
            currentAd.destroy();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1088);
        }
        activity = null;
    }

    /**
     * 展示缓存
     */
    public void showAd(ViewGroup container) {
        if (container == null) {
            return;
        }
        if (showAfterLoad) {
            AdLog.log("开屏广告已经选择加载并且展示模式，不能调用只获取广告的接口----->");
            return;
        }

        if (shown) {
            AdLog.log("开屏广告已经展示过，请重新加载----->");
            return;
        }


        // The ad view moves into the given container, replacing its children, and a 3000 ms
        // timeout then covers the display of the cached ad.
        hostContainer = container;
        hostContainer.removeAllViews();
        hostContainer.addView(adContainerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (currentAd != null) {
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(1088);
            }
            if (timeoutHandler != null) {
                timeoutHandler.sendEmptyMessageDelayed(1088, 3000);
            }
            currentAd.showAd();
        }
    }

    /**
     * 设置广告数据
     */
    public void setDataCallback(DownloadCallback2 callback) {
        // Data can be requested only once an ad has loaded or loading has finished (idle). Before
        // that, the callback immediately gets ret=1 with a message.
        if (!idle && !isReady()) {
            JSONObject object = new JSONObject();
            try {
                object.put("ret", 1);
                object.put("message", "请在onAdLoaded回调之后获取应用数据！");
            } catch (JSONException ignored) {
            }
            // callback is the method parameter here, so the error JSON goes to the data callback
            // itself, not to the event dispatcher.
            if (callback != null) {
                callback.dlcb(object.toString());
            }
            return;
        }
        // Kept and handed to the current ad if one exists.
        dataCallback = callback;
        if (currentAd != null) {
            currentAd.setAdData(callback);
        }
    }

    /**
     * The listener passed here is not stored; events go to the dispatcher given at construction.
     */
    @Override
    public void setListener(AdEventListener listener) {

    }

    @Override
    public void onEvent(AdEvent event) {
        if (event == null) {
            return;
        }
        // Events from the current ad are relayed as fresh AdEvent objects, with only 78 keeping
        // its value; 71 is handled here to move to the next ad instead of being forwarded.
        switch (event.type) {

            case 71: {
                // Clearing expressAds makes showNextAd move on to the normal ads; a non-null error
                // replaces lastError, a null one keeps the old.
                expressAds.clear();
                if (event.error != null) {
                    lastError = event.error;
                }
                showNextAd();
                break;
            }

            case 70:
                // The request timeout is replaced: load-and-show mode starts a fresh 3000 ms
                // timeout, load-only mode leaves none pending.
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(1088);
                }
                if (timeoutHandler != null && showAfterLoad) {
                    timeoutHandler.sendEmptyMessageDelayed(1088, 3000);
                }
                if (callback != null) {
                    callback.onEvent(new AdEvent().setType(70));
                }
                break;
            case 74:
                // Ends the cycle as a success: the lock is freed and shown makes showAd refuse
                // until the next request.
                idle = true;
                shown = true;
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(1088);
                }

                if (callback != null) {
                    callback.onEvent(new AdEvent().setType(74));
                }
                break;

            case 75: {
                if (callback != null) {
                    callback.onEvent(new AdEvent().setType(75));
                }
                break;
            }

            case 76:

                if (callback != null) {
                    callback.onEvent(new AdEvent().setType(76));
                }
                break;

            case 80:
                if (callback != null) {

                    callback.onEvent(new AdEvent().setType(80));
                }
                break;
            case 78:
                if (callback != null) {

                    callback.onEvent(StringUtils.newEvent(78).setValue(event.value));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AdError2 error) {
        // Errors that come after the cycle has ended or once a loader's ads are in use are ignored,
        // so failure is reported only once; an error waits for the loaders still running.
        if (idle || loaded || --pendingLoads > 0) {
            return;
        }
        // Example with three loaders that all fail: pendingLoads goes 3 to 2 to 1 and those calls
        // return; the third brings it to 0 and the failure is reported here with that loader's
        // error.
        loaded = false;
        idle = true;
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1088);
        }
        if (callback != null) {
            callback.onEvent(StringUtils.newEvent(71).setError(error == null ? new AdError2() : error));
        }
    }

    /**
     * 仅加载广告
     */
    public void loadOnly() {

        if (showAfterLoad) {
            AdLog.log("开屏广告已经选择加载并且展示模式，不能调用只获取广告的接口----->");
            return;
        }
        requestAds();
    }

    /**
     * 设置二次确认下载对话框
     */
    public void setConfirmListener(AdEventListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 是否有缓存，只获取的情形下可调用
     */
    public boolean isReady() {
        // True only while an ad object exists and reports itself valid; false before loading and
        // after every fallback has failed, since showNextAd leaves currentAd null then.
        return currentAd != null && currentAd.isValid();
    }

    /**
     * 加载展示
     */
    public void loadAndShow() {
        if (!showAfterLoad) {
            AdLog.log("开屏广告已经选择非加载并且展示模式，不能调用加载并展示广告的接口----->");
            return;
        }
        requestAds();

    }

    @Override
    public void loaded(List<AdConfig> adItems) {

        // Only the first non-empty list of a cycle is used; answers after it are dropped.
        if (loaded) {
            return;
        }
        if (adItems == null || adItems.isEmpty()) {
            // An empty answer counts like an error: the cycle fails only if this was the last
            // loader outstanding, and the report uses lastError rather than a loader error.
            if (--pendingLoads > 0) {
                return;
            }
            loaded = false;
            idle = true;
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(1088);
            }
            if (callback != null) {
                callback.onEvent(StringUtils.newEvent(71).setError((lastError == null ? new AdError2() : lastError)));
            }
            return;
        }
        // allAds was cleared at request time, so the split below covers only this list.
        allAds.addAll(adItems);
        loaded = true;
        for (int i = 0; i < allAds.size(); i++) {
            AdConfig config = allAds.get(i);
            if (config.renderType == 1) {
                expressAds.add(config);
            } else {
                normalAds.add(config);
            }
        }
        showNextAd();
    }

}
