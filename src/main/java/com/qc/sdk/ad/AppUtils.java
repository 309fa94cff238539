/*
 * Collects device, network and app facts as plain strings and ints for ad requests. Lookups that
 * touch system services or reflection catch any Throwable and answer "" or 0, so a missing
 * permission, service or class never reaches the caller. The install id is the one value this
 * class stores; everything else is read fresh on each call.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device and app facts sent with the requests.
 */
public class AppUtils {

    /** Days since 1970 (UTC). */
    public static int getDayCount() {
        // Integer division drops the partial day: 129600000 ms (a day and a half) gives 1.
        return (int) (System.currentTimeMillis() / 86400000L);
    }

    /** An id made once per install and kept in the SDK's preferences. */
    public static String getAppInstallId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("qc.sp.01", Context.MODE_PRIVATE);
        String id = sp.getString("install_id", "");
        // An empty string is the stored default, so a new id is made only when none was saved;
        // apply updates the in-memory preferences at once, so later calls read the same id.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("install_id", id).apply();
        }
        return id;
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission, or on platforms lacking getImei, this throws,
            // and the catch returns "" instead.
            return manager.getImei();
        } catch (Throwable e) {
            return "";
        }
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom by the SIM serial's issuer digits; else 0. */
    public static int getCarrierType(String icc) {
        // Rejecting null or short input first keeps substring(4, 6) in range; for example
        // "89860012..." gives "00" and so 1.
        if (icc == null || icc.length() < 6 || !icc.startsWith("8986")) {
            return 0;
        }
        switch (icc.substring(4, 6)) {
            case "00": case "02": case "04": case "07":
                return 1;
            case "01": case "06": case "09":
                return 2;
            case "03": case "11":
                return 3;
            default:
                return 0;
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null manager or connection info also falls into the catch, giving "".
            return manager.getConnectionInfo().getMacAddress();
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getBuildNumber() {
        return Build.DISPLAY;
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        // The JVM's http.agent property is used; when it is unset the result is "", never null.
        return agent == null ? "" : agent;
    }

    /** 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G. */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Wi-Fi is answered before the subtype switch, so only mobile links reach it.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                // Any subtype not listed, including unknown ones, is counted as 3G.
                default:
                    return 3;
            }
        } catch (Throwable e) {
            return 0;
        }
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == 1;
    }

    /** Versions of the network SDKs in the app (GDT, Baidu, Pangle, Kuaishou); "" when absent. */
    public static String getGvVersion() {
        return sdkVersion("com.qq.e.comm.managers.status.SDKStatus", "getSDKVersion");
    }

    public static String getBvVersion() {
        return sdkVersion("com.baidu.mobads.sdk.api.AdSettings", "getSDKVersion");
    }

    public static String getTvVersion() {
        return sdkVersion("com.bytedance.sdk.openadsdk.TTAdSdk", "getSdkVersion");
    }

    public static String getKvVersion() {
        return sdkVersion("com.kwad.sdk.api.KsAdSDK", "getSDKVersion");
    }

    private static String sdkVersion(String className, String method) {
        try {
            // The named static no-argument method is invoked with a null receiver; an absent class
            // or method ends in the catch, while a null return becomes the text "null" through
            // String.valueOf.
            return String.valueOf(Class.forName(className).getMethod(method).invoke(null));
        } catch (Throwable e) {
            return "";
        }
    }
}
