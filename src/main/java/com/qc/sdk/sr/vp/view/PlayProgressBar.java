/*
 * Draws a white ring and a centered number from the last position and duration given to
 * updateProgress, which stores them and requests a redraw. The arc starts at twelve o'clock and
 * sweeps clockwise over the part of the duration not yet played, and the number is the time left
 * rounded up to whole seconds.
 */
package com.qc.sdk.sr.vp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Count-down ring: the arc shows the part of the video still to play, the number the seconds left.
 */
public class PlayProgressBar extends View {

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public long position;
    public long duration;

    public PlayProgressBar(Context context) {
        this(context, null);
    }

    public PlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke width and text size are given in dp and scaled by the screen density.
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void updateProgress(long position, long duration) {
        this.position = position;
        this.duration = duration;
        invalidate();
    }

    public long getSecondsLeft() {
        // Adding 999 rounds up: 4001 ms left gives 5 and 4000 gives 4; a position past the
        // duration, such as -2000 ms left, gives -1 and is clamped to 0.
        return Math.max(0, (duration - position + 999) / 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the ring from being clipped at the view's edges.
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // For example a duration of 30000 and a position of 7500 give 270 degrees; a zero duration
        // draws no arc and avoids dividing by zero.
        float left = duration > 0 ? 360f * (duration - position) / duration : 0;
        canvas.drawArc(bounds, -90, Math.max(0, left), false, ringPaint);
        // The baseline is shifted by half of descent plus ascent so the digits sit vertically
        // centered.
        canvas.drawText(String.valueOf(getSecondsLeft()), getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
