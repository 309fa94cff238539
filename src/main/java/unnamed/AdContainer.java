/*
 * Wraps one loaded rewarded-video ad from one of several ad SDKs, chosen by the integer sdkType,
 * and sends show, readiness, bidding and teardown calls to the matching SDK object held in sdkAd.
 * For types 1, 4 and 100, showAd2 attaches a listener adapter that is given this container. The
 * lifecycle hooks (onShown, onAdExposed, onVideoComplete, onReward, onAdSkipped, onAdError,
 * onAdClose) pass events to the global event dispatcher and to the optional RewardAdListener. They
 * also manage overlays on the top activity: a close view added on show, a post-ad logo and name
 * view, and a confirmation dialog, all of which dismissViews removes. showTime, recorded in
 * onShown, decides whether a close click opens the dialog or finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.talrobex.ad.R;
import com.talrobex.ad.view.PostAdLogoAndNameView;
import com.talrobex.ad.view.RewardVideoCloseView;
import com.qc.sdk.open.QcReward;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class AdContainer extends RewardAdResult {
    /**
     * Wall-clock milliseconds set in onShown; the post-ad close click measures the elapsed time
     * from this value.
     */
    public long showTime;
    /**
     * The overlay that dismissViews removes: the reward close view from onShown, or else the close
     * view of the post-ad view.
     */
    public View closeView;
    /**
     * Dialog created by showCloseDialog; dismissViews dismisses and clears it only while it is
     * showing.
     */
    public RewardCloseDialog dialog;
    /**
     * May be null; every callback checks it before use.
     */
    public RewardAdListener listener;

    public AdContainer(TTRewardVideoAd ad) {
        super("reward_video");
        this.sdkAd = ad;
        sdkType = 1;
    }

    /**
     * Sets only the type; sdkAd must be assigned separately, otherwise every instanceof check
     * below fails and nothing is shown.
     */
    public AdContainer(int sdk) {
        super("reward_video");
        this.sdkType = sdk;
    }

    @Override
    public void showAd2(Activity activity) {
        // Each case acts only when sdkAd is of that SDK's class, so unknown types such as 5 and
        // mismatched objects do nothing; types 2, 3 and 6 attach no listener here.
        switch (sdkType) {
            case 1:
                if (sdkAd instanceof TTRewardVideoAd) {
                    ((TTRewardVideoAd) sdkAd).setRewardAdInteractionListener(new TTRewardListener(this, (TTRewardVideoAd) sdkAd));
                    ((TTRewardVideoAd) sdkAd).showRewardVideoAd(activity);
                }
                break;
            case 2:
                if (sdkAd instanceof RewardVideoAD) {
                    ((RewardVideoAD) sdkAd).showAD(activity);
                }
                break;
            case 3:
                if (sdkAd instanceof RewardVideoAd) {
                    ((RewardVideoAd) sdkAd).show();
                }
                break;
            case 4:
                if (sdkAd instanceof KsRewardVideoAd) {
                    // When bidding, ecpm is read again at show time and divided by 100, e.g. 1500
                    // becomes 15, and sendWin multiplies it back to 1500.
                    if (bidding) {
                        ecpm = ((KsRewardVideoAd) sdkAd).getECPM();
                        ecpm /= 100;
                    }
                    ((KsRewardVideoAd) sdkAd).setRewardAdInteractionListener(new KsRewardListener(this, (KsRewardVideoAd) sdkAd));
                    ((KsRewardVideoAd) sdkAd).showRewardVideoAd(activity, null);
                }
                break;
            case 6:
                if (sdkAd instanceof QcReward) {
                    ((QcReward) sdkAd).showAd();
                }
                break;
            case 100:
                if (sdkAd instanceof GMRewardAd) {
                    ((GMRewardAd) sdkAd).setRewardAdListener(new GromoreRewardListener(this, (GMRewardAd) sdkAd));
                    ((GMRewardAd) sdkAd).showRewardAd(activity);
                }
                break;
        }
    }

    public AdContainer(KsRewardVideoAd ad, boolean bidding) {
        super("reward_video");
        this.sdkAd = ad;
        sdkType = 4;
        this.bidding = bidding;
    }

    @Override
    public void onAdClose() {
        Activity activity = CollectionUtils.getTopActivity();
        // The activity is finished only when it is an ad activity, and onAdClosed is forwarded
        // only in that case and only for types 4 and 2.
        if (AdUtils.isAdActivity(activity)) {
            activity.finish();
            if (sdkType == 4 || sdkType == 2) {
                if (listener != null) {
                    listener.onAdClosed(this);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // SDK resources are released for types 100 and 6 before the base cleanup runs.
        if (sdkType == 100) {
            if (sdkAd instanceof GMRewardAd) {
                ((GMRewardAd) sdkAd).destroy();
            }
        } else if (sdkType == 6) {
            if (sdkAd instanceof QcReward) {
                ((QcReward) sdkAd).onDestroy();
            }
        }
        super.destroy();
    }

    // 重写一下判断广告是否可用
    @Override
    public boolean isReady() {
        // Combines the base readiness with the SDK's own check; type 2 rejects shown or invalid
        // ads and otherwise keeps the base value, while other types, or mismatched objects, use
        // the base value alone.
        boolean isReady = super.isReady();
        if (sdkType == 2) {
            if (sdkAd instanceof RewardVideoAD) {
                if (((RewardVideoAD) sdkAd).hasShown()) {
                    return false;
                }
                if (!((RewardVideoAD) sdkAd).isValid()) {
                    return false;
                }
            }
        } else if (sdkType == 4) {
            if (sdkAd instanceof KsRewardVideoAd) {
                return isReady && ((KsRewardVideoAd) sdkAd).isAdEnable();
            }
        } else if (sdkType == 100) {
            if (sdkAd instanceof GMRewardAd) {
                return isReady && ((GMRewardAd) sdkAd).isReady();
            }
        } else if (sdkType == 3) {
            if (sdkAd instanceof RewardVideoAd) {
                return isReady && ((RewardVideoAd) sdkAd).isReady();
            }
        }
        return isReady;
    }

    @Override
    public void onShown() {
        super.onShown();
        showTime = System.currentTimeMillis();
        SystemClock.elapsedRealtime();
        if (AdConfig2.ConfigHolder.INSTANCE.eventDispatcher != null) {
            AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.onShow(this);
        }
        // Type 100 shows are not added to the per-type show count.
        if (sdkType != 100) {
            AdConfigCenter.SingletonHolder.INSTANCE.incrementShowCount(adType);
        }
        if (listener != null) {
            listener.onAdShown(this);
        }
        // The close overlay needs both hasCloseView and the remote config flag; it spans the full
        // width with content height (-1, -2).
        if (hasCloseView) {
            AdSwitchConfig config = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
            if (config != null && config.showRewardCloseView) {
                Activity activity = CollectionUtils.getTopActivity();
                if (activity != null) {
                    RewardVideoCloseView view = new RewardVideoCloseView(activity);
                    view.setCloseClickListener(new RewardCloseClickListener(this, activity));
                    activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
                    closeView = view;
                }
            }
        }
    }

    @Override
    public void sendWin() {
        // The empty string joins sdkType and ecpm*100 with no separator, e.g. sdk 2 and ecpm 15
        // log "sdk = 21500".
        AdLogger.log("ad_log", "sendWinNotification, type = " + adType + ", sdk = " + sdkType + "" + ecpm * 100);
        // Win notices go only to bidding ads of types 2 and 3, with the price scaled back up by
        // 100.
        if (sdkType == 2) {
            if (bidding && sdkAd instanceof RewardVideoAD) {
                ((RewardVideoAD) sdkAd).sendWinNotification(ecpm * 100);
            }
        } else if (sdkType == 3) {
            if (bidding && sdkAd instanceof RewardVideoAd) {
                ((RewardVideoAd) sdkAd).biddingSuccess(String.valueOf(ecpm * 100));
            }
        }
    }

    @Override
    public void notifyLoss(int reason) {
        AdLogger.log("ad_log", "sendLossNotification, type = " + adType + ", sdk = " + sdkType);
        if (sdkType == 2) {
            if (bidding && sdkAd instanceof RewardVideoAD) {
                ((RewardVideoAD) sdkAd).sendLossNotification(-1, reason, "");
            }
        } else if (sdkType == 3) {
            // Reason 10086 maps to "100" and every other reason to "203"; type 2 passes the reason
            // through unchanged.
            if (bidding && sdkAd instanceof RewardVideoAd) {
                ((RewardVideoAd) sdkAd).biddingFail(reason == 10086 ? "100" : "203");
            }
        }
    }

    @Override
    public void onVideoComplete() {
        // The completed flag makes the completion events fire once; later calls only set the flag
        // again.
        if (!completed) {
            if (AdConfig2.ConfigHolder.INSTANCE.eventDispatcher != null) {
                AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.onComplete(this);
            }
            if (listener != null) {
                listener.onAdComplete(this);
            }
        }
        completed = true;
    }

    @Override
    public void onAdError() {
        AdUtils.removeViewById(null, 0);
        if (AdConfig2.ConfigHolder.INSTANCE.eventDispatcher != null) {
            AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.onError(this);
        }
        // An error is reported to the listener as a close.
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onAdExposed() {
        if (AdConfig2.ConfigHolder.INSTANCE.eventDispatcher != null) {
            AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.onExpose(this);
        }
        if (listener != null) {
            listener.onAdExposed(this);
        }
        // Exposure, skip and reward each remove the overlays and the dialog.
        dismissViews();
    }

    @Override
    public void onAdSkipped() {
        if (listener != null) {
            listener.onAdSkipped(this);
        }
        dismissViews();
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onReward() {
        if (listener != null) {
            listener.onAdFinished(this);
        }
        dismissViews();
    }

    public final void dismissViews() {
        // A dialog that is not showing keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (closeView != null) {
            ViewParent parent = closeView.getParent();
            // A detached close view stays referenced, so a later call can try again.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(closeView);
                closeView = null;
            }
        }
    }

    @Override
    public void showPostAdView(final Activity activity, int result, String name, String data) {
        // Only one post-ad view per container; adView, set at the end, marks it as added.
        if (adView != null) {
            return;
        }
        boolean showAdName = false;
        // The ad name is shown only when no reward close view is configured and the config enables
        // it.
        if (!hasCloseView) {
            AdSwitchConfig config = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
            if (config != null && config.showAdName) {
                showAdName = true;
            }
        }
        PostAdLogoAndNameView view = new PostAdLogoAndNameView(activity, showAdName);
        view.setAdInfo(result, name, data);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        // A reward close overlay added in onShown stays the view that dismissViews removes.
        final View postCloseView = view.getCloseView();
        if (closeView == null) {
            closeView = postCloseView;
        }
        if (postCloseView != null) {
            postCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean force = false;
                    int delay = 0;
                    AdSwitchConfig config = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
                    if (config != null) {
                        delay = config.closeDelaySeconds;
                    }
                    // A close within delay seconds of showTime opens the dialog, e.g. delay 5 and
                    // a click 3000 ms after show gives 3000 <= 5000, so the dialog opens; at 6000
                    // ms the activity finishes. A delay of 0 or no config always finishes.
                    // Math.abs also covers a clock that moves backward.
                    if (delay > 0 && Math.abs(System.currentTimeMillis() - showTime) <= delay * 1000L) {
                        force = true;
                    }
                    if (force) {
                        showCloseDialog(AdContainer.this, activity);
                    } else {
                        activity.finish();
                        // For every type except 1, closing here also runs onAdError, which reports
                        // the ad as closed.
                        if (sdkType != 1) {
                            onAdError();
                        }
                    }
                }
            });
        }
        adView = view;
    }

    @Override
    public void layoutAd(int offsetY, int playSource) {
        Activity activity = CollectionUtils.getTopActivity();
        // Without a top activity no hint view is added.
        if (activity == null) {
            return;
        }
        hintView = AdUtils.addHintView(
                activity,
                (ViewGroup) activity.findViewById(android.R.id.content),
                hintType,
                true,
                offsetY,
                playSource);
    }

    /**
     * Replaces any existing dialog reference; the text depends on isRewardClose.
     */
    public static void showCloseDialog(final AdContainer that, final Activity activity) {
        that.dialog = new RewardCloseDialog(activity,
                activity.getString(that.isRewardClose ? R.string.reward_close_reward : R.string.reward_close));
        that.dialog.listener = new CloseDialogListener(that, activity);
        that.dialog.show();
    }

    public AdContainer(GMRewardAd ad) {
        // Delegates to the type-100 constructor, then reads the price and network data from the
        // ad's show ecpm info.
        this(100);
        sdkAd = ad;
        GMAdEcpmInfo showEcpm = ad.getShowEcpm();
        if (showEcpm != null) {
            platformName = showEcpm.getAdNetworkPlatformName();
            AdLogger.log("ad_log", adType + ", gromore adn name: " + platformName);
            adNetworkRitId = showEcpm.getAdNetworkRitId();
            // Null or empty preEcpm is skipped; "1234.5" parses, is truncated to 1234 and then
            // divided by 100, and an unparseable value leaves ecpm unchanged.
            if (!TextUtils.isEmpty(showEcpm.getPreEcpm())) {
                AdLogger.log("ad_log", "reward_video, gromore preEpm: " + showEcpm.getPreEcpm());
                try {
                    ecpm = (int) Float.parseFloat(showEcpm.getPreEcpm());
                    ecpm /= 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            AdLogger.log("ad_log", "reward_video, gromore showEcpm is null");
        }
    }
}
