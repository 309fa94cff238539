/*
 * Checks QProgressButton's builder. A new button shows its default label with the bar gone, and
 * apply pushes the progress, text and drawable set on the builder to the button's child bar and
 * label.
 */
package com.qc.sdk.media.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qc.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QProgressButtonTest {

    @Test
    public void appliedProgressShowsTheBarAndLabel() {
        QProgressButton button = new QProgressButton(RuntimeEnvironment.getApplication());
        ProgressBar bar = button.findViewById(R.id.view_progress_button_pb);
        TextView label = button.findViewById(R.id.view_progress_button_tv);
        assertEquals("下载", label.getText().toString());
        assertEquals(View.GONE, bar.getVisibility());

        // Applying progress 42 makes the bar visible and sets it to 42, and the text goes to the
        // label unchanged.
        button.setProgress(42).setText("42%").useDefaultDrawable().apply();

        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(42, bar.getProgress());
        assertEquals("42%", label.getText().toString());

        // zero progress and no text leave the shown state as it is
        button.getBuilder().setText(null).setProgressValue(0).apply();
        assertEquals(42, bar.getProgress());
        assertEquals("42%", label.getText().toString());
    }
}
