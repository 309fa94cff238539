/*
 * A long press and the last timer step both end in dismiss, whose flag makes onADDismissed fire
 * once and silences later ticks.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.DownloadConfirmListener;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK: a splash ad. fetchAdOnly answers on the main looper (onNoAD for
 * an empty slot id), showAd puts the placeholder into the container and reports present and
 * exposure, then counts 5 s down (a tick each second) and dismisses it; a tap reports a click, a
 * long press dismisses it at once. Bidding results are recorded (null until told).
 */
public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean loaded;
    private boolean dismissed;
    public Integer winPrice;
    public Integer lossReason;

    public SplashAD(Context context, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay);
    }

    /**
     * fetchDelay is ignored here, while the SDK uses it as the fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(400, "empty slot id"));
                    return;
                }
                loaded = true;
                // the stand-in's ad does not expire
                listener.onADLoaded(Long.MAX_VALUE);
            }
        });
    }

    public void showAd(final ViewGroup container) {
        final View view = StandIn.placeholder(context, "GDT", posId, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
            }
        });
        final Handler handler = new Handler(Looper.getMainLooper());
        // Steps at 0, 1000 … 5000 ms tick 5000 down to 1000 ms left; the 5000 ms step then removes
        // the view and dismisses.
        for (int left = 5000; left >= 0; left -= 1000) {
            final long millisLeft = left;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dismissed) {
                        return;
                    }
                    if (millisLeft > 0) {
                        listener.onADTick(millisLeft);
                    } else {
                        container.removeView(view);
                        dismiss();
                    }
                }
            }, 5000 - left);
        }
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }

    public int getECPM() {
        return StandIn.price(posId);
    }

    public boolean isValid() {
        return loaded;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    /**
     * Only the reason is kept; price and winner are dropped.
     */
    public void sendLossNotification(int price, int reason, String winner) {
        lossReason = reason;
    }
}
