package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu ad SDK: loads express feed ads for one slot. loadExpressAd answers on
 * the main looper with one ad, or onNativeFail for an empty slot id.
 */
public class BaiduNativeManager {
    private final Context context;
    private final String adId;

    public BaiduNativeManager(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onNativeFail(400, "empty slot id");
                    return;
                }
                List<ExpressResponse> ads = new ArrayList<>();
                ads.add(new ExpressResponse(context, adId));
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
