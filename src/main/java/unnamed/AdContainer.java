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
    public long showTime;
    public View closeView;
    public RewardCloseDialog dialog;
    public RewardAdListener listener;

    public AdContainer(TTRewardVideoAd ad) {
        super("reward_video");
        this.adObject = ad;
        sdkType = 1;
    }

    public AdContainer(int sdk) {
        super("reward_video");
        this.sdkType = sdk;
    }

    @Override
    public void showAd2(Activity activity) {
        switch (sdkType) {
            case 1:
                if (adObject instanceof TTRewardVideoAd) {
                    ((TTRewardVideoAd) adObject).setRewardAdInteractionListener(new TTRewardListener(this, (TTRewardVideoAd) adObject));
                    ((TTRewardVideoAd) adObject).showRewardVideoAd(activity);
                }
                break;
            case 2:
                if (adObject instanceof RewardVideoAD) {
                    ((RewardVideoAD) adObject).showAD(activity);
                }
                break;
            case 3:
                if (adObject instanceof RewardVideoAd) {
                    ((RewardVideoAd) adObject).show();
                }
                break;
            case 4:
                if (adObject instanceof KsRewardVideoAd) {
                    if (isBidding) {
                        price = ((KsRewardVideoAd) adObject).getECPM();
                        price /= 100;
                    }
                    ((KsRewardVideoAd) adObject).setRewardAdInteractionListener(new KsRewardListener(this, (KsRewardVideoAd) adObject));
                    ((KsRewardVideoAd) adObject).showRewardVideoAd(activity, null);
                }
                break;
            case 6:
                if (adObject instanceof QcReward) {
                    ((QcReward) adObject).showAd();
                }
                break;
            case 100:
                if (adObject instanceof GMRewardAd) {
                    ((GMRewardAd) adObject).setRewardAdListener(new GromoreRewardListener(this, (GMRewardAd) adObject));
                    ((GMRewardAd) adObject).showRewardAd(activity);
                }
                break;
        }
    }

    public AdContainer(KsRewardVideoAd ad, boolean isBidding) {
        super("reward_video");
        this.adObject = ad;
        sdkType = 4;
        this.isBidding = isBidding;
    }

    @Override
    public void onAdDismissed() {
        Activity activity = CollectionUtils.getTopActivity();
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
    public void destroyAd() {
        if (sdkType == 100) {
            if (adObject instanceof GMRewardAd) {
                ((GMRewardAd) adObject).destroy();
            }
        } else if (sdkType == 6) {
            if (adObject instanceof QcReward) {
                ((QcReward) adObject).onDestroy();
            }
        }
        super.destroyAd();
    }

    // 重写一下判断广告是否可用
    @Override
    public boolean isAdReady() {
        boolean isReady = super.isAdReady();
        if (sdkType == 2) {
            if (adObject instanceof RewardVideoAD) {
                if (((RewardVideoAD) adObject).hasShown()) {
                    return false;
                }
                if (!((RewardVideoAD) adObject).isValid()) {
                    return false;
                }
            }
        } else if (sdkType == 4) {
            if (adObject instanceof KsRewardVideoAd) {
                return isReady && ((KsRewardVideoAd) adObject).isAdEnable();
            }
        } else if (sdkType == 100) {
            if (adObject instanceof GMRewardAd) {
                return isReady && ((GMRewardAd) adObject).isReady();
            }
        } else if (sdkType == 3) {
            if (adObject instanceof RewardVideoAd) {
                return isReady && ((RewardVideoAd) adObject).isReady();
            }
        }
        return isReady;
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        showTime = System.currentTimeMillis();
        SystemClock.elapsedRealtime();
        if (AdConfig2.InstanceHolder.instance.eventDispatcher != null) {
            AdConfig2.InstanceHolder.instance.eventDispatcher.dispatchShown(this);
        }
        if (sdkType != 100) {
            AdConfigCenter.SingletonHolder.INSTANCE.incrementShowCount(adType);
        }
        if (listener != null) {
            listener.onAdShown(this);
        }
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
    public void sendWinNotification2() {
        AdLogger.log("ad_log", "sendWinNotification, type = " + adType + ", sdk = " + sdkType + "" + price * 100);
        if (sdkType == 2) {
            if (isBidding && adObject instanceof RewardVideoAD) {
                ((RewardVideoAD) adObject).sendWinNotification(price * 100);
            }
        } else if (sdkType == 3) {
            if (isBidding && adObject instanceof RewardVideoAd) {
                ((RewardVideoAd) adObject).biddingSuccess(String.valueOf(price * 100));
            }
        }
    }

    @Override
    public void sendLossNotification2(int reason) {
        AdLogger.log("ad_log", "sendLossNotification, type = " + adType + ", sdk = " + sdkType);
        if (sdkType == 2) {
            if (isBidding && adObject instanceof RewardVideoAD) {
                ((RewardVideoAD) adObject).sendLossNotification(-1, reason, "");
            }
        } else if (sdkType == 3) {
            if (isBidding && adObject instanceof RewardVideoAd) {
                ((RewardVideoAd) adObject).biddingFail(reason == 10086 ? "100" : "203");
            }
        }
    }

    @Override
    public void onAdComplete() {
        if (!completed) {
            if (AdConfig2.InstanceHolder.instance.eventDispatcher != null) {
                AdConfig2.InstanceHolder.instance.eventDispatcher.dispatchComplete(this);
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
        if (AdConfig2.InstanceHolder.instance.eventDispatcher != null) {
            AdConfig2.InstanceHolder.instance.eventDispatcher.dispatchError(this);
        }
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onAdExposed() {
        if (AdConfig2.InstanceHolder.instance.eventDispatcher != null) {
            AdConfig2.InstanceHolder.instance.eventDispatcher.dispatchExposed(this);
        }
        if (listener != null) {
            listener.onAdExposed(this);
        }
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
    public void onAdFinished() {
        if (listener != null) {
            listener.onAdFinished(this);
        }
        dismissViews();
    }

    public final void dismissViews() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (closeView != null) {
            ViewParent parent = closeView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(closeView);
                closeView = null;
            }
        }
    }

    @Override
    public void showPostAdView(final Activity activity, int result, String name, String data) {
        if (adView != null) {
            return;
        }
        boolean showAdName = false;
        if (!hasCloseView) {
            AdSwitchConfig config = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
            if (config != null && config.showAdName) {
                showAdName = true;
            }
        }
        PostAdLogoAndNameView view = new PostAdLogoAndNameView(activity, showAdName);
        view.setAdInfo(result, name, data);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        closeView = view.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean force = false;
                    int delay = 0;
                    AdSwitchConfig config = AdConfigCenter.SingletonHolder.INSTANCE.adConfig;
                    if (config != null) {
                        delay = config.closeDelaySeconds;
                    }
                    if (delay > 0 && Math.abs(System.currentTimeMillis() - showTime) <= delay * 1000L) {
                        force = true;
                    }
                    if (force) {
                        showCloseDialog(AdContainer.this, activity);
                    } else {
                        activity.finish();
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

    public static void showCloseDialog(final AdContainer that, final Activity activity) {
        that.dialog = new RewardCloseDialog(activity,
                activity.getString(that.isRewardClose ? R.string.reward_close_reward : R.string.reward_close));
        that.dialog.listener = new CloseDialogListener(that, activity);
        that.dialog.show();
    }

    public AdContainer(GMRewardAd ad) {
        this(100);
        adObject = ad;
        GMAdEcpmInfo showEcpm = ad.getShowEcpm();
        if (showEcpm != null) {
            platformName = showEcpm.getAdNetworkPlatformName();
            AdLogger.log("ad_log", adType + ", gromore adn name: " + platformName);
            adNetworkRitId = showEcpm.getAdNetworkRitId();
            if (!TextUtils.isEmpty(showEcpm.getPreEcpm())) {
                AdLogger.log("ad_log", "reward_video, gromore preEpm: " + showEcpm.getPreEcpm());
                try {
                    price = (int) Float.parseFloat(showEcpm.getPreEcpm());
                    price /= 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            AdLogger.log("ad_log", "reward_video, gromore showEcpm is null");
        }
    }
}
