package com.qc.sdk.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * Controls the overlay view; string keys from a/b(NativeAdView) are checked by a/b(String).
 */
public interface AdCacheManager {
    View c();

    void a();

    void b();

    void a(ViewGroup mAdView);

    void destroy();

    void d();

    String b(NativeAdView value);

    String a(NativeAdView value);

    boolean a(String event);

    boolean b(String event);

    void a(int delayMs);

    void a(boolean x);
}
