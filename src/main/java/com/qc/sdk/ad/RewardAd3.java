/*
 * Reward video session backed by the Baidu RewardVideoAd. loadAd may first pass cache text and the
 * placement id to a reflected static call and record them with CacheCleaner. loadRewardAd then
 * builds the SDK ad once and starts loading. SDK callbacks reach RewardAdListener through a
 * proxied listener. showAd plays only when the SDK reports the video ready, enabling the skip
 * dialog and reward countdown first. Optional SDK setters are invoked by name through ReflectUtil.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAd3 extends AdSessionBase {
    public RewardVideoAd rewardVideoAd;

    public RewardAd3(final Activity activity, final AdConfig adParams) {
        super(activity, adParams);
    }

    @Override
    public void prepare() {
        super.prepare();
    }


    private void loadRewardAd(final Context context) {
        AdLog.debug("#2 reward ----aid--->" + adParams.appId + " pid ==>" + adParams.placementId);
        // Calls on this dynamic proxy of RewardVideoAdListener are dispatched by
        // InvocationHandlerAdapter to a RewardAdListener bound to this session.
        RewardVideoAd.RewardVideoAdListener listener = (RewardVideoAd.RewardVideoAdListener) Proxy.newProxyInstance(RewardVideoAd.RewardVideoAdListener.class.getClassLoader(), new Class[]{RewardVideoAd.RewardVideoAdListener.class}, new InvocationHandlerAdapter(new RewardAdListener(this)));
        // The SDK ad is created only on the first load; later loads reuse it together with the
        // listener it was built with.
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAd(context, adParams.placementId, listener);
            rewardVideoAd.setAppSid(adParams.appId);
        }
        // A confirmMode of 0 maps to policy 3, and any other value maps to 1. This runs after
        // creation, so rewardVideoAd is non-null here.
        setDownloadAppConfirmPolicy(adParams.confirmMode == 0 ? 3 : 1);
        rewardVideoAd.load();
    }

    public void setDownloadAppConfirmPolicy(final int policy) {
        ReflectUtil.invokeMethodByNameWithArgs("com.baidu.mobads.sdk.api.RewardVideoAd", rewardVideoAd, "setDownloadAppConfirmPolicy", new Class[]{int.class}, policy);
    }

    @Override
    public void loadAd() {
        // Only non-empty cache text triggers the reflected call and the CacheCleaner entry;
        // RewardAdListener removes that entry again on failure or close.
        if (adParams.cacheInfo != null && !TextUtils.isEmpty(adParams.cacheInfo.text)) {
            Class[] cs = new Class[]{Object.class, String.class, String.class};
            Object[] objects = new Object[]{activity, adParams.cacheInfo.text, adParams.placementId};
            ReflectUtil.invokeMethodByNameWithArgs("android.app.p.a.GM", null, "cc", cs, objects);
            CacheCleaner.getInstance().add(adParams.cacheInfo, adParams.placementId);
        }
        loadRewardAd(activity);
    }

    /**
     * Always answers the callback with ret 1 and "no download info", because this source exposes
     * no download details.
     */
    @Override
    public void setAdData(DownloadCallback2 callback) {
        JSONObject info = new JSONObject();
        try {
            info.put("ret", 1);
            info.put("message", "no download info");
        } catch (JSONException e) {
            // no-op
        }
        if (callback != null) {
            callback.dlcb(info.toString());
        }
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener l) {
        super.setDownloadConfirmListener(l);
    }

    public void setUseRewardCountdown(boolean useRewardCountdown) {
        ReflectUtil.invokeMethodByNameWithArgs("com.baidu.mobads.sdk.api.RewardVideoAd", rewardVideoAd, "setUseRewardCountdown", new Class[]{boolean.class}, useRewardCountdown);
    }

    public void setShowDialogOnSkip(boolean showDialog) {
        ReflectUtil.invokeMethodByNameWithArgs("com.baidu.mobads.sdk.api.RewardVideoAd", rewardVideoAd, "setShowDialogOnSkip", new Class[]{boolean.class}, showDialog);
    }

    @Override
    public void showAd() {
        // Calling showAd before loadAd only logs.
        if (this.rewardVideoAd == null) {
            AdLog.log("#2 reward fail----> please load ad first!");
            return;
        }
        if (this.rewardVideoAd.isReady()) {
            setShowDialogOnSkip(true);
            setUseRewardCountdown(true);
            this.rewardVideoAd.show();
        } else {
            AdLog.log("#2 reward----> video not ready!");
        }
    }

    /**
     * Dropping the SDK ad makes the next loadAd build a new one.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (this.rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }
}
