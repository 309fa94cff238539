/*
 * Keeps a reference to an H5Page and receives WebView scroll changes, which onScrolled ignores.
 */
package com.qc.sdk.ad;

import com.qc.sdk.media.widget.QWebView;

public class ScrollListener implements QWebView.ScrollChangedCallback {
    public final H5Page page;

    public ScrollListener(H5Page page) {
        this.page = page;
    }

    @Override
    public void onScrolled(int dx, int dy) {
    }

}
