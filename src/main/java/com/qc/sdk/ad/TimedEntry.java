/*
 * Wraps a NativeAdView as the app-facing QcNativeData: every getter, binding and lifecycle call
 * goes straight to the matching NativeAdView method, and the constructor stamps createTime with
 * the wall-clock time. The entry also serves as the ad's event listener, but only after
 * setNativeActionListener registers it on the ad; from then on onEvent turns event 50 into
 * onClicked and 51 into onExposed on the app's listener.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qc.sdk.open.QcAppDownloadListener;
import com.qc.sdk.open.QcNativeActionListener;
import com.qc.sdk.open.QcNativeData;

import java.util.List;

/**
 * A loaded native ad as the app sees it, with the time it was loaded.
 */
public class TimedEntry implements QcNativeData, AdEventListener {
    /**
     * The wrapped ad; every delegating method dereferences it, so it must be non-null from
     * construction on.
     */
    public NativeAdView ad;
    /**
     * Milliseconds since the epoch at construction, so the entry's age is
     * System.currentTimeMillis() minus this value.
     */
    public long createTime;
    public QcAppDownloadListener downloadListener;
    /**
     * Set only through setNativeActionListener; while it is null, onEvent drops every event.
     */
    public QcNativeActionListener actionListener;

    public TimedEntry(NativeAdView ad) {
        this.ad = ad;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return ad.getImageUrl();
    }

    @Override
    public String getSource() {
        return ad.getSourceName();
    }

    @Override
    public int getMaterialType() {
        return ad.getMaterialType();
    }

    @Override
    public int getInteractionType() {
        return ad.getInteractionType();
    }

    @Override
    public int getAppStatus() {
        // The app status the caller sees is the ad's download status, passed through unchanged.
        return ad.getDownloadStatus();
    }

    @Override
    public View getMediaView(Context context) {
        return ad.getMediaView(context);
    }

    @Override
    public View bindAdToView(ViewGroup container, List<View> clickViews) {
        return ad.bindAdView(container, clickViews);
    }

    /**
     * Same as the two-argument binding, but the logo layout params go through to
     * bindAdViewWithParams.
     */
    @Override
    public View bindAdToView(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams logoParams) {
        return ad.bindAdViewWithParams(container, clickViews, logoParams);
    }

    @Override
    public void setDownLoadInfoListener(QcAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * The ad's click (50) and exposure (51) reach the listener.
     */
    @Override
    public void setNativeActionListener(QcNativeActionListener listener) {
        // Calling this again only replaces the listener; the ad keeps this same entry as its
        // listener.
        this.actionListener = listener;
        ad.setListener(this);
    }

    /**
     * The ad reports to this entry directly, so a listener passed here is ignored.
     */
    @Override
    public void setListener(AdEventListener listener) {
    }

    @Override
    public void onEvent(AdEvent event) {
        // Passing null to setNativeActionListener still registers this entry, so this guard turns
        // each later event into a no-op.
        if (actionListener == null) {
            return;
        }
        // Types other than 50 and 51 are ignored.
        if (event.type == 50) {
            actionListener.onClicked();
        } else if (event.type == 51) {
            actionListener.onExposed();
        }
    }

    @Override
    public void onResume() {
        ad.resume();
    }

    @Override
    public void destroy() {
        ad.release();
    }
}
