package com.qc.sdk.media.widget;

import android.content.Context;

/**
 * The controller the ad screens lay over their players: QVideoController as it is.
 */
public class QSimpleController extends QVideoController {

    public QSimpleController(Context context) {
        super(context);
    }
}
