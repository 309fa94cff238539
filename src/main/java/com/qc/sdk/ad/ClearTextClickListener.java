/*
 * Click handler that empties the text of the owning address bar's input view.
 */
package com.qc.sdk.ad;

import android.view.View;

public class ClearTextClickListener implements View.OnClickListener {

    public final AddressBar owner;

    public ClearTextClickListener(AddressBar addressBar) {
        this.owner = addressBar;
    }

    @Override
    public void onClick(View v) {
        owner.inputView.setText("");
    }
}
