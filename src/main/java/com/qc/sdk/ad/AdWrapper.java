/*
 * Declares the public face of an ad unit: starting it, its listeners, download parameters and its
 * view.
 */
package com.qc.sdk.ad;

import android.view.View;

public interface AdWrapper {

    void start();

    void setListener(AdEventListener listener);

    void bindParams(DownloadCallback2 params);

    View getView();

    void setSubListener(AdEventListener listener);

}
