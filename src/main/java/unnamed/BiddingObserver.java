/*
 * Receives bidding results from an RxJava stream on behalf of a BiddingManager. It routes each ad
 * candidate into the CacheAdLoader held by the manager's callback. Every onNext bumps the
 * manager's shared completed counter, whether or not it carries an ad, and the callback's
 * onComplete fires once that counter reaches the manager's task count. A stream error also
 * triggers onComplete.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BiddingObserver implements Observer<Object> {
    public final BiddingManager owner;
    public final String tag;

    public BiddingObserver(BiddingManager owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored on the manager, which gives it the handle for disposing of this subscription.
        owner.disposable = d;
    }

    @Override
    public void onNext(Object o) {
        if (o instanceof AdCandidate) {
            BiddingManager.Callback callback = owner.callback;
            if (callback != null) {
                AdCandidate candidate = (AdCandidate) o;
                // The callback must be a CacheAdLoader.BiddingListener, since it is cast here to
                // reach its loader.
                CacheAdLoader loader = ((CacheAdLoader.BiddingListener) callback).loader;
                AdLogger.log("bidding_log", loader.tag + ": bidding 广告成功一个，sdk: " + candidate.platformName
                        + " ,cpm：" + candidate.ecpm + ", 比过价了吗？" + loader.comparisonStarted + ", " + loader.adType);
                loader.hasBiddingResult = true;
                // Background loads cache the candidate at once. Foreground loads whose comparison
                // has already started cache it with result code 10086. Otherwise the candidate
                // joins biddingAds and checkBidding runs the comparison.
                if (!loader.isFront) {
                    AdLogger.log("bidding_log", loader.tag
                            + ": bidding 广告成功一个，但是后台加载，不需要比价,直接缓存, " + loader.adType);
                    loader.cacheAd(candidate);
                } else if (loader.comparisonStarted) {
                    AdLogger.log("bidding_log", loader.tag
                            + ": bidding广告获取成功，但是已经比过价了，直接缓存广告, " + loader.adType);
                    candidate.setResultCode(10086);
                    loader.cacheAd(candidate);
                } else {
                    loader.biddingAds.add(candidate);
                    loader.checkBidding();
                }
            }
        }
        int completed = owner.completedCount.incrementAndGet();
        AdLogger.log("bidding_log", tag + " bidding已完成任务数：" + completed);

        // Uses >=, so each emission past taskCount calls onComplete again rather than being
        // missed.
        if (completed >= owner.taskCount) {
            BiddingManager.Callback callback = owner.callback;
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        BiddingManager.Callback callback = owner.callback;
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onComplete() {
    }
}
