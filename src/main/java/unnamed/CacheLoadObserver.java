package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Follows a loader's waterfall groups: front loads keep the group ads for the price comparison
 * and stop after the first group that filled, background loads cache every ad; bidding starts
 * once the waterfall reaches the bidding start cpm, else after the groups.
 */
public class CacheLoadObserver implements Observer<Object> {

    public final CacheAdLoader loader;
    public final int totalTask;
    /** a show-time load that must beat a cached ad caches what does not */
    public final int startMinCpm;
    public int finishedTask;
    public boolean finished;

    public CacheLoadObserver(CacheAdLoader loader, int totalTask) {
        this.loader = loader;
        this.totalTask = totalTask;
        this.startMinCpm = loader.minCpm;
    }

    @Override
    public void onSubscribe(Disposable d) {
        loader.groupDisposable = d;
    }

    @Override
    public void onNext(Object o) {
        AdLogger.log("bidding_log", loader.tag + ": " + o);
        if (o instanceof CacheAdLoader.StartLoadGroupData) {
            int cpm = ((CacheAdLoader.StartLoadGroupData) o).cpm;
            loader.minCpm = cpm;
            if (loader.biddingAvailable && cpm <= loader.cpmFloor) {
                loader.startBidding();
            }
        } else if (o instanceof AdCandidate) {
            AdCandidate ad = (AdCandidate) o;
            if (!loader.isFront || (loader.existCacheAdLookForMaxCpm && ad.ecpm <= startMinCpm)) {
                loader.cacheAd(ad);
            } else {
                loader.groupAds.add(ad);
            }
        } else if (o instanceof CacheAdLoader.LoadCompleteData || o instanceof CacheAdLoader.TimeOutData) {
            finishedTask++;
            if ((loader.isFront && !loader.groupAds.isEmpty()) || finishedTask >= totalTask) {
                finish();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        AdLogger.error("bidding_log", e);
        finish();
    }

    @Override
    public void onComplete() {
        finish();
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        CacheAdLoader.onGroupLoadFinished(loader);
        if (loader.biddingAvailable && !loader.biddingStarted) {
            loader.startBidding();
        }
    }
}
