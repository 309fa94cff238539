/*
 * Ties an ad's view registration to window attachment. On attach, the controller's ad registers
 * its container view, and on detach it unregisters; each step is skipped when the references it
 * needs are null.
 */
package com.qc.sdk.ad;

import android.view.View;
import android.view.ViewGroup;

public class AttachStateListener implements View.OnAttachStateChangeListener {

    public final AdContainerController target;

    public AttachStateListener(AdContainerController adContainerController) {
        target = adContainerController;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (target.ad != null && target.containerView != null){
            target.ad.register(target.containerView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (target.ad != null){
            target.ad.unregister();
        }
    }
}
