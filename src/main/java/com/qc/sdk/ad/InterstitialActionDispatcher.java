/*
 * Relays interstitial ad events to two optional listeners on the main thread: ad action events go
 * to the action listener and video events to the media listener. onEvent turns each known event
 * type into an empty message with the same number on a main-looper handler, first saving any
 * payload it needs, the video duration or the error, in fields. The handler reads those fields
 * when the message runs, so a newer event can overwrite a value before an older message is
 * delivered. The handler keeps only a weak reference to the dispatcher.
 */
package com.qc.sdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qc.sdk.open.QcInterActionListener;
import com.qc.sdk.open.QcInterMediaActionListener;

import java.lang.ref.WeakReference;

public class InterstitialActionDispatcher implements AdEventListener{
    // delivers the listener callbacks on the main thread
    public static class InterstitialHandler extends Handler {

        /**
         * Weak so that pending messages do not keep the dispatcher and its listeners alive. Once
         * the dispatcher is collected, messages are ignored.
         */
        public WeakReference<InterstitialActionDispatcher> outerRef;

        public InterstitialHandler(InterstitialActionDispatcher insert){
            super(Looper.getMainLooper());
            outerRef = new WeakReference<>(insert);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(outerRef == null){
                return;
            }

            InterstitialActionDispatcher insert = outerRef.get();
            if(insert == null){
                return;
            }
            // Codes in the 8962 to 8966 range are video events for the media listener. 60 to 64
            // are ad events for the action listener.
            switch(msg.what){
                case 8962:
                    if(insert.mediaListener != null) insert.mediaListener.onVideoReady(insert.videoDuration);
                    break;
                case 8963:
                    if(insert.mediaListener != null) insert.mediaListener.onVideoStart();
                    break;
                case 8964:
                    if(insert.mediaListener != null) insert.mediaListener.onVideoPause();
                    break;
                case 8965:
                    if(insert.mediaListener != null) insert.mediaListener.onVideoComplete();
                    break;
                case 8966:
                    // Video errors and ad errors share one error field, so whichever was stored
                    // last is reported. A null error becomes an empty AdError2.
                    if(insert.mediaListener != null) insert.mediaListener.onVideoError(new ErrorInfo(insert.error == null ? new AdError2():insert.error));
                    break;
                case 64:
                    if(insert.actionListener != null) insert.actionListener.onReceive();
                    break;
                case 60:
                    if(insert.actionListener != null) insert.actionListener.onExposure();
                    break;
                case 61:
                    if(insert.actionListener != null) insert.actionListener.onClicked();
                    break;
                case 63:
                    if(insert.actionListener != null) insert.actionListener.onClosed();
                    break;
                case 62:
                    if(insert.actionListener != null) insert.actionListener.onError(new ErrorInfo(insert.error == null ? new AdError2():insert.error));
                default:
                    break;
            }
        }
    }

    public QcInterActionListener actionListener;
    public QcInterMediaActionListener mediaListener;
    public InterstitialHandler handler;
    /**
     * Duration from the latest video-ready event, taken from event.value; it stays 0 until one
     * arrives.
     */
    public long videoDuration = 0;
    /**
     * Last error from a video-error or ad-error event, written in onEvent and read on the main
     * thread.
     */
    public AdError2 error;

    /**
     * The media listener is not set here. Without setMediaListener, video events are dropped when
     * handled.
     */
    public InterstitialActionDispatcher(QcInterActionListener listener){
        this.actionListener = listener;
        this.handler = new InterstitialHandler(this);
    }

    /**
     * Can be set after construction. Messages already queued use whichever listener is set when
     * they are handled.
     */
    public void setMediaListener(QcInterMediaActionListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setListener(AdEventListener subListener) {

    }

    @Override
    public void onEvent(AdEvent event) {
        if(event == null){
            return;
        }
        switch (event.type){
            case 60:
                if(handler != null)
                   handler.sendEmptyMessage(60);
                break;
            case 64:
                if(handler != null)
                    handler.sendEmptyMessage(64);
                break;
            case 63:
                if(handler != null)
                    handler.sendEmptyMessage(63);
                break;
            case 61:
                if(handler != null)
                    handler.sendEmptyMessage(61);
                break;
            case 8962:
                // Saved before posting because the message carries only the type; onVideoReady
                // reads it later on the main thread.
                videoDuration = event.value;
                if(handler != null)
                   handler.sendEmptyMessage(8962);
                break;
            case 8963:
                if(handler != null)
                    handler.sendEmptyMessage(8963);
                break;
            case 8964:
                if(handler != null)
                    handler.sendEmptyMessage(8964);
                break;
            case 8965:
                if(handler != null)
                    handler.sendEmptyMessage(8965);
                break;
            case 8966:
                // Written to the same field that ad errors use.
                error = event.error;
                if(handler != null)
                   handler.sendEmptyMessage(8966);
                break;
            case 62:
                error = event.error;
                if(handler != null)
                    handler.sendEmptyMessage(62);
                break;
            default:
                break;
        }
    }
}
