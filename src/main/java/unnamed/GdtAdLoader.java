/*
 * Adapts the GDT ad SDK to the app's AdLoader interface for splash, interstitial or full-screen,
 * feed, native template and reward video formats. Each load method logs a try, builds a result
 * holder, creates the SDK ad object with a listener that keeps the request, holder and callback,
 * and starts the load; the SDK then drives the listener. Every listener times the load from its
 * own construction and reports it through AdUtils.reportWaterfall. On success it stores the eCPM
 * when bidding, reports the price and passes the holder to callback.onSuccess; on an SDK error it
 * reports to AdConfigCenter and calls callback.onFailure. Later show, click and close events go to
 * the holder, its listener or the global delegate, while the full-screen video format fails at
 * once.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so separate load calls share no state here; each call builds its own holder,
 * SDK object and listener.
 */
public class GdtAdLoader implements AdLoader {

    /**
     * Requires an Activity context; anything else fails at once with code 0 before any SDK object
     * is made, and with a null callback the failure is only logged.
     */
    @Override
    public void loadSplash(AdRequest request, AdCallback<SplashAdHolder> callback) {
        AdLogger.log("ad_log", request.source + ": gdt " + request.adType + " try, id = " + request.adId + ", isBidding: " + request.bidding);

        if (!(request.getContext() instanceof Activity)) {
            AdLogger.log("ad_log", "gdt " + request.adType + " load error, id = " + request.adId + ", errorCode = " + "0" + ", errorMsg: " + "context must be Activity" + ", isBidding: " + request.bidding);
            if (callback != null) {
                callback.onFailure(0, "context must be Activity");
            }
            return;
        }

        // The holder is created before the SDK ad so the listener can be given it; sdkAd and
        // bidding are filled in right after, before fetchAdOnly starts the load whose onADLoaded
        // reads them.
        SplashAdResult result = new SplashAdResult(2);
        SplashAD splashAD = new SplashAD((Activity) request.getContext(), request.adId, new SplashListener(result, request, callback), 5000);
        result.sdkAd = splashAD;
        result.bidding = request.bidding;
        // Fetches without displaying; nothing in this class shows the splash, so showing must go
        // through the holder's sdkAd after onSuccess.
        splashAD.fetchAdOnly();
    }

    /**
     * Bridges SDK splash events to the load callback during loading and to the holder afterwards;
     * loadSplash creates one instance per load.
     */
    public static class SplashListener implements SplashADZoomOutListener {

        public SplashAdHolder holder;
        public AdCallback<SplashAdHolder> callback;
        public AdRequest request;
        public String adType;
        /**
         * Monotonic timestamp taken at construction, just before the SDK object exists, so
         * reported load times include SDK setup.
         */
        public final long startTime;

        public SplashListener(SplashAdHolder holder, AdRequest request, AdCallback<SplashAdHolder> callback) {
            this.holder = holder;
            this.request = request;
            this.callback = callback;
            this.adType = request.adType;
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onZoomOut() {
            if (holder != null) {
                holder.onZoomOut();
            }
        }

        @Override
        public void onADDismissed() {
            AdLogger.log("ad_log", "gdt " + adType + " skip, isBidding: " + request.bidding);
            if (holder != null) {
                holder.onClose();
            }
        }

        @Override
        public void onNoAD(AdError error) {
            // Elapsed milliseconds become seconds, e.g. 1250 ms gives 1.25f.
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            AdLogger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " + error.getErrorCode() + ", errorMsg: " + error.getErrorMsg() + ", isBidding: " + request.bidding);
            // The config center learns of the failed slot by source, id, type and position before
            // the caller's callback runs.
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
            if (callback != null) {
                callback.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        }

        /**
         * Presentation is not tracked; the shown event is taken from onADExposure instead.
         */
        @Override
        public void onADPresent() {

        }

        @Override
        public void onADClicked() {
            AdLogger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.bidding);
            // The global click delegate is told before the holder's own click hook.
            AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
            if (holder != null) {
                holder.onClick();
            }
        }

        @Override
        public void onADTick(long l) {

        }

        @Override
        public void onADExposure() {
            AdLogger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.bidding);
            if (holder != null) {
                holder.onShown();
            }
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            AdLogger.log("ad_log", request.source + ": gdt " + adType + " suc, id = " + request.adId + ", isBidding: " + request.bidding);
            // The eCPM is read from the SDK object stored on the holder in loadSplash and divided
            // by 100 before storing, e.g. 1500 becomes 15; when not bidding, ecpm is left alone.
            if (request.bidding && holder.sdkAd instanceof SplashAD) {
                AdLogger.log("ad_log", "gdt " + adType + "cpm: " + ((SplashAD) holder.sdkAd).getECPM());
                holder.ecpm = ((SplashAD) holder.sdkAd).getECPM() / 100;
            }

            // The holder built in loadSplash is a SplashAdResult, so this cast holds on that path;
            // the SDK's expiry timestamp is kept on it for later checks.
            if (holder != null) {
                ((SplashAdResult) holder).expireTime = expireTimestamp;
            }
            // Bidding loads report their scaled ecpm, e.g. 15; others report request.defaultPrice.
            AdUtils.reportCacheReturn(request, request.position, request.bidding ? holder.ecpm : request.defaultPrice);
            if (callback != null) {
                callback.onSuccess(holder);
            }
        }

        /**
         * Declares zoom-out unsupported to the SDK; onZoomOut still forwards to the holder if it
         * is ever called.
         */
        @Override
        public boolean isSupportZoomOut() {
            return false;
        }

        @Override
        public void onZoomOutPlayFinish() {

        }
    }

    /**
     * Same Activity check as loadSplash; one holder class, FullScreenAdWrapper, carries adType and
     * serves both interstitial and full-screen forms.
     */
    @Override
    public void loadInterstitial(AdRequest request, AdCallback<FullScreenAdResult> callback) {
        AdLogger.log("ad_log", request.source + ": gdt " + request.adType + " try, id = " + request.adId + ", isBidding: " + request.bidding);
        if (!(request.getContext() instanceof Activity)) {
            AdLogger.log("ad_log", request.source + ": gdt " + request.adType + " load error, id = " + request.adId + ", errorCode = " + "0" + ", errorMsg: " + "context must be Activity" + ", isBidding: " + request.bidding);
            if (callback != null) {
                callback.onFailure(0, "context must be Activity");
            }
            return;
        }
        FullScreenAdWrapper result = new FullScreenAdWrapper(2, request.adType);
        UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD((Activity) request.getContext(), request.adId, new InterstitialListener(result, request, callback));
        // Video ads autoplay muted while the detail page plays with sound.
        interstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).setDetailPageMuted(false).build());
        result.sdkAd = interstitialAD;
        result.bidding = request.bidding;

        // Only the exact string "interstitial" uses loadAD; any other adType, null included, takes
        // the full-screen load.
        if ("interstitial".equals(request.adType)) {
            interstitialAD.loadAD();
        } else {
            interstitialAD.loadFullScreenAD();
        }
    }

    public static class InterstitialListener implements UnifiedInterstitialADListener {

        public FullScreenAdResult holder;
        public AdCallback<FullScreenAdResult> callback;
        public AdRequest request;
        public String adType;
        public final long startTime;

        public InterstitialListener(FullScreenAdResult holder, AdRequest request, AdCallback<FullScreenAdResult> callback) {
            this.holder = holder;
            this.request = request;
            this.callback = callback;
            this.adType = request.adType;
            this.startTime = SystemClock.elapsedRealtime();
        }

        /**
         * Load success for both interstitial forms; render outcomes arrive separately through
         * onRenderSuccess or onRenderFail.
         */
        @Override
        public void onADReceive() {
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            // Timing starts at listener construction in loadInterstitial, so it includes SDK
            // object setup and video option setup.
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            AdLogger.log("ad_log", request.source + ": gdt " + adType + " suc, id = " + request.adId + ", isBidding: " + request.bidding);
            if (request.bidding && holder.sdkAd instanceof UnifiedInterstitialAD) {
                AdLogger.log("ad_log", "gdt " + adType + "cpm: " + ((UnifiedInterstitialAD) holder.sdkAd).getECPM());
                holder.ecpm = ((UnifiedInterstitialAD) holder.sdkAd).getECPM() / 100;
            }

            AdUtils.reportCacheReturn(request, request.position, request.bidding ? holder.ecpm : request.defaultPrice);
            if (callback != null) {
                callback.onSuccess(holder);
            }
        }

        @Override
        public void onVideoCached() {

        }

        /**
         * Waterfall timing and the config-center report run even with no callback; the error log
         * line is written only when a callback exists.
         */
        @Override
        public void onNoAD(AdError error) {
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
            if (callback != null) {
                AdLogger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " + error.getErrorCode() + ", errorMsg: " + error.getErrorMsg() + ", isBidding: " + request.bidding);
                callback.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        }

        @Override
        public void onRenderSuccess() {
            AdLogger.log("ad_log", "gdt " + adType + " render suc, isBidding: " + request.bidding);
            if (holder != null) {
                // The cast relies on loadInterstitial creating a FullScreenAdWrapper; render
                // success goes to the wrapper's own adListener, if set, not to the load callback.
                FullScreenAdWrapper wrapper = (FullScreenAdWrapper) holder;
                FullScreenAdListener adListener = wrapper.adListener;
                if (adListener != null) {
                    adListener.onRenderSuccess(wrapper);
                }
            }
        }

        @Override
        public void onRenderFail() {
            AdLogger.log("ad_log", "gdt " + adType + " render fail, isBidding: " + request.bidding);
            if (holder != null) {
                // Render failure goes to the holder's error path with code 0 and a fixed message,
                // not to the load callback.
                holder.onError(0, "render failed");
            }
        }

        @Override
        public void onADExposure() {
            AdLogger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.bidding);
            if (holder != null) {
                holder.onShown();
            }
        }

        @Override
        public void onADClicked() {
            AdLogger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.bidding);
            AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
            if (holder != null) {
                holder.onClick();
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            AdLogger.log("ad_log", "gdt " + adType + " close, isBidding: " + request.bidding);
            if (holder != null) {
                holder.onClose();
            }
        }

        @Override
        public void onADOpened() {

        }
    }

    /**
     * Needs no Activity; unlike splash and interstitial, the holder is not kept here and gets its
     * sdkAd and bidding flag only in NativeFeedListener.onADLoaded.
     */
    @Override
    public void loadStream(AdRequest request, AdCallback<FeedAdResult> callback) {
        AdLogger.log("ad_log", request.source + ": gdt " + request.adType + " try, id = " + request.adId + ", isBidding: " + request.bidding);
        // Builds a NativeExpressAD, the same SDK class loadNative uses, sized to request.width and
        // paired with a NativeFeedListener.
        NativeExpressAD splashAD = new NativeExpressAD(request.getContext(), new ADSize(request.width, -2), request.adId, new NativeFeedListener(new FeedAdWrapper(2), request, callback));
        splashAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).setDetailPageMuted(false).build());
        // Requests a single ad; onADLoaded keeps only the first view of the list.
        splashAD.loadAD(1);
    }

    public static class NativeFeedListener implements NativeExpressAD.NativeExpressADListener {

        public String adType = "";
        public FeedAdResult holder;
        public AdCallback<FeedAdResult> callback;
        public AdRequest request;
        public final long startTime;

        public NativeFeedListener(FeedAdResult holder, AdRequest request, AdCallback<FeedAdResult> callback) {
            this.holder = holder;
            this.request = request;
            this.callback = callback;
            this.adType = request.adType;
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // Timing is reported before the list is checked, so an empty result still counts in
            // the waterfall timing.
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            // When CollectionUtils.isEmpty reports the list empty, the load fails with code 0, but
            // unlike onNoAD it is not reported to AdConfigCenter.
            if (CollectionUtils.isEmpty(adList)) {
                AdLogger.log("ad_log", request.source + ": gdt " + adType + " load suc but result is empty, id = " + request.adId + ", isBidding: " + request.bidding);
                if (callback != null) {
                    callback.onFailure(0, "load suc but result is empty");
                }
                return;
            }

            // With no holder the load ends here: neither onSuccess nor onFailure is called.
            if (holder == null) {
                return;
            }

            AdLogger.log("ad_log", "gdt " + adType + " load suc, id = " + request.adId + ", isBidding: " + request.bidding);
            NativeExpressADView nativeExpressADView = adList.get(0);
            holder.sdkAd = nativeExpressADView;
            // stores the bidding flag on the holder and branches on it
            if (holder.bidding = request.bidding) {
                AdLogger.log("ad_log", "gdt " + adType + "cpm: " + nativeExpressADView.getECPM());
                // Same scaling as the other listeners: an eCPM of 800 stores 8.
                holder.ecpm = nativeExpressADView.getECPM() / 100;
            }

            AdUtils.reportCacheReturn(request, request.position, request.bidding ? holder.ecpm : request.defaultPrice);
            if (callback != null) {
                callback.onSuccess(holder);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " render fail, isBidding: " + request.bidding);
            if (holder != null) {
                // The holder made by loadStream is a FeedAdWrapper; render outcomes go to its
                // adListener only if one has been set.
                FeedAdWrapper wrapper = (FeedAdWrapper) holder;
                FeedAdListener adListener = wrapper.adListener;
                if (adListener != null) {
                    adListener.onRenderFail(wrapper, 0, "render fail");
                }
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " render suc, isBidding: " + request.bidding);
            if (holder != null) {
                FeedAdWrapper wrapper = (FeedAdWrapper) holder;
                FeedAdListener adListener = wrapper.adListener;
                if (adListener != null) {
                    adListener.onRenderSuccess(wrapper);
                }
            }
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.bidding);
            if (holder != null) {
                holder.onShown();
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.bidding);
            AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
            if (holder != null) {
                holder.onClick();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " close, isBidding: " + request.bidding);
            if (holder != null) {
                FeedAdWrapper wrapper = (FeedAdWrapper) holder;
                // On close the global delegate is notified first, then the wrapper's own listener;
                // both are null-checked.
                AdEventListener eventListener = AdConfig2.ConfigHolder.INSTANCE.delegate;
                if (eventListener != null) {
                    eventListener.onFeedAdClosed(wrapper);
                }
                FeedAdListener adListener = wrapper.adListener;
                if (adListener != null) {
                    adListener.onAdClosed(wrapper);
                }
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onNoAD(AdError error) {
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            AdLogger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " + error.getErrorCode() + ", errorMsg: " + error.getErrorMsg() + ", isBidding: " + request.bidding);
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
            if (callback != null) {
                callback.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    /**
     * Same SDK path as loadStream, but the result is wrapped in NativeAdWrapper and events flow
     * through NativeTemplateListener, which uses AdWrapper's own hooks rather than a feed
     * listener.
     */
    @Override
    public void loadNative(AdRequest request, AdCallback<AdWrapper> callback) {
        AdLogger.log("ad_log", request.source + ": gdt " + request.adType + " try, id = " + request.adId + ", isBidding: " + request.bidding);
        NativeExpressAD splashAD = new NativeExpressAD(request.getContext(), new ADSize(request.width, -2), request.adId, new NativeTemplateListener(new NativeAdWrapper(2, request.adType), request, callback));
        splashAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).setDetailPageMuted(false).build());
        splashAD.loadAD(1);
    }

    public static class NativeTemplateListener implements NativeExpressAD.NativeExpressADListener {

        public String adType = "";
        public AdWrapper holder;
        public AdCallback<AdWrapper> callback;
        public AdRequest request;
        public final long startTime;

        public NativeTemplateListener(AdWrapper holder, AdRequest request, AdCallback<AdWrapper> callback) {
            this.holder = holder;
            this.request = request;
            this.callback = callback;
            this.adType = request.adType;
            this.startTime = SystemClock.elapsedRealtime();
        }

        /**
         * Mirrors NativeFeedListener.onADLoaded: timing first, empty list as failure, first view
         * kept, bidding copied, price reported.
         */
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            if (CollectionUtils.isEmpty(adList)) {
                AdLogger.log("ad_log", request.source + ": gdt " + adType + " load suc but result is empty, id = " + request.adId + ", isBidding: " + request.bidding);
                if (callback != null) {
                    callback.onFailure(0, "load suc but result is empty");
                }
                return;
            }

            if (holder == null) {
                return;
            }

            AdLogger.log("ad_log", "gdt " + adType + " load suc, id = " + request.adId + ", isBidding: " + request.bidding);
            NativeExpressADView nativeExpressADView = adList.get(0);
            holder.sdkAd = nativeExpressADView;
            // stores the bidding flag on the holder and branches on it
            if (holder.bidding = request.bidding) {
                AdLogger.log("ad_log", "gdt " + adType + "cpm: " + nativeExpressADView.getECPM());
                holder.ecpm = nativeExpressADView.getECPM() / 100;
            }

            AdUtils.reportCacheReturn(request, request.position, request.bidding ? holder.ecpm : request.defaultPrice);
            if (callback != null) {
                callback.onSuccess(holder);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " render fail, isBidding: " + request.bidding);
            if (holder != null) {
                // Render failure goes to the wrapper's error path with code 0.
                holder.onError(0, "render fail");
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " render suc, isBidding: " + request.bidding);
            if (holder != null) {
                // onRendered, onExposed and onClicked are AdWrapper's hooks; the feed and
                // full-screen listeners use onRenderSuccess, onShown and onClick instead.
                holder.onRendered();
            }
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.bidding);
            if (holder != null) {
                holder.onExposed();
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.bidding);
            AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
            if (holder != null) {
                holder.onClicked();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            AdLogger.log("ad_log", "gdt " + adType + " close, isBidding: " + request.bidding);
            if (holder != null) {
                // Close is handed only to the global delegate; the wrapper itself gets no close
                // call.
                AdConfig2.ConfigHolder.INSTANCE.delegate.onFeedAdClosed(holder);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onNoAD(AdError error) {
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            AdLogger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " + error.getErrorCode() + ", errorMsg: " + error.getErrorMsg() + ", isBidding: " + request.bidding);
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
            if (callback != null) {
                callback.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    /**
     * Accepts any context; AdContainer is created first so sdkAd and bidding are in place before
     * loadAD leads to onADLoad.
     */
    @Override
    public void loadRewardVideo(AdRequest request, AdCallback<RewardAdResult> callback) {
        AdLogger.log("ad_log", request.source + ": gdt " + request.adType + " try, id = " + request.adId + ", isBidding: " + request.bidding);
        AdContainer result = new AdContainer(2);
        RewardVideoAD rewardVideoAD = new RewardVideoAD(request.getContext(), request.adId, new RewardVideoListener(result, request, callback));
        result.sdkAd = rewardVideoAD;
        result.bidding = request.bidding;
        rewardVideoAD.loadAD();
    }

    public static class RewardVideoListener implements RewardVideoADListener {

        public RewardAdResult holder;
        public AdCallback<RewardAdResult> callback;
        public AdRequest request;
        public String adType;
        public final long startTime;

        public RewardVideoListener(RewardAdResult holder, AdRequest request, AdCallback<RewardAdResult> callback) {
            this.holder = holder;
            this.request = request;
            this.callback = callback;
            this.adType = request.adType;
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onADLoad() {
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            AdLogger.log("ad_log", request.source + ": gdt " + adType + " suc, id = " + request.adId + ", isBidding: " + request.bidding);
            // The instanceof check guards the cast to the RewardVideoAD stored by loadRewardVideo;
            // when not bidding, defaultPrice is reported below.
            if (request.bidding && holder.sdkAd instanceof RewardVideoAD) {
                AdLogger.log("ad_log", "gdt " + adType + "cpm: " + ((RewardVideoAD) holder.sdkAd).getECPM());
                holder.ecpm = ((RewardVideoAD) holder.sdkAd).getECPM() / 100;
            }

            AdUtils.reportCacheReturn(request, request.position, request.bidding ? holder.ecpm : request.defaultPrice);
            if (callback != null) {
                callback.onSuccess(holder);
            }
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADShow() {
            AdLogger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.bidding);
            if (holder != null) {
                holder.onShown();
            }
        }

        /**
         * Exposure is not used here; the shown event comes from onADShow.
         */
        @Override
        public void onADExpose() {

        }

        /**
         * The SDK's reward map is not inspected; only the fact of the reward reaches the holder.
         */
        @Override
        public void onReward(Map<String, Object> map) {
            AdLogger.log("ad_log", "gdt " + adType + " reward, isBidding: " + request.bidding);
            if (holder != null) {
                holder.onReward();
            }
        }

        @Override
        public void onADClick() {
            AdLogger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.bidding);
            AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
            if (holder != null) {
                holder.onAdClick();
            }
        }

        @Override
        public void onVideoComplete() {
            AdLogger.log("ad_log", "gdt " + adType + " complete, isBidding: " + request.bidding);
            if (holder != null) {
                // Completion is forwarded on its own; the code does not link it to the reward
                // event.
                holder.onVideoComplete();
            }
        }

        @Override
        public void onADClose() {
            AdLogger.log("ad_log", "gdt " + adType + " close, isBidding: " + request.bidding);
            if (holder != null) {
                holder.onAdClose();
            }
        }

        /**
         * Any error the SDK passes here gets the full load-failure path of timing, config-center
         * report and callback.onFailure, with no check of whether onADLoad already ran.
         */
        @Override
        public void onError(AdError error) {
            float adLoadTime = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(request, 2, adLoadTime);
            AdLogger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " + error.getErrorCode() + ", errorMsg: " + error.getErrorMsg() + ", isBidding: " + request.bidding);
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
            if (callback != null) {
                callback.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    /**
     * This format is unsupported: no SDK object is made and a non-null callback gets code 0; with
     * a null callback only the try log is written.
     */
    @Override
    public void loadFullScreenVideo(AdRequest request, AdCallback<ActivityAd> callback) {
        AdLogger.log("ad_log", request.source + ": gdt " + request.adType + " try, id = " + request.adId + ", isBidding: " + request.bidding);
        if (callback != null) {
            AdLogger.log("ad_log", request.source + ": gdt " + request.adType + " load error, id = " + request.adId + ", errorCode = " + "0" + ", errorMsg: " + "gdt not support full screen video ad" + ", isBidding: " + request.bidding);
            callback.onFailure(0, "gdt not support full screen video ad");
        }
    }
}
