/*
 * Loads one asset from the AssetManager synchronously, on the calling thread, and passes it to a
 * callback. Subclasses decide how to open and close the concrete data type. fetch keeps the loaded
 * object in data so that cleanup can close it later. cleanup does nothing while data is null. A
 * load failure is reported through onLoadFailed, and a failure while closing is swallowed.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Fetches data from apk assets. */
public abstract class AssetPathFetcher<T> implements ResourceFetcher<T> {
    public final String assetPath;
    public final AssetManager assetManager;
    /**
     * Set only by a successful loadData; a failed fetch leaves it unchanged, so cleanup has
     * nothing new to close.
     */
    public T data;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    public abstract T loadData(AssetManager assetManager, String path) throws IOException;

    public abstract void closeData(T data) throws IOException;

    @Override
    public void fetch(@NonNull Priority priority, @NonNull ResourceFetcher.DataCallback<? super T> callback) {
        try {
            data = loadData(assetManager, assetPath);
            callback.onDataReady(data);
        } catch (IOException e) {
            // Logging happens only when this tag is enabled at debug level, but the failure is
            // passed to the callback either way.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (data == null) {
            return;
        }

        try {
            closeData(data);
        } catch (IOException e) {
            // Ignored.
        }
    }

    @Override
    public void cancel() {
        // We block in place and can't cancel.
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    private static final String TAG = "AssetPathFetcher";
}
