package com.qc.sdk.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo3 {
    public String serial;
    public String buildNumber;
    // 手机型号
    public String model;
    // 厂商
    public String manufacturer;
    // 安卓系统版本
    public String apiLevel;
    public String imei;
    public String androidId;
    public String appInstallId;
    public String macAddress;
    // 屏幕分辨率
    public String resolution;
    public String brand;
    // user Agent header
    public String userAgent;
    // 应用包名
    public String packageName;
    // 应用版本名称
    public String versionName;
    // 应用版本号
    public int versionCode;
    public String latitude;
    public String longitude;
    // 屏幕宽度
    public int screenWidth;
    // 屏幕高度
    public int screenHeight;
    // 屏幕密度
    public int screenDensity;
    public String oaid;
    public String channelCode;

    /**
     * Lazily created singleton that is not synchronized; the first caller's context is used.
     */
    public static DeviceInfo3 instance;
    public int carrierType;

    public String osVersion;
    // 运营商名称和代码
    public String operatorName = "";
    public String operatorCode = "";

    public static DeviceInfo3 getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo3(context);
        }
        return instance;
    }

    /**
     * Only the Build fields are read here. Every other field starts empty or zero and is filled in
     * by buildJson.
     */
    public DeviceInfo3(Context context) {
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.model = Build.MODEL;
        this.manufacturer = Build.MANUFACTURER;
        this.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        this.osVersion = Build.VERSION.RELEASE;
        this.channelCode = "";
        this.imei = "";
        this.androidId = "";
        this.appInstallId = "";
        this.macAddress = "";
        this.resolution = "";
        this.brand = Build.BRAND;
        this.userAgent = "";
        this.packageName = "";
        this.versionName = "";
        this.versionCode = 0;
        this.latitude = "";
        this.longitude = "";
        this.serial = "";
        this.buildNumber = "";
        this.oaid = "";
        this.carrierType = 0;
    }

    private void readScreenMetrics() {
        this.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        this.screenDensity = Resources.getSystem().getDisplayMetrics().densityDpi;
        // Example: 1080 by 2340 pixels gives "1080X2340".
        this.resolution = this.screenWidth + "X" + this.screenHeight;
    }

    private void loadAppId(Context context) {
        if (TextUtils.isEmpty(this.appInstallId)) {
            this.appInstallId = AppUtils.getAppInstallId(context);
        }
    }

    private void loadPackageInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.versionName = info.versionName;
            this.versionCode = info.versionCode;
            this.packageName = info.packageName;
        } catch (Exception e) {
            // On failure the name, code and package keep their previous values, which are empty or
            // 0 at first.
            e.printStackTrace();
        }
    }

    private void loadImei(Context context) {
        String icc = AppUtils.getImei(context);
        // Carrier type is derived from the first lookup only, while imei is refreshed on every
        // call.
        if (this.carrierType == 0) {
            this.carrierType = AppUtils.getCarrierType(icc);
        }
        this.imei = icc;
    }

    private void loadAndroidId(Context context) {
        if (TextUtils.isEmpty(this.androidId)) {
            this.androidId = AppUtils.getAndroidId(context);
        }
    }

    private void loadMacAddress(Context context) {
        if (TextUtils.isEmpty(this.macAddress)) {
            this.macAddress = AppUtils.getMacAddress(context);
        }
    }

    /**
     * Read from storage only while empty, so a non-empty value is kept for the life of the
     * instance.
     */
    private void loadOaid(Context context) {
        if (!TextUtils.isEmpty(this.oaid)) {
            return;
        }
        this.oaid = AdStorage.getMsaValue(context);
    }

    public String getDeviceId(Context context) {
        loadImei(context);
        return imei;
    }

    public String getAndroidId(Context context) {
        loadAndroidId(context);
        return androidId;
    }

    /**
     * The network type; the operator name and code are read along with it.
     */
    public int getNetworkType(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operatorName = manager.getNetworkOperatorName();
            operatorCode = manager.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppUtils.getNetworkType(context);
    }

    /**
     * The device fingerprint (buildJson).
     */
    public JSONObject getSeInfo(Context context) {
        return buildJson(context);
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    /**
     * 获取系列号
     *
     * @return 序列号
     */
    public String getSerial() {
        return serial;
    }

    /**
     * 获取包，版本
     *
     * @param context Context
     * @return JSONObject
     */
    public JSONObject buildAppJson(Context context) {
        JSONObject st = new JSONObject();
        try {
            st.put("pn", packageName);
            st.put("ac", versionCode);
            st.put("av", versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return st;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    /**
     * Each load step runs before the JSON is built. Most steps fill a field only while it is
     * empty, so repeat calls reuse the cached values.
     */
    public JSONObject buildJson(Context context) {
        this.loadAndroidId(context);
        this.loadAppId(context);
        this.loadPackageInfo(context);
        this.loadImei(context);
        this.loadMacAddress(context);
        this.loadOaid(context);
        this.readScreenMetrics();
        if (TextUtils.isEmpty(this.serial)) {
            this.serial = String.valueOf(AppUtils.getSerial());
        }
        if (TextUtils.isEmpty(this.buildNumber)) {
            this.buildNumber = AppUtils.getBuildNumber();
        }
        if (TextUtils.isEmpty(this.userAgent)) {
            this.userAgent = AppUtils.getUserAgent(context);
        }
        JSONObject dj = new JSONObject();
        try {
            dj.put("ia", "");
            dj.put("ie", this.androidId);
            dj.put("ai", this.appInstallId);
            dj.put("mc", this.macAddress);
            dj.put("im", this.imei);
            dj.put("oa", this.oaid);
            dj.put("sn", "");
            dj.put("mf", this.manufacturer);
            dj.put("md", this.model);
            dj.put("mb", this.brand);
            dj.put("sw", this.screenWidth);
            dj.put("sh", this.screenHeight);
            dj.put("dp", this.resolution);
            dj.put("pp", this.screenDensity);
            dj.put("os", 1);
            dj.put("ov", this.apiLevel);
            dj.put("ovs", this.osVersion);
            dj.put("dt", 1);
            dj.put("ua", this.userAgent);
            dj.put("st", 0);
            dj.put("la", this.latitude);
            dj.put("ln", this.longitude);
            dj.put("cd", this.channelCode);
            dj.put("bm", SystemInfo.readBootId());
            dj.put("um", SystemInfo.getDataDirStamp());
            dj.put("mv", SystemInfo.getVendorId());
            dj.put("asv", SystemInfo.getMarketVersion(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dj;
    }

    /**
     * 构建网络和运营商信息的json数据
     *
     * @param context Context
     * @return JSONObject
     */
    public JSONObject buildNetworkJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("nt", AppUtils.getNetworkType(context));
            // carrierType stays 0 until buildJson has run loadImei.
            json.put("ct", this.carrierType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public String identifier = "";

    /**
     * 构建ID类信息的json数据
     *
     * @param context Context
     * @return JSONObject
     */
    public JSONObject buildIdJson(Context context) {
        if (TextUtils.isEmpty(identifier)) {
            identifier = AdStorage.getCiValue(context);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("it", identifier);
            json.put("gv", AppUtils.getGvVersion());
            json.put("bv", AppUtils.getBvVersion());
            json.put("tv", AppUtils.getTvVersion());
            json.put("kv", AppUtils.getKvVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Returns an empty string, so logging this object shows no device data.
        return "";
    }
}
