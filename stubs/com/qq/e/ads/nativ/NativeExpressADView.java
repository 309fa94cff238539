package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;

/**
 * Stand-in for the GDT ad SDK: one loaded express ad, itself the view the code adds. render puts
 * the placeholder inside it (width as asked) and reports render success and exposure on the
 * main looper; a tap reports a click, a long press closes it. Bidding results are recorded.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private int winPrice;
    private int lossPrice;
    private int lossReason;
    private String lossWinner;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void render() {
        int width = size.width > 0 ? (int) (size.width * getResources().getDisplayMetrics().density) : ViewGroup.LayoutParams.MATCH_PARENT;
        removeAllViews();
        addView(StandIn.placeholder(getContext(), "GDT", posId, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked(NativeExpressADView.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed(NativeExpressADView.this);
            }
        }), new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    public int getECPM() {
        return StandIn.price(posId);
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winner) {
        lossPrice = price;
        lossReason = reason;
        lossWinner = winner;
    }

    public void destroy() {
        removeAllViews();
    }
}
