/*
 * Touch listener that focuses the address bar input and sets inputFocused when the finger lifts;
 * it always returns false so the view still handles the touch, and it does nothing without an
 * input view.
 */
package com.qc.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入框点击监听器
 */
public class InputTouchListener implements View.OnTouchListener {

    public final AddressBar owner;

    public InputTouchListener(AddressBar outer) {
        owner = outer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(owner.inputView == null) {
            return false;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            AddressBar.focusInput(owner);
            owner.inputFocused = true;
        }
        return false;
    }
}
