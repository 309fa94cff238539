/*
 * Dismisses the owning download task's dialog, if one is showing, and clears the reference so that
 * a second run does nothing.
 */
package com.qc.sdk.ad;

import android.app.Dialog;

public class DialogDismisser implements Runnable {

    public final DownloadTask3 owner;

    public DialogDismisser(DownloadTask3 owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if(this.owner.dialog != null){
            this.owner.dialog.dismiss();
            this.owner.dialog = null;
        }
    }
}
