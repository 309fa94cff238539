package unnamed;

import androidx.annotation.NonNull;

/**
 * Loads one piece of data for a resource request and hands it to a callback.
 */
public interface ResourceFetcher<T> {

    void fetch(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

    /**
     * Releases what fetch opened.
     */
    void cleanup();

    void cancel();

    @NonNull
    DataSource getDataSource();

    interface DataCallback<T> {

        void onDataReady(T data);

        void onLoadFailed(@NonNull Exception e);
    }
}
