package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Kuaishou ad SDK: one loaded splash ad; the stand-in's ads lead to no app
 * download (interaction type 0).
 */
public class KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return StandIn.price(posId);
    }

    public int getInteractionType() {
        return 0;
    }

    /**
     * The splash as a view: the placeholder reports the show start once attached; a tap reports
     * a click, a long press the skip.
     */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        TextView view = StandIn.placeholder(context, "Kuaishou", posId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onSkippedAd();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
