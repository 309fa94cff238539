/*
 * Runs the app's start-up in a fixed order in Application.onCreate: base services first, then the
 * ad delegate and the network loaders, and last the config center's init, fetch and preload.
 */
package com.talrobex.battery;

import android.app.Application;

import com.qc.sdk.ad.CrashReporter;
import com.qc.sdk.ad.SdkInfo;
import com.qc.sdk.sr.dl.DownloadService;

import unnamed.AdConfig2;
import unnamed.AdConfigCenter;
import unnamed.AdLoaders;
import unnamed.BaiduAdLoader;
import unnamed.AppContext;
import unnamed.ConfigFetcher;
import unnamed.DefaultImageEngine;
import unnamed.GdtAdLoader;
import unnamed.ImageEngines;
import unnamed.KeepAliveManager;
import unnamed.KsAdLoader;
import unnamed.QcAdLoader;
import unnamed.TtAdLoader;
import unnamed.WhitelistInitTask;

/** The host app's Application: sets up what the ad layer and the SDK expect at start. */
public class BatteryApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        CrashReporter.install(this);
        SdkInfo.init(this);
        DownloadService.promptResume(this);
        new WhitelistInitTask().apply(null);
        KeepAliveManager.INSTANCE.register(this);
        ImageEngines.engine = new DefaultImageEngine();
        BatteryAdDelegate adDelegate = new BatteryAdDelegate(this);
        // One delegate object fills both roles, and both are set before the config center's init
        // and fetch below.
        AdConfig2.ConfigHolder.INSTANCE.delegate = adDelegate;
        AdConfig2.ConfigHolder.INSTANCE.eventDispatcher = adDelegate;
        // Each loader is registered under an integer key; keys 1 to 4 and 6 are used here, and 5
        // is left unassigned.
        AdLoaders.register(1, new TtAdLoader());
        AdLoaders.register(2, new GdtAdLoader());
        AdLoaders.register(3, new BaiduAdLoader());
        AdLoaders.register(4, new KsAdLoader());
        AdLoaders.register(6, new QcAdLoader());
        // Set ahead of init and the fetch below, so the listener is in place before any config is
        // requested.
        AdConfigCenter.getInstance().appIdListener = adDelegate;
        AdConfigCenter.getInstance().init();
        ConfigFetcher.fetch(AdConfigCenter.getInstance().buildConfigRequests(true, false));
        AdConfigCenter.getInstance().loadAdInAdvance();
    }
}
