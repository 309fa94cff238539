package com.qc.sdk.ad;

/**
 * Each abstract hook is called through a final wrapper that catches and prints any Throwable, so a
 * failing handler never propagates.
 */
public abstract class CrashHandler {
    public final void reportCrash(Throwable error) {
        try {
            onCrash(error);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public abstract void handleUncaught(Thread thread, Throwable error);

    public final void handleSafely(Thread thread, Throwable error) {
        try {
            handleUncaught(thread, error);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public abstract void onCrash(Throwable error);

    public final void reportSafely(Throwable error) {
        try {
            onError(error);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public abstract void onError(Throwable error);
}
