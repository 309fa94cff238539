/*
 * Receives the splash ad load result. If the splash screen has already finished, the ad goes into
 * the shared cache under splash_cache_ad; otherwise it is handed to the activity. Load failures
 * are ignored.
 */
package unnamed;

import com.talrobex.battery.SplashActivity;

public class SplashAdLoadCallback implements AdCallback<AdCandidate> {

    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AdCandidate candidate) {
        AdLogger.log("fzp", "开屏广告加载成功, isFirst? false");
        if (activity.splashFinished) {
            AdCache.SingletonHolder.instance.putToCache("splash_cache_ad", candidate, "splash");
        } else {
            activity.splashAd = candidate;
        }
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
