package com.qc.sdk.ad;

import java.util.List;

/**
 * One event of an ad: its type (70 loaded, 71 load failed, 73 error, 74 presented, 75 click,
 * 76 exposure, 77 close, 78 tick, ...) with what goes with it. Setters chain.
 */
public class AdEvent {
    public int type;
    public AdError2 error;
    // ads loaded (70)
    public List ads;
    public Object data;
    // the ad object the event is about; click and exposure keys are made from it
    public Object payload;
    // remaining time of a tick (78), video duration (81), eCPM
    public long value;
    public int extra;
    public AdConfig config;

    public AdEvent setType(int type) {
        this.type = type;
        return this;
    }

    public AdEvent setError(AdError2 error) {
        this.error = error;
        return this;
    }

    public AdEvent setData(Object data) {
        this.data = data;
        return this;
    }

    public AdEvent setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public AdEvent setValue(long value) {
        this.value = value;
        return this;
    }

    public AdEvent setExtra(int extra) {
        this.extra = extra;
        return this;
    }

    public AdEvent setConfig(AdConfig config) {
        this.config = config;
        return this;
    }
}
