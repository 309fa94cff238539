/*
 * Countdown that, once attached, runs a TimerTick for timeoutMs with a tick every intervalMs;
 * onTimeout stops the timer and sends event 77 to the listener if one is set. Both durations are
 * static, so a change affects every handler's next attach.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.os.CountDownTimer;

import unnamed.StringUtils;

public class CountdownHandler implements AdLifecycle {
    public AdEventListener callback;
    public static long timeoutMs = 5000;
    public static long intervalMs = 500;
    public CountDownTimer timer;

    public CountdownHandler(AdTraceConfig adTraceConfig) {
    }

    private void startTimer(long duration) {
    }

    public static void onTimeout(CountdownHandler handler) {
        handler.fireCallback();
    }

    public static void restartTimer(CountdownHandler handler, long duration) {
        handler.startTimer(duration);
    }

    /**
     * The timer is cancelled before the event goes out, so it cannot fire again afterwards.
     */
    private void fireCallback() {
        cancelTimer();
        if (callback != null) StringUtils.sendEvent(77, callback);
    }

    @Override
    public void start2(){}
    @Override
    public void attach(Context context) {
        cancelTimer();
        if (timer != null) return;
        timer = new TimerTick(this, timeoutMs, intervalMs).start();
    }
    @Override
    public void setListener(AdEventListener l){
        this.callback = l;
    }
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @Override
    public void onDestroy(){
        cancelTimer();
    }
}
