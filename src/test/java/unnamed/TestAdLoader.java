package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A network loader for the cache's rule tests (quota, timeouts, failures): answers on the main
 * looper, an ad unit id starting with "fail" fails, a bidding id "bidN" gives price N.
 */
public class TestAdLoader implements AdLoader {

    public final List<String> requested = new CopyOnWriteArrayList<>();

    public static class TestAd extends SplashAdHolder {
        public boolean won;
        public int lossReason = -1;
        public boolean shown;

        public TestAd(AdRequest request) {
            super(request.adType);
            id = request.adId;
            sdkType = request.platformId;
            sdkAd = new Object();
            bidding = request.bidding;
            ecpm = request.bidding ? Integer.parseInt(request.adId.substring(3)) : request.defaultPrice;
        }

        @Override
        public void sendWin() {
            won = true;
        }

        @Override
        public void notifyLoss(int reason) {
            lossReason = reason;
        }

        @Override
        public void show(ViewGroup container) {
            container.addView(new View(container.getContext()));
            onShown();
        }

        @Override
        public void show(android.app.Activity activity, int width, String extra, String attr) {
            shown = true;
            onShown();
        }
    }

    private void answer(final AdRequest request, final AdCallback callback) {
        requested.add(request.adId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (request.adId.startsWith("fail")) {
                    callback.onFailure(1, "no fill");
                } else {
                    callback.onSuccess(new TestAd(request));
                }
            }
        });
    }

    @Override
    public void loadRewardVideo(AdRequest request, AdCallback<RewardAdResult> callback) {
        answer(request, callback);
    }

    @Override
    public void loadSplash(AdRequest request, AdCallback<SplashAdHolder> callback) {
        answer(request, callback);
    }

    @Override
    public void loadInterstitial(AdRequest request, AdCallback<FullScreenAdResult> callback) {
        answer(request, callback);
    }

    @Override
    public void loadFullScreenVideo(AdRequest request, AdCallback<ActivityAd> callback) {
        answer(request, callback);
    }

    @Override
    public void loadStream(AdRequest request, AdCallback<FeedAdResult> callback) {
        answer(request, callback);
    }

    @Override
    public void loadNative(AdRequest request, AdCallback<AdWrapper> callback) {
        answer(request, callback);
    }

    /** Waits for the app's start tasks (config fetch) so a test's config is not overwritten. */
    public static void drainThreadRunner() throws Exception {
        ThreadRunner.executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(10, TimeUnit.SECONDS);
    }

    /** Fetches every config, the app-id config too, from the stand-in config server, waits for them, stops it. */
    public static void fetchConfigs(AdConfigServer server) throws Exception {
        ConfigFetcher.baseUrl = server.getUrl();
        try {
            ConfigFetcher.fetch(AdConfigCenter.getInstance().buildConfigRequests(true, true));
            drainThreadRunner();
        } finally {
            ConfigFetcher.baseUrl = "";
            server.stop();
        }
    }

    /** Runs the main looper until the future is done. */
    public static <T> T await(Future<T> future) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!future.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return future.get(1, TimeUnit.SECONDS);
    }

    /** The app-id config reaches the app, which sets up its Kuaishou SDK with the "ks" id. */
    public static void receiveKuaishouAppId() throws Exception {
        AdConfigCenter.getInstance().appIdListener.onConfigReceived(new AppIdConfig(new JSONObject("{\"ks\":\"ks_app_1\"}")));
    }

    /** The ad events (show, click, ...) the app's ad delegate logged. */
    public static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ad_event")) {
            events.add(item.msg);
        }
        return events;
    }
}
