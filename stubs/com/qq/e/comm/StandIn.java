package com.qq.e.comm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the GDT (Tencent), Kuaishou, Baidu and Pangle ad SDKs, which can't be had here: what
 * their ads share. Answers go out on the main looper; an ad shows as one solid shape in its
 * network's colour with the network's name and the slot id. A tap on it reports a click, a long
 * press takes it away and reports the close. An ad's price (what the networks' price getters
 * answer) is the one set for its slot id in {@link #prices}.
 */
public class StandIn {

    /** price by slot id, in the networks' unit (cents per thousand); the launcher and tests set them */
    public static final Map<String, Integer> prices = new ConcurrentHashMap<>();

    /** the slot's price, 0 when none is set */
    public static int price(Object slotId) {
        Integer price = prices.get(String.valueOf(slotId));
        return price == null ? 0 : price;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static TextView placeholder(Context context, String network, Object slotId, final Runnable click, final Runnable close) {
        TextView view = new TextView(context);
        view.setText(network + " " + slotId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colorOf(network));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.run();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                close.run();
                return true;
            }
        });
        return view;
    }

    private static int colorOf(String network) {
        switch (network) {
            case "Pangle":
                return 0xFF5F3DC4;
            case "Kuaishou":
                return 0xFFD9480F;
            case "Baidu":
                return 0xFF2B8A3E;
            default:
                return 0xFF1E5AA8;
        }
    }

    /**
     * Puts the view over the activity the ad was made with; false when that context is no
     * activity, so there is nowhere to show it.
     */
    public static boolean showOver(Context context, View view) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ((Activity) context).addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
