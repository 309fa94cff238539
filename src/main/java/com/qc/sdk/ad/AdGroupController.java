/*
 * Coordinates several splash ad views built from a list of configs and picks one of them to keep
 * and show. The constructor sorts the configs, builds one SplashAdView per config keyed by adId in
 * adMap, and posts a delayed timeout message. Load events then arrive through onEvent, and the
 * main-thread MessageHandler handles the timeout and the error path. Whichever path picks an ad
 * sets currentAd, prunes other views through removeOthers and usually cancels the timeout, so
 * showAd, setAdData and isValid then act on that one view.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.StringUtils;

/**
 * 聚合广告策略的 Controller
 */
public class AdGroupController implements AdController, AdEventListener {

    public Activity activity;
    public boolean autoShow;
    public ViewGroup container;

    public AdEventListener listener;
    public List<AdConfig> ads = new ArrayList<>();
    /**
     * Views keyed by config adId. removeOthers drops entries while ads keeps every config, so a
     * lookup here can return null for a config that is still listed.
     */
    public ConcurrentMap<String, SplashAdView> adMap = new ConcurrentHashMap<>();
    /**
     * Null until onEvent or the timeout picks an ad. Until then showAd, setAdData and
     * setDownloadConfirmListener do nothing and isValid returns false.
     */
    public SplashAdView currentAd;
    public MessageHandler handler;
    /**
     * Static, so it is shared by every controller. It is read when initAds posts the timeout, so a
     * change only affects controllers built afterwards.
     */
    public static int timeoutMs = 3000;
    /**
     * Lets the autoShow branch of onEvent forward event 70 to the listener at most once, even when
     * several views report ready.
     */
    public boolean shown = false;

    /**
     * Runs on the main looper and reaches the controller only through a weak reference, so a
     * pending delayed message does not keep the controller alive. Once the controller is
     * collected, messages are dropped.
     */
    public static class MessageHandler extends Handler {

        public WeakReference<AdGroupController> controllerRef;

        public MessageHandler(AdGroupController controller) {
            super(Looper.getMainLooper());
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (controllerRef == null) {
                return;
            }
            AdGroupController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case 70:
                    // 超时后从权重最高处起选出已就绪的广告
                    if (controller.autoShow) {
                        SplashAdView adView;
                        AdConfig config;
                        for (int i = controller.ads.size() - 1; i >= 0; i--) {
                            config = controller.ads.get(i);
                            adView = controller.adMap.get(config.adId);
                            if (adView == null) {
                                continue;
                            }
                            // Only a view in state 9 is taken. Configs whose views were already
                            // pruned are skipped, and the first match found walking from the end
                            // wins.
                            if (adView.state == 9) {
                                controller.currentAd = adView;
                                controller.removeOthers(config);
                                controller.currentAd.showAd();
                                if (controller.handler != null) {
                                    controller.handler.removeMessages(70);
                                }
                                break;
                            }
                        }
                    } else {
                        SplashAdView adView;
                        AdConfig config;
                        // Makes the same pick as above, but the view is not shown. The listener is
                        // told with event 70 instead, and showing is left to a later showAd call.
                        for (int i = controller.ads.size() - 1; i >= 0; i--) {
                            config = controller.ads.get(i);
                            adView = controller.adMap.get(config.adId);
                            if (adView == null) {
                                continue;
                            }
                            if (adView.state == 9) {
                                controller.currentAd = adView;
                                controller.removeOthers(config);
                                if (controller.handler != null) {
                                    controller.handler.removeMessages(70);
                                }
                                if (controller.listener != null) {
                                    StringUtils.sendEvent(70, controller.listener);
                                }
                                break;
                            }
                        }
                    }
                    // Reached with currentAd still null when no view was in state 9 and none had
                    // been picked before. The timeout is then turned into message 71, which
                    // reports an error.
                    if (controller.currentAd == null) {
                        if (controller.handler != null) {
                            controller.handler.removeMessages(70);
                            controller.handler.sendEmptyMessage(71);
                        }
                    }
                    break;
                case 71:
                    // Clears any other queued 71 before notifying, so queued duplicates do not
                    // report the error again.
                    if (controller.handler != null) {
                        controller.handler.removeMessages(71);
                    }
                    if (controller.listener != null) {
                        AdError2 info = new AdError2();
                        controller.listener.onEvent(StringUtils.newEvent(71).setError(info));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fields are set before initAds because each SplashAdView is built from activity, container
     * and autoShow. The handler is created before initAds because initAds posts the timeout on it.
     */
    public AdGroupController(Activity activity,
                             List<AdConfig> ads,
                             ViewGroup container,
                             View placeholder,
                             boolean autoShow,
                             AdEventListener listener) {
        this.ads = ads;
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        this.autoShow = autoShow;
        AdLog.debug(StringUtils.newBuilder("pa constructor load data===> ").append(ads.size()).toString());
        adMap.clear();
        shown = false;
        handler = new MessageHandler(this);
        initAds();
    }

    private void initAds() {
        if (!hasAds()) {
            return;
        }
        // Sorts the caller's list in place. The timeout loop walks it from the end, which the
        // handler's comment calls the highest weight.
        Collections.sort(ads, new AdWeightComparator(this));
        SplashAdView adView;
        for (AdConfig config : ads) {
            AdLog.debug(StringUtils.newBuilder("").append(config.weight).append("").append(config.platform).append("")
                    .append(config.appId).append("").append(config.placementId).append("").append(config.adId).toString());
            // Each view gets this controller as its event listener, which is how its events come
            // back into onEvent.
            adView = new SplashAdView(activity,
                    config, container, null, autoShow, this);
            adMap.put(config.adId, adView);
        }
        if (handler != null) {
            // When ads is empty the method has already returned, so no timeout is posted and no 71
            // error is ever sent.
            handler.sendEmptyMessageDelayed(70, timeoutMs);
        }
    }

    private boolean hasLoadedAds() {
        return adMap != null && !adMap.isEmpty();
    }

    private boolean hasAds() {
        return ads != null && !ads.isEmpty();
    }

    @Override
    public void prepare() {

    }

    @Override
    public void setListener(AdEventListener listener) {
    }

    @Override
    public void setAdData(DownloadCallback2 callback) {
        if (currentAd != null) {
            currentAd.setAdData(callback);
        }
    }

    /**
     * 事件回调
     *
     * @param adResponse 广告返回实体
     */
    @Override
    public void onEvent(AdEvent adResponse) {
        if (adResponse == null) {
            return;
        }
        // A ready event (70) chooses the ad. Events 74, 75, 76, 78 and 80 are rebuilt as fresh
        // events for the outer listener, and 78 also carries the original value.
        switch (adResponse.type) {
            case 70:
                if (autoShow) {
                    // In autoShow mode the outer listener hears 70 from the first ready view of
                    // any weight, because this happens before the weight check below.
                    if (listener != null && !shown) {
                        StringUtils.sendEvent(70, listener);
                    }
                    shown = true;
                    // 仅处理权重最高的广告
                    if (!matchesTopWeight(adResponse.config.weight)) {
                        return;
                    }
                    // Equal weights both pass the check. With two configs at the top weight, the
                    // first one to report ready is kept, and removeOthers may destroy the other.
                    currentAd = adMap.get(adResponse.config.adId);
                    removeOthers(adResponse.config);
                    currentAd.showAd();
                } else {
                    // 仅处理权重最高的广告
                    if (!matchesTopWeight(adResponse.config.weight)) {
                        return;
                    }
                    currentAd = adMap.get(adResponse.config.adId);
                    removeOthers(adResponse.config);
                    // Cancels the timeout so the handler does not pick a second time or raise 71.
                    if (handler != null) {
                        handler.removeMessages(70);
                    }
                    if (listener == null) {
                        return;
                    }
                    listener.onEvent(new AdEvent().setType(70));
                }
                break;
            case 74:
                if (listener == null) {
                    return;
                }
                listener.onEvent(new AdEvent().setType(74));
                break;
            case 75:
                if (listener == null) {
                    return;
                }
                listener.onEvent(new AdEvent().setType(75));
                break;
            case 76:
                if (listener == null) {
                    return;
                }
                listener.onEvent(new AdEvent().setType(76));
                break;
            case 78:
                if (listener == null) {
                    return;
                }
                listener.onEvent(StringUtils.newEvent(78)
                        .setValue(adResponse.value));
                break;
            case 80:
                if (listener == null) {
                    return;
                }
                listener.onEvent(StringUtils.newEvent(80));
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        if (!hasLoadedAds() && !hasAds()) {
            return;
        }
        // Iterates ads rather than adMap so views are visited in sorted order. Configs whose views
        // were pruned give null and are skipped.
        for (AdConfig config : ads) {
            SplashAdView adView = adMap.get(config.adId);
            if (adView != null) {
                adView.pause();
            }
        }
    }

    @Override
    public void destroy() {
        if (handler != null) {
            // Pending messages are cleared first, even when there are no ads, so neither the
            // timeout nor the error event can fire after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (!hasLoadedAds() && !hasAds()) {
            return;
        }
        for (AdConfig config : ads) {
            SplashAdView adView = adMap.get(config.adId);
            if (adView != null) {
                adView.destroy();
            }
        }
    }

    @Override
    public void resume() {
        if (!hasLoadedAds() && !hasAds()) {
            return;
        }
        for (AdConfig config : ads) {
            SplashAdView adView = adMap.get(config.adId);
            if (adView != null) {
                adView.pause();
            }
        }
    }

    @Override
    public boolean isValid() {
        return currentAd != null ? currentAd.isValid() : false;
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        if (currentAd != null) {
            currentAd.setDownloadConfirmListener(listener);
        }
    }

    private int topWeight() {
        if (!hasAds()) {
            return 0;
        }
        // Returns the weight of the element StringUtils.getAt gives for index -1, or 0 with no
        // ads. For example, if that element has weight 5, a ready event from a weight-3 ad is
        // ignored by onEvent.
        return ((AdConfig) StringUtils.getAt(ads, -1)).weight;
    }

    private boolean matchesTopWeight(int weight) {
        return topWeight() == weight;
    }

    /**
     * Destroys and unmaps every other view in state 9 or 8, clearing its container first. Views in
     * any other state stay in adMap, and the kept view is never touched. For example, with A kept,
     * B in state 9 and C in another state, only B is removed.
     */
    private void removeOthers(AdConfig kept) {
        SplashAdView adView;
        for (AdConfig config : ads) {
            adView = adMap.get(config.adId);
            if (!kept.adId.equals(config.adId)) {
                if (adView == null) {
                    continue;
                }
                if (adView.state == 9
                        || adView.state == 8) {
                    adView.container.removeAllViews();
                    adView.destroy();
                    adMap.remove(config.adId);
                }
            }
        }
    }

    @Override
    public void showAd() {
        if (currentAd != null) {
            currentAd.showAd();
        }
    }
}
