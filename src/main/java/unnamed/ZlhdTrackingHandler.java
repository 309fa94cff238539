/*
 * Download tracker that keeps four tracking URLs in a download's extras map, turns them into a
 * JSON string and restores them from one, and reports the download-finish and install-finish URLs
 * through TrackingReporter. Each of the two URLs is removed from the map after it is reported, so
 * a repeated callback does not report it again. Logging goes to DownloadLogger, and the download
 * path comes from AppContext's download directory.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class ZlhdTrackingHandler implements DownloadTracker {

    @Override
    public void logEmpty() {
        DownloadLogger.log("");
    }

    @Override
    public void logInfo(String content) {
        DownloadLogger.log(content);
    }

    @Override
    public String saveUrls(DownloadInfo info) {
        // A missing key yields null, and JSONObject.put with null removes the mapping, so that key
        // is left out; a null extras map throws inside the try and "{}" is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zlhd_impr_url", info.extras.get("zlhd_impr_url"));
            jsonObject.put("zlhd_download_start_url", info.extras.get("zlhd_download_start_url"));
            jsonObject.put("zlhd_download_finish_url", info.extras.get("zlhd_download_finish_url"));
            jsonObject.put("zlhd_install_finish_url", info.extras.get("zlhd_install_finish_url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void restoreUrls(String urls, DownloadInfo info) {
        // Extras are cleared first, so invalid JSON leaves the map empty; absent keys come back as
        // empty strings.
        info.extras.clear();
        try {
            JSONObject jsonObject = new JSONObject(urls);
            info.extras.put("zlhd_impr_url", jsonObject.optString("zlhd_impr_url", ""));
            info.extras.put("zlhd_download_start_url", jsonObject.optString("zlhd_download_start_url", ""));
            info.extras.put("zlhd_download_finish_url", jsonObject.optString("zlhd_download_finish_url", ""));
            info.extras.put("zlhd_install_finish_url", jsonObject.optString("zlhd_install_finish_url", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDownloadFinish(DownloadInfo info) {
        // Null or empty extras means there is nothing to report.
        if (info.extras == null || info.extras.isEmpty()) {
            return;
        }
        String downloadFinishUrl = info.extras.get("zlhd_download_finish_url");
        // An empty URL is neither reported nor removed.
        if (!TextUtils.isEmpty(downloadFinishUrl)) {
            TrackingReporter.Holder.INSTANCE.report(downloadFinishUrl, "");
            info.extras.remove("zlhd_download_finish_url");
        }
    }

    @Override
    public String getDownloadPath() {
        return AppContext.getDownloadDir().getAbsolutePath();
    }

    @Override
    public void onInstallFinish(DownloadInfo info) {
        // Same guard and report-once rule as onDownloadFinish, applied to the install-finish URL.
        if (info.extras == null || info.extras.isEmpty()) {
            return;
        }
        String installFinishUrl = info.extras.get("zlhd_install_finish_url");
        if (!TextUtils.isEmpty(installFinishUrl)) {
            TrackingReporter.Holder.INSTANCE.report(installFinishUrl, "");
            info.extras.remove("zlhd_install_finish_url");
        }
    }
}
