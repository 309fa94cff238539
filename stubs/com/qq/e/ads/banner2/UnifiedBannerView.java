package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.DownloadConfirmListener;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK: a banner, itself the view the code adds. loadAD answers on the
 * main looper (onNoAD for an empty slot id) and then shows the placeholder inside this view and
 * reports the exposure; a tap reports a click, a long press closes it.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refresh;
    private DownAPPConfirmPolicy downConfirmPolicy;
    private DownloadConfirmListener downloadConfirmListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener);
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
        downConfirmPolicy = policy;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(400, "empty slot id"));
                    return;
                }
                listener.onADReceive();
                removeAllViews();
                addView(StandIn.placeholder(getContext(), "GDT", posId, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed();
                    }
                }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.onADExposure();
            }
        });
    }

    public int getECPM() {
        return StandIn.price(posId);
    }

    public void destroy() {
        removeAllViews();
    }
}
