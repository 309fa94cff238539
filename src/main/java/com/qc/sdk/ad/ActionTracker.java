package com.qc.sdk.ad;

import android.content.Context;

/**
 * Action that opens the ad's H5 page after passing the click URL through the tracer's transformer.
 */
public class ActionTracker extends ActionBase {
    public ActionTracker(AdTraceConfig tracer, AdConfig adConfig) {

        super(tracer, adConfig);
    }

    @Override
    public void onPrepare(Context context) {
        super.onPrepare(context);
        // The URL must be rewritten before openH5Page reads it from the tracer.
        tracer.clickUrl = tracer.transformUrl(tracer.clickUrl);
        SdkUtils.openH5Page(context, tracer, adConfig);
    }
}
