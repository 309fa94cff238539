package com.qc.sdk.ad;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity lifecycle events SdkInfo relays to the SDK's sessions and receivers.
 */
public interface ActivityLifecycleCallbacks {
    void onCreate(Activity activity, Bundle savedInstance);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);
}
