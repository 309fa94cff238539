package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.talrobex.ad.cache.AdBridgeLoader;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One loaded ad, as every loader returns it and the cache keeps it: the SDK object, its ad type,
 * the network (sdkType: 1 tt, 2 gdt, 3 baidu, 4 ks, 6 qc, 100 gromore), price and bidding flag.
 */
public abstract class AdCandidate {

    public String adType;
    /** ad unit id */
    public String id;
    public Object sdkAd;
    public int sdkType;
    public int ecpm;
    public boolean bidding;
    /** network name of a GroMore ad, see AdSourceUtils.getSourceId */
    public String source;
    public String platformName;
    public String adNetworkRitId;
    public boolean selected;
    public boolean compared;
    public boolean exposed;
    public boolean completed;
    public int loadIndex;
    /** 0 when the ad does not expire */
    public long expireTime;
    public int resultCode;
    /** hears of the show and close, set by AdBridgeLoader */
    public AdBridgeLoader.SimpleListener listener;

    public AdCandidate(String adType) {
        this.adType = adType;
    }

    public String getId() {
        return id;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getAdDesc() {
        return adType + " sdk:" + sdkType + " id:" + id + " cpm:" + ecpm;
    }

    /**
     * Loaded, not destroyed and not past its expire time.
     */
    public boolean isReady() {
        return sdkAd != null && (expireTime <= 0 || System.currentTimeMillis() < expireTime);
    }

    public void destroy() {
        sdkAd = null;
    }

    public void show(Activity activity, int width, String extra, String attr) {
    }

    public boolean isInteractive() {
        return false;
    }

    public void click() {
    }

    public void resume() {
    }

    /**
     * Won the price comparison: the bidding network is told (GDT and Baidu splash, interstitial,
     * full-screen and stream ads; reward and native ads tell theirs in AdContainer and NativeAdWrapper).
     */
    public void sendWin() {
        AdLogger.log("ad_log", "sendWinNotification, type = " + adType + ", sdk = " + sdkType + ", cpm = " + ecpm);
        if (!bidding) {
            return;
        }
        if (sdkAd instanceof SplashAD) {
            ((SplashAD) sdkAd).sendWinNotification(ecpm * 100);
        } else if (sdkAd instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) sdkAd).sendWinNotification(ecpm * 100);
        } else if (sdkAd instanceof NativeExpressADView) {
            ((NativeExpressADView) sdkAd).sendWinNotification(ecpm * 100);
        } else if (sdkAd instanceof SplashAd) {
            ((SplashAd) sdkAd).biddingSuccess(String.valueOf(ecpm * 100));
        } else if (sdkAd instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) sdkAd).biddingSuccess(String.valueOf(ecpm * 100));
        } else if (sdkAd instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) sdkAd).biddingSuccess(String.valueOf(ecpm * 100));
        }
    }

    /**
     * Lost the price comparison for the given reason: the bidding network is told, as in
     * {@link #sendWin()}.
     */
    public void notifyLoss(int reason) {
        AdLogger.log("ad_log", "sendLossNotification, type = " + adType + ", sdk = " + sdkType);
        if (!bidding) {
            return;
        }
        String baiduReason = reason == 10086 ? "100" : "203";
        if (sdkAd instanceof SplashAD) {
            ((SplashAD) sdkAd).sendLossNotification(-1, reason, "");
        } else if (sdkAd instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) sdkAd).sendLossNotification(-1, reason, "");
        } else if (sdkAd instanceof NativeExpressADView) {
            ((NativeExpressADView) sdkAd).sendLossNotification(-1, reason, "");
        } else if (sdkAd instanceof SplashAd) {
            ((SplashAd) sdkAd).biddingFail(baiduReason);
        } else if (sdkAd instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) sdkAd).biddingFail(baiduReason);
        } else if (sdkAd instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) sdkAd).biddingFail(baiduReason);
        }
    }

    /** The user clicked the ad: the event sink hears of it. */
    public void onClick() {
        AdEventDispatcher eventDispatcher = AdConfig2.ConfigHolder.INSTANCE.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.onClick(this);
        }
    }

    /** The ad showed: the event sink hears of it. */
    public void dispatchShow() {
        AdEventDispatcher eventDispatcher = AdConfig2.ConfigHolder.INSTANCE.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.onShow(this);
        }
    }

    /** The ad was closed: the listener hears of it. */
    public void onClose() {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    /**
     * Tells the listener and records the show for the cache rules: the count of all shows, the last price, and the day's
     * price total per network.
     */
    public void onShown() {
        exposed = true;
        if (listener != null) {
            listener.onAdShow(this);
        }
        PrefsUtils.putInt("sp_key_show_all_ad_time", PrefsUtils.getInt("sp_key_show_all_ad_time", 0, null) + 1, null);
        PrefsUtils.putInt("sharepref_key_last_cpm", ecpm, "ad_configs_file");
        String today = CollectionUtils.formatDate(new Date());
        JSONObject cpmObj = null;
        if (TextUtils.equals(PrefsUtils.getString("sharepref_key_no_match_user_cpm_date", "", "ad_configs_file"), today)) {
            try {
                cpmObj = new JSONObject(PrefsUtils.getString("sharepref_key_no_match_user_cpm", "{}", "ad_configs_file"));
            } catch (JSONException e) {
                cpmObj = null;
            }
        }
        if (cpmObj == null) {
            cpmObj = new JSONObject();
            PrefsUtils.putString("sharepref_key_no_match_user_cpm_date", today, "ad_configs_file");
        }
        String key = String.valueOf(sdkType);
        try {
            cpmObj.put(key, cpmObj.optInt(key, 0) + ecpm);
        } catch (JSONException e) {
            return;
        }
        PrefsUtils.putString("sharepref_key_no_match_user_cpm", cpmObj.toString(), "ad_configs_file");
    }
}
