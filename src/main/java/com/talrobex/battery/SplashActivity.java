package com.talrobex.battery;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.talrobex.ad.cache.AdBridgeLoader;

import unnamed.AdCandidate;
import unnamed.SplashAdHolder;
import unnamed.SplashAdLoadCallback;

/**
 * The launcher screen: asks the ad cache for the splash ad, shows it in its container, and is
 * finished with the splash once the ad closes or none came.
 */
public class SplashActivity extends Activity {

    protected ViewGroup splashContainer;
    /** the splash is over: a splash ad loaded later goes to the cache */
    public boolean splashFinished;
    /** the loaded splash ad */
    public AdCandidate splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        AdBridgeLoader loader = new AdBridgeLoader("splash");
        loader.setListener(new AdBridgeLoader.SimpleListener() {
            @Override
            public void onAdClose(AdCandidate candidate) {
                splashFinished = true;
            }
        });
        loader.load("splash", this, new SplashAdLoadCallback(this) {
            @Override
            public void onSuccess(AdCandidate candidate) {
                super.onSuccess(candidate);
                if (splashAd instanceof SplashAdHolder) {
                    ((SplashAdHolder) splashAd).show(splashContainer);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                splashFinished = true;
            }
        });
    }
}
