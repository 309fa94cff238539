package com.qc.sdk.ad;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the page ends typing in the address bar and puts the page title back.
 */
public class WebTouchListener implements View.OnTouchListener {
    public final AddressBar owner;

    public WebTouchListener(AddressBar owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.inputFocused && event.getAction() == MotionEvent.ACTION_DOWN) {
            AddressBar.restoreInputText(owner);
            owner.inputFocused = false;
        }
        return false;
    }
}
