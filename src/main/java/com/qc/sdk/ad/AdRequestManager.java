/*
 * Drives one ad placement through rounds of loading and showing. load() asks an AdLoader for
 * configs and arms a 20-second round timeout; loaded() stores them, and showNext() tries them in
 * order through a CloudAdController cached per config, whose events come back to onEvent. A failed
 * ad, or one silent for defaultTimeout, moves index to the next config; a loaded one ends the
 * round, while running out of configs or hitting the round timeout reports type 21 to
 * errorListener. All timers are messages on one main-looper handler, and idle keeps a second round
 * from starting while one runs.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.mc.QcContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestManager implements AdEventListener, AdLoadCallback {

    /**
     * Keyed by the AdConfig objects from adItems, so a config tried again in the same list, for
     * example after a refresh, reuses its controller; loaded() empties it for each new list.
     */
    public Map<Object, AdAgent> rendererCache = new HashMap<>();
    public List<AdConfig> adItems = new ArrayList<>();
    // interval
    public int interval = 0;

    /**
     * Set to false by load() and back to true when the round ends through success, error, an empty
     * list or the timeout; load() and bindParams both check it.
     */
    public boolean idle = true; // idle

    public AdLoader loader;
    public Activity activity;
    public String placementId;
    public AdEventListener listener;
    public AdEventListener errorListener;
    // limit
    public int limit = 0;
    public AdEventListener subListener;
    public final int defaultTimeout = 5000;
    /**
     * Milliseconds between automatic restarts of the current list, derived from interval in the
     * constructor; 0 means no refresh is scheduled.
     */
    public int refreshDelay = 0;
    public ViewGroup container;
    public QcContainer qcContainer;
    /**
     * Last error reported by a renderer or the loader, kept so the end-of-round report can carry
     * it; load() clears it.
     */
    public AdError2 adError;
    public DownloadCallback2 params;

    /**
     * The controller for adItems[index], or the last one tried; bindParams and a loaded event
     * address it.
     */
    public AdAgent renderer;

    @SuppressWarnings("all")
    // timeout
    public AdRequestManager.TimeouHandler handler;

    /**
     * The QcContainer is the view every renderer draws into; it is added to container with
     * wrap-content size only when a container is given.
     */
    public AdRequestManager(Activity activity, String placementId, int interval, ViewGroup container, BannerActionDispatcher listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.errorListener = listener;
        this.interval = interval;
        this.container = container;
        qcContainer = new QcContainer(activity);
        if (this.container != null) {
            this.container.addView(qcContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Example: interval 10 gives refreshDelay 30000, interval 45 gives 45000, and interval 0
        // or negative gives 0, so no refresh is posted.
        if (this.interval <= 0) {
            refreshDelay = 0;
        } else {
            // at least 30 seconds between refreshes
            this.refreshDelay = this.interval < 30 ? 30000 : this.interval * 1000;
        }

        // timeout
        handler = new AdRequestManager.TimeouHandler(this);
    }

    // timer callback
    public static class TimeouHandler extends Handler {

        /**
         * Weak, so a queued message does not keep the manager reachable; handleMessage does
         * nothing once the manager is gone.
         */
        public WeakReference<AdRequestManager> owner;

        /**
         * Bound to the main looper, so handleMessage and the showNext calls it makes run on the UI
         * thread.
         */
        public TimeouHandler(AdRequestManager manager) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == owner) {
                return;
            }
            AdRequestManager manager = owner.get();
            if (null == manager) {
                return;
            }
            switch (msg.what) {
                // Round timeout posted by load(): it ends the round and also cancels a pending
                // 302, so no further per-ad advance happens after the report; without a stored
                // error a default AdError2 with code 3002 is sent.
                case 1401: {
                    // timeout
                    manager.idle = true;
                    manager.handler.removeMessages(1401);
                    manager.handler.removeMessages(302);
                    if (null != manager.errorListener) {
                        manager.errorListener.onEvent(new AdEvent().setType(21).setError(manager.adError == null ? new AdError2(3002, "没有广告") : manager.adError));
                    }
                    break;
                }
                // Per-ad timeout posted by showNext: the current ad gave no answer within
                // defaultTimeout, so the next config is tried.
                case 302: {
                    manager.index++;
                    manager.showNext();
                    break;
                }
                // Refresh posted by scheduleRefresh: restarts from the first config of the current
                // list without asking the loader again.
                case 301: {
                    manager.index = 0;
                    manager.showNext();
                    break;
                }
            }
        }
    }

    /**
     * Position in adItems of the config being tried; load(), a refresh and a loaded event reset it
     * to 0.
     */
    public int index = 0;

    /**
     * The refresh is re-armed first, so the timer keeps running even when the page is hidden or
     * the list is exhausted. A hidden decor view reports code 5007 and returns without touching
     * idle or the timeouts.
     */
    private void showNext() {
        // 要展示的下一个广告
        // 先检查Activity等环境，视图有否隐藏等，是否需要继续
        scheduleRefresh();
        if (activity == null || activity.getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            new ErrorReporter(placementId, "", 5007, "code:5007 message:\u5f53\u524d\u9875\u9762\u4e0d\u53ef\u89c1").report(activity);
            return;
        }
        // Also reached once every config has failed or timed out: an index past the end ends the
        // round with the last stored error, or a default AdError2.
        if (adItems.size() <= 0 || index >= adItems.size()) {
            idle = true;
            // 结束此轮广告
            if (handler != null) {
                handler.removeMessages(1401);
            }
            if (null != errorListener) {
                errorListener.onEvent(new AdEvent().setType(21).setError(adError == null ? new AdError2() : adError));
            }
        } else {
            // 有广告，取对应renderer，并进行展示
            AdConfig config = adItems.get(index);
            renderer = rendererCache.get(config);
            if (renderer == null) {
                renderer = new CloudAdController(activity, qcContainer, config);
                if (renderer != null) {
                    rendererCache.put(config, renderer);
                }
            }
            if (renderer != null) {
                // Replaces any pending per-ad timeout, so only the ad now loading can advance
                // index; its events reach onEvent through setActionListener(this).
                if (handler != null) {
                    handler.removeMessages(302);
                }
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(302, defaultTimeout);
                }
                renderer.setActionListener(this);
                renderer.setDownloadConfirmListener(subListener);
                renderer.setInterval(interval);
                renderer.load();
            }
        }
    }

    /**
     * Cancels and then re-posts 301, so at most one refresh is pending; delays of 1000 ms or less
     * post nothing, which covers refreshDelay 0.
     */
    private void scheduleRefresh() {
        if (null != handler) {
            handler.removeMessages(301);
        }
        if (handler != null && refreshDelay > 1000) {
            //因为refreshDelay已经经过换算单位
            handler.sendEmptyMessageDelayed(301, refreshDelay);
        }
    }

    /**
     * Starts a round only when idle; a call while one runs is ignored. Clearing adItems, adError
     * and index first keeps results of an earlier round out of this one, and the loader is created
     * once and reused.
     */
    public void load() {
        if (!idle) {
            //正在加载广告
            return;
        }
        idle = false;
        adError = null;
        adItems.clear();
        index = 0;
        if (loader == null) {
            loader = new AdLoader(activity, "5", placementId, 1, this);
        }
        loader.setLimit(limit);
        loader.load();
        // 超时判断
        if (handler != null) {
            handler.removeMessages(1401);
        }
        // If neither loaded() nor an event ends the round within 20 seconds, message 1401 reports
        // failure.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1401, 20 * 1000);
        }
        //预加载
        RemoteConfigLoader.getInstance().preload(activity, placementId, "2");
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Accepted only between rounds: while loading, adData gets a JSON reply with ret 1 and a
     * message instead. Otherwise adData is stored in params and handed to the current renderer.
     */
    public void bindParams(DownloadCallback2 adData) {
        if (!idle) {
            //加载过程中，不能执行绑定
            JSONObject retCode = new JSONObject();
            try {
                retCode.put("ret", 1);
                retCode.put("message", "请在onAdReceived回调之后获取应用数据！");
            } catch (JSONException ignored) {
            }
            if (adData != null) {
                adData.dlcb(retCode.toString());
            }
        } else {
            params = adData;
            if (renderer != null) {
                renderer.setDownloadListener(adData);
            }
        }
    }

    @Override
    public void onEvent(AdEvent event) {
        switch (event.type) {
            // Type 73 carries a renderer failure: the per-ad timeout is cancelled, the error kept
            // for the final report, and the next config tried.
            case 73: {
                if (null != event.error) {
                    adError = event.error;
                }
                if (handler != null) {
                    handler.removeMessages(302);
                }
                index += 1;
                showNext();
                break;
            }
            // Types 75, 74 and 77 only reach listener, translated to 23, 20 and 22; they change no
            // round state.
            case 75: {
                if (null == listener) {
                    return;
                }
                listener.onEvent(new AdEvent().setType(23));
                break;
            }
            case 74: {
                if (null == listener) {
                    return;
                }
                listener.onEvent(new AdEvent().setType(20));
                break;
            }
            case 70: {
                // load结果返回，通知外部，并开始展示
                if (handler != null) {
                    handler.removeMessages(302);
                }
                index = 0;
                // A success arriving after the round already ended, by timeout or exhaustion, is
                // dropped here, so each round reports only one outcome.
                if (idle) {
                    return;
                }
                idle = true;
                // 结束此轮广告
                if (handler != null) {
                    handler.removeMessages(1401);
                }
                // From here errorListener also hears the shown renderer's own later events, as its
                // sub listener.
                if (renderer != null) {
                    renderer.setSubActionListener(errorListener);
                }
                if (listener == null) {
                    return;
                }
                listener.onEvent(new AdEvent().setType(24));
                break;
            }
            case 77: {
                if (null == listener) {
                    return;
                }
                listener.onEvent(new AdEvent().setType(22));
                break;
            }
        }
    }

    /**
     * Failure callback of the load: ends the round the same way an empty list does, with the given
     * error or a default AdError2.
     */
    @Override
    public void onError(AdError2 error) {
        idle = true;
        // 结束此轮广告
        if (handler != null) {
            handler.removeMessages(1401);
        }
        if (errorListener != null) {
            AdEvent event = new AdEvent().setType(21).setError(error == null ? new AdError2() : error);
            errorListener.onEvent(event);
        }
    }

    /**
     * Removing every message first keeps a queued 301 or 302 from calling showNext once the
     * renderers are destroyed.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != loader) {
            loader.destroy();
        }
        releaseRenderers();
    }

    /**
     * Destroys the current renderer first, then each controller still in the cache.
     */
    private void releaseRenderers() {
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
        Iterator<Object> iterator = rendererCache.keySet().iterator();
        Object key;
        while (iterator.hasNext()) {
            key = iterator.next();
            AdAgent cached = rendererCache.get(key);
            if (cached != null) {
                cached.destroy();
            }
        }
    }

    public void setSubListener(AdEventListener listener) {
        this.subListener = listener;
    }

    /**
     * The cache is emptied before the new list is added, so configs from an earlier list get fresh
     * controllers; a null or empty list ends the round at once.
     */
    @Override
    public void loaded(List<AdConfig> items) {
        if (rendererCache != null) {
            rendererCache.clear();
        }
        if (null != items && items.size() > 0) {
            adItems.addAll(items);
            showNext();
        } else {
            idle = true;
            // 结束此轮广告
            if (handler != null) {
                handler.removeMessages(1401);
            }
            if (null != errorListener) {
                errorListener.onEvent(new AdEvent().setType(21).setError(adError == null ? new AdError2() : adError));
            }
        }
    }

}
