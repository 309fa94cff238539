/*
 * Relays banner ad events to a banner action listener on the main thread. onEvent maps each known
 * event type to an empty message with the same number on a main-looper handler, and the handler
 * then calls the matching listener method. For a failure, the error is stored in a field before
 * the message is posted and read when the message is handled, so a later failure can replace it
 * before delivery. The handler holds the dispatcher only weakly, so queued messages are dropped
 * once the dispatcher is collected.
 */
package com.qc.sdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qc.sdk.open.QcBannerActionListener;

import java.lang.ref.WeakReference;

public class BannerActionDispatcher implements AdEventListener{
    // delivers the listener callbacks on the main thread
    public static class BannerHandler extends Handler {

        /**
         * Weak so that pending messages do not keep the dispatcher and its listener alive.
         */
        public WeakReference<BannerActionDispatcher> outerRef;

        public BannerHandler(BannerActionDispatcher banner){
            super(Looper.getMainLooper());
            outerRef = new WeakReference<>(banner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(outerRef == null){
                return;
            }

            BannerActionDispatcher banner = outerRef.get();
            if(banner == null){
                return;
            }

            // Message codes equal the event types posted by onEvent. Unknown codes are ignored.
            switch(msg.what){
                case 24:
                    if(banner.listener != null) banner.listener.onAdReceive();
                    break;
                case 20:
                    if(banner.listener != null) banner.listener.onAdExposure();
                    break;
                case 23:
                    if(banner.listener != null) banner.listener.onClicked();
                    break;
                case 22:
                    if(banner.listener != null) banner.listener.onClosed();
                    break;
                case 21:
                    // A missing error is replaced by an empty AdError2, so the listener always
                    // receives an ErrorInfo.
                    if(banner.listener != null) banner.listener.onAdFailed(new ErrorInfo(banner.error == null ? new AdError2():banner.error));
                default:
                    break;
            }
        }
    }

    public QcBannerActionListener listener;
    public AdError2 error;
    public BannerHandler handler;

    /**
     * The handler is created here and bound to the main looper, so callbacks run on the main
     * thread whatever thread builds the dispatcher.
     */
    public BannerActionDispatcher(QcBannerActionListener listener){
        this.listener = listener;
        this.handler = new BannerHandler(this);
    }
    /**
     * Sub-listeners are ignored by this dispatcher.
     */
    @Override
    public void setListener(AdEventListener subListener) {

    }

    @Override
    public void onEvent(AdEvent event) {
        if(event == null){
            return;
        }
        // Null events and unknown types post nothing.
        switch (event.type){
            case 24:
                if(handler != null)
                   handler.sendEmptyMessage(24);
                break;
            case 21:
                // Saved before posting because the message carries only the type; the handler
                // reads this field later on the main thread.
                error = event.error;
                if(handler != null)
                    handler.sendEmptyMessage(21);
                break;
            case 20:
                if(handler != null)
                   handler.sendEmptyMessage(20);
                break;
            case 22:
                if(handler != null)
                    handler.sendEmptyMessage(22);
                break;
            case 23:
                if(handler != null)
                    handler.sendEmptyMessage(23);
                break;
            default:
                break;
        }
    }


}
