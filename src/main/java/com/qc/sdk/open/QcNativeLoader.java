/*
 * Loads native ads through AdLoader2, which calls back into this class as its LoadListener. load
 * keeps the listener and asks for one ad of the position; loaded and loadFail then move the result
 * to the main thread through the handler. The listener is read when the posted runnable runs, so a
 * later load's listener receives any result still queued.
 */
package com.qc.sdk.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qc.sdk.ad.AdError2;
import com.qc.sdk.ad.AdLoader2;
import com.qc.sdk.ad.ErrorInfo;
import com.qc.sdk.ad.TimedEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads self-render (native) ads for a position and hands them to the listener on the main thread.
 */
public class QcNativeLoader implements AdLoader2.LoadListener {
    public Context context;
    public AdLoader2 loader;
    public QcNativeLoadListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());
    // 1: ask before an ad downloads an app
    public int downloadConfirmStatus;
    // 1: videos play with sound
    public int videoPlayStatus;

    public QcNativeLoader(Context context) {
        this.context = context;
        this.loader = new AdLoader2(context, this);
    }

    public void setDownloadConfirmStatus(int status) {
        this.downloadConfirmStatus = status;
    }

    public void setVideoPlayStatus(int status) {
        this.videoPlayStatus = status;
    }

    public void load(String posId, QcNativeLoadListener listener) {
        this.listener = listener;
        loader.loadAd(posId, 1);
    }

    @Override
    public void loaded(final List<TimedEntry> ads) {
        for (TimedEntry entry : ads) {
            // The sound setting is applied to each ad before any of them reaches the app.
            entry.ad.setState(videoPlayStatus);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // A new list, so the app holds its own copy rather than the loader's.
                    listener.onAdLoaded(new ArrayList<QcNativeData>(ads));
                }
            }
        });
    }

    @Override
    public void loadFail(final AdError2 error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // A null error becomes a default AdError2, so onFailed always gets an
                    // ErrorInfo.
                    listener.onFailed(new ErrorInfo(error == null ? new AdError2() : error));
                }
            }
        });
    }
}
