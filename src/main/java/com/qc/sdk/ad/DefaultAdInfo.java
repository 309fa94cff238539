/*
 * An EventSender for a config and position id whose eventName is fixed to "0".
 */
package com.qc.sdk.ad;

public class DefaultAdInfo extends EventSender {
    public DefaultAdInfo(AdConfig adConfig, String posId) {
        super(adConfig, posId);
        this.eventName = "0";
    }
}
