/*
 * Adapts the Baidu mobile ads SDK to the AdLoader interface: each load method logs the attempt,
 * wraps a new SDK ad object in a result holder, attaches a listener and starts the load. The
 * listener classes time the load from their own construction and log the outcome. On success,
 * bidding requests read the SDK's eCPM, a price is reported through AdUtils.reportCacheReturn, and
 * the holder is passed to the caller's callback. Most failure paths record the failed slot in
 * AdConfigCenter before passing the error on, and later show, click, close, skip and completion
 * events are forwarded to the holder's own hooks.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;

import java.util.List;

/**
 * The callback may be null and is checked before every use. The request is dereferenced at once
 * for logging, so it must not be null.
 */
public class BaiduAdLoader implements AdLoader {
    /**
     * The result is not returned; it arrives later through RewardVideoListener.onAdLoaded or
     * onAdFailed, which hold this holder, request and callback.
     */
    @Override
    public void loadRewardVideo(AdRequest request, AdCallback<RewardAdResult> callback) {
        AdLogger.log("ad_log", request.source + ": bd " + request.adType + " try"
                                           + ", id = " + request.adId
                                           + ", isBidding: " + request.bidding);
        // The holder is created first so that it can be handed to the listener, which is built
        // inside the RewardVideoAd constructor call.
        AdContainer localCallback = new AdContainer(3);
        RewardVideoAd ad = new RewardVideoAd(request.getContext(),
                request.adId, new RewardVideoListener(localCallback, request, callback));
        // The SDK ad is stored on the holder before load() runs, because onAdLoaded reads
        // holder.sdkAd to fetch the eCPM; if success arrived before this assignment, the
        // instanceof check would fail and no bid price would be set.
        localCallback.sdkAd = ad;
        localCallback.bidding = request.bidding;
        ad.load();
    }

    /**
     * Follows the same flow as loadRewardVideo, except that the SplashAd also takes request
     * parameters built here and SplashListener handles only load success and failure.
     */
    @Override
    public void loadSplash(AdRequest request, AdCallback<SplashAdHolder> callback) {
        AdLogger.log("ad_log", request.source + ": bd " + request.adType + " try"
                                           + ", id = " + request.adId
                                           + ", isBidding: " + request.bidding);
        // Both extras are handed to the SDK as string values, not as typed numbers or booleans.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .addExtra("timeout", "5000")
                .addExtra("displayDownloadInfo", "true")
                .build();

        SplashAdResult localCallback = new SplashAdResult(3);
        SplashAd ad = new SplashAd(request.getContext(), request.adId, requestParameters,
                new SplashListener(localCallback, request, callback));
        localCallback.sdkAd = ad;
        localCallback.bidding = request.bidding;
        ad.load();
    }

    /**
     * Unlike the other formats, ExpressInterstitialAd is constructed without a listener.
     * setLoadListener must therefore run before load(), or nothing would receive the load result.
     */
    @Override
    public void loadInterstitial(AdRequest request, final AdCallback<FullScreenAdResult> callback) {
        AdLogger.log("ad_log", request.source + ": bd " + request.adType + " try"
                                           + ", id = " + request.adId
                                           + ", isBidding: " + request.bidding);
        ExpressInterstitialAd ad = new ExpressInterstitialAd(request.getContext(), request.adId);

        // This holder type also takes the request's ad type, which the other holders are not
        // given.
        FullScreenAdWrapper localCallback = new FullScreenAdWrapper(
                3, request.adType);
        localCallback.sdkAd = ad;
        localCallback.bidding = request.bidding;
        // The listener's start time is taken here, just before load(), so the logged duration
        // covers the load itself.
        ad.setLoadListener(new InterstitialListener(localCallback, request, callback));
        ad.load();
    }

    /**
     * Uses FullScreenVideoAd with a FullScreenAdState holder. FullScreenListener.playCompletion
     * casts the holder back to FullScreenAdState, so this is the holder type that listener relies
     * on.
     */
    @Override
    public void loadFullScreenVideo(AdRequest request, AdCallback<ActivityAd> callback) {
        AdLogger.log("ad_log", request.source + ": bd " + request.adType + " try"
                                           + ", id = " + request.adId
                                           + ", isBidding: " + request.bidding);
        FullScreenAdState localCallback = new FullScreenAdState(3);
        FullScreenVideoAd ad = new FullScreenVideoAd(request.getContext(),
                request.adId, new FullScreenListener(localCallback, request, callback));
        localCallback.sdkAd = ad;
        localCallback.bidding = request.bidding;
        ad.load();
    }

    /**
     * Stream ads are refused at once: the callback fails with code -1, nothing is logged and no
     * SDK object is created.
     */
    @Override
    public void loadStream(AdRequest request, AdCallback<FeedAdResult> callback) {
        if (callback != null) {
            callback.onFailure(-1, "bd not support stream ad");
        }
    }

    /**
     * Loads express native ads through a BaiduNativeManager and succeeds with a NativeAdWrapper
     * around the first response. No listener class is used; the anonymous listener captures the
     * request, callback and start time directly.
     */
    @Override
    public void loadNative(final AdRequest request, final AdCallback<AdWrapper> callback) {
        AdLogger.log("ad_log", request.source + ": bd " + request.adType + " try"
                                           + ", id = " + request.adId
                                           + ", isBidding: " + request.bidding);
        BaiduNativeManager mBaiduNative = new BaiduNativeManager(request.getContext(), request.adId);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        // Taken just before loadExpressAd so that each listener method can log the elapsed load
        // time in seconds.
        final long startTime = SystemClock.elapsedRealtime();
        mBaiduNative.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {

            // A no-fill result is logged and passed on with the SDK's status code. Unlike
            // onNativeFail, it does not report the slot to AdConfigCenter.
            @Override
            public void onNoAd(int statusCode, String message) {
                // Elapsed milliseconds divided by 1000 give seconds; for example, 1250 ms after
                // startTime is logged as 1.25.
                float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
                AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                        3, duration).append(request.source)
                        .append(": bd ").append(request.adType)
                        .append(" onNoAd, id = ").append(request.adId)
                        .append(", errorMsg: ").append(message)
                        .append(", isBidding: ").append(request.bidding));

                if (callback != null) {
                    callback.onFailure(statusCode, message);
                }
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
                AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                        3, duration).append(request.source)
                        .append(": bd ").append(request.adType)
                        .append(" suc, id = ").append(request.adId)
                        .append(", isBidding: ").append(request.bidding));
                // A successful load with an empty list becomes a failure with code -1, even though
                // the success line has already been logged above.
                if (CollectionUtils.isEmpty(list)) {
                    AdLogger.log("ad_log", new StringBuilder().append(request.source)
                            .append(": bd ").append(request.adType)
                            .append(" result is empty, id = ").append(request.adId));

                    if (callback != null) {
                        callback.onFailure(-1, "result list is empty");
                    }
                    return;
                }
                // Only the first response is wrapped; any further entries in the list are
                // discarded.
                ExpressResponse bdAdResponse = list.get(0);
                NativeAdWrapper ad = new NativeAdWrapper(bdAdResponse,
                        request.adType, request.bidding);

                // The reported price is the wrapper's ecpm for bidding requests and the request's
                // default price otherwise, so a non-bidding slot never depends on the SDK's value.
                AdUtils.reportCacheReturn(request, request.position,
                        request.bidding ? ad.ecpm : request.defaultPrice);
                if (callback != null) {
                    callback.onSuccess(ad);
                }
            }

            // Video download and landing-page events for native ads are accepted but ignored.
            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {
            }

            // The failure is logged with its duration, recorded in AdConfigCenter under this
            // source, id, type and position, and then passed to the callback with the SDK status
            // code.
            @Override
            public void onNativeFail(int statusCode, String message) {
                float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
                AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                        3, duration).append(request.source)
                        .append(": bd ").append(request.adType)
                        .append(" onNativeFail").append(", id = ").append(request.adId)
                        .append(", errorMsg: ").append(message)
                        .append(", isBidding: ").append(request.bidding));

                AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source,
                        request.adId, request.adType, request.position);

                if (callback != null) {
                    callback.onFailure(statusCode, message);
                }
            }
        });
    }

    /**
     * Listener for one full-screen video load. It turns SDK show, click, close and skip events
     * into calls on the shared ActivityAd holder, and answers the callback on load success or
     * failure.
     */
    public static class FullScreenListener implements FullScreenVideoAd.FullScreenVideoAdListener {
        public final ActivityAd ad;
        public final AdRequest request;
        public final AdCallback<ActivityAd> callback;
        /**
         * Set in the constructor, which runs inside loadFullScreenVideo just before load(), so the
         * durations logged on success or failure measure the load.
         */
        public final long startTime;

        public FullScreenListener(@NonNull ActivityAd ad, @NonNull AdRequest request,
                AdCallback<ActivityAd> callback) {
            this.ad = ad;
            this.request = request;
            this.callback = callback;
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onAdShow() {
            AdLogger.log("ad_log", new StringBuilder()
                    .append("bd ").append(request.adType).append(" show")
                    .append(", isBidding: ").append(request.bidding));
            ad.onShown();
        }

        @Override
        public void onAdClick() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" click").append(", isBidding: ")
                    .append(request.bidding));
            ad.onClick();
        }

        @Override
        public void onAdClose(float playScale) {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" close").append(", isBidding: ")
                    .append(request.bidding));
            ad.onClose();
        }

        /**
         * The SDK gives no status code here, so the callback always receives -1 together with the
         * SDK message.
         */
        @Override
        public void onAdFailed(String message) {
            float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
            AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                    3, duration).append(request.source)
                    .append(": bd ").append(request.adType)
                    .append(" load error").append(", id = ").append(request.adId)
                    .append(", errorMsg: ").append(message).append(", isBidding: ")
                    .append(request.bidding));

            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source,
                    request.adId, request.adType, request.position);
            if (callback != null) {
                callback.onFailure(-1, message);
            }
        }

        @Override
        public void onAdSkip(float playScale) {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" skip").append(", isBidding: ")
                    .append(request.bidding));
            ad.onReward();
        }

        @Override
        public void onVideoDownloadSuccess() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" onVideoDownloadSuccess"));
        }

        @Override
        public void onVideoDownloadFailed() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" onVideoDownloadFailed"));
        }

        /**
         * Completion goes to the playback listener stored on the holder, not to a holder method,
         * and is dropped when no listener has been set. The cast depends on loadFullScreenVideo
         * having created a FullScreenAdState.
         */
        @Override
        public void playCompletion() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" complete")
                    .append(", isBidding: ").append(request.bidding));
            AdPlaybackListener listener = ((FullScreenAdState) ad).playbackListener;
            if (listener != null) {
                listener.onComplete((FullScreenAdState) ad);
            }
        }

        /**
         * For bidding requests, the eCPM level string from the SDK ad in ad.sdkAd is divided by
         * 100 and truncated to an int; for example, "1550" becomes 15.5 and then 15, and "99"
         * becomes 0.
         */
        @Override
        public void onAdLoaded() {
            float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
            AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                    3, duration).append(request.source)
                    .append(": bd ").append(request.adType)
                    .append(" suc, id = ").append(request.adId)
                    .append(", isBidding: ").append(request.bidding));
            if (request.bidding) {
                Object tempAd = ad.sdkAd;
                if (tempAd instanceof FullScreenVideoAd) {
                    String ecpm = ((FullScreenVideoAd) tempAd).getECPMLevel();
                    AdLogger.log("ad_log", StringUtils.appendAll(
                            new StringBuilder().append("bd "),
                            request.adType, " cpm: ", ecpm));

                    // A level that does not parse as a number leaves ad.ecpm unchanged, and the
                    // load is still reported as a success.
                    try {
                        ad.ecpm = (int) (Float.parseFloat(ecpm) / 100);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            // The price reported is ad.ecpm when bidding and request.defaultPrice otherwise, and
            // it is reported before the callback sees the holder.
            AdUtils.reportCacheReturn(request, request.position,
                    request.bidding ? ad.ecpm : request.defaultPrice);

            if (callback != null) {
                callback.onSuccess(ad);
            }
        }
    }

    /**
     * Same shape as FullScreenListener, but mapped onto the RewardAdResult holder: completion goes
     * to onVideoComplete, skip to onAdSkipped, close to onAdClose and click to onAdClick.
     */
    public static class RewardVideoListener implements RewardVideoAd.RewardVideoAdListener {
        public final RewardAdResult ad;
        public final AdRequest request;
        public final AdCallback<RewardAdResult> callback;
        public final long startTime;

        public RewardVideoListener(@NonNull RewardAdResult ad, @NonNull AdRequest request,
                AdCallback<RewardAdResult> callback) {
            this.ad = ad;
            this.request = request;
            this.callback = callback;
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onVideoDownloadSuccess() {
            // 视频下载完成
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" onVideoDownloadSuccess"));
        }

        @Override
        public void onVideoDownloadFailed() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" onVideoDownloadFailed"));
        }

        @Override
        public void playCompletion() {
            // 播放结束的回调
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" complete")
                    .append(", isBidding: ").append(request.bidding));

            ad.onVideoComplete();
        }

        @Override
        public void onAdClick() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" click")
                    .append(", isBidding: ").append(request.bidding));
            ad.onAdClick();
        }

        /**
         * The reward is granted only when the verify flag is true.
         */
        @Override
        public void onRewardVerify(boolean b) {
            // 奖励的回调
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" reward").append(", isBidding: ")
                    .append(request.bidding));
            // The reward line above is logged for every verify callback, including false ones, so
            // the log alone does not show whether a reward was granted.
            if (b) {
                ad.onReward();
            }
        }

        @Override
        public void onAdShow() {
            // 广告展示时的调用
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" show")
                    .append(", isBidding: ").append(request.bidding));
            ad.onShown();
        }

        @Override
        public void onAdClose(float playScale) {
            // 广告关闭时调用
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" close")
                    .append(", isBidding: ").append(request.bidding));

            ad.onAdClose();
        }

        @Override
        public void onAdSkip(float playScale) {
            // 用户中途点击跳过按钮时的调用
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" skip").append(", isBidding: ")
                    .append(request.bidding));
            ad.onAdSkipped();
        }

        /**
         * As in FullScreenListener, the failure carries no SDK status code: the slot is recorded
         * in AdConfigCenter and the callback receives -1.
         */
        @Override
        public void onAdFailed(String message) {
            // 广告失败时回调
            float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
            AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                    3, duration).append(request.source)
                    .append(": bd ").append(request.adType)
                    .append(" load error").append(", id = ").append(request.adId)
                    .append(", errorMsg: ").append(message).append(", isBidding: ")
                    .append(request.bidding));

            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source,
                    request.adId, request.adType, request.position);

            if (callback != null) {
                callback.onFailure(-1, message);
            }
        }

        @Override
        public void onAdLoaded() {
            // 广告加载完毕
            float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
            AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                    3, duration).append(request.source)
                    .append(": bd ").append(request.adType)
                    .append(" suc, id = ").append(request.adId)
                    .append(", isBidding: ").append(request.bidding));

            // Uses the same eCPM conversion as the full-screen listener, reading the level from
            // the RewardVideoAd stored in ad.sdkAd.
            if (request.bidding) {
                Object tempAd = ad.sdkAd;
                if (tempAd instanceof RewardVideoAd) {
                    String ecpm = ((RewardVideoAd) tempAd).getECPMLevel();
                    AdLogger.log("ad_log", StringUtils.appendAll(
                            new StringBuilder().append("bd "),
                            request.adType, " cpm: ", ecpm));

                    try {
                        ad.ecpm = (int) (Float.parseFloat(ecpm) / 100);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            AdUtils.reportCacheReturn(request, request.position,
                    request.bidding ? ad.ecpm : request.defaultPrice);

            if (callback != null) {
                callback.onSuccess(ad);
            }
        }
    }

    /**
     * Listener for an express interstitial. It forwards exposure, click and close to the
     * FullScreenAdResult holder, and treats both onAdFailed and onNoAd as load failures that reach
     * the callback with the SDK status code.
     */
    public static class InterstitialListener implements ExpressInterstitialListener {
        public final FullScreenAdResult ad;
        public final AdRequest request;
        public final AdCallback<FullScreenAdResult> callback;
        public final long startTime;

        public InterstitialListener(@NonNull FullScreenAdResult ad,
                @NonNull AdRequest request, AdCallback<FullScreenAdResult> callback) {
            this.ad = ad;
            this.request = request;
            this.callback = callback;
            this.startTime = SystemClock.elapsedRealtime();
        }

        /**
         * A failed exposure is only logged; the holder and callback are not told.
         */
        @Override
        public void onADExposureFailed() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" onADExposureFailed"));
        }

        @Override
        public void onAdClick() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" clicked")
                    .append(", isBidding: ").append(request.bidding));
            // The click is also reported to the delegate held by AdConfig2 before the holder sees
            // it. No other listener in this class does this.
            AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
            ad.onClick();
        }

        @Override
        public void onAdClose() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" close")
                    .append(", isBidding: ").append(request.bidding));
            ad.onClose();

        }

        @Override
        public void onAdFailed(int statusCode, String message) {
            float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;

            // This failure path reports the duration through AdUtils.reportWaterfall and logs
            // without the buildLogPrefix header, which onNoAd below does not do.
            AdUtils.reportWaterfall(request, 3, duration);

            AdLogger.log("ad_log", new StringBuilder()
                    .append("bd ").append(request.adType)
                    .append(" onAdFailed").append(", id = ").append(request.adId)
                    .append(", errorMsg: ").append(message)
                    .append(", isBidding: ").append(request.bidding));
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source,
                    request.adId, request.adType, request.position);
            if (callback != null) {
                callback.onFailure(statusCode, message);
            }
        }

        @Override
        public void onADLoaded() {
            float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
            AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                        3, duration).append(request.source)
                        .append(": bd ").append(request.adType)
                        .append(" suc, id = ").append(request.adId)
                        .append(", isBidding: ").append(request.bidding));
            // The eCPM is read only when ad.sdkAd holds an ExpressInterstitialAd; otherwise
            // ad.ecpm keeps its previous value, and that value is what gets reported for a bidding
            // request.
            if (request.bidding) {
                Object tempAd = ad.sdkAd;
                if (tempAd instanceof ExpressInterstitialAd) {
                    String ecpm = ((ExpressInterstitialAd) tempAd).getECPMLevel();
                    AdLogger.log("ad_log", StringUtils.appendAll(
                            new StringBuilder().append("bd "),
                            request.adType, " cpm: ", ecpm));

                    try {
                        ad.ecpm = (int) (Float.parseFloat(ecpm) / 100);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            AdUtils.reportCacheReturn(request, request.position,
                    request.bidding ? ad.ecpm : request.defaultPrice);

            if (callback != null) {
                callback.onSuccess(ad);
            }
        }

        @Override
        public void onADExposed() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" show")
                    .append(", isBidding: ").append(request.bidding));
            ad.onShown();
        }

        @Override
        public void onAdCacheFailed() {
            // unused
        }

        @Override
        public void onAdCacheSuccess() {
            // unused
        }

        @Override
        public void onVideoDownloadSuccess() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" onVideoDownloadSuccess"));
        }

        @Override
        public void onVideoDownloadFailed() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" onVideoDownloadFailed"));
        }

        /**
         * Closing the landing page is only logged and changes no state.
         */
        @Override
        public void onLpClosed() {
            AdLogger.log("ad_log", new StringBuilder().append("bd ")
                    .append(request.adType).append(" onLpClosed"));
        }

        /**
         * No-fill is handled like onNativeFail in loadNative: it is logged with its duration, the
         * slot is recorded in AdConfigCenter and the callback gets the status code.
         */
        @Override
        public void onNoAd(int statusCode, String message) {
            float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;

            AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                    3, duration).append(request.source)
                    .append(": bd ").append(request.adType)
                    .append(" onNoAd, id = ").append(request.adId)
                    .append(", errorMsg: ").append(message)
                    .append(", isBidding: ").append(request.bidding));
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source,
                    request.adId, request.adType, request.position);
            if (callback != null) {
                callback.onFailure(statusCode, message);
            }
        }
    }

    /**
     * Listener for a splash load that handles only load success and failure. On success it passes
     * the SplashAdResult holder to a callback typed for SplashAdHolder.
     */
    public static class SplashListener implements SplashAdListener {

        public final SplashAdResult ad;
        public final AdRequest request;
        public final AdCallback<SplashAdHolder> callback;
        public final long startTime;

        public SplashListener(@NonNull SplashAdResult ad,
                @NonNull AdRequest request, AdCallback<SplashAdHolder> callback) {
            this.ad = ad;
            this.request = request;
            this.callback = callback;
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onADLoaded() {
            float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
            AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                    3, duration).append(request.source)
                    .append(": bd ").append(request.adType)
                    .append(" suc, id = ").append(request.adId)
                    .append(", isBidding: ").append(request.bidding));

            // Same eCPM conversion as the other listeners, taken from the SplashAd stored in
            // ad.sdkAd; for example, a level of "300" gives 3.
            if (request.bidding) {
                Object tempAd = ad.sdkAd;
                if (tempAd instanceof SplashAd) {
                    String ecpm = ((SplashAd) tempAd).getECPMLevel();
                    AdLogger.log("ad_log", StringUtils.appendAll(
                            new StringBuilder().append("bd "),
                            request.adType, " cpm: ", ecpm));

                    try {
                        ad.ecpm = (int) (Float.parseFloat(ecpm) / 100);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            AdUtils.reportCacheReturn(request, request.position,
                    request.bidding ? ad.ecpm : request.defaultPrice);

            if (callback != null) {
                callback.onSuccess(ad);
            }
        }

        /**
         * The SDK gives no status code for a splash failure, so the callback receives -1 after the
         * slot is recorded in AdConfigCenter.
         */
        @Override
        public void onAdFailed(String message) {
            float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;

            AdLogger.log("ad_log", StringUtils.buildLogPrefix(request,
                    3, duration).append(request.source)
                    .append(": bd ").append(request.adType)
                    .append(" load error").append(", id = ").append(request.adId)
                    .append(", errorMsg: ").append(message).append(", isBidding: ")
                    .append(request.bidding));
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source,
                    request.adId, request.adType, request.position);
            if (callback != null) {
                callback.onFailure(-1, message);
            }
        }
    }
}
