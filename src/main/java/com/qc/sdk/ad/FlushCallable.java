package com.qc.sdk.ad;

import java.io.IOException;
import java.util.concurrent.Callable;

public class FlushCallable implements Callable<Void> {

    public final CacheWriter owner;

    public FlushCallable(CacheWriter owner) {
        this.owner = owner;
    }

    @Override
    public Void call() throws IOException {
        // Locked on the owner so that the flush and state reset cannot interleave with other
        // writers; a null buffer means there is nothing to do.
        synchronized (owner) {
            if (CacheWriter.getBuffer(owner) == null) {
                return null;
            }
            CacheWriter.flushBuffer(owner);
            if (CacheWriter.isFlushNeeded(owner)) {
                CacheWriter.reset(owner);
                CacheWriter.setState(owner, 0);
            }
        }
        return null;
    }
}
