/*
 * Runs the base action, then passes the click URL through the trace config's URL transformer
 * before opening the result as an H5 page.
 */
package com.qc.sdk.ad;

import android.content.Context;

public class ActionTracker extends ActionBase {
    public ActionTracker(AdTraceConfig tracer, AdConfig adConfig) {

        super(tracer, adConfig);
    }

    @Override
    public void execute(Context context) {
        super.execute(context);
        traceConfig.clickUrl = traceConfig.transformUrl(traceConfig.clickUrl);
        SdkUtils.openH5Page(context, traceConfig, config);
    }
}
