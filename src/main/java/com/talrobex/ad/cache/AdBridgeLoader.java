package com.talrobex.ad.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import unnamed.AdCache;
import unnamed.AdCallback;
import unnamed.AdCandidate;
import unnamed.AdConfigCenter;
import unnamed.AdGroupConfig;
import unnamed.ThreadRunner;

/**
 * Bridges the app's screens to the ad cache: takes an ad of one type from the cache (or loads it),
 * or of the types of the ad position named by the load's tag when one is configured, off the main
 * thread, answers on the main thread, and has the registered listener hear of the ad's show and
 * close.
 */
public class AdBridgeLoader {

    public final String adType;
    public SimpleListener listener;

    public AdBridgeLoader(String adType) {
        this.adType = adType;
    }

    public void setListener(SimpleListener listener) {
        this.listener = listener;
    }

    public void load(final String logTag, final Context context, final AdCallback<AdCandidate> callback) {
        ThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                // a position configured under the load's tag picks its ad types by weight
                AdGroupConfig position = AdConfigCenter.getInstance().getAdPosition(logTag);
                final AdCandidate ad = position != null && position.isValid()
                        ? AdCache.SingletonHolder.instance.loadAdFromConfig(logTag, null, position, context)
                        : AdCache.SingletonHolder.instance.loadCachedAd(logTag, null, adType, context);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ad == null) {
                            callback.onFailure(-1, "no " + adType + " ad");
                            return;
                        }
                        ad.listener = listener;
                        callback.onSuccess(ad);
                    }
                });
            }
        });
    }

    /**
     * Hears of a loaded ad's show and close; override what is needed.
     */
    public static class SimpleListener {

        public void onAdShow(AdCandidate candidate) {
        }

        public void onAdClose(AdCandidate candidate) {
        }
    }
}
