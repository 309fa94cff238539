package com.qc.sdk.ad;

import android.os.Message;

/**
 * 消息处理接口
 */
public interface MessageHandler {

    void onReceive(final Message message);

    void onSend(final Message message);

    void onResult(final Message message);

    void onError(Message message);
}
