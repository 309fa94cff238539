/*
 * Turns native ad callbacks into messages and events on the NativeAdHolder it was built with.
 * Exposure is signalled through the holder's handler, while status changes and clicks go to the
 * holder's listener.
 */
package com.qc.sdk.ad;

public class NativeAdExposureListener extends NativeInteractionListener {

    public final NativeAdHolder host;

    public NativeAdExposureListener(NativeAdHolder h) {
        host = h;
    }

    @Override
    public void onADExposed() {
        super.onADExposed();
        AdLog.debug("#2 native exposed--->");
        // Exposure sets exposed and replaces any pending check and 76 messages with a single 76
        // sent at once; with no handler, the exposure is only logged.
        if (null != host.handler) {
            host.exposed = true;
            host.handler.removeMessages(NativeAdHolder.checkWhat);
            host.handler.removeMessages(76);
            host.handler.sendEmptyMessage(76);
        }
    }

    @Override
    public void onADExposureFailed(int error) {
        super.onADExposureFailed(error);
        AdLog.debug("#2 native exposure failed--->" + error);
    }

    /**
     * Status changes go to host.listener as type 72 and clicks as type 75; a missing listener
     * drops them.
     */
    @Override
    public void onADStatusChanged() {
        super.onADStatusChanged();
        if (null != host.listener) {
            host.listener.onEvent(new AdEvent().setType(72));
        }
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
        AdLog.debug("#2 native click--->");
        if (null != host.listener) {
            host.listener.onEvent(new AdEvent().setType(75));
        }
    }

    @Override
    public void onAdUnionClick() {
        super.onAdUnionClick();
    }

}
