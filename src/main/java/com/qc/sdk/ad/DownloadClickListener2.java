/*
 * Dialog button handler that starts the owning task's download through DownloadHelper. It ignores
 * which button was pressed and does nothing while the task lacks info or a context.
 */
package com.qc.sdk.ad;

import android.content.DialogInterface;

import com.qc.sdk.media.widget.DownloadHelper;

public class DownloadClickListener2 implements DialogInterface.OnClickListener {

    public final DownloadTask3 owner;

    public DownloadClickListener2(DownloadTask3 owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.owner.info != null && this.owner.context != null){
            DownloadHelper.startDownload(this.owner.context, this.owner.info);
        }
    }
}
