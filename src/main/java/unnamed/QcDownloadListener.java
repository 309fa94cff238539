/*
 * Handles the ad SDK's download-confirm step for a native ad. It logs the step with the wrapper's
 * ad type and confirms at once, so this code shows no prompt before the download continues.
 */
package unnamed;

import android.content.Context;

import com.qc.sdk.open.QcAppDownloadListener;
import com.qc.sdk.open.QcDownloadConfirmCallback;

/**
 * 广告下载监听
 */
public class QcDownloadListener implements QcAppDownloadListener {

    public final NativeAdWrapper wrapper;

    public QcDownloadListener(NativeAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDownloadConfirm(Context context, QcDownloadConfirmCallback qcDownloadConfirmCallback) {
        AdLogger.log("ad_log", "ms " + wrapper.adType + " onDownloadConfirm");
        qcDownloadConfirmCallback.confirm();
    }
}
