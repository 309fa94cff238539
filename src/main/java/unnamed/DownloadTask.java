/*
 * Holds one download's runtime state: its info, a temp path beside the save path, listeners, and
 * volatile stop, delete and cellular flags that other threads may set. The listener list is
 * copy-on-write, so notifyComplete can iterate while finish clears it.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * A running download: the bytes go to a temp file beside the save path, moved there once complete.
 * The flags stop the transfer after its current chunk.
 */
public class DownloadTask {

    public static final OkHttpClient client = new OkHttpClient();

    public final DownloadInfo info;
    public final String tempPath;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean stopped;
    public volatile boolean deleted;
    public volatile boolean cellularWarning;

    public DownloadTask(DownloadInfo info) {
        this.info = info;
        // Example: savePath /sdcard/a.apk gives /sdcard/a.apk.tmp.
        tempPath = info.savePath + ".tmp";
    }

    public void notifyComplete() {
        for (Listener listener : listeners) {
            listener.onComplete();
        }
    }

    /**
     * Ends the task: no callbacks after this.
     */
    public void finish() {
        stopped = true;
        // Once the listeners are cleared, a later notifyComplete reaches nobody.
        listeners.clear();
    }

    public void moveTempFile(File dest, File temp) {
        // How renameTo treats an existing destination depends on the platform, so the old file is
        // deleted first.
        if (dest.exists()) {
            CollectionUtils.deleteFile(dest);
        }
        // A failed rename throws and leaves the temp file where it was.
        if (!temp.renameTo(dest)) {
            throw new IllegalStateException("cannot move " + temp + " to " + dest);
        }
    }

    public interface Listener {
        void onStart();

        void onProgress(float progress);

        void onComplete();

        void onError(Throwable e);
    }

    public static class CellularException extends RuntimeException {
        public CellularException(String message) {
            super(message);
        }
    }

    public static class RemovedException extends RuntimeException {
        public RemovedException(String message) {
            super(message);
        }
    }

    public static class AbortedException extends RuntimeException {
        public AbortedException(String message) {
            super(message);
        }
    }
}
