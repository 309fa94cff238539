package com.qc.sdk.ad;

import com.qc.sdk.media.widget.DownloadHelper;
import com.qc.sdk.open.QcDownloadConfirmCallback;

/**
 * 下载确认回调：确认后按策略直接下载或继续任务流程。<br>
 * Download confirmation callback: on confirm, starts the download directly or continues the task's flow depending on its policy.
 */
public class DownloadConfirmHandler implements QcDownloadConfirmCallback {
    public final DownloadTask3 owner;

    /**
     * 实例化对象。<br>
     * Instantiate an object.
     *
     * @param owner 父对象。Parent object.
     */
    public DownloadConfirmHandler(DownloadTask3 owner) {
        this.owner = owner;
    }

    /**
     * 取消时不做处理。<br>
     * Nothing happens on cancel.
     */
    @Override
    public void cancel() {
    }

    /**
     * 确认后直接发起下载，或交由下载任务继续处理。<br>
     * On confirm, starts the download directly or hands over to the download task.
     */
    @Override
    public void confirm() {
        if (owner.policy.confirmMode == 0 || AppUtils.isWifiConnected(owner.context)) {
            DownloadHelper.startDownload(owner.context, owner.info);
        } else {
            DownloadTask3.proceed(owner);
        }
    }
}
