package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Pangle ad SDK, which can't be had here: what its ads share. Answers go out
 * on the main looper; an ad shows as one solid shape with the network's name and the slot id.
 * A tap on it reports a click, a long press takes it away and reports the close.
 */
class StandIn {

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static TextView placeholder(Context context, String codeId, final Runnable click, final Runnable close) {
        TextView view = new TextView(context);
        view.setText("Pangle " + codeId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF5F3DC4);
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
}
