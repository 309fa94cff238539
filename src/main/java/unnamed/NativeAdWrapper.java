/*
 * Wraps one ad object from one of several ad SDKs, and sdkType records which kind each constructor
 * received, so the rest of the program sees one interface. loadAd stores the context and attaches
 * interaction and dislike listeners. It then either asks the SDK to render, or builds the view
 * itself into adView and reports onRendered. onRendered, onError, onExposed and onClicked forward
 * to the shared event dispatcher when one is set, and to the AdLoadListener given by setListener.
 * Bidding results go out through sendWin and notifyLoss, and destroy, resume and isReady forward
 * to the wrapped object for some types.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.talrobex.ad.R;
import com.qc.sdk.open.QcNativeData;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;

/**
 * sdkType picks the branch in the switches and checks below: 1 holds a TTNativeExpressAd, 2 a
 * NativeExpressADView, 3 an ExpressResponse, 4 a KsFeedAd, 6 a QcNativeData and 100 a GMNativeAd.
 * Each branch that touches sdkAd checks it with instanceof before casting.
 */
public class NativeAdWrapper extends AdWrapper {

    /**
     * Container the finished ad is placed in, returned by getAdView; loadAd sets it only in the
     * type 2, 4 and 6 branches.
     */
    public FrameLayout adView;
    public Context context;
    /**
     * Set to true by the type 1 branch of loadAd just before it calls render(), so it means a
     * render was requested, not that one succeeded.
     */
    public boolean rendered = false;

    public AdLoadListener listener;

    /**
     * Records only the SDK type and leaves sdkAd unset; unless sdkAd is assigned before loadAd,
     * the matching branch finds no object of the right class and does nothing.
     */
    public NativeAdWrapper(int sdkType, String slotId) {
        super(slotId);
        this.sdkType = sdkType;
    }

    public NativeAdWrapper(TTNativeExpressAd ttNativeExpressAd, String slotId) {
        super(slotId);
        sdkAd = ttNativeExpressAd;
        sdkType = 1;
    }

    public NativeAdWrapper(KsFeedAd ksFeedAd, String slotId, boolean isBidding) {
        super(slotId);
        sdkAd = ksFeedAd;
        sdkType = 4;
        bidding = isBidding;
    }

    /**
     * For bidding, the SDK's price string is logged and turned into ecpm; without bidding, ecpm
     * keeps its inherited value.
     */
    public NativeAdWrapper(ExpressResponse expressResponse, String slotId, boolean isBidding) {
        super(slotId);
        sdkAd = expressResponse;
        sdkType = 3;
        bidding = isBidding;
        if (isBidding) {
            String bidPrice = expressResponse.getECPMLevel();
            AdLogger.log("ad_log", new Object[]{StringUtils.appendAll(StringUtils.newBuilder("bd "), adType, " cpm: ", bidPrice)});
            try {
                // The float is divided before truncation, so "1250" gives 12.5 and then ecpm 12;
                // the same scale is multiplied back by 100 in sendWin.
                ecpm = (int) (Float.parseFloat(bidPrice) / 100.0F);
            } catch (NumberFormatException e) {
                // unparsable price keeps the previous ecpm
            }
        }
    }

    public NativeAdWrapper(QcNativeData qcNativeData, String slotId, boolean isBidding) {
        super(slotId);
        sdkAd = qcNativeData;
        sdkType = 6;
        bidding = isBidding;
    }

    /**
     * Wrapper for type 100; the platform name, network slot id and pre-ecpm are read from
     * getShowEcpm only when it returns info, otherwise only a log line is written.
     */
    public NativeAdWrapper(GMNativeAd nativeAd, String slotId) {
        super(slotId);
        sdkAd = nativeAd;
        sdkType = 100;
        GMAdEcpmInfo adEcpmInfo = nativeAd.getShowEcpm();
        if (adEcpmInfo != null) {
            // platformName is assigned inside the log argument, so the name is stored and logged
            // in one step.
            AdLogger.log("ad_log", new Object[]{StringUtils.concat(slotId, ", gromore adn name: ", platformName = adEcpmInfo.getAdNetworkPlatformName())});
            adNetworkRitId = adEcpmInfo.getAdNetworkRitId();
            if (!TextUtils.isEmpty(adEcpmInfo.getPreEcpm())) {
                AdLogger.log("ad_log", new Object[]{StringUtils.newBuilder(slotId, ", gromore preEpm: ").append(adEcpmInfo.getPreEcpm()).toString()});
                try {
                    // Here the cast to int happens before the integer division, so "1299.9"
                    // becomes 1299 and then 12.
                    ecpm = (int) Float.parseFloat(adEcpmInfo.getPreEcpm()) / 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            AdLogger.log("ad_log", new Object[]{StringUtils.concat(slotId, ", gromore showEcpm is null")});
        }
    }

    @Override
    public boolean isInteractive() {
        // True only for a TTNativeExpressAd whose interaction type is 4; every other SDK type
        // reports false.
        return sdkAd instanceof TTNativeExpressAd && ((TTNativeExpressAd) sdkAd).getInteractionType() == 4;
    }

    @Override
    public void click() {
        // A programmatic click takes the same dispatcher and listener path as any other onClicked
        // call.
        onClicked();
    }

    @Override
    public void destroy() {
        // The context reference is dropped first. Only types 1, 2, 6 and 100 have a release call
        // for the wrapped SDK object here; types 3 and 4 have none.
        context = null;
        switch (sdkType) {
            case 4:
                break;
            case 2:
                if (sdkAd instanceof NativeExpressADView) {
                    ((NativeExpressADView) sdkAd).destroy();
                }
                break;
            case 1:
                if (sdkAd instanceof TTNativeExpressAd) {
                    ((TTNativeExpressAd) sdkAd).destroy();
                }
                break;
            case 3:
                break;
            case 6:
                if (sdkAd instanceof QcNativeData) {
                    ((QcNativeData) sdkAd).destroy();
                }
                break;
            case 100:
                if (sdkAd instanceof GMNativeAd) {
                    ((GMNativeAd) sdkAd).destroy();
                }
                break;
        }
        super.destroy();
    }

    @Override
    public boolean isReady() {
        // Types 100 and 3 need both the base check and the SDK's own availability; every other
        // type uses the base result alone.
        boolean result = super.isReady();
        switch (sdkType) {
            case 100:
                if (sdkAd instanceof GMNativeAd) {
                    return result && ((GMNativeAd) sdkAd).isReady();
                }
                break;
            case 3:
                if (sdkAd instanceof ExpressResponse) {
                    return result && ((ExpressResponse) sdkAd).isAdAvailable();
                }
                break;
        }
        return result;
    }

    @Override
    public void resume() {
        // Only types 100 and 6 forward the resume to the SDK object; the other types ignore it.
        switch (sdkType) {
            case 4:
                break;
            case 2:
                break;
            case 100:
                if (sdkAd instanceof GMNativeAd) {
                    ((GMNativeAd) sdkAd).resume();
                }
                break;
            case 3:
                break;
            case 6:
                if (sdkAd instanceof QcNativeData) {
                    ((QcNativeData) sdkAd).onResume();
                }
                break;
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        SystemClock.elapsedRealtime();
        // Type 100 shows are not added to the per-adType show count here; every other type
        // increments it before the dispatcher and listener hear of the show.
        if (sdkType != 100) {
            AdConfigCenter.SingletonHolder.INSTANCE.incrementShowCount(adType);
        }
        AdEventDispatcher eventDispatcher = AdConfig2.ConfigHolder.INSTANCE.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.onShow(this);
        }
        if (listener != null) {
            listener.onShow(this);
        }
    }

    @Override
    public void sendWin() {
        // ecpm is kept in hundredths of the SDK price, so it is multiplied back for the log and
        // the win notice: an ecpm of 12 reports 1200.
        AdLogger.log("ad_log", new Object[]{StringUtils.newBuilder("sendWinNotification, type = ").append(adType)
                .append(", sdk = ").append(sdkType).append(", cpm = ").append(ecpm * 100).toString()});
        // Win notices go only to bidding ads of types 2 and 3; for any other type, sendWin only
        // logs.
        if (sdkType == 2 && bidding && sdkAd instanceof NativeExpressADView) {
            ((NativeExpressADView) sdkAd).sendWinNotification(ecpm * 100);
        } else if (sdkType == 3 && bidding && sdkAd instanceof ExpressResponse) {
            ((ExpressResponse) sdkAd).biddingSuccess(String.valueOf(ecpm * 100));
        }
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void onExposed() {
        // The exposed flag gates both notices, so the dispatcher and listener each hear of an
        // exposure at most once per wrapper. The flag is set after both checks, so the first call
        // still reaches them.
        if (!exposed && AdConfig2.ConfigHolder.INSTANCE.eventDispatcher != null) {
            AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.onExpose(this);
        }

        if (!exposed && listener != null) {
            listener.onExposed(this);
        }
        exposed = true;
    }

    @Override
    public void onClicked() {
        // Clicks are not deduplicated: each call, including one from click(), reaches the
        // dispatcher and listener.
        if (AdConfig2.ConfigHolder.INSTANCE.eventDispatcher != null) {
            AdConfig2.ConfigHolder.INSTANCE.eventDispatcher.onClick(this);
        }

        if (listener != null) {
            listener.onClicked(this);
        }

    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Errors go only to the listener, never to the shared dispatcher; with no listener set,
        // they are dropped.
        if (listener != null) {
            listener.onError(this, errCode, errMsg);
        }
    }

    @Override
    public void onRendered() {
        if (listener != null) {
            listener.onRendered(this);
        }
    }

    @Override
    public void notifyLoss(int winnerECPM) {
        AdLogger.log("ad_log", new Object[]{StringUtils.newBuilder("sendLossNotification, type = ").append(adType).append(", sdk = ").append(sdkType).toString()});
        // Loss notices go only to bidding ads of types 2 and 3; type 3 sends the reason "100" when
        // winnerECPM is 10086 and "203" for any other value.
        if (sdkType == 2 && bidding && sdkAd instanceof NativeExpressADView) {
            ((NativeExpressADView) sdkAd).sendLossNotification(-1, winnerECPM, "");
        } else if (sdkType == 3 && bidding && sdkAd instanceof ExpressResponse) {
            ((ExpressResponse) sdkAd).biddingFail(winnerECPM == 10086 ? "100" : "203");
        }
    }

    @Override
    public void loadAd(Context context) {
        // The context is stored before the null check because createAdLayoutParams and the type
        // branches read this.context, not the parameter.
        this.context = context;
        if (context == null) {
            // A null context fails at once with code -1, and no SDK call is made.
            onError(-1, "");
            return;
        }
        switch (sdkType) {
            case 1:
                if (sdkAd instanceof TTNativeExpressAd) {
                    TTNativeExpressAd ad = (TTNativeExpressAd) sdkAd;
                    // For type 1 the SDK renders the ad. Both listeners are attached before
                    // render() is called, and the dislike callback only when the context is an
                    // Activity.
                    ad.setExpressInteractionListener(new TtInteractionListener(this, ad));
                    if (this.context instanceof Activity) {
                        ad.setDislikeCallback((Activity) this.context, new TtDislikeListener(this));
                    }
                    rendered = true;
                    ad.render();
                }
                break;
            case 2:
                if (sdkAd instanceof NativeExpressADView) {
                    NativeExpressADView ad = (NativeExpressADView) sdkAd;
                    // The NativeExpressADView is itself a View, so it goes into a new centred
                    // container of the configured width before render() is called.
                    FrameLayout container = new FrameLayout(this.context);
                    container.addView(ad, createDefaultLayoutParams());
                    adView = container;
                    ad.render();
                }
                break;
            case 4:
                if (sdkAd instanceof KsFeedAd) {
                    KsFeedAd ad = (KsFeedAd) sdkAd;
                    // For a bidding KsFeedAd, the SDK's ecpm is stored divided by 100, the same
                    // scale sendWin multiplies back.
                    if (bidding) {
                        ecpm = ad.getECPM() / 100;
                    }
                    ad.setAdInteractionListener(new KsInteractionListener(this, ad));
                    //渲染view
                    View view = ad.getFeedView(this.context);
                    // Type 4 builds its view synchronously: a null feed view is reported as error
                    // -1; otherwise the view is wrapped and onRendered fires before loadAd
                    // returns.
                    if (view == null) {
                        onError(-1, "");
                        return;
                    }
                    FrameLayout container = new FrameLayout(this.context);
                    container.addView(view, createDefaultLayoutParams());
                    adView = container;
                    onRendered();
                }
                break;
            case 3:
                if (sdkAd instanceof ExpressResponse) {
                    ExpressResponse ad = (ExpressResponse) sdkAd;
                    ad.setInteractionListener(new BdInteractionListener(this, ad));
                    // The Activity check only gates whether a dislike listener is set; the
                    // listener is not given the Activity.
                    if (this.context instanceof Activity) {
                        ad.setAdDislikeListener(new BdDislikeListener(this));
                    }
                    ad.render();
                }
                break;
            case 6:
                if (sdkAd instanceof QcNativeData) {
                    QcNativeData ad = (QcNativeData) sdkAd;
                    ad.setNativeActionListener(new QcInteractionListener(this, ad));
                    ad.setDownLoadInfoListener(new QcDownloadListener(this));
                    // resView stays null unless adType is "feed" or "small_feed", so any other
                    // adType ends in onError(0, "ad view is null").
                    FrameLayout resView = null;
                    if ("feed".equals(adType)) {
                        Context ctx = this.context;
                        resView = new FrameLayout(ctx);
                        resView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        ViewGroup feedContentView = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.layout_ms_feed, null, false);

                        ImageView image = feedContentView.findViewById(R.id.iv_image);
                        TextView title = feedContentView.findViewById(R.id.tv_title);
                        TextView desc = feedContentView.findViewById(R.id.tv_desc);
                        ImageView icon = feedContentView.findViewById(R.id.iv_icon);
                        Button btn = feedContentView.findViewById(R.id.btn_action);
                        ImageView logo = feedContentView.findViewById(R.id.iv_platform_logo);
                        FrameLayout videoContainer = feedContentView.findViewById(R.id.fl_video_container);

                        // Each listed child plus the whole inflated layout is registered with the
                        // SDK as clickable.
                        ArrayList<View> clickableViews = new ArrayList<>();

                        clickableViews.add(image);
                        clickableViews.add(title);
                        clickableViews.add(desc);
                        clickableViews.add(icon);
                        clickableViews.add(btn);
                        clickableViews.add(feedContentView);

                        // The view returned by bindAdToView, not the inflated layout, is the one
                        // placed in resView.
                        View view = ad.bindAdToView(feedContentView, clickableViews);
                        if (view.getParent() != resView) {
                            resView.removeAllViews();
                            // A view can have only one parent, so if the SDK already attached it
                            // elsewhere, that parent is emptied first; this removes every child of
                            // that parent, not just this view.
                            if (view.getParent() != null) {
                                ViewGroup otherContainer = (ViewGroup) view.getParent();
                                otherContainer.removeAllViews();
                            }
                            resView.addView(view);
                        }

                        // The icon and main image set priority 1, while the platform logo request
                        // leaves priority unset.
                        ImageRequest.Builder builder = new ImageRequest.Builder(ctx);
                        builder.url = ad.getIconUrl();
                        builder.priority = 1;
                        builder.into(icon);

                        ImageRequest.Builder builderL = new ImageRequest.Builder(ctx);
                        builderL.url = ad.getSource();
                        builderL.into(logo);

                        title.setText(ad.getTitle());
                        desc.setText(ad.getDescription());

                        // Interaction type 1 picks the installed, downloaded or download label by
                        // app status (1, 8, anything else); every other interaction type gets the
                        // normal label.
                        if (ad.getInteractionType() == 1) {
                            if (ad.getAppStatus() == 1) {
                                btn.setText(R.string.ms_ad_installed_button_text);
                            } else if (ad.getAppStatus() == 8) {
                                btn.setText(R.string.ms_ad_downloaded_button_text);
                            } else {
                                btn.setText(R.string.ms_ad_download_button_text);
                            }
                        } else {
                            btn.setText(R.string.ms_ad_normal_button_text);
                        }

                        int materialType = ad.getMaterialType();
                        // Material types 5 and 7 show the SDK's media view in the video container
                        // and hide the image; any other material type hides the container and
                        // loads getImgUrl into the image.
                        if (materialType == 5 || materialType == 7) {
                            image.setVisibility(View.GONE);
                            videoContainer.setVisibility(View.VISIBLE);
                            View videoView = ad.getMediaView(ctx);
                            // The media view is moved into videoContainer only when it is not
                            // already there, emptying any previous parent first, by the same
                            // single-parent rule as above.
                            if (videoView.getParent() != videoContainer) {
                                videoContainer.removeAllViews();
                                if (videoView.getParent() != null) {
                                    ViewGroup otherContainer = (ViewGroup) videoView.getParent();
                                    otherContainer.removeAllViews();
                                }
                                videoContainer.addView(videoView);
                            }
                        } else {
                            image.setVisibility(View.VISIBLE);
                            videoContainer.setVisibility(View.GONE);
                            ImageRequest.Builder builderImg = new ImageRequest.Builder(ctx);
                            builderImg.url = ad.getImgUrl();
                            builderImg.priority = 1;
                            builderImg.into(image);
                        }

                    } else if ("small_feed".equals(adType)) {
                        // The small layout has no icon or action button, so only the image, title,
                        // description and layout itself are clickable, and no button text is set.
                        Context ctx = this.context;
                        resView = new FrameLayout(ctx);
                        resView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        ViewGroup feedContentView = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.layout_ms_small_feed, null, false);
                        ImageView image = feedContentView.findViewById(R.id.iv_image);
                        TextView title = feedContentView.findViewById(R.id.tv_title);
                        TextView desc = feedContentView.findViewById(R.id.tv_desc);
                        ImageView logo = feedContentView.findViewById(R.id.iv_platform_logo);
                        ArrayList<View> clickableViews = new ArrayList<>();
                        clickableViews.add(image);
                        clickableViews.add(title);
                        clickableViews.add(desc);
                        clickableViews.add(feedContentView);

                        View view = ad.bindAdToView(feedContentView, clickableViews);
                        if (view.getParent() != resView) {
                            resView.removeAllViews();
                            if (view.getParent() != null) {
                                ViewGroup otherContainer = (ViewGroup) view.getParent();
                                otherContainer.removeAllViews();
                            }
                            resView.addView(view);
                        }
                        ImageRequest.Builder builderL = new ImageRequest.Builder(ctx);
                        builderL.url = ad.getSource();
                        builderL.into(logo);
                        ImageRequest.Builder builderImg = new ImageRequest.Builder(ctx);
                        builderImg.url = ad.getImgUrl();
                        builderImg.priority = 1;
                        builderImg.into(image);
                        title.setText(ad.getTitle());
                        desc.setText(ad.getDescription());

                    }

                    // Either built layout is wrapped in one more centred container, and onRendered
                    // fires synchronously, as for type 4.
                    if (resView != null) {
                        AdLogger.log("ad_log", StringUtils.newBuilder("ms ").append(adType).append(" render suc, interactionType: ").append(ad.getInteractionType()).toString());
                        FrameLayout container = new FrameLayout(this.context);
                        container.addView(resView, createDefaultLayoutParams());
                        adView = container;
                        onRendered();
                    } else {
                        StringUtils.appendAndLog(StringUtils.newBuilder("ms "), adType, " render fail", "ad_log");
                        onError(0, "ad view is null");
                    }
                }
                break;
            case 100:
                if (sdkAd instanceof GMNativeAd) {
                    GMNativeAd gmNativeAd = (GMNativeAd) sdkAd;
                    gmNativeAd.setNativeAdListener(new GmNativeAdListener(this, gmNativeAd));
                    // 使用接入方Activity对象进行dislike弹窗
                    if (gmNativeAd.hasDislike() && this.context instanceof Activity) {
                        // A dislike callback needs both SDK support and an Activity context;
                        // otherwise render() is called without one.
                        gmNativeAd.setDislikeCallback((Activity) this.context, new GmDislikeListener(this));
                    }
                    gmNativeAd.render();
                }
                break;
        }
    }

    @NonNull
    public final FrameLayout.LayoutParams createDefaultLayoutParams() {
        return createAdLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    public final FrameLayout.LayoutParams createAdLayoutParams(int height) {
        // The width comes from the delegate's per-adType dp value, converted with this.context, so
        // this must run after loadAd has stored a non-null context.
        int width = CollectionUtils.dpToPx(context, AdConfig2.ConfigHolder.INSTANCE.delegate.getAdWidth(adType));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Centring keeps an ad narrower than its parent in the middle; the height is WRAP_CONTENT
        // when reached through createDefaultLayoutParams.
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public void setListener(AdLoadListener listener) {
        // Only one listener is held: a later call replaces the earlier one, and null silences
        // every listener callback.
        this.listener = listener;
    }
}
