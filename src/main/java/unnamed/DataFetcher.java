/*
 * Contract for a fetcher that is stepped with startNext and can be cancelled, with
 * DataFetcherCallback receiving the start, success or failure of each fetch.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface DataFetcher {

  boolean startNext();

  void cancel();

  interface DataFetcherCallback  {
    void onFetchFailed(
        Key sourceKey, Exception e, ResourceFetcher<?> df, DataSource dataSource);

    void onFetchStarted();

    void onFetchSucceeded(Key sourceKey, @Nullable Object data,
        ResourceFetcher<?> fetcher, DataSource dataSource,
        Key attemptedKey);
  }
}
