package com.qc.sdk.ad;

import android.content.Context;

/**
 * A part that lives with a shown ad: started, attached to the screen's context, told the ad's
 * listener, and destroyed with the ad.
 */
public interface AdLifecycle {
    void start2();

    void attach(Context context);

    void setListener(AdEventListener listener);

    void onDestroy();
}
