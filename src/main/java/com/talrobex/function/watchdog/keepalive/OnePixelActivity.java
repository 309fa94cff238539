package com.talrobex.function.watchdog.keepalive;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import unnamed.KeepAliveManager;

/**
 * A one-pixel window shown while the screen is off so the process counts as in the foreground;
 * KeepAliveManager closes it when the screen comes on.
 */
public class OnePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        KeepAliveManager.INSTANCE.pixelActivity = new WeakReference<>(this);
    }
}
