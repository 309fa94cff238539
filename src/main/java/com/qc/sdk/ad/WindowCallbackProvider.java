/*
 * Exposes a Window.Callback from whatever object implements it.
 */
package com.qc.sdk.ad;

import android.view.Window;

public interface WindowCallbackProvider {
    Window.Callback getWindowCallback();
}
