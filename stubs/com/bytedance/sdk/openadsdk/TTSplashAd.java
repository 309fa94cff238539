package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the Pangle ad SDK: one loaded splash ad, with the context and slot it was loaded
 * with. getSplashView gives the placeholder and reports the show on the main looper; a tap reports
 * a click, a long press the skip; unskipped, it is taken away after 5 s with the time over.
 */
public class TTSplashAd {
    private final Context context;
    private final AdSlot slot;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        final View[] view = new View[1];
        view[0] = StandIn.placeholder(context, "Pangle", slot.codeId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClicked(view[0], 0);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ended = true;
                if (listener != null) listener.onAdSkip();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow(view[0], 0);
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ended) return;
                ended = true;
                if (view[0].getParent() instanceof ViewGroup) {
                    ((ViewGroup) view[0].getParent()).removeView(view[0]);
                }
                if (listener != null) listener.onAdTimeOver();
            }
        }, 5000);
        return view[0];
    }

    /**
     * What a shown splash reports.
     */
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
