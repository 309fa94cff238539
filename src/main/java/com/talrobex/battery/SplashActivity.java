package com.talrobex.battery;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/** The launcher screen: holds the container the splash ad goes into. */
public class SplashActivity extends Activity {

    protected ViewGroup splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
    }
}
