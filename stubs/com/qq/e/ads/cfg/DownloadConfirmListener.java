package com.qq.e.ads.cfg;

import android.app.Activity;

/**
 * Stand-in for the GDT ad SDK: asked before an ad's app download starts, with the download's
 * info as text. The stand-in's ads download nothing, so it is only kept.
 */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scene, String info);
}
