/*
 * Adapts the Qc SDK to the AdLoader interface. Native, splash, interstitial and reward ads load
 * through the SDK, while stream and full-screen video requests fail at once. Each load method logs
 * the attempt and creates the SDK object with a listener that keeps the request, the result holder
 * and the caller's AdCallback. It then stores the SDK object and the bidding flag on the holder
 * and starts the load. The listeners time the load from their own construction, log and report the
 * outcome under platform id 6, and pass either the holder to onSuccess or the SDK error to
 * onFailure. They forward later click, show and close events to the holder.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.qc.sdk.open.QcError;
import com.qc.sdk.open.QcInterActionListener;
import com.qc.sdk.open.QcInterstitial;
import com.qc.sdk.open.QcNativeData;
import com.qc.sdk.open.QcNativeLoadListener;
import com.qc.sdk.open.QcNativeLoader;
import com.qc.sdk.open.QcReward;
import com.qc.sdk.open.QcRewardActionListener;
import com.qc.sdk.open.QcSplash;
import com.qc.sdk.open.QcSplashActionListener;

import java.util.List;

public class QcAdLoader implements AdLoader {

    /**
     * Stream ads are not offered here. The callback fails synchronously with code -1, and no SDK
     * call is made.
     */
    @Override
    public void loadStream(AdRequest request, AdCallback<FeedAdResult> callback) {
        if (callback != null) {
            callback.onFailure(-1, "ms not support stream ad");
        }
    }

    @Override
    public void loadNative(AdRequest request, AdCallback<AdWrapper> callback) {
        StringUtils.appendFlagAndLog(new StringBuilder().append(request.source).append(": ms ").append(request.adType).append(" try, id = ").append(request.adId).append(", isBidding: "), request.bidding, "ad_log");
        String platformName = request.adType;
        QcNativeLoader qcNativeLoader = new QcNativeLoader(request.getContext());
        qcNativeLoader.setDownloadConfirmStatus(1);
        qcNativeLoader.setVideoPlayStatus(0);
        // Captured before load so the anonymous listener times the whole request. For example,
        // 1530 ms elapsed gives a cost of 1.53 seconds.
        long startTime = SystemClock.elapsedRealtime();
        qcNativeLoader.load(request.adId, new QcNativeLoadListener() {
            @Override
            public void onAdLoaded(List<QcNativeData> dataList) {
                float cost = (SystemClock.elapsedRealtime() - startTime) / 1000f;
                // The time is reported under platform 6 on success as well as on failure.
                AdUtils.reportWaterfall(request, 6, cost);
                // An empty result fails with code 0. Unlike onFailed, this path does not notify
                // AdConfigCenter of a failed load.
                if (CollectionUtils.isEmpty(dataList)) {
                    StringUtils.appendAndLog(StringUtils.newBuilder("ms ").append(platformName).append(" load suc but result is empty, id = "), request.adId, "ad_log");
                    if (callback != null) {
                        callback.onFailure(0, "load suc but result is empty");
                    }
                } else {
                    // 只取第一条广告
                    QcNativeData data = dataList.get(0);
                    // The wrapper takes the SDK data and the ad type. The third argument is always
                    // false here.
                    AdWrapper nativeAdWrapper = new NativeAdWrapper(data, request.adType, false);
                    if (callback != null) {
                        callback.onSuccess(nativeAdWrapper);
                    }
                }
            }

            @Override
            public void onFailed(QcError error) {
                AdLogger.log("ad_log", StringUtils.newBuilder("ms ").append(platformName).append(" load error, id = ").append(request.adId).append(", errorCode = ").append(error.getErrorCode()).append(", errorMsg: ").append(error.getErrorMessage()).toString());
                float cost = (SystemClock.elapsedRealtime() - startTime) / 1000f;
                AdUtils.reportWaterfall(request, 6, cost);
                // AdConfigCenter is told of the failed slot before the caller's onFailure runs.
                AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(request.source, request.adId, request.adType, request.position);
                if (callback != null) {
                    callback.onFailure(error.getErrorCode(), error.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void loadSplash(AdRequest request, AdCallback<SplashAdHolder> callback) {
        AdLogger.log("ad_log", request.source + ": ms " + request.adType + " try, id = " + request.adId + ", isBidding: " + request.bidding);
        // Splash, interstitial and reward views need an Activity context.
        if (!(request.getContext() instanceof Activity)) {
            // Without an Activity, no SDK object is created. The failure is logged and sent with
            // code 0.
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(request.adType).append(" load error, id = ").append(request.adId).append(", errorCode = 0, errorMsg: context must be Activity, isBidding: "), request.bidding, "ad_log");
            if (callback != null) {
                callback.onFailure(0, "context must be Activity");
            }
            return;
        }
        // The holder is created first because the listener needs it. SplashListener receives it as
        // the SplashAdHolder it later passes to onSuccess.
        SplashAdResult splashResult = new SplashAdResult(6);
        QcSplash mSplash = new QcSplash((Activity) request.getContext(), request.adId, new SplashListener(request, splashResult, callback));
        // sdkAd and bidding are set before fetchOnly, so the holder is complete by the time any
        // listener callback delivers it.
        splashResult.sdkAd = mSplash;
        splashResult.bidding = request.bidding;
        mSplash.fetchOnly();
    }

    @Override
    public void loadInterstitial(AdRequest request, final AdCallback<FullScreenAdResult> callback) {
        AdLogger.log("ad_log", request.source + ": ms " + request.adType + " try, id = " + request.adId + ", isBidding: " + request.bidding);
        // Same Activity requirement and code-0 failure as loadSplash.
        if (!(request.getContext() instanceof Activity)) {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(request.adType).append(" load error, id = ").append(request.adId).append(", errorCode = 0, errorMsg: context must be Activity, isBidding: "), request.bidding, "ad_log");
            if (callback != null) {
                callback.onFailure(0, "context must be Activity");
            }
            return;
        }
        // The wrapper is tagged with platform 6 and the ad type. It serves as the
        // FullScreenAdResult handed back on success.
        FullScreenAdWrapper baiduInterstitialHolder = new FullScreenAdWrapper(6, request.adType);
        QcInterstitial qcInterstitial = new QcInterstitial((Activity) request.getContext(), request.adId, new InterstitialListener(baiduInterstitialHolder, request, callback));
        // Filled before load() for the same reason as in loadSplash.
        baiduInterstitialHolder.sdkAd = qcInterstitial;
        baiduInterstitialHolder.bidding = request.bidding;
        qcInterstitial.load();
    }

    @Override
    public void loadRewardVideo(AdRequest request, AdCallback<RewardAdResult> callback) {
        AdLogger.log("ad_log", request.source + ": ms " + request.adType + " try, id = " + request.adId + ", isBidding: " + request.bidding);
        if (!(request.getContext() instanceof Activity)) {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(request.adType).append(" load error, id = ").append(request.adId).append(", errorCode = 0, errorMsg: context must be Activity, isBidding: "), request.bidding, "ad_log");
            if (callback != null) {
                callback.onFailure(0, "context must be Activity");
            }
            return;
        }
        // This AdContainer, tagged with platform 6, is the RewardAdResult that RewardListener
        // returns on success and notifies of playback events.
        AdContainer result = new AdContainer(6);
        QcReward qcReward = new QcReward((Activity) request.getContext(), request.adId, new RewardListener(result, request, callback));
        result.sdkAd = qcReward;
        result.bidding = request.bidding;
        qcReward.loadAd();
    }

    @Override
    public void loadFullScreenVideo(AdRequest request, AdCallback<ActivityAd> callback) {
        StringUtils.appendFlagAndLog(new StringBuilder().append(request.source).append(": ms ").append(request.adType).append(" try, id = ").append(request.adId).append(", isBidding: "), request.bidding, "ad_log");
        // Full-screen video is not offered. The failure message appends request.adType after "not
        // support: ".
        if (callback != null) {
            callback.onFailure(0, StringUtils.newBuilder("not support: ").append(request.adType).toString());
        }
    }

    /**
     * Bridges QcInterstitial events. callback is the result holder that receives click, show and
     * close events, and listener is the caller's AdCallback that receives the load outcome.
     * startTime is taken at construction, which loadInterstitial does just before load().
     */
    public static class InterstitialListener implements QcInterActionListener {
        public final FullScreenAdResult callback;
        public final AdRequest request;
        public final AdCallback<FullScreenAdResult> listener;
        public final String platform;
        public final long startTime;

        public InterstitialListener(FullScreenAdResult callback, AdRequest request, AdCallback<FullScreenAdResult> listener) {
            this.callback = callback;
            this.request = request;
            this.listener = listener;
            this.platform = request.adType;
            startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onClicked() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" clicked, isBidding: "), this.request.bidding, "ad_log");
            // Each click is also reported to the shared delegate with true before the holder hears
            // of it.
            AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
            if (this.callback != null) {
                this.callback.onClick();
            }
        }

        @Override
        public void onClosed() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" close, isBidding: "), this.request.bidding, "ad_log");
            if (this.callback != null) {
                this.callback.onClose();
            }
        }

        @Override
        public void onError(QcError error) {
            // A load error reports the elapsed time and marks the slot as failed in
            // AdConfigCenter, and only then logs and fails the caller. With no listener, the log
            // line is skipped too.
            float cost = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            AdUtils.reportWaterfall(this.request, 6, cost);
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(this.request.source, this.request.adId, this.request.adType, this.request.position);
            if (this.listener != null) {
                StringUtils.appendFlagAndLog(new StringBuilder().append(this.request.source).append(": ms ").append(this.platform).append(" load error, id = ").append(this.request.adId).append(", errorCode = ").append(error.getErrorCode()).append(", errorMsg: ").append(error.getErrorMessage()).append(", isBidding: "), this.request.bidding, "ad_log");
                this.listener.onFailure(error.getErrorCode(), error.getErrorMessage());
            }
        }

        @Override
        public void onExposure() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" show, isBidding: "), this.request.bidding, "ad_log");
            if (this.callback != null) {
                this.callback.onShown();
            }
        }

        @Override
        public void onReceive() {
            float cost = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(this.request, 6, cost).append(this.request.source).append(": ms ").append(this.platform).append(" suc, id = ").append(this.request.adId).append(", isBidding: "), this.request.bidding, "ad_log");
            // Success sends a cache-return report, using position as the slot and defaultPrice as
            // the level. It then hands the prefilled holder to the caller.
            AdUtils.reportCacheReturn(this.request, this.request.position, this.request.defaultPrice);

            if (this.listener != null) {
                this.listener.onSuccess(this.callback);
            }
        }
    }

    /**
     * Bridges QcReward events the same way as InterstitialListener. The reward and video-complete
     * events are also forwarded to the holder.
     */
    public static class RewardListener implements QcRewardActionListener {
        public final RewardAdResult callback;
        public final AdRequest request;
        public final AdCallback<RewardAdResult> listener;
        public final String platform;
        public final long startTime;

        public RewardListener(RewardAdResult callback, AdRequest request, AdCallback<RewardAdResult> listener) {
            this.callback = callback;
            this.request = request;
            this.listener = listener;
            this.platform = request.adType;
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onAdClicked() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" clicked, isBidding: "), this.request.bidding, "ad_log");
            AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
            if (this.callback != null) {
                this.callback.onAdClick();
            }
        }

        @Override
        public void onAdClosed() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" close, isBidding: "), this.request.bidding, "ad_log");
            if (this.callback != null) {
                this.callback.onAdClose();
            }
        }

        @Override
        public void onAdError(QcError error) {
            // A playback error only reaches the holder. The caller's AdCallback and AdConfigCenter
            // hear of the load outcome through onAdFailed and onAdLoaded instead.
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" video error, isBidding: "), this.request.bidding, "ad_log");
            if (this.callback != null) {
                this.callback.onAdError();
            }
        }

        @Override
        public void onAdExposed() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" show, isBidding: "), this.request.bidding, "ad_log");
            if (this.callback != null) {
                this.callback.onAdExposed();
            }
        }

        @Override
        public void onAdFailed(QcError error) {
            // On a load failure, the elapsed seconds go into the log prefix. AdConfigCenter then
            // marks the slot as failed before the caller's onFailure runs.
            float cost = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(this.request, 6, cost).append(this.request.source).append(": ms ").append(this.platform).append(" load error, id = ").append(this.request.adId).append(", errorCode = ").append(error.getErrorCode()).append(", errorMsg: ").append(error.getErrorMessage()).append(", isBidding: "), this.request.bidding, "ad_log");
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(this.request.source, this.request.adId, this.request.adType, this.request.position);
            if (this.listener != null) {
                this.listener.onFailure(error.getErrorCode(), error.getErrorMessage());
            }
        }

        @Override
        public void onAdLoaded() {
            float cost = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(this.request, 6, cost).append(this.request.source).append(": ms ").append(this.platform).append(" suc, id = ").append(this.request.adId).append(", isBidding: "), this.request.bidding, "ad_log");
            // Same cache-return report as the other success paths, with position as the slot and
            // defaultPrice as the level.
            AdUtils.reportCacheReturn(this.request, this.request.position, this.request.defaultPrice);

            if (this.listener != null) {
                this.listener.onSuccess(this.callback);
            }
        }

        @Override
        public void onRewards() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" reward, isBidding: "), this.request.bidding, "ad_log");
            if (this.callback != null) {
                this.callback.onReward();
            }
        }

        @Override
        public void onVideoComplete() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" complete, isBidding: "), this.request.bidding, "ad_log");
            if (this.callback != null) {
                this.callback.onVideoComplete();
            }
        }
    }

    /**
     * Bridges QcSplash events. Unlike the other listeners, its constructor takes the request
     * first.
     */
    public static class SplashListener implements QcSplashActionListener {
        public final AdRequest request;
        public final SplashAdHolder callback;
        public final AdCallback<SplashAdHolder> listener;
        public final long startTime;
        public final String platform;

        public SplashListener(AdRequest request, SplashAdHolder callback, AdCallback<SplashAdHolder> listener) {
            this.request = request;
            this.callback = callback;
            this.listener = listener;
            this.startTime = SystemClock.elapsedRealtime();
            this.platform = this.request.adType;
        }

        @Override
        public void onAdLoaded() {
            float cost = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(request, 6, cost).append(this.request.source).append(": ms ").append(this.platform).append(" suc, id = ").append(this.request.adId).append(", isBidding: "), this.request.bidding, "ad_log");
            AdUtils.reportCacheReturn(this.request, this.request.position, this.request.defaultPrice);

            if (this.listener != null) {
                this.listener.onSuccess(this.callback);
            }
        }

        @Override
        public void onClicked() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" clicked, isBidding: "), this.request.bidding, "ad_log");
            AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
            if (this.callback != null) {
                this.callback.onClick();
            }
        }

        @Override
        public void onDismiss() {
            // A dismissal is logged as a skip and reaches the holder as a close.
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" skip, isBidding: "), this.request.bidding, "ad_log");
            if (this.callback != null) {
                this.callback.onClose();
            }
        }

        @Override
        public void onExposed() {
            StringUtils.appendFlagAndLog(StringUtils.newBuilder("ms ").append(this.platform).append(" show, isBidding: "), this.request.bidding, "ad_log");
            if (this.callback != null) {
                this.callback.onShown();
            }
        }

        @Override
        public void onFailed(QcError error) {
            float cost = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            StringUtils.appendFlagAndLog(StringUtils.buildLogPrefix(request, 6, cost).append(this.request.source).append(": ms ").append(this.platform).append(" load error, id = ").append(this.request.adId).append(", errorCode = ").append(error.getErrorCode()).append(", errorMsg: ").append(error.getErrorMessage()).append(", isBidding: "), this.request.bidding, "ad_log");
            AdConfigCenter.SingletonHolder.INSTANCE.onAdLoadFailed(this.request.source, this.request.adId, this.request.adType, this.request.position);
            if (this.listener != null) {
                this.listener.onFailure(error.getErrorCode(), error.getErrorMessage());
            }
        }

        /**
         * Nothing is done here. Display reaches the holder through onExposed.
         */
        @Override
        public void onPresented() {

        }

        /**
         * Countdown ticks are ignored, so the holder gets no progress updates.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
