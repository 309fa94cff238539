/*
 * Runs a waterfall group as an Observable. The subscribing thread emits the start marker, filters
 * the items, posts one load per item to the main thread, and then blocks on a CountDownLatch until
 * every callback has counted down or the timeout passes. The static load method picks the network
 * loader by platform id, dispatches on the ad type code, and stamps the ad id and price before
 * passing the ad on. The emitter is serialized because callbacks and the waiting thread emit at
 * the same time.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads one waterfall group: every item whose key the group holds, at once, each through its
 * network's loader. Emits StartLoadGroupData, then each loaded ad or LoadFailData, then
 * LoadCompleteData when all answered, or TimeOutData when the timeout came first.
 */
public class CacheLoadTask implements ObservableSource<Object> {

    public final List<AdItem> ads = new ArrayList<>();
    public String adType;
    public int groupIndex;
    public HashSet<String> groupIds = new HashSet<>();
    public String tag;
    /** ms */
    public long timeout;
    public boolean isFront;
    public Context context;

    @Override
    public void subscribe(Observer<? super Object> observer) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> source) throws Exception {
                final ObservableEmitter<Object> emitter = source.serialize();
                CacheAdLoader.StartLoadGroupData start = new CacheAdLoader.StartLoadGroupData(groupIndex);
                // The marker carries the cpm of the first listed item even when that item is not
                // in groupIds. An empty list gives 0. CacheLoadObserver compares this value
                // against the bidding floor.
                start.cpm = ads.isEmpty() ? 0 : ads.get(0).cpm;
                emitter.onNext(start);
                List<AdItem> items = new ArrayList<>();
                for (AdItem item : ads) {
                    // When no key matches, the latch starts at zero and opens at once, so
                    // LoadCompleteData follows the start marker immediately.
                    if (groupIds.contains(item.key)) {
                        items.add(item);
                    }
                }
                final CountDownLatch latch = new CountDownLatch(items.size());
                for (AdItem item : items) {
                    final AdRequest request = new AdRequest(context, tag);
                    request.platformId = item.sdkId;
                    request.adId = item.getId();
                    request.position = item.getPosId();
                    request.level = groupIndex;
                    request.adType = adType;
                    request.adTypeCode = AdConfig2.ConfigHolder.INSTANCE.getAdTypeCode(adType);
                    request.defaultPrice = item.cpm;
                    request.isFront = isFront;
                    // This requires the global delegate to be set before subscribing, as it is
                    // dereferenced here.
                    request.width = AdConfig2.ConfigHolder.INSTANCE.delegate.getAdWidth(adType);
                    // The loads run on the main looper while this thread waits. If subscribe
                    // itself ran on the main thread, these posts could not run until the await
                    // timed out.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            load(request, new AdCallback<AdCandidate>() {
                                @Override
                                public void onSuccess(AdCandidate ad) {
                                    emitter.onNext(ad);
                                    latch.countDown();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    emitter.onNext(new CacheAdLoader.LoadFailData(code, msg));
                                    latch.countDown();
                                }
                            });
                        }
                    });
                }
                // await returns false when the timeout passes first. For example, with a timeout
                // of 3000 and two items, one answering at 1 s and one never: the stream is start,
                // ad, then TimeOutData at 3 s. Later answers arrive after onComplete and are
                // dropped. A timeout of 0 gives TimeOutData unless no item loads.
                boolean answered = latch.await(timeout, TimeUnit.MILLISECONDS);
                emitter.onNext(answered ? new CacheAdLoader.LoadCompleteData() : new CacheAdLoader.TimeOutData());
                emitter.onComplete();
            }
        }).subscribe(observer);
    }

    /**
     * Loads the request's slot (its adTypeCode) through the loader of its network. The loaded ad
     * carries the request's ad id, and its default price unless it is a bidding ad.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void load(final AdRequest request, final AdCallback callback) {
        // An unknown platform id fails at once with code -1, on the calling thread.
        AdLoader loader = AdLoaders.get(request.platformId);
        if (loader == null) {
            callback.onFailure(-1, "no loader for sdk " + request.platformId);
            return;
        }
        AdCallback itemCallback = new AdCallback<AdCandidate>() {
            @Override
            public void onSuccess(AdCandidate ad) {
                ad.id = request.adId;
                // Bidding ads keep the price the network reported. Waterfall ads get the
                // configured cpm, so an item configured at 80 reports ecpm 80 whatever the network
                // returned.
                if (!request.bidding) {
                    ad.ecpm = request.defaultPrice;
                }
                callback.onSuccess(ad);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        };
        // A type code with no case fails with -1 and the ad type name, so a bad code mapping shows
        // up as a load failure.
        switch (request.adTypeCode) {
            case AdConfig2.AD_TYPE_REWARD_VIDEO:
                loader.loadRewardVideo(request, itemCallback);
                break;
            case AdConfig2.AD_TYPE_SPLASH:
                loader.loadSplash(request, itemCallback);
                break;
            case AdConfig2.AD_TYPE_INTERSTITIAL:
                loader.loadInterstitial(request, itemCallback);
                break;
            case AdConfig2.AD_TYPE_FULL_SCREEN_VIDEO:
                loader.loadFullScreenVideo(request, itemCallback);
                break;
            case AdConfig2.AD_TYPE_STREAM:
                loader.loadStream(request, itemCallback);
                break;
            case AdConfig2.AD_TYPE_NATIVE:
                loader.loadNative(request, itemCallback);
                break;
            default:
                callback.onFailure(-1, "unknown ad type " + request.adType);
        }
    }
}
