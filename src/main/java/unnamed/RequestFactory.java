/*
 * Resource handler that can also build a Request from RequestOptions.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface RequestFactory<T> extends ResourceHandler<Resource<T>> {
  @NonNull Request createRequest(@NonNull RequestOptions request);
}
