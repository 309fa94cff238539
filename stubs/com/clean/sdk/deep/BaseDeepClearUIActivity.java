// Stand-in for the clean SDK's deep-clean screen (com.clean.sdk.deep.BaseDeepClearUIActivity): scans the
// app's cache folder for junk, shows its size, and hands the clean to the optimizer through the button's
// DeepCleanClickListener.
package com.clean.sdk.deep;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.io.File;
import java.util.List;

import unnamed.DeepCleanClickListener;
import unnamed.DeepCleanOptimizer;
import unnamed.ScanListener;
import unnamed.ScanResult;
import unnamed.SizeSumTask;

public class BaseDeepClearUIActivity extends Activity {

    public enum State {
        SCAN, SCAN_RESULT, OPTIMIZING
    }

    public State state;
    public TetrisSurfaceView tetrisView;
    public DeepCleanOptimizer optimizer = DeepCleanOptimizer.INSTANCE;
    public boolean optimizeStarted;
    public TextView statusView;
    public Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        tetrisView = new TetrisSurfaceView(this);
        layout.addView(tetrisView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        statusView = new TextView(this);
        layout.addView(statusView);
        actionButton = new Button(this);
        actionButton.setOnClickListener(new DeepCleanClickListener(this));
        layout.addView(actionButton);
        setContentView(layout);
        switchState(State.SCAN);
    }

    public void switchState(State state) {
        this.state = state;
        actionButton.setText(state == State.SCAN ? "Scan" : state == State.SCAN_RESULT ? "Accelerate" : "Optimizing");
    }

    public void handleScanClick() {
        ScanResult result = new ScanResult();
        CategoryInfo junk = new CategoryInfo();
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.files.add(file);
                    junk.e += file.length();
                }
            }
        }
        junk.f = junk.e;
        result.categories.add(junk);
        optimizer.result = result;
        new Handler(Looper.getMainLooper()).post(new SizeSumTask(optimizer, new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCategories(List<CategoryInfo> categories) {
            }

            @Override
            public void onSizeSummed(long totalSize, long checkedSize) {
                statusView.setText("Junk: " + Formatter.formatFileSize(BaseDeepClearUIActivity.this, checkedSize));
                switchState(State.SCAN_RESULT);
            }
        }));
    }

    public void onOptimizeFinished(long freedSize) {
        statusView.setText("Cleaned: " + Formatter.formatFileSize(this, freedSize));
        optimizeStarted = false;
        switchState(State.SCAN);
    }
}
