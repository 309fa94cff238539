package com.talrobex.battery;

import android.app.Application;

import unnamed.AppContext;
import unnamed.DefaultImageEngine;
import unnamed.ImageEngines;
import unnamed.KeepAliveManager;
import unnamed.WhitelistInitTask;

/** The host app's Application: sets up what the ad layer and the SDK expect at start. */
public class BatteryApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        new WhitelistInitTask().apply(null);
        KeepAliveManager.INSTANCE.register(this);
        ImageEngines.engine = new DefaultImageEngine();
    }
}
