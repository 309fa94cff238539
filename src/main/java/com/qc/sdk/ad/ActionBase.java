package com.qc.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * One own-API ad as the SDK's own screens show it: the creative and its trace reports come from
 * traceConfig, the display settings from config. A click runs execute, which reports the click and,
 * for an app-download ad, opens the app or downloads it; subclasses add where other ads lead (H5
 * page, deep link). The download's status (event 53) sets the ad's download state and progress.
 */
public class ActionBase implements AdEventListener {
    public AdTraceConfig traceConfig;
    public AdConfig config;
    // the view the ad is shown in, when the screen sets one
    public View container;
    // clicks count only while enabled
    public boolean enabled = true;
    // the app download of an action type 1 ad, from its first click on
    public DownloadTask3 downloadTask;

    public ActionBase(AdTraceConfig traceConfig, AdConfig config) {
        this.traceConfig = traceConfig;
        this.config = config;
    }

    /**
     * The ad as its trace has it: an app download, a deep link, else an H5 page.
     */
    public static ActionBase of(AdTraceConfig trace, AdConfig config) {
        if (trace.interactionType == 1) {
            return new ActionBase(trace, config);
        }
        return TextUtils.isEmpty(trace.landingUrl) ? new ActionTracker(trace, config) : new UrlOpenAction(trace, config);
    }

    public void execute(Context context) {
        traceConfig.reportClick(context);
        if (getActionType() == 1) {
            if (downloadTask == null) {
                downloadTask = new DownloadTask3(context, this);
                downloadTask.trace = traceConfig;
                downloadTask.policy = config;
            }
            new DownloadClickListener(downloadTask, context).onClick(container);
        }
    }

    @Override
    public void onEvent(AdEvent event) {
        traceConfig.status = downloadTask.receiver.status;
        traceConfig.progress = downloadTask.receiver.progress;
    }

    @Override
    public void setListener(AdEventListener listener) {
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
