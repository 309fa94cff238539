/*
 * Wraps an inflated layout holding a progress bar and a label that starts as "下载". Setters only
 * stage text, progress and a drawable in an inner builder; nothing changes on screen until the
 * builder's apply runs, for example setProgress(30).setText("x").apply().
 */
package com.qc.sdk.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qc.sdk.R;

public class QProgressButton extends RelativeLayout {

    public RelativeLayout contentView;
    public ProgressBar progressBar;
    public TextView titleView;

    public ProgressButtonBuilder builder;

    public QProgressButton(Context context) {
        super(context);
        initView();
    }

    public QProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public QProgressButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        builder = new ProgressButtonBuilder();
        // Inflated without a parent, then added with -1 for width and height, which is
        // MATCH_PARENT in both directions.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.qc_download_pro, null);
        this.addView(contentView, -1, -1);
        progressBar = contentView.findViewById(R.id.view_progress_button_pb);
        titleView = contentView.findViewById(R.id.view_progress_button_tv);
        titleView.setText("下载");
    }

    public ProgressButtonBuilder getBuilder() {
        return builder;
    }

    /**
     * Only stages the value; the returned builder allows chaining up to apply.
     */
    public ProgressButtonBuilder setProgress(int progress) {
        builder.setProgressValue(progress);
        return builder;
    }

    public ProgressButtonBuilder setText(String text) {
        builder.setText(text);
        return builder;
    }

    /**
     * Non-static inner class, so apply writes to the views of the button that made it.
     */
    public class ProgressButtonBuilder {

        public String text;
        public int progress;
        /**
         * 0 means no drawable has been set; apply skips it.
         */
        public int drawableRes;

        public ProgressButtonBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ProgressButtonBuilder setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public ProgressButtonBuilder setDrawableResource(int drawableResId) {
            this.drawableRes = drawableResId;
            return this;
        }

        public ProgressButtonBuilder useDefaultDrawable() {
            return this.setDrawableRes(R.drawable.qc_m_b_dl_e_bg);
        }

        public ProgressButtonBuilder setProgressValue(int progress) {
            this.progress = progress;
            return this;
        }

        /**
         * Null text, a zero drawable and zero progress are skipped, so apply cannot reset progress
         * to 0; setProgressValue(0) after 50 leaves the bar at 50. The bar is made visible on the
         * first non-zero progress.
         */
        public void apply() {
            if (text != null) {
                titleView.setText(text);
            }
            if (drawableRes != 0) {
                progressBar.setProgressDrawable(getContext().getResources().getDrawable(drawableRes));
            }
            if (progress != 0) {
                progressBar.setProgress(progress);
                if (progressBar.getVisibility() != VISIBLE) {
                    progressBar.setVisibility(VISIBLE);
                }
            }
        }
    }
}
