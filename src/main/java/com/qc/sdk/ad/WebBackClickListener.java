/*
 * Click handler chosen by load progress: above 98 it loads the typed text as a URL, above 5 it
 * goes back in history, otherwise it does nothing. Example: 99 reloads, 50 goes back, 5 does
 * nothing. Without a WebView, it takes no action.
 */
package com.qc.sdk.ad;

import android.view.View;
import android.webkit.WebView;

public class WebBackClickListener implements View.OnClickListener {

    public final AddressBar owner;

    public WebBackClickListener(AddressBar msDetailPageActivity) {

        this.owner = msDetailPageActivity;
    }

    @Override
    public void onClick(View v) {
        if (owner.webView == null) return;
        if (owner.progress > 98) {
            owner.webView.loadUrl(owner.inputText);
        } else if (owner.progress > 5) {
            owner.webView.goBack();
        }
    }
}
