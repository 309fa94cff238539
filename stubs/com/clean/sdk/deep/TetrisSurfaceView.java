// Stand-in for the clean SDK's falling-blocks animation view (com.clean.sdk.deep.TetrisSurfaceView):
// a plain solid area that redraws on each message to its handler.
package com.clean.sdk.deep;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TetrisSurfaceView extends View {
    public boolean accelerating;
    public Handler handler = new Handler(Looper.getMainLooper(), message -> {
        invalidate();
        return true;
    });

    public TetrisSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void prepareAnimation() {
        accelerating = false;
        invalidate();
    }
}
