package unnamed;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One bidding round of an ad type: the bidding configs to request, and how many of their tasks
 * have answered; the callback hears when all have.
 */
public class BiddingManager {

    public final Context context;
    public final String adType;
    public final boolean isFront;
    public final List<BiddingAdConfig.AdConfigItem> configItems;
    public volatile Callback callback;
    public int taskCount;
    public AtomicInteger completedCount = new AtomicInteger(0);
    public Disposable disposable;

    public BiddingManager(Context context, String adType, boolean isFront, List<BiddingAdConfig.AdConfigItem> configItems) {
        this.context = context;
        this.adType = adType;
        this.isFront = isFront;
        this.configItems = configItems;
    }

    public interface Callback {
        void onComplete();
    }
}
