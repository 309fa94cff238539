package com.qc.sdk.ad;

import android.webkit.DownloadListener;

import com.qc.sdk.mc.QH5Receiver;
import com.qc.sdk.media.widget.DownloadHelper;

/**
 * A download link on the page starts the download and shows its progress on the page.
 */
public class DownloadCallbackImpl implements DownloadListener {
    public final H5Page page;

    public DownloadCallbackImpl(H5Page page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (page.activity == null) {
            return;
        }
        DownloadHelper.downloadFromUrl(page.activity, url);
        if (page.h5Receiver == null) {
            page.h5Receiver = new QH5Receiver(page);
            page.h5Receiver.register();
        }
    }
}
