/*
 * Loads each ad format through the openadsdk SDK, with one method per format, and hands the
 * outcome to an AdCallback. Every method follows the same path: log the attempt, create a
 * TTAdNative from the request's context, build an AdSlot from the request's ad id, record the
 * start time with elapsedRealtime and start an asynchronous load. The listener finishes the work
 * later. On an SDK error it logs the elapsed seconds, marks the load failed in AdConfigCenter and
 * forwards the SDK code. On success it reports the waterfall timing, wraps the first usable result
 * in an AdCandidate subclass, reports a price and calls onSuccess. Each callback call is guarded,
 * so a null callback is tolerated.
 */
package unnamed;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

/**
 * The class has no fields, so all per-request data lives in the final parameters and locals that
 * the anonymous listeners capture, and one instance can serve several loads at the same time.
 */
public class TtAdLoader implements AdLoader {

    /**
     * Returns as soon as the load has started; the callback is called later from the SDK listener,
     * never from this method itself.
     */
    @Override
    public void loadRewardVideo(final AdRequest request, final AdCallback<RewardAdResult> callback) {
        final String adType = request.adType;
        StringBuilder builder = new StringBuilder();
        StringUtils.appendAll(builder, request.source, ": tt ", adType, " try, id = ");
        AdLogger.log("ad_log", builder.append(request.adId).toString());
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(request.getContext());
        // The slot asks for deep-link support, a 500 by 500 express size, an empty user id and
        // orientation value 1.
        AdSlot slot = new AdSlot.Builder().setCodeId(request.adId).setSupportDeepLink(true).setExpressViewAcceptedSize(500.0f, 500.0f).setUserID("").setOrientation(1).build();
        // The start time is captured before the load starts and read in both listener paths to get
        // elapsed seconds; for example, a 2350 ms wait becomes 2350 / 1000.0f = 2.35.
        final long cur = SystemClock.elapsedRealtime();
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String error) {
                // The error path does not report to the waterfall, while the success path below
                // does.
                float spendTime = (SystemClock.elapsedRealtime() - cur) / 1000.0f;
                // buildLogPrefix receives the request, the value 1 and the elapsed seconds, and
                // the builder it returns is extended with source, type, id, error code and
                // message.
                AdLogger.log("ad_log", StringUtils.buildLogPrefix(request, 1, spendTime).append(request.source).append(": tt ").append(adType).append(" load error, id = ").append(request.adId).append(", errorCode = ").append(code).append(", errorMsg: ").append(error).toString());
                // Only SDK errors mark the failure in AdConfigCenter; a success with a null result
                // fails the callback without this notice.
                AdConfigCenter.getInstance().onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                // The raw-typed local lets the AdCandidate wrapper built on success be passed to
                // onSuccess without a cast to the callback's declared result type.
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onFailure(code, error);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd result) {
                float spendTime = (SystemClock.elapsedRealtime() - cur) / 1000.0f;
                // Timing is sent to the waterfall before the null check, so it is reported even
                // when the SDK returns no ad.
                AdUtils.reportWaterfall(request, 1, spendTime);
                // A success that carries no ad is turned into failure code 0 with a fixed message.
                if (result == null) {
                    StringUtils.appendAndLog(new StringBuilder().append(request.source).append(": tt ").append(adType).append(" load suc but result is null, id = "), request.adId, "ad_log");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onFailure(0, "load suc but result is null");
                        return;
                    }
                    return;
                }
                AdLogger.log("ad_log", request.source + ": tt " + adType + " load suc, id = " + request.adId);
                // The reward video is wrapped in an AdContainer, whose ecpm field provides the
                // price when the request is bidding.
                AdCandidate ad = new AdContainer(result);
                // When request.bidding is set, the wrapper's ecpm is reported as the price;
                // otherwise the request's defaultPrice is reported.
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? ad.ecpm : request.defaultPrice);
                AdCallback adCallback2 = callback;
                if (adCallback2 != null) {
                    adCallback2.onSuccess(ad);
                }
            }

            // Both cache notifications are ignored, so the callback is completed when the ad
            // object arrives, not when its video has finished caching.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
            }
        });
    }

    /**
     * Loads a splash ad with a 1080 by 1920 image size. Unlike the other formats, its listener
     * also has a timeout path.
     */
    @Override
    public void loadSplash(final AdRequest request, final AdCallback<SplashAdHolder> callback) {
        final String adType = request.adType;
        StringBuilder builder = new StringBuilder();
        StringUtils.appendAll(builder, request.source, ": tt ", adType, " try, id = ");
        AdLogger.log("ad_log", builder.append(request.adId).toString());
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(request.getContext());
        AdSlot slot = new AdSlot.Builder().setCodeId(request.adId).setImageAcceptedSize(1080, 1920).build();
        // rime holds the start time for the success and error paths; the timeout path never reads
        // it.
        final long rime = SystemClock.elapsedRealtime();
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onSplashAdLoad(TTSplashAd result) {
                float spendTime = (SystemClock.elapsedRealtime() - rime) / 1000.0f;
                AdUtils.reportWaterfall(request, 1, spendTime);
                if (result == null) {
                    StringUtils.appendAndLog(new StringBuilder().append(request.source).append(": tt ").append(adType).append(" load suc but result is null, id = "), request.adId, "ad_log");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onFailure(0, "load suc but result is null");
                        return;
                    }
                    return;
                }
                AdLogger.log("ad_log", request.source + ": tt " + adType + " load suc, id = " + request.adId);
                // The splash ad is wrapped in a SplashAdResult, and its ecpm or the request's
                // defaultPrice is reported just as for the other formats.
                AdCandidate ad = new SplashAdResult(result);
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? ad.ecpm : request.defaultPrice);
                AdCallback adCallback2 = callback;
                if (adCallback2 != null) {
                    adCallback2.onSuccess(ad);
                }
            }

            @Override
            public void onTimeout() {
                // A timeout is logged without elapsed seconds and is not reported to the
                // waterfall.
                StringUtils.appendAndLog(new StringBuilder().append(request.source).append(": tt ").append(adType).append(" load timeout, id = "), request.adId, "ad_log");
                // The failure is still marked in AdConfigCenter, reached here through
                // SingletonHolder.INSTANCE rather than getInstance.
                AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    // A timeout reaches the caller as code 0, the same code used for an empty
                    // success, so only the message tells the two apart.
                    adCallback.onFailure(0, "time out");
                }
            }

            @Override
            public void onError(int code, String error) {
                // The error path matches the other formats: elapsed seconds go into the log
                // prefix, then the failure is marked and the SDK code is forwarded.
                float spendTime = (SystemClock.elapsedRealtime() - rime) / 1000.0f;
                AdLogger.log("ad_log", StringUtils.buildLogPrefix(request, 1, spendTime).append(request.source).append(": tt ").append(adType).append(" load error, id = ").append(request.adId).append(", errorCode = ").append(code).append(", errorMsg: ").append(error).toString());
                AdConfigCenter.getInstance().onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * Uses the same full-screen video load and the same slot settings as loadFullScreenVideo; the
     * two differ only in the wrapper built on success and in the callback's result type.
     */
    @Override
    public void loadInterstitial(final AdRequest request, final AdCallback<FullScreenAdResult> callback) {
        final String adType = request.adType;
        // Unlike the neighbouring methods, the attempt log is built by plain string concatenation,
        // with the same text.
        AdLogger.log("ad_log", request.source + ": tt " + request.adType + " try, id = " + request.adId);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(request.getContext());
        AdSlot slot = new AdSlot.Builder().setCodeId(request.adId).setExpressViewAcceptedSize(500.0f, 500.0f).setSupportDeepLink(true).setOrientation(1).build();
        final long cur = SystemClock.elapsedRealtime();
        // Both cache notifications below are ignored, as for reward video, so success is signalled
        // on load.
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String error) {
                // Elapsed seconds are measured from cur, which was taken just before the load
                // started.
                float spendTime = (SystemClock.elapsedRealtime() - cur) / 1000.0f;
                AdLogger.log("ad_log", StringUtils.buildLogPrefix(request, 1, spendTime).append(request.source).append(": tt ").append(adType).append(" load error, id = ").append(request.adId).append(", errorCode = ").append(code).append(", errorMsg: ").append(error).toString());
                // The failure is marked under the request's source, ad id, type and position.
                AdConfigCenter.getInstance().onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onFailure(code, error);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd result) {
                float spendTime = (SystemClock.elapsedRealtime() - cur) / 1000.0f;
                AdUtils.reportWaterfall(request, 1, spendTime);
                // A null full-screen ad is reported as failure code 0 and is not marked failed in
                // AdConfigCenter.
                if (result == null) {
                    StringUtils.appendAndLog(new StringBuilder().append(request.source).append(": tt ").append(adType).append(" load suc but result is null, id = "), request.adId, "ad_log");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onFailure(0, "load suc but result is null");
                        return;
                    }
                    return;
                }
                AdLogger.log("ad_log", request.source + ": tt " + adType + " load suc, id = " + request.adId);
                // FullScreenAdWrapper is also given request.adType, which the wrapper in
                // loadFullScreenVideo is not.
                AdCandidate ad = new FullScreenAdWrapper(result, request.adType);
                // The reported price is the wrapper's ecpm for a bidding request and the request's
                // defaultPrice otherwise.
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? ad.ecpm : request.defaultPrice);
                AdCallback adCallback2 = callback;
                if (adCallback2 != null) {
                    adCallback2.onSuccess(ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
            }
        });
    }

    /**
     * Requests the same kind of full-screen video as loadInterstitial but delivers it as a
     * FullScreenAdState.
     */
    @Override
    public void loadFullScreenVideo(final AdRequest request, final AdCallback<ActivityAd> callback) {
        final String adType = request.adType;
        StringBuilder builder = new StringBuilder();
        StringUtils.appendAll(builder, request.source, ": tt ", adType, " try, id = ");
        AdLogger.log("ad_log", builder.append(request.adId).toString());
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(request.getContext());
        // The slot settings match loadInterstitial exactly: a 500 by 500 express size, deep links
        // and orientation value 1.
        AdSlot slot = new AdSlot.Builder().setCodeId(request.adId).setExpressViewAcceptedSize(500.0f, 500.0f).setSupportDeepLink(true).setOrientation(1).build();
        final long cur = SystemClock.elapsedRealtime();
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String error) {
                float spendTime = (SystemClock.elapsedRealtime() - cur) / 1000.0f;
                AdLogger.log("ad_log", StringUtils.buildLogPrefix(request, 1, spendTime).append(request.source).append(": tt ").append(adType).append(" load error, id = ").append(request.adId).append(", errorCode = ").append(code).append(", errorMsg: ").append(error).toString());
                // SDK errors are marked failed in AdConfigCenter before the callback is told, so
                // the failure is recorded even if the callback is null.
                AdConfigCenter.getInstance().onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onFailure(code, error);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd result) {
                float spendTime = (SystemClock.elapsedRealtime() - cur) / 1000.0f;
                // Waterfall timing is reported first, whether or not the result turns out to be
                // null.
                AdUtils.reportWaterfall(request, 1, spendTime);
                if (result == null) {
                    StringUtils.appendAndLog(new StringBuilder().append(request.source).append(": tt ").append(adType).append(" load suc but result is null, id = "), request.adId, "ad_log");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onFailure(0, "load suc but result is null");
                        return;
                    }
                    return;
                }
                AdLogger.log("ad_log", request.source + ": tt " + adType + " load suc, id = " + request.adId);
                // FullScreenAdState takes only the SDK ad, with no ad type.
                AdCandidate ad = new FullScreenAdState(result);
                // The price is chosen by request.bidding, as in every other success path.
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? ad.ecpm : request.defaultPrice);
                AdCallback adCallback2 = callback;
                if (adCallback2 != null) {
                    adCallback2.onSuccess(ad);
                }
            }

            // Both cache notifications are ignored here too.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
            }
        });
    }

    /**
     * Requests a single feed ad with a 640 by 320 image size, calling loadStream on a TTAdNative
     * that is never stored in a local.
     */
    @Override
    public void loadStream(final AdRequest request, final AdCallback<FeedAdResult> callback) {
        final String adType = request.adType;
        StringBuilder builder = new StringBuilder();
        StringUtils.appendAll(builder, request.source, ": tt ", adType, " try, id = ");
        AdLogger.log("ad_log", builder.append(request.adId).toString());
        // setAdCount(1) asks the SDK for one feed ad.
        AdSlot slot = new AdSlot.Builder().setCodeId(request.adId).setImageAcceptedSize(640, 320).setAdCount(1).build();
        final long cur = SystemClock.elapsedRealtime();
        TTAdSdk.getAdManager().createAdNative(request.getContext()).loadStream(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String error) {
                // The error path logs the elapsed seconds but does not report to the waterfall.
                float spendTime = (SystemClock.elapsedRealtime() - cur) / 1000.0f;
                AdLogger.log("ad_log", StringUtils.buildLogPrefix(request, 1, spendTime).append(request.source).append(": tt ").append(adType).append(" load error, id = ").append(request.adId).append(", errorCode = ").append(code).append(", errorMsg: ").append(error).toString());
                AdConfigCenter.getInstance().onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onFailure(code, error);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> result) {
                float spendTime = (SystemClock.elapsedRealtime() - cur) / 1000.0f;
                AdUtils.reportWaterfall(request, 1, spendTime);
                // CollectionUtils.isEmpty is used for the list result, and the failure message
                // says empty rather than null.
                if (CollectionUtils.isEmpty(result)) {
                    StringUtils.appendAndLog(new StringBuilder().append(request.source).append(": tt ").append(adType).append(" load suc but result is empty, id = "), request.adId, "ad_log");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onFailure(0, "load suc but result is empty");
                        return;
                    }
                    return;
                }
                AdLogger.log("ad_log", request.source + ": tt " + adType + " load suc, id = " + request.adId);
                // Only the first feed ad is wrapped; any further entries in the list are dropped.
                TTFeedAd ad = result.get(0);
                AdCandidate feedAd = new FeedAdWrapper(ad);
                // The price reported is the FeedAdWrapper's ecpm for a bidding request, or the
                // request's defaultPrice otherwise.
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? feedAd.ecpm : request.defaultPrice);
                AdCallback adCallback2 = callback;
                if (adCallback2 != null) {
                    adCallback2.onSuccess(feedAd);
                }
            }
        });
    }

    /**
     * Loads a native express ad whose width comes from request.width with height 0. Its log lines
     * leave out request.source, unlike the other formats.
     */
    @Override
    public void loadNative(final AdRequest request, final AdCallback<AdWrapper> callback) {
        final String adType = request.adType;
        AdLogger.log("ad_log", StringUtils.newBuilder("tt ", adType, " try, id = ").append(request.adId).toString());
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(request.getContext());
        // One ad is requested with a 500 by 500 image size and deep-link support.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(request.adId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(500, 500).setExpressViewAcceptedSize(request.width, 0.0f).build();
        final long startTime = SystemClock.elapsedRealtime();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error is logged before the elapsed time is computed, so this log line
                // carries no timing prefix.
                AdLogger.log("ad_log", StringUtils.newBuilder("tt ").append(adType).append(" load error, id = ").append(request.adId).append(", errorCode = ").append(code).append(", errorMsg: ").append(message).toString());
                float spendTime = (SystemClock.elapsedRealtime() - startTime) / 1000.0f;
                // This is the only error path in the class that also reports to the waterfall,
                // with the elapsed seconds, before the failure is marked.
                AdUtils.reportWaterfall(request, 1, spendTime);
                AdConfigCenter.getInstance().onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onFailure(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                float spendTime = (SystemClock.elapsedRealtime() - startTime) / 1000.0f;
                AdUtils.reportWaterfall(request, 1, spendTime);
                // An empty ad list becomes failure code 0 without an AdConfigCenter notice.
                if (CollectionUtils.isEmpty(ads)) {
                    StringUtils.appendAndLog(StringUtils.newBuilder("tt ").append(adType).append(" load suc but result is empty, id = "), request.adId, "ad_log");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onFailure(0, "load suc but result is empty");
                        return;
                    }
                    return;
                }
                AdLogger.log("ad_log", StringUtils.newBuilder("tt ").append(adType).append(" load suc, id = ").append(request.adId).toString());
                // Only ads.get(0) is wrapped, together with request.adType.
                AdCandidate ad = new NativeAdWrapper(ads.get(0), request.adType);
                // The price is the wrapper's ecpm for a bidding request, or the request's
                // defaultPrice otherwise.
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? ad.ecpm : request.defaultPrice);
                AdCallback adCallback2 = callback;
                if (adCallback2 != null) {
                    adCallback2.onSuccess(ad);
                }
            }
        });
    }
}
