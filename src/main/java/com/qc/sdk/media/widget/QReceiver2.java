/*
 * Listens for download callback broadcasts about one download record, stores each matching status
 * and progress, and notifies the record's listener with event 53. It unregisters itself as a
 * receiver and as a lifecycle callback after a 2-minute timeout, when status 1 or 16 arrives, or
 * when the activity named by SdkInfo resumes. The released flag makes that teardown run once,
 * whichever trigger comes first.
 */
package com.qc.sdk.media.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qc.sdk.ad.ActivityLifecycleCallbacks;
import com.qc.sdk.ad.AdEvent;
import com.qc.sdk.ad.DownloadTask3;
import com.qc.sdk.ad.SdkInfo;

import java.lang.ref.WeakReference;

/**
 * 广播接收器
 */
public class QReceiver2 extends BroadcastReceiver implements ActivityLifecycleCallbacks {

    public DownloadTask3 downloadRecord;
    public Context context;
    public String targetActivity;
    public TimeoutHandler timeoutHandler;
    /**
     * Latest status and progress from a matching broadcast; both default to 0 when the extra is
     * missing.
     */
    public int status;
    public int progress;
    public boolean released = false;

    public QReceiver2(Context context, DownloadTask3 record) {
        this.context = context;
        this.downloadRecord = record;

        timeoutHandler = new TimeoutHandler(this);
        // Message 101 fires after 2 * 60 * 1000 = 120000 ms and triggers unregisterSelf.
        timeoutHandler.sendEmptyMessageDelayed(101, 2 * 60 * 1000);
        SdkInfo.getInstance().registerCallbacks(this);

        targetActivity = SdkInfo.getInstance().getTargetActivity();
    }

    /**
     * Handler() binds to the looper of the thread that builds it, so QReceiver2 must be created on
     * a thread with a looper; the weak reference lets the receiver be collected.
     */
    public static class TimeoutHandler extends Handler {

        public WeakReference<QReceiver2> receiverRef;

        public TimeoutHandler(QReceiver2 receiver) {
            receiverRef = new WeakReference<>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (receiverRef == null) return;
            if (receiverRef.get() == null) return;
            QReceiver2 receiver = receiverRef.get();
            if (msg.what == 101) {
                receiver.unregisterSelf();
            }
        }
    }

    /**
     * released is set before any work, so later triggers return at once; an Exception or Error is
     * swallowed, and a throw from unregisterReceiver skips the remaining two steps.
     */
    private void unregisterSelf() {
        if (released) return;
        released = true;

        try {
            // 解除绑定
            if (this.context != null) {
                this.context.unregisterReceiver(this);
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(101);
            }
            SdkInfo.getInstance().unregisterCallbacks(this);
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (downloadRecord == null || context == null || intent == null) return;
        if ("com.qc.sdk.qm.dl.CALLBACK".equals(intent.getAction())) {
            // The broadcast's context replaces the constructor's, and unregisterSelf later
            // unregisters through it.
            this.context = context;

            String id = intent.getStringExtra("id");
            if (id != null) {
                try {
                    // Broadcasts for other downloads, or arriving when the record has no info, are
                    // ignored.
                    if (downloadRecord == null || (downloadRecord.info == null)
                            || !id.equals(downloadRecord.info.getId())) {
                        return;
                    }
                    status = intent.getIntExtra("status", 0);
                    progress = intent.getIntExtra("progress", 0);
                    // Status 1 or 16 unregisters the receiver, but the listener is still told
                    // about this broadcast.
                    switch (status) {
                        case 1:
                        case 16:
                            unregisterSelf();
                            break;
                        default:
                            break;
                    }
                    if (downloadRecord.listener != null) {
                        downloadRecord.listener.onEvent(new AdEvent().setType(53));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstance) {
    }

    @Override
    public void onResume(Activity activity) {
        // Matched against the activity's local class name, which is read once in the constructor.
        if (targetActivity.equals(activity.getLocalClassName())) {
            unregisterSelf();
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
    }


}
