package com.qc.sdk.ad;

import android.content.Context;
import android.view.View;

/**
 * One own-API ad as the SDK's own screens show it: the creative and its trace reports come from
 * traceConfig, the display settings from config. A click runs execute, which reports the click;
 * subclasses add where it leads (H5 page, deep link).
 */
public class ActionBase {
    public AdTraceConfig traceConfig;
    public AdConfig config;
    // the view the ad is shown in, when the screen sets one
    public View container;
    // clicks count only while enabled
    public boolean enabled = true;

    public ActionBase(AdTraceConfig traceConfig, AdConfig config) {
        this.traceConfig = traceConfig;
        this.config = config;
    }

    public void execute(Context context) {
        traceConfig.reportClick(context);
    }

    public void reportExposure(Context context) {
        traceConfig.reportExpose(context);
    }

    public void release() {
        container = null;
    }

    public String getTitle() {
        return traceConfig.title;
    }

    public String getDesc() {
        return traceConfig.desc;
    }

    public String getIconUrl() {
        return traceConfig.iconUrl;
    }

    public String getImageUrl() {
        return traceConfig.imgUrl;
    }

    // the ad's image is the video's cover
    public String getCoverUrl() {
        return traceConfig.imgUrl;
    }

    public String getVideoUrl() {
        return traceConfig.videoUrl;
    }

    public String getMarkUrl() {
        return traceConfig.markUrl;
    }

    public int getWidth() {
        return traceConfig.width;
    }

    public int getHeight() {
        return traceConfig.height;
    }

    // 1 downloads an app
    public int getActionType() {
        return traceConfig.interactionType;
    }

    public int getClickType() {
        return traceConfig.clickType;
    }

    public int getDownloadState() {
        return traceConfig.status;
    }

    public int getDownloadProgress() {
        return traceConfig.progress;
    }
}
