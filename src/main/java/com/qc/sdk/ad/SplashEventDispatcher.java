/*
 * Moves splash ad events onto the main thread. onEvent maps event types 70, 71, 74, 75, 76, 78 and
 * 80 to messages on a Handler bound to the main looper, and handleMessage calls the matching
 * QcSplashActionListener method: loaded, failed, presented, clicked, exposed, tick and dismiss.
 * Other event types are dropped. The handler holds the dispatcher weakly, so a queued message is
 * ignored once the dispatcher has been collected. Only the error travels inside its message; the
 * tick value waits in a field.
 */
package com.qc.sdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qc.sdk.open.QcSplashActionListener;

import java.lang.ref.WeakReference;

public class SplashEventDispatcher implements AdEventListener {
    public QcSplashActionListener listener;
    /**
     * Posts to the main looper, so listener callbacks run there whatever thread calls onEvent.
     */
    public handler handler;
    /**
     * Last remaining time from a type 78 event, read when the tick message is handled.
     */
    public long remainingTime;

    public SplashEventDispatcher(QcSplashActionListener listener) {
        this.listener = listener;
        this.handler = new SplashEventDispatcher.handler(this);
    }

    /**
     * Sub listeners are ignored; only the splash listener given to the constructor receives
     * events.
     */
    @Override
    public void setListener(AdEventListener obj) {
    }

    @Override
    public void onEvent(AdEvent eventObj) {
        // Null events are dropped before the switch.
        if (eventObj == null) {
            return;
        }

        switch (eventObj.type) {
            case 70:
                if (handler != null) {
                    handler.sendEmptyMessage(70);
                }
                break;
            case 71:
                // The error travels with its message, so a second failure before delivery keeps
                // the first.
                if (handler != null) {
                    handler.obtainMessage(71, eventObj.error).sendToTarget();
                }
                break;
            case 74:
                if (handler != null) {
                    handler.sendEmptyMessage(74);
                }
                break;
            case 75:
                if (handler != null) {
                    handler.sendEmptyMessage(75);
                }
                break;
            case 76:
                if (handler != null) {
                    handler.sendEmptyMessage(76);
                }
                break;
            case 78:
                // The handler reads the latest remaining time, not the value at the moment the
                // message was sent.
                this.remainingTime = eventObj.value;
                if (handler != null) {
                    handler.sendEmptyMessage(78);
                }
                break;
            case 80:
                if (handler != null) {
                    handler.sendEmptyMessage(80);
                }
                break;

        }

    }

    public static class handler extends Handler {
        public WeakReference<SplashEventDispatcher> outer;

        /**
         * The main looper is used whichever thread constructs the dispatcher.
         */
        public handler(SplashEventDispatcher splashAdListener) {
            super(Looper.getMainLooper());
            // A weak reference, so pending messages do not keep the dispatcher and its listener
            // alive.
            this.outer = new WeakReference<>(splashAdListener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (outer == null) {
                return;
            }
            SplashEventDispatcher listener = outer.get();
            if (listener == null) {
                return;
            }
            switch (msg.what) {
                case 70:
                    if (listener.listener != null) {
                        listener.listener.onAdLoaded();
                    }
                    break;
                case 71:
                    if (listener.listener != null) {
                        // A failure sent without an error object still reaches the listener,
                        // wrapped from a default AdError2.
                        AdError2 error = msg.obj == null ? new AdError2() : (AdError2) msg.obj;
                        listener.listener.onFailed(new ErrorInfo(error));
                    }
                    break;
                case 74:
                    if (listener.listener != null) {
                        listener.listener.onPresented();
                    }
                    break;
                case 75:
                    if (listener.listener != null) {
                        listener.listener.onClicked();
                    }
                    break;
                case 76:
                    if (listener.listener != null) {
                        listener.listener.onExposed();
                    }
                    break;
                case 78:
                    if (listener.listener != null) {
                        // Example: if tick events with 3000 and then 2000 are both queued before
                        // either is handled, the listener gets onTick(2000) twice.
                        listener.listener.onTick(listener.remainingTime);
                    }
                    break;
                case 80:
                    if (listener.listener != null) {
                        listener.listener.onDismiss();
                    }
                    break;

            }
        }
    }
}
