package com.qc.sdk.ad;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT banner listener that does nothing; subclasses override the callbacks they need.
 */
public class BaseBannerListener implements UnifiedBannerADListener {
    @Override
    public void onADClicked() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onNoAD(AdError error) {
    }
}
