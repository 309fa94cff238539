package com.qc.sdk.ad;

import android.content.Context;
import android.graphics.Rect;

import java.util.WeakHashMap;

/**
 * Lets one handler per context track a touch at a time, and gives a view's visible area widened by
 * the ad's offset.
 */
public class RectPadder {
    public static final WeakHashMap<Context, RectPadder> holders = new WeakHashMap<>();
    public final AdStats stats;

    public RectPadder(AdStats stats) {
        this.stats = stats;
    }

    public boolean register(Context context) {
        synchronized (holders) {
            RectPadder holder = holders.get(context);
            if (holder != null && holder != this) {
                return false;
            }
            holders.put(context, this);
            return true;
        }
    }

    public void unregister(Context context) {
        synchronized (holders) {
            if (holders.get(context) == this) {
                holders.remove(context);
            }
        }
    }

    public Rect getExposureRect(ViewAreaItem item) {
        Rect rect = item.getVisibleRect();
        int offset = stats != null ? stats.offset : 0;
        rect.inset(-offset, -offset);
        return rect;
    }
}
