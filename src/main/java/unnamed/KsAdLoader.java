/*
 * Loads KS SDK ads in five formats and reports each outcome to an AdCallback; stream ads are never
 * requested, and that method fails at once. Each other load method takes the same path: it checks
 * the readiness flag held by AdConfig2's holder, parses the string ad id into a long, builds a
 * KsScene, gets the SDK load manager and starts a load with a listener. The listener times the
 * load, logs to "ad_log" and reports through AdUtils. On success it wraps the ad in a
 * format-specific container, copying a scaled eCPM into it when the request is bidding, and hands
 * it to the callback. SDK errors are also passed to AdConfigCenter's singleton. The class has no
 * fields, so the only state shared between calls is the readiness flag and those singletons.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.List;

/**
 * 快手广告加载器（注意：快手 SDK 初始化完成后才能加载广告）
 */
public class KsAdLoader implements AdLoader {

    /**
     * Loads one rewarded video through the KS load manager and reports exactly one outcome to the
     * callback, also when it returns early through the init check or the argument checks. A null
     * callback is allowed, and every branch checks for it.
     */
    @Override
    public void loadRewardVideo(final AdRequest request, final AdCallback<RewardAdResult> callback) {
        // request is read before any check, so a null request throws here and the callback is
        // never called.
        final String sourceName = request.adType;
        // Until the KS SDK is initialised, this method logs and reports a failure at once. No load
        // is started.
        if (!AdConfig2.ConfigHolder.INSTANCE.ksSdkReady) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, request.source, ": ks sdk is don't init, load ad please wait. load error ", sourceName, ", isBidding: ");
            StringUtils.appendFlagAndLog(builder, request.bidding, "ad_log");
            if (callback != null) {
                callback.onFailure(0, "ks sdk is don't init");
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The try log is written only after the readiness check passes, so each logged try is
        // followed by a parse failure, a null-manager failure or a started load.
        StringUtils.appendAll(builder, request.source, ": ks ", sourceName, " try, id = ");
        StringUtils.appendFlagAndLog(builder.append(request.adId).append(", isBidding: "), request.bidding, "ad_log");

        // Starts at 0 but is always replaced by the parsed value; a failed parse returns before
        // the 0 could be used.
        long adIdLong = 0;
        try {
            // Long.parseLong throws NumberFormatException for a null, empty, non-numeric or
            // out-of-range id: "12345" parses to 12345, while "12a" or a value above
            // Long.MAX_VALUE ends the call with code 0 and no SDK request.
            adIdLong = Long.parseLong(request.adId);
        } catch (NumberFormatException e) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            // The log line uses the same errorCode and errorMsg layout as the SDK error path, with
            // the code fixed at 0.
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "id is not a long value");
            }
            return;
        }

        // The rewarded scene carries only the numeric id and sets no other option.
        KsScene scene = new KsScene.Builder(adIdLong).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // The SDK accessor can yield null, and that is handled like the other pre-load failures:
        // one log line, code 0 to the callback, and a return with nothing loaded.
        if (loadManager == null) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "loadManager is null");
            }
            return;
        }
        // Taken just before the request, so the measured time covers only the SDK load and not the
        // checks above; elapsedRealtime is monotonic and does not move with wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        // The outcome arrives through the listener, not as a return value; nothing after this call
        // runs in the method.
        loadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                // The cast to float comes before the division so the fraction survives: 1500 ms
                // gives 1.5 s, where integer division would give 1.
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(request, 4, loadSecond)
                        .append(request.source)
                        .append(": ks ")
                        .append(sourceName)
                        .append(" load error, id = ")
                        .append(request.adId)
                        .append(", errorCode = ")
                        .append(code)
                        .append(", errorMsg: ")
                        .append(msg)
                        .append(", isBidding: "), request.bidding, "ad_log");
                // Only the SDK error path tells the config center about the failure; the
                // empty-result path below informs the callback alone.
                AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                if (callback != null) {
                    // The SDK's own code and message are forwarded unchanged, unlike the fixed
                    // code-0 messages of the pre-load checks.
                    callback.onFailure(code, msg);
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                // Reported before the empty check, so an SDK success with no ads is still
                // recorded; the arguments are the same as those given to buildLogPrefix in
                // onError.
                AdUtils.reportWaterfall(request, 4, loadSecond);
                // An empty result ends in a code-0 failure before list.get(0) can be reached.
                if (CollectionUtils.isEmpty(list)) {
                    StringUtils.appendAndLog(new StringBuilder()
                            .append(request.source)
                            .append(": ks ")
                            .append(sourceName)
                            .append(" suc but result is empty, id = "), request.adId, "ad_log");
                    if (callback != null) {
                        // The code is 0, as for the other failures this class raises itself, but
                        // the message names an empty result rather than a pre-load problem.
                        callback.onFailure(0, "load suc but result is empty");
                    }
                    return;
                }
                // Success is logged only after the empty check, so a "load suc" line always has an
                // ad behind it.
                AdLogger.log("ad_log", request.source
                        + ": ks "
                        + sourceName
                        + " load suc, id = "
                        + request.adId
                        + ", isBidding: "
                        + request.bidding);
                // Only the first ad is kept; any others in the list are dropped.
                KsRewardVideoAd ad = list.get(0);
                // AdContainer receives the bidding flag at construction, separately from the ecpm
                // set just below.
                AdContainer adContainer = new AdContainer(ad, request.bidding);
                // When not bidding, the SDK eCPM is neither logged nor copied, and the cache
                // report uses the request's default price instead.
                if (request.bidding) {
                    AdLogger.log("ad_log", new Object[] {request.source
                            + ": ks "
                            + request.adType
                            + "cpm: "
                            + ad.getECPM()});
                    // The SDK eCPM is divided by 100 before it is stored, so an SDK value of 2500
                    // becomes 25.
                    adContainer.ecpm = ad.getECPM() / 100;
                }
                // The price reported is the scaled eCPM for a bidding request and
                // request.defaultPrice otherwise.
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? adContainer.ecpm : request.defaultPrice);
                // The raw AdCallback cast lets the container be passed without the compiler
                // checking it against the callback's RewardAdResult type.
                if (callback != null) {
                    ((AdCallback) callback).onSuccess(adContainer);
                }
            }

            // Left empty: only onRewardVideoAdLoad and onError reach the callback.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }
        });
    }

    /**
     * Runs the same readiness, parse and load-manager checks as loadRewardVideo, with the same
     * codes and messages, but the SDK hands back a single splash ad rather than a list, so the
     * empty case is a null ad.
     */
    @Override
    public void loadSplash(final AdRequest request, final AdCallback<SplashAdHolder> callback) {
        final String sourceName = request.adType;
        if (!AdConfig2.ConfigHolder.INSTANCE.ksSdkReady) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, request.source, ": ks sdk is don't init, load ad please wait. load error ", sourceName, ", isBidding: ");
            StringUtils.appendFlagAndLog(builder, request.bidding, "ad_log");
            if (callback != null) {
                callback.onFailure(0, "ks sdk is don't init");
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        StringUtils.appendAll(builder, request.source, ": ks ", sourceName, " try, id = ");
        StringUtils.appendFlagAndLog(builder.append(request.adId).append(", isBidding: "), request.bidding, "ad_log");

        long adIdLong = 0;
        try {
            adIdLong = Long.parseLong(request.adId);
        } catch (NumberFormatException e) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "id is not a long value");
            }
            return;
        }

        // Only the splash scene sets needShowMiniWindow(true).
        KsScene scene = new KsScene.Builder(adIdLong)
                .needShowMiniWindow(true)
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "loadManager is null");
            }
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        // The splash listener has three callbacks; only onError and onSplashScreenAdLoad produce
        // an outcome.
        loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int code, String msg) {
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(request, 4, loadSecond)
                        .append(request.source)
                        .append(": ks ")
                        .append(sourceName)
                        .append(" load error, id = ")
                        .append(request.adId)
                        .append(", errorCode = ")
                        .append(code)
                        .append(", errorMsg: ")
                        .append(msg)
                        .append(", isBidding: "), request.bidding, "ad_log");
                // As in the other formats, an SDK error is recorded in the config center by
                // source, id, type and position before the callback fails.
                AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }

            // The reported ad count is ignored.
            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                // Timing and the waterfall report happen before the null check, as in the other
                // formats.
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                AdUtils.reportWaterfall(request, 4, loadSecond);
                // The callback message here reads "result is null", where the list-based formats
                // send "result is empty".
                if (ad == null) {
                    StringUtils.appendAndLog(new StringBuilder()
                            .append(request.source)
                            .append(": ks ")
                            .append(sourceName)
                            .append(" suc but result is empty, id = "), request.adId, "ad_log");
                    if (callback != null) {
                        callback.onFailure(0, "load suc but result is null");
                    }
                    return;
                }
                AdLogger.log("ad_log", request.source
                        + ": ks "
                        + sourceName
                        + " load suc, id = "
                        + request.adId
                        + ", isBidding: "
                        + request.bidding);
                // Held as an AdCandidate, whose ecpm field receives the scaled SDK value when
                // bidding, so 1800 becomes 18.
                AdCandidate splashResult = new SplashAdResult(ad, request.bidding);
                if (request.bidding) {
                    AdLogger.log("ad_log", new Object[] {request.source
                            + ": ks "
                            + request.adType
                            + "cpm: "
                            + ad.getECPM()});
                    splashResult.ecpm = ad.getECPM() / 100;
                }
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? splashResult.ecpm : request.defaultPrice);
                // Through the raw AdCallback, a SplashAdResult reaches a callback typed for
                // SplashAdHolder without a compile-time check.
                if (callback != null) {
                    ((AdCallback) callback).onSuccess(splashResult);
                }
            }
        });
    }

    /**
     * Follows the loadRewardVideo sequence for an interstitial; the first KsInterstitialAd in the
     * list is wrapped in a FullScreenAdWrapper that also receives request.adType.
     */
    @Override
    public void loadInterstitial(final AdRequest request, final AdCallback<FullScreenAdResult> callback) {
        final String sourceName = request.adType;
        if (!AdConfig2.ConfigHolder.INSTANCE.ksSdkReady) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, request.source, ": ks sdk is don't init, load ad please wait. load error ", sourceName, ", isBidding: ");
            StringUtils.appendFlagAndLog(builder, request.bidding, "ad_log");
            if (callback != null) {
                callback.onFailure(0, "ks sdk is don't init");
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        StringUtils.appendAll(builder, request.source, ": ks ", sourceName, " try, id = ");
        StringUtils.appendFlagAndLog(builder.append(request.adId).append(", isBidding: "), request.bidding, "ad_log");

        long adIdLong = 0;
        try {
            adIdLong = Long.parseLong(request.adId);
        } catch (NumberFormatException e) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "id is not a long value");
            }
            return;
        }

        KsScene scene = new KsScene.Builder(adIdLong).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "loadManager is null");
            }
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        // The anonymous listener captures request, callback, sourceName and startTime, which is
        // why they are final.
        loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(request, 4, loadSecond)
                        .append(request.source)
                        .append(": ks ")
                        .append(sourceName)
                        .append(" load error, id = ")
                        .append(request.adId)
                        .append(", errorCode = ")
                        .append(code)
                        .append(", errorMsg: ")
                        .append(msg)
                        .append(", isBidding: "), request.bidding, "ad_log");
                AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                AdUtils.reportWaterfall(request, 4, loadSecond);
                // The empty-result log for this format is the only one that names the format as
                // interstitial.
                if (CollectionUtils.isEmpty(list)) {
                    StringUtils.appendAndLog(new StringBuilder()
                            .append(request.source)
                            .append(": ks ")
                            .append(sourceName)
                            .append(" interstitial suc but result is empty, id = "), request.adId, "ad_log");
                    // Code 0 with a fixed message; the config center is not told about an empty
                    // interstitial result.
                    if (callback != null) {
                        callback.onFailure(0, "load suc but result is empty");
                    }
                    return;
                }
                AdLogger.log("ad_log", request.source
                        + ": ks "
                        + sourceName
                        + " load suc, id = "
                        + request.adId
                        + ", isBidding: "
                        + request.bidding);
                // Only the first interstitial is used; the scene sets no ad count, so the list
                // length is left to the SDK.
                KsInterstitialAd ad = list.get(0);
                AdCandidate adContainer = new FullScreenAdWrapper(ad, request.adType, request.bidding);
                if (request.bidding) {
                    AdLogger.log("ad_log", new Object[] {request.source
                            + ": ks "
                            + request.adType
                            + "cpm: "
                            + ad.getECPM()});
                    adContainer.ecpm = ad.getECPM() / 100;
                }
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? adContainer.ecpm : request.defaultPrice);
                if (callback != null) {
                    ((AdCallback) callback).onSuccess(adContainer);
                }
            }

            // Ignored as in splash; onInterstitialAdLoad carries the result.
            @Override
            public void onRequestResult(int adNumber) {

            }

        });
    }

    /**
     * Loads a full-screen video through the same checks; on success the first video becomes a
     * FullScreenAdState that is passed to a callback typed for ActivityAd.
     */
    @Override
    public void loadFullScreenVideo(final AdRequest request, final AdCallback<ActivityAd> callback) {
        final String sourceName = request.adType;
        if (!AdConfig2.ConfigHolder.INSTANCE.ksSdkReady) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, request.source, ": ks sdk is don't init, load ad please wait. load error ", sourceName, ", isBidding: ");
            StringUtils.appendFlagAndLog(builder, request.bidding, "ad_log");
            if (callback != null) {
                callback.onFailure(0, "ks sdk is don't init");
            }
            return;
        }
        // This try log is built with StringUtils.newBuilder and, unlike the other formats, has no
        // request.source prefix.
        StringUtils.appendFlagAndLog(StringUtils.newBuilder("ks ", sourceName, " try, id = ")
                .append(request.adId)
                .append(", isBidding: "), request.bidding, "ad_log");

        long adIdLong = 0;
        try {
            adIdLong = Long.parseLong(request.adId);
        } catch (NumberFormatException e) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "id is not a long value");
            }
            return;
        }

        // A plain id-only scene, as for rewarded video and interstitial.
        KsScene scene = new KsScene.Builder(adIdLong).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "loadManager is null");
            }
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        loadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(request, 4, loadSecond)
                        .append(request.source)
                        .append(": ks ")
                        .append(sourceName)
                        .append(" load error, id = ")
                        .append(request.adId)
                        .append(", errorCode = ")
                        .append(code)
                        .append(", errorMsg: ")
                        .append(msg)
                        .append(", isBidding: "), request.bidding, "ad_log");
                AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                AdUtils.reportWaterfall(request, 4, loadSecond);
                if (CollectionUtils.isEmpty(list)) {
                    StringUtils.appendAndLog(new StringBuilder()
                            .append(request.source)
                            .append(": ks ")
                            .append(sourceName)
                            .append(" suc but result is empty, id = "), request.adId, "ad_log");
                    if (callback != null) {
                        callback.onFailure(0, "load suc but result is empty");
                    }
                    return;
                }
                AdLogger.log("ad_log", request.source
                        + ": ks "
                        + sourceName
                        + " load suc, id = "
                        + request.adId
                        + ", isBidding: "
                        + request.bidding);
                // Only the first video is wrapped, in a FullScreenAdState that takes no adType,
                // unlike the interstitial and native wrappers.
                KsFullScreenVideoAd ad = list.get(0);
                AdCandidate adContainer = new FullScreenAdState(ad, request.bidding);
                if (request.bidding) {
                    AdLogger.log("ad_log", new Object[] {request.source
                            + ": ks "
                            + request.adType
                            + "cpm: "
                            + ad.getECPM()});
                    adContainer.ecpm = ad.getECPM() / 100;
                }
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? adContainer.ecpm : request.defaultPrice);
                if (callback != null) {
                    ((AdCallback) callback).onSuccess(adContainer);
                }
            }

            // Left empty; only onFullScreenVideoAdLoad and onError reach the callback.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

        });
    }

    /**
     * Stream ads are never requested from the KS SDK: the callback, when present, fails at once
     * with code -1, the only code in this class that is neither 0 nor an SDK code.
     */
    @Override
    public void loadStream(AdRequest request, AdCallback<FeedAdResult> callback) {
        if (callback != null) {
            callback.onFailure(-1, "ks not support stream ad");
        }
    }

    /**
     * Loads one configurable feed ad and wraps it in a NativeAdWrapper; the parse and load-manager
     * checks match loadRewardVideo.
     */
    @Override
    public void loadNative(final AdRequest request, final AdCallback<AdWrapper> callback) {
        final String sourceName = request.adType;
        if (!AdConfig2.ConfigHolder.INSTANCE.ksSdkReady) {
            // Unlike the other formats, the log line here omits the bidding flag.
            AdLogger.log("ad_log", request.source
                    + ": ks sdk is don't init, load ad please wait. load error "
                    + sourceName);
            if (callback != null) {
                callback.onFailure(0, "ks sdk is don't init");
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        StringUtils.appendAll(builder, request.source, ": ks ", sourceName, " try, id = ");
        StringUtils.appendFlagAndLog(builder.append(request.adId).append(", isBidding: "), request.bidding, "ad_log");

        long adIdLong = 0;
        try {
            adIdLong = Long.parseLong(request.adId);
        } catch (NumberFormatException e) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: id is not a long value", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "id is not a long value");
            }
            return;
        }

        // Asks the SDK for a single ad and passes request.width through CollectionUtils.dpToPx
        // with AppContext.context to set the scene width.
        KsScene scene = new KsScene.Builder(adIdLong)
                .adNum(1)
                .width(CollectionUtils.dpToPx(AppContext.context, request.width))
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            StringBuilder errorBuilder = new StringBuilder();
            StringUtils.appendAll(errorBuilder, request.source, ": ks ", sourceName, " load error, id = ");
            StringUtils.appendAndLog(errorBuilder, request.adId, ", errorCode = 0, errorMsg: loadManager is null", "ad_log");
            if (callback != null) {
                callback.onFailure(0, "loadManager is null");
            }
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        // Uses loadConfigFeedAd, whose results arrive as a list of KsFeedAd through the
        // FeedAdListener.
        loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(request, 4, loadSecond)
                        .append(request.source)
                        .append(": ks ")
                        .append(sourceName)
                        .append(" load error, id = ")
                        .append(request.adId)
                        .append(", errorCode = ")
                        .append(code)
                        .append(", errorMsg: ")
                        .append(msg)
                        .append(", isBidding: "), request.bidding, "ad_log");
                AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                float loadSecond = (float) loadTime / 1000;
                AdUtils.reportWaterfall(request, 4, loadSecond);
                if (CollectionUtils.isEmpty(list)) {
                    // Unlike the other formats, the empty-result log here includes the bidding
                    // flag.
                    StringUtils.appendFlagAndLog(new StringBuilder()
                            .append(request.source)
                            .append(": ks ")
                            .append(sourceName)
                            .append(" load suc but result is empty, id = ")
                            .append(request.adId)
                            .append(", isBidding: "), request.bidding, "ad_log");
                    if (callback != null) {
                        callback.onFailure(0, "load suc but result is empty");
                    }
                    return;
                }
                AdLogger.log("ad_log", request.source
                        + ": ks "
                        + sourceName
                        + " load suc, id = "
                        + request.adId
                        + ", isBidding: "
                        + request.bidding);
                // adNum(1) was requested, but only the first element is read in any case.
                KsFeedAd ad = list.get(0);
                // The wrapper takes request.adType as well as the bidding flag, as
                // FullScreenAdWrapper does.
                AdCandidate adContainer = new NativeAdWrapper(ad, request.adType, request.bidding);
                if (request.bidding) {
                    AdLogger.log("ad_log", new Object[] {request.source
                            + ": ks "
                            + request.adType
                            + "cpm: "
                            + ad.getECPM()});
                    // A feed ad's eCPM is scaled the same way: 3000 becomes 30 before it is stored
                    // and reported.
                    adContainer.ecpm = ad.getECPM() / 100;
                }
                AdUtils.reportCacheReturn(request, request.position, request.bidding ? adContainer.ecpm : request.defaultPrice);
                // The raw cast passes the NativeAdWrapper, held as AdCandidate, where AdWrapper is
                // expected, with no compile-time check.
                if (callback != null) {
                    ((AdCallback) callback).onSuccess(adContainer);
                }
            }

        });
    }

}
