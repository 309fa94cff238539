/*
 * Steers navigation and the address bar for the H5 page's web view: http and https links load in
 * place, other schemes are offered to the system as a view intent, the bar shows each starting
 * page's URL and icon, and once a page finishes its title is shown and network images are allowed.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads web links in the page, hands other schemes to the apps that open them, and keeps the
 * address bar on the page's URL and title.
 */
public class H5ViewClient extends WebViewClient {
    public final Activity activity;
    public final AddressBar addressBar;

    public H5ViewClient(Activity activity, AddressBar addressBar) {
        this.activity = activity;
        this.addressBar = addressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load the link itself.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // With no app for the scheme the start throws; the error is printed and the link is still
        // consumed, so the web view never tries to load it.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        addressBar.setInputText(url);
        addressBar.setFavicon(favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Network images are turned on for every finished page, whatever the setting was before.
        view.getSettings().setBlockNetworkImage(false);
        addressBar.setTitle(view.getTitle());
    }
}
