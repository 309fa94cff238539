/*
 * Loads template-rendered ads and reports them through LoadCallback. loadFromRemote starts an
 * AdLoader with the stored width, mute mode and expected size unless a load is already running,
 * and preloads the remote config for the ad type. Events delivered to onEvent drive the outcome:
 * type 70 passes the loaded wrappers to notifyLoaded, which keeps them and hands AdItemHolder
 * wrappers to loaded. Type 71 moves on to the next config in pendingAds and reports loadFail with
 * the last error once none is left. loadState is 1 while loading and returns to 0 on either
 * outcome.
 */
package com.qc.sdk.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class TemplateAdLoader implements AdEventListener {

    public Activity activity;
    /**
     * 1 while a remote load runs, 0 otherwise; loadFromRemote ignores calls while it is 1.
     */
    public int loadState;
    public List<AdConfig> pendingAds;
    public List<AdWrapper> loadedAds;
    public AdLoaderCallback currentRender;
    public int width;
    public int expectedWidth;
    public int expectedHeight;
    public int muteMode;
    public AdLoader adLoader;
    public TemplateAdLoader.LoadCallback callback;
    /**
     * Counts every loadNext step, whether it starts another config or reports failure.
     */
    public int requestCount;

    public TemplateAdLoader(Activity activity, TemplateAdLoader.LoadCallback callback) {
        this.loadState = 0;
        this.pendingAds = new ArrayList<>();
        this.loadedAds = new ArrayList<>();
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Static access to the private instance loadNext.
     */
    public static void loadNext(TemplateAdLoader loader, AdError2 error) {
        loader.loadNext(error);
    }

    public void prepare() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setExpectedSize(int expectedWidth, int expectedHeight) {
        this.expectedWidth = expectedWidth;
        this.expectedHeight = expectedHeight;
    }

    @Override
    public void setListener(AdEventListener listener) {

    }

    @Override
    public void onEvent(AdEvent event) {

        // Other event types are ignored; a null event throws here.
        switch (event.type) {
            case 70:
                notifyLoaded(event.ads);

                break;
            case 71:
                loadNext(event.error);
                break;
        }

    }

    public void notifyLoaded(List<AdWrapper> successAds) {
        // Loaded ads accumulate across loads; nothing here clears this list.
        this.loadedAds.addAll(successAds);
        this.loadState = 0;
        List<AdItemHolder> list = new ArrayList<>();
        for (AdWrapper wa : successAds) {
            list.add(new AdItemHolder(wa));
        }

        AdLog.debug(StringUtils.newBuilder("模板渲染广告返回====>").append(System.currentTimeMillis())
                .append(" size-> ").append(list.size()).toString());

        if (callback != null) {
            callback.loaded(list);
        }
    }

    /**
     * Example: with two configs queued, the first failure starts the first config, the second
     * failure starts the second, and a third failure finds the queue empty and reports loadFail
     * with that third error, leaving requestCount at 3. A null entry ends the chain with loadFail
     * even if more configs remain.
     */
    private void loadNext(AdError2 error) {
        currentRender = null;
        if (pendingAds.size() > 0) {
            AdConfig ad = pendingAds.remove(0);
            if (ad != null) {
                currentRender = new TemplateLoaderCallback(this.activity, ad, this);
            }
        }
        if (currentRender != null) {
            currentRender.load();
        } else {
            this.notifyLoadFail(error);
        }
        this.requestCount++;
    }


    public void notifyLoadFail(AdError2 error) {
        this.loadState = 0;
        AdLog.debug(StringUtils.newBuilder("模板渲染广告返回====>").append(System.currentTimeMillis())
                .append(" size-> null").toString());
        if (callback != null) {
            callback.loadFail(error);
        }
    }

    public void loadFromRemote(String adType, int eventCount) {
        // A duplicate call during a load returns at once without any callback.
        if (loadState == 1) {
            return;
        }
        this.loadState = 1;
        AdLog.info(StringUtils.newBuilder("模板渲染广告加载====>").append(System.currentTimeMillis()).toString());
        adLoader = new AdLoader(activity, "8", adType, eventCount, new TemplateLoadListener(this));
        // Width, mute mode and size are read here, so setters called after this affect only the
        // next load.
        adLoader.setWidth(this.width);
        adLoader.setMuteMode(this.muteMode);
        adLoader.setExpectedSize(this.expectedWidth, this.expectedHeight);
        adLoader.load();
        RemoteConfigLoader.getInstance().preload(activity, adType, "2");
    }

    public void setMuteMode(int muteMode) {
        this.muteMode = muteMode;
    }

    /**
     * loaded gets one holder per ad in the successful batch; loadFail gets the error that ended
     * the chain.
     */
    public interface LoadCallback {
        void loaded(List<AdItemHolder> ads);

        void loadFail(AdError2 adErrorInfo);
    }
}
