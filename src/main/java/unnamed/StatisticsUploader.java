/*
 * Collects SDK events locally and uploads the stored counts on a background thread, but only when
 * more than eight hours separate now from the stored last-upload time. recordEvent stores an
 * action through Refresher. uploadStatistics checks the interval and writes a new time stamp. Its
 * worker thread then checks SdkConfig.enabled and connectivity, builds identification data, picks
 * a server by SdkConfig.region, and sends every stored event through ListenerHub. Both methods
 * return as soon as the SDK id string is empty.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class StatisticsUploader {

    /**
     * 28800000 ms is 8 × 60 × 60 × 1000, that is, eight hours.
     */
    private static final long STATISTIC_INTERVAL = 28800000;

    /**
     * -1 means not yet computed; the worker fills it once, and later uploads in the same process
     * reuse the value.
     */
    public static int cachedSdkId = -1;

    public static void recordEvent(Context appContext, String action) {
        // A null context returns before Utils.init or any storage work.
        if (appContext == null) {
            return;
        }

        Utils.init();

        // No SDK id is configured, so nothing gets recorded
        String sdkidStr = null;
        if (TextUtils.isEmpty(sdkidStr)) {
            return;
        }
        // uploadStatistics later reads stored entries back through Refresher.getAll and expects
        // keys of the form "action" or "action|name|value", with the count as the value.
        Refresher.save(appContext, action);
    }

    public static void uploadStatistics(final Context appContext) {
        SdkLog.log(2, "do statistics upload check!");
        Utils.init();
        String sdkidStr = null;
        if (TextUtils.isEmpty(sdkidStr)) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long lastSdkTime = Refresher.getLong(appContext, "qdas_last_time");
        // Math.abs makes a clock set back by more than eight hours count as due too. The new time
        // is committed synchronously before the thread starts, so an upload that later fails or is
        // skipped still waits for the next window.
        if (Math.abs(currentTime - lastSdkTime) > STATISTIC_INTERVAL) {
            SharedPreferences sp;
            // 4 is the value of Context.MODE_MULTI_PROCESS, written here as a literal.
            int MODE_MULTI_PROCESS = 0x0004;
            sp = appContext.getSharedPreferences("wx_qdas_time", MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("qdas_last_time", currentTime);
            editor.commit();
        } else {
            SdkLog.log(1, "not in update interval, return !");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // When SdkConfig.enabled is false, the thread ends without uploading, but the time
                // stamp has already been written.
                if (SdkConfig.enabled) {
                    boolean isConnected = false;
                    NetworkInfo info = null;
                    try {
                        // Any failure reaching ConnectivityManager counts as offline, because info
                        // then stays null.
                        ConnectivityManager cm =
                                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (cm != null) {
                            info = cm.getActiveNetworkInfo();
                        }
                    } catch (Throwable ignore) {
                    }

                    if (info != null && info.isConnected()) {
                        isConnected = true;
                    }

                    if (isConnected) {
                        SdkLog.log(1, "upload");
                        try {
                            // Integer.valueOf(null) throws NumberFormatException, so the first
                            // upload caches 0 and every later upload in the process reuses it.
                            if (cachedSdkId == -1) {
                                Utils.init();
                                try {
                                    cachedSdkId = Integer.valueOf(null);
                                } catch (Exception ex) {
                                    cachedSdkId = 0;
                                }
                            }
                            int sdkid = cachedSdkId;
                            HashMap<String, String> encryptInfo = new HashMap<String, String>(1);
                            HashMap<String, String> clearInfo = new HashMap<String, String>(1);
                            // m1 is AppInfo.getInfo() in Base64 without line breaks.
                            encryptInfo.put("m1", Base64.encodeToString(AppInfo.getInfo(), Base64.NO_WRAP));

                            clearInfo.put("uuID", ListenerHub.getUuid(appContext));

                            // With a unique id set, the MD5 of uniqueId plus the package name is
                            // Base64-encoded and sent as both m2 and mid, and the raw id goes as
                            // UniqueId.
                            if (!TextUtils.isEmpty(SdkConfig.uniqueId)) {
                                String middle = SdkConfig.uniqueId +
                                        appContext.getPackageName();
                                byte[] out = middle.getBytes();
                                MessageDigest digest = null;
                                try {
                                    digest = MessageDigest.getInstance("MD5");
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                }
                                byte[] digest_out = null;
                                if (digest != null) {
                                    digest.update(out);
                                    digest_out = digest.digest();
                                }

                                String encode_mid = Base64.encodeToString(digest_out, Base64.NO_WRAP);
                                encryptInfo.put("m2", encode_mid);
                                clearInfo.put("UniqueId", SdkConfig.uniqueId);
                                clearInfo.put("mid", encode_mid);
                            }

                            ListenerHub qdas = new ListenerHub(appContext,
                                    "YOUR_QDAS_APP_KEY", "1.3.8",
                                    String.valueOf(sdkid), encryptInfo, clearInfo);

                            // Region 2 uses the eu host, regions 1 and 3 the inter host, and any
                            // other value the cn host, which is created once and cached on the
                            // ServerConfig singleton; all three append the same update and plog
                            // paths.
                            if (SdkConfig.region == 2) {
                                String updateUrl =
                                        ServerConfig.getInstance().getUrl("qdas", "eu", appContext);
                                qdas.updateUrl = updateUrl + "/update/update.php";
                                qdas.plogUrl = updateUrl + "/pstat/plog.php";
                            } else if (SdkConfig.region == 3 ||
                                    SdkConfig.region == 1) {
                                String updateUrl =
                                        ServerConfig.getInstance().getUrl("qdas", "inter", appContext);
                                qdas.updateUrl = updateUrl + "/update/update.php";
                                qdas.plogUrl = updateUrl + "/pstat/plog.php";
                            } else {
                                ServerConfig manager = ServerConfig.getInstance();
                                if (manager.host == null) {
                                    manager.host = manager.createHost(0, appContext);
                                }
                                String updateUrl = manager.getUrl(manager.host, "qdas", "cn");
                                qdas.updateUrl = updateUrl + "/update/update.php";
                                qdas.plogUrl = updateUrl + "/pstat/plog.php";
                            }
                            SdkLog.log(qdas.plogUrl, "connect for upload statistics");

                            Map<String, ?> events = Refresher.getAll(appContext);
                            // A null or empty event map skips building the sender and sending.
                            if (events != null && events.entrySet().size() != 0) {
                                for (Map.Entry<String, ?> entry : events.entrySet()) {
                                    String action = String.valueOf(entry.getKey());
                                    String count = String.valueOf(entry.getValue());
                                    // Keys split on a literal pipe: "scan" with value 3 adds
                                    // action scan with count 3, and "scan|k|v" adds it with
                                    // attribute k=v; keys of two, or four or more, parts are
                                    // skipped.
                                    String[] values = action.split("\\|");
                                    if (values == null) {
                                        continue;
                                    }
                                    if (values.length == 1) {
                                        String eventAction = values[0];
                                        // A non-numeric count throws, and the outer catch then
                                        // abandons the whole upload, not just this entry.
                                        int eventCount = Integer.valueOf(count);
                                        qdas.add(eventAction, null, eventCount);
                                    } else if (values.length == 3) {
                                        String eventAction = values[0];
                                        HashMap<String, String> attributes = new HashMap<>();
                                        attributes.put(values[1], values[2]);
                                        qdas.add(eventAction, attributes, Integer.valueOf(count));
                                    }
                                }

                                NetworkStateListener sender = new NetworkStateListener(appContext);
                                qdas.send(sender);
                                SdkLog.log(qdas.plogUrl, "disconnect for upload statistics");
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }
        }, "cleanwx-sdk-qdc").start();
    }

    /**
     * Each constant carries a fixed four-digit string in code.
     */
    public enum CleanWxAction {
        CLEANWX_SDK_SCAN_WX("1001"),
        CLEANWX_SDK_DELETE_WX("1002"),
        CLEANWX_SDK_SCAN_QQ("1003"),
        CLEANWX_SDK_DELETE_QQ("1004"),
        CLEANWX_SDK_SCAN_CLUSTER("1005");

        public final String code;

        CleanWxAction(String code) {
            this.code = code;
        }
    }
}
