/*
 * Applies the cache updates that RemoteConfigLoader posts, on the main looper the loader passes
 * in. Memory-cache writes and file writes and deletes therefore run one at a time, in the order
 * they were posted.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CacheMessageHandler extends Handler {
    public final RemoteConfigLoader loader;

    public CacheMessageHandler(RemoteConfigLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each message must carry a CacheMessage with a key; anything else is dropped.
        RemoteConfigLoader.CacheMessage cm = (RemoteConfigLoader.CacheMessage) msg.obj;
        if (cm == null || cm.key == null)
            return;
        // 1010 stores the table in memory, 1011 writes the raw text to a private file, 1012
        // deletes that file, and 1013 removes the memory entry; any other code does nothing.
        switch (msg.what) {
            case 1010:
                if (cm.intervals != null)
                    RemoteConfigLoader.getMemoryCache(loader).put(cm.key, cm.intervals);
                break;
            case 1011:
                if (cm.context != null && cm.value != null) {
                    AdUtils.writeFile(cm.context, cm.key, cm.value);
                }
                break;
            case 1012:
                if (cm.context != null) {
                    cm.context.deleteFile(cm.key);
                }
                break;
            case 1013:
                RemoteConfigLoader.getMemoryCache(loader).remove(cm.key);
                break;
        }
    }
}
