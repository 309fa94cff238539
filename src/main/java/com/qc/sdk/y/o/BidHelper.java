package com.qc.sdk.y.o;

import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.AdLog;
import com.qc.sdk.ad.ReflectUtil;

/**
 * Bidding of a GDT ad: a price under the floor is filtered out; win and loss are told to the ad
 * when its SDK takes bidding results.
 */
public class BidHelper {

    public static boolean isFiltered(Object ad, AdConfig config, int ecpm, int floor) {
        return ecpm >= 0 && ecpm < floor;
    }

    public static void reportWin(Object ad, AdConfig config, int ecpm) {
        AdLog.debug("#1 bid win " + config.placementId + " " + ecpm);
        ReflectUtil.invokeMethodByNameWithArgs(ad.getClass().getName(), ad, "sendWinNotification", new Class[]{int.class}, ecpm);
    }

    public static void reportLoss(Object ad, AdConfig config, int price) {
        AdLog.debug("#1 bid loss " + config.placementId + " " + price);
        ReflectUtil.invokeMethodByNameWithArgs(ad.getClass().getName(), ad, "sendLossNotification", new Class[]{int.class, int.class, String.class}, price, 1, "");
    }
}
