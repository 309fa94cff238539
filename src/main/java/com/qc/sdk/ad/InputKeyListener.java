/*
 * Key listener for the address bar input. On a key-down of Enter or Search, it loads the
 * normalized input text into the web view if one exists, hides the keyboard and clears
 * inputFocused.
 */
package com.qc.sdk.ad;

import android.view.KeyEvent;
import android.view.View;

public class InputKeyListener implements View.OnKeyListener {

    public final AddressBar owner;

    public InputKeyListener(AddressBar outer) {
        owner = outer;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        try {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
                if (owner.webView != null) {
                    owner.webView.loadUrl(AddressBar.normalizeUrl(owner, owner.inputView.getText().toString()));
                }
                SdkUtils.hideKeyboardFor(owner.context, owner.inputView);
                owner.inputFocused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the key event to the view's default handling as well.
        return false;
    }
}
