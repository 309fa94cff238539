/*
 * All events, own or from a platform controller, pass through onEvent, which updates state and the
 * request counter before forwarding them, so the counter sees each load and failure. load builds a
 * new AdActionCallback and stops when it is not ready; otherwise it either starts JsonAdLoader or
 * builds a platform controller by reflection from the platform number. For own ads showAd builds
 * the image and skip label, reports exposure and starts the countdown, and DelayedShowRunnable
 * then adds the corner mark, hot area and shake area over it.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qc.sdk.c.CloudBridge;
import com.qc.sdk.image.QcImageView;

import unnamed.StringUtils;

/**
 * Splash of one config. An own-API config (loadMode 1) loads its ad through JsonAdLoader and shows
 * the image with a 5 s countdown (78 each second, 80 at the end or on skip); a network config gets
 * its splash from the platform's plug-in factory (static s2) and passes its events on. state 9:
 * loaded and not shown; 8: shown or failed.
 */
public class SplashAdView implements AdController, AdEventListener, View.OnClickListener {
    public Activity activity;
    public AdConfig config;
    public ViewGroup container;
    public View skipView;
    public boolean autoShow;
    public AdEventListener adListener;
    public AdEventListener confirmListener;
    /**
     * Set only for a platform config whose factory answered; most methods hand off to it when
     * present.
     */
    public AdController networkAd;
    /**
     * Made afresh on each load; gets setState(1) on a 70 and onError on a 71.
     */
    public AdActionCallback requestCounter;
    /**
     * First ad of the own load's event 70; showAd needs it.
     */
    public AdItem item;
    // the own ad, whose trace config the parser left in config.mediaAd: its click runs execute
    public ActionBase ad;
    public TextView skipText;
    public int state;
    /**
     * Milliseconds left; each tick takes 1000 off.
     */
    public long remainingTime;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Example: from 5000 the label reads 5, 4, 3, 2, 1 one second apart, with 78 carrying 5000
     * down to 1000; the run after that finds 0 and dismisses, about 5 s after the show.
     */
    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (remainingTime <= 0) {
                dismiss();
                return;
            }
            skipText.setText("跳过 " + remainingTime / 1000);
            if (adListener != null) {
                adListener.onEvent(StringUtils.newEvent(78).setValue(remainingTime).setConfig(config));
            }
            remainingTime -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    public SplashAdView(Activity activity, AdConfig config, ViewGroup container, View skipView, boolean autoShow, AdEventListener listener) {
        this.activity = activity;
        this.config = config.copy();
        this.container = container;
        this.skipView = skipView;
        this.autoShow = autoShow;
        this.adListener = listener;
    }

    /**
     * Maps the platform number to the class suffix added to CloudBridge.CLOUD_PACKAGE; any other
     * number gives an empty suffix, and a null from the lookup ends in error 2002.
     */
    private static String factoryOf(int platform) {
        switch (platform) {
            case 1: return ".y.o.a";
            case 2: return ".b.o.a";
            case 3: return ".p.o.a";
            case 5: return ".s.o.a";
            case 23: return ".z.o.a";
            default: return "";
        }
    }

    private void load(boolean show) {
        autoShow = show;
        state = 0;
        requestCounter = new AdActionCallback(activity, config);
        // When the counter refuses, MaxRequestRunnable runs on the UI thread and nothing is
        // requested.
        if (!requestCounter.isReady()) {
            activity.runOnUiThread(new MaxRequestRunnable(this));
            return;
        }
        // Runs before either branch, so own and platform loads both pass through the counter.
        requestCounter.start();
        if (config.loadMode == 1) {
            new JsonAdLoader(activity, config, this).load();
            return;
        }
        // The platform class's static s2 gets this object as listener, so its events come back
        // through onEvent.
        networkAd = (AdController) ReflectUtil.invokeMethodByNameWithArgs(CloudBridge.CLOUD_PACKAGE + factoryOf(config.platform), null, "s2",
                new Class[]{Activity.class, AdConfig.class, ViewGroup.class, View.class, boolean.class, AdEventListener.class},
                activity, config, container, skipView, show, this);
        if (networkAd == null) {
            // Sent to this object, so state and the counter record the failure before the caller's
            // listener hears it.
            StringUtils.sendError(2002, "不支持的广告平台", StringUtils.newEvent(71).setConfig(config), this);
            return;
        }
        // A confirm listener set before this load is applied now.
        networkAd.setDownloadConfirmListener(confirmListener);
        if (show) {
            networkAd.resume();
        } else {
            networkAd.pause();
        }
    }

    @Override
    public void onEvent(AdEvent event) {
        if (event.type == 70) {
            state = 9;
            requestCounter.setState(1);
            if (networkAd == null) {
                // Own ads only; event.ads must hold an AdItem first.
                item = (AdItem) event.ads.get(0);
                ad = ActionBase.of((AdTraceConfig) config.mediaAd, config);
                ad.container = container;
                // The event then carries this view's config copy on to the listener.
                event.setConfig(config);
            }
        } else if (event.type == 71) {
            state = 8;
            requestCounter.onError(event.error, event.extra);
        }
        if (adListener != null) {
            adListener.onEvent(event);
        }
        // Only own ads are shown from here, after the listener has heard 70; platform ads got the
        // show flag in load.
        if (event.type == 70 && networkAd == null && autoShow) {
            showAd();
        }
    }

    @Override
    public void showAd() {
        if (networkAd != null) {
            // Marked shown before delegating; its validity then comes from the platform ad's
            // isValid.
            state = 8;
            networkAd.showAd();
            return;
        }
        // Needs a loaded, unshown own ad; a second call after a show returns here since state is
        // 8.
        if (item == null || state != 9 || activity == null) {
            return;
        }
        state = 8;
        FrameLayout layout = new FrameLayout(activity);
        QcImageView image = new QcImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageUrl(item.imageUrl);
        image.setOnClickListener(this);
        layout.addView(image, new FrameLayout.LayoutParams(-1, -1));
        skipText = new TextView(activity);
        skipText.setTextColor(Color.WHITE);
        skipText.setBackgroundColor(0x99000000);
        skipText.setPadding(24, 8, 24, 8);
        skipText.setOnClickListener(new BackClickListener(this));
        layout.addView(skipText, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        // Replaces anything the slot held.
        container.removeAllViews();
        container.addView(layout, new ViewGroup.LayoutParams(-1, -1));
        if (adListener != null) {
            // 74 and 76 go out before exposure is reported and the countdown starts.
            adListener.onEvent(StringUtils.newEvent(74).setConfig(config));
            adListener.onEvent(StringUtils.newEvent(76).setConfig(config));
        }
        ad.reportExposure(activity);
        remainingTime = 5000;
        // The first run happens now, so the label reads 5 at once.
        ticker.run();
        // Posted, so it runs on a later main-loop pass after the layout is in the container and
        // the helpers add their views over it.
        handler.post(new DelayedShowRunnable(this));
    }

    @Override
    public void onClick(View v) {
        if (adListener != null) {
            adListener.onEvent(StringUtils.newEvent(75).setConfig(config));
        }
        // Each tap, on the image or the hot area, reports 75 and runs the ad's action again.
        ad.execute(activity);
    }

    // DelayedShowRunnable's steps once the own ad shows, over the ad in its container. The own
    // API's ad carries no small images, and showAd starts from an emptied container: nothing to
    // remove.
    static void callRemoveSmallImages(SplashAdView view, ViewGroup container) {
    }

    // the ad's mark in the bottom corner
    static void callAddCornerImage(SplashAdView view) {
        // No mark url, no mark view.
        if (TextUtils.isEmpty(view.ad.getMarkUrl())) {
            return;
        }
        QcImageView corner = new QcImageView(view.activity);
        corner.setImageUrl(view.ad.getMarkUrl());
        // Sizes are raw pixels, not dp.
        view.container.addView(corner, new FrameLayout.LayoutParams(96, 48, Gravity.BOTTOM | Gravity.START));
    }

    // a tap here is the ad's click
    static void callAddHotArea(SplashAdView view) {
        TextView hotArea = new TextView(view.activity);
        hotArea.setText("点击查看详情");
        hotArea.setTextColor(Color.WHITE);
        hotArea.setBackgroundColor(0x99000000);
        hotArea.setPadding(48, 24, 48, 24);
        // This view is the listener, so a tap here goes through onClick like one on the image.
        hotArea.setOnClickListener(view);
        view.container.addView(hotArea, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    // the ad's icon above the hot area, on the shake background once it has loaded
    static void callAddShakeArea(SplashAdView view) {
        FrameLayout shakeArea = new FrameLayout(view.activity);
        QcImageView icon = new QcImageView(view.activity);
        icon.setImageLoadListener(new ImageLoadCallback(view, shakeArea));
        icon.setImageUrl(view.ad.getIconUrl());
        shakeArea.addView(icon, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(160, 160, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 160 px square, lifted 160 px from the bottom edge.
        params.bottomMargin = 160;
        view.container.addView(shakeArea, params);
    }

    private void dismiss() {
        // Stops pending ticks so no 78 follows the 80 of an early dismiss.
        handler.removeCallbacks(ticker);
        // Clears the ad and every helper view added over it.
        container.removeAllViews();
        if (adListener != null) {
            adListener.onEvent(StringUtils.newEvent(80).setConfig(config));
        }
    }

    @Override
    public void pause() {
        // pause loads without showing; resume loads and shows once ready.
        load(false);
    }

    @Override
    public void resume() {
        load(true);
    }

    @Override
    public boolean isValid() {
        // Platform ads answer for themselves; own ads are valid only between their 70 and the
        // show.
        return networkAd != null ? networkAd.isValid() : state == 9;
    }

    @Override
    public void prepare() {
        if (networkAd != null) {
            networkAd.prepare();
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        adListener = listener;
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        confirmListener = listener;
        if (networkAd != null) {
            networkAd.setDownloadConfirmListener(listener);
        }
    }

    @Override
    public void setAdData(DownloadCallback2 adData) {
        if (networkAd != null) {
            networkAd.setAdData(adData);
        }
    }

    @Override
    public void destroy() {
        // The pending tick is removed so the countdown stops touching views; no 80 is sent here.
        handler.removeCallbacks(ticker);
        if (networkAd != null) {
            networkAd.destroy();
        }
        activity = null;
    }
}
