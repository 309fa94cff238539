/*
 * Connects a web view's chrome callbacks to the address bar and to a full-screen container:
 * progress, title and icon go straight to the bar, and a custom view such as full-screen video is
 * added to fullscreenContainer while noWebContainer is hidden. customView and customViewCallback
 * hold the one shown view until exitFullScreen takes it down, which the web view's own hide
 * request also calls.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qc.sdk.media.widget.QWebView;

/**
 * Feeds the page's progress, title and icon to the address bar, and shows a page's full-screen
 * video over the rest of the screen.
 */
public class H5ChromeClient extends WebChromeClient {
    public final Activity activity;
    public final AddressBar addressBar;
    public final ViewGroup noWebContainer;
    public final ViewGroup fullscreenContainer;
    public final QWebView webView;
    /**
     * Non-null exactly while a custom view is shown; it decides whether a new one is refused and
     * whether exitFullScreen has work to do.
     */
    public View customView;
    public CustomViewCallback customViewCallback;

    public H5ChromeClient(Activity activity, AddressBar addressBar, ViewGroup noWebContainer,
                          ViewGroup fullscreenContainer, QWebView webView) {
        this.activity = activity;
        this.addressBar = addressBar;
        this.noWebContainer = noWebContainer;
        this.fullscreenContainer = fullscreenContainer;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        addressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        addressBar.setTitle(title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        addressBar.setFavicon(icon);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time: a second request is told at once that its view is
        // hidden, and the first stays in place.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        fullscreenContainer.addView(view);
        fullscreenContainer.setVisibility(View.VISIBLE);
        noWebContainer.setVisibility(View.GONE);
    }

    @Override
    public void onHideCustomView() {
        exitFullScreen();
    }

    /**
     * Leaves full-screen video; false when none was shown.
     */
    public boolean exitFullScreen() {
        if (customView == null) {
            return false;
        }
        // Undoes onShowCustomView: the view leaves the container and the normal layout is shown
        // again before the web view is told.
        fullscreenContainer.removeView(customView);
        fullscreenContainer.setVisibility(View.GONE);
        noWebContainer.setVisibility(View.VISIBLE);
        // Cleared before the callback, so a hide request that comes back from onCustomViewHidden
        // finds nothing shown and returns false instead of removing twice.
        customView = null;
        // Nulled after use so each shown view's callback is told only once.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        return true;
    }
}
