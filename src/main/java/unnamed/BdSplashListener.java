/*
 * Show, click, dismissal and cache failure each write one ad_log line and then call the matching
 * owner method. Cache success and landing-page close are only logged. The load and show-failure
 * callbacks are empty, so those outcomes never reach the owner through this listener.
 */
package unnamed;

import com.baidu.mobads.sdk.api.SplashInteractionListener;

/**
 * Forwards Baidu splash callbacks to the owning SplashAdResult and logs each one with its slot and
 * bidding flag.
 */
public class BdSplashListener implements SplashInteractionListener {

    public final SplashAdResult owner;

    public BdSplashListener(SplashAdResult splashResult) {
        owner = splashResult;
    }

    /**
     * 开屏广告请求成功时回调
     */
    @Override
    public void onADLoaded() {
    }

    /**
     * 当广告被曝光时回调
     */
    @Override
    public void onAdPresent() {
        StringUtils.appendFlagAndLog(StringUtils.newBuilder("bd ").append(owner.adType).append(" show, isBidding: "), owner.bidding, "ad_log");
        // The log line is written before the owner hears of the show, so the log order follows the
        // callback order.
        owner.onShown();
    }

    /**
     * 广告展示失败
     */
    @Override
    public void onAdFailed(String reason) {
    }

    /**
     * 广告关闭时回调
     */
    @Override
    public void onAdDismissed() {
        StringUtils.appendFlagAndLog(StringUtils.newBuilder("bd ").append(owner.adType).append(" skip\uff0c isBidding: "), owner.bidding, "ad_log");
        owner.onClose();
    }

    /**
     * 当广告点击时回调
     */
    @Override
    public void onAdClick() {
        StringUtils.appendFlagAndLog(StringUtils.newBuilder("bd ").append(owner.adType).append(" click, isBidding: "), owner.bidding, "ad_log");
        owner.onClick();
    }

    @Override
    public void onLpClosed() {
        // This line has no bidding flag, unlike the others, and nothing is passed to the owner.
        StringUtils.appendAndLog(StringUtils.newBuilder("bd "), owner.adType, " onLpClosed", "ad_log");
    }

    @Override
    public void onAdCacheSuccess() {
        // A successful cache is only logged. The owner learns of it only when onAdPresent follows.
        StringUtils.appendFlagAndLog(StringUtils.newBuilder("bd ").append(owner.adType).append(" onAdCacheSuccess, isBidding: "), owner.bidding, "ad_log");
    }

    @Override
    public void onAdCacheFailed() {
        StringUtils.appendFlagAndLog(StringUtils.newBuilder("bd ").append(owner.adType).append(" onAdCacheFailed, isBidding: "), owner.bidding, "ad_log");
        // A failed cache ends the splash through the same onClose call a dismissal makes, so the
        // owner cannot tell the two apart from this listener.
        owner.onClose();
    }
}
