/*
 * WebView subclass that reports scroll movement to an optional callback as deltas. The
 * constructors without privateBrowsing or defStyleRes also switch the view to a hardware layer. It
 * also carries a reflective routine that replaces the handler and update runnable of the platform
 * WebView's device motion service.
 */
package com.qc.sdk.media.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class QWebView extends WebView {

    public ScrollChangedCallback scrollCallback;

    public QWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    public QWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public QWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public QWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public QWebView(Context context) {
        super(context);
        init();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void init() {
    }

    /**
     * Walks private platform fields by reflection: WebView.mProvider, then the provider's
     * mWebViewCore, then that core's device motion service. The service's mHandler is replaced
     * with a main-looper Handler, and its mUpdateRunnable with a MotionUpdateRunnable bound to
     * this view.
     */
    private void replaceMotionHandler() {
        try {
            Field mWebViewProvider = WebView.class.getDeclaredField("mProvider");
            mWebViewProvider.setAccessible(true);
            Object provider = mWebViewProvider.get(this);

            Field mWebViewCoreProvider = provider.getClass().getDeclaredField("mWebViewCore");
            mWebViewCoreProvider.setAccessible(true);
            Object webViewCore = mWebViewCoreProvider.get(provider);

            Method getDeviceMotionService = webViewCore.getClass().getDeclaredMethod("getDeviceMotionService");
            getDeviceMotionService.setAccessible(true);
            Object deviceMotionService = getDeviceMotionService.invoke(webViewCore);

            Field mHandler = deviceMotionService.getClass().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            mHandler.set(deviceMotionService, new Handler(Looper.getMainLooper()));

            Field mUpdateRunnable = deviceMotionService.getClass().getDeclaredField("mUpdateRunnable");
            mUpdateRunnable.setAccessible(true);
            mUpdateRunnable.set(deviceMotionService, new MotionUpdateRunnable(this));
        } catch (Exception e) {
            // If any field or method is absent from the platform build, execution ends here with a
            // stack trace and nothing is changed.
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Passes deltas, not positions. For example, scrolling from t=100 to t=140 gives dy=40 and
        // dx=0.
        if (this.scrollCallback != null) {
            this.scrollCallback.onScrolled(l - oldl, t - oldt);
        }
    }

    public ScrollChangedCallback getOnScrollChangedCallback() {
        return this.scrollCallback;
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }

    /**
     * Receives scroll deltas. It is set with setOnScrollChangedCallback, and null turns reporting
     * off.
     */
    public interface ScrollChangedCallback {
        void onScrolled(int dx, int dy);
    }
}
