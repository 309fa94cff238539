package com.qc.sdk.mc.c;

import android.view.View;

/**
 * Click handler of an ad's action view.
 */
public interface ClickListener extends View.OnClickListener {
}
