/*
 * Wraps one CacheLoadTask.load call as an Observable source. Each subscription posts the load to
 * the main thread and turns its callback into one item followed by completion. A subscriber
 * combining several tasks therefore gets one result per task, whether the load succeeds or fails.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * One bidding request: emits the loaded ad, or LoadFailData, then completes.
 */
public class BiddingTask implements ObservableSource<Object> {

    public final AdRequest request;
    public final String adType;
    public final BiddingAdConfig.AdConfigItem item;

    public BiddingTask(AdRequest request, String adType, BiddingAdConfig.AdConfigItem item) {
        this.request = request;
        this.adType = adType;
        this.item = item;
    }

    @Override
    public void subscribe(Observer<? super Object> observer) {
        // A new Observable is built on every subscribe call, so subscribing twice starts two
        // separate loads.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                // Because the load is posted to the main looper, subscribe returns before the
                // network call starts. The item is emitted from whatever thread the loader calls
                // back on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CacheLoadTask.load(request, new AdCallback<AdCandidate>() {
                            @Override
                            public void onSuccess(AdCandidate ad) {
                                emitter.onNext(ad);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Failure is sent as a data item rather than onError, so one
                                // failed unit cannot end a stream that merges several tasks.
                                emitter.onNext(new CacheAdLoader.LoadFailData(code, msg));
                                emitter.onComplete();
                            }
                        });
                    }
                });
            }
        }).subscribe(observer);
    }
}
