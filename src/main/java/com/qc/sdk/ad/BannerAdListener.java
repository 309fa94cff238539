/*
 * Turns banner callbacks from the com.qq.e SDK into events on the owning BannerAd2's action
 * listener: exposure sends 74, click 75, close 77, a fill 70 and a failure 73 carrying an error.
 * On receive, a bid check on the banner's eCPM can reject the fill, which is then reported as
 * error 2011 with the eCPM attached; otherwise a win is reported before the load event. A no-ad
 * callback reports a loss with the SDK error code, whether or not a listener is set.
 */
package com.qc.sdk.ad;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import unnamed.StringUtils;

public class BannerAdListener extends BaseBannerListener {
    public final BannerAd2 owner;

    public BannerAdListener(BannerAd2 owner) {
        this.owner = owner;
    }

    @Override
    public void onADClicked() {
        super.onADClicked();

        AdLog.debug("#1 banner 点击---->");

        if (owner.actionListener != null) {
            StringUtils.sendEvent(75, owner.actionListener);
        }
    }

    @Override
    public void onADClosed() {
        super.onADClosed();
        AdLog.debug("#1 banner 关闭---->");
        if (owner.actionListener != null) {
            StringUtils.sendEvent(77, owner.actionListener);
        }
    }

    @Override
    public void onADExposure() {
        super.onADExposure();
        AdLog.debug("#1 banner 曝光---->");
        if (owner.actionListener != null) {
            StringUtils.sendEvent(74, owner.actionListener);
        }
    }

    @Override
    public void onADLeftApplication() {
        super.onADLeftApplication();
        AdLog.debug("#1 banner 由于点击离开 APP---->");
    }

    @Override
    public void onADReceive() {
        super.onADReceive();
        UnifiedBannerView bannerView = owner.bannerView;
        if (bannerView != null) {
            // BidHelper.isFiltered decides from the config and the eCPM whether this fill is
            // dropped; a dropped fill returns before both the win report and event 70.
            if (com.qc.sdk.y.o.BidHelper.isFiltered(bannerView, owner.adConfig, bannerView.getECPM(), 0)) {
                AdLog.debug("#1 banner 加载失败---->");
                if (owner.actionListener != null) {
                    StringUtils.sendError(2011, "没有填充", StringUtils.newEvent(73).setValue(owner.bannerView.getECPM()), owner.actionListener);
                }
                return;
            }
        }
        AdLog.debug(StringUtils.newBuilder("#1 banner 加载成功---->").append(System.currentTimeMillis()).toString());
        if (owner.bannerView != null) {
            // The win is reported before listeners hear of the load.
            com.qc.sdk.y.o.BidHelper.reportWin(owner.bannerView, owner.adConfig, owner.bannerView.getECPM());
        }
        if (owner.actionListener != null) {
            StringUtils.sendEvent(70, owner.actionListener);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        super.onNoAD(adError);
        AdLog.debug(StringUtils.newBuilder("#1 banner 加载失败---->").append(adError.getErrorMsg()).toString());
        // The loss is reported even when no listener is set.
        if (owner.bannerView != null) {
            com.qc.sdk.y.o.BidHelper.reportLoss(owner.bannerView, owner.adConfig, adError.getErrorCode());
        }
        if (owner.actionListener != null) {
            // Unlike the other callbacks, this builds the event directly, so the SDK's own error
            // code and message reach the listener.
            AdError2 error = new AdError2(adError.getErrorCode(), adError.getErrorMsg());
            owner.actionListener.onEvent(StringUtils.newEvent(73).setError(error));
        }
    }
}
