/*
 * Empty implementation of Baidu's native ad interaction callbacks. Every method body is empty, so
 * each event is ignored unless a subclass overrides it.
 */
package com.qc.sdk.ad;

import com.baidu.mobads.sdk.api.NativeResponse;

public class NativeInteractionListener implements NativeResponse.AdInteractionListener {
    @Override
    public void onADExposed() {

    }

    @Override
    public void onADExposureFailed(int i) {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onAdUnionClick() {

    }
}
