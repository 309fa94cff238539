package com.qc.sdk.ad;

import android.view.View;

/**
 * Decides whether a view passes a test.
 */
public interface ViewFilter {
    boolean matches(View view);
}
