package com.qc.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 访问指定URL的动作
 */

public class UrlOpenAction extends ActionBase {

    public UrlOpenAction(AdTraceConfig adHandler, AdConfig builder) {
        super(adHandler, builder);
    }

    private void runAfterOpen(final Context context) {
        if (traceConfig != null) {
            if (context != null) {
                traceConfig.reportDeepClick(context);
            }

            // Reports the deep click right away, then runs the follow-up one second later on the
            // container's queue.
            if(container == null || traceConfig == null) {
                return;
            }

            if (container != null) {
                container.postDelayed(new AfterOpenRunnable(this, context), 1000);
            }
        }
    }

    @Override
    public void execute(Context context) {
        super.execute(context);

        // 什么都没有 就别玩了
        if (traceConfig == null && context == null) {
            return;
        }

        // The transformed landing URL is stored back, so later reads see the transformed value.
        traceConfig.landingUrl = traceConfig.transformUrl(traceConfig.landingUrl);
        Uri uri = Uri.parse(traceConfig.landingUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Required when starting an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (context == null) {
            return;
        }
        try {
            context.startActivity(intent);

            runAfterOpen(context);
        } catch (Exception ex) {
            // 无法直接打开时回退到 H5 页面
            traceConfig.clickUrl = traceConfig.transformUrl(traceConfig.clickUrl);
            // When no activity can open the URL, the transformed click URL opens as an H5 page and
            // a deep-link failure is reported.
            SdkUtils.openH5Page(context, traceConfig, config);
            if (traceConfig != null) {
                traceConfig.reportDeepFail(context);
            }
        }
    }
}
