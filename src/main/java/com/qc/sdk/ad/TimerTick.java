/*
 * Countdown timer that passes each tick's remaining milliseconds to CountdownHandler.restartTimer
 * and calls CountdownHandler.onTimeout at the end, both with its owning handler.
 */
package com.qc.sdk.ad;

import android.os.CountDownTimer;

public class TimerTick extends CountDownTimer {
    public final CountdownHandler owner;

    public TimerTick(CountdownHandler outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = outer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CountdownHandler.restartTimer(owner, millisUntilFinished);
    }

    @Override
    public void onFinish() {
        CountdownHandler.onTimeout(owner);
    }
}
