package com.qc.sdk.ad;

/**
 * Event sink of the SDK: every component reports loads, shows, clicks, errors and ticks as
 * {@link AdEvent}s to one of these.
 */
public interface AdEventListener {

    void onEvent(AdEvent event);

    void setListener(AdEventListener listener);
}
