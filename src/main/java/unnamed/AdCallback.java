package unnamed;

/**
 * Result of one ad load.
 */
public interface AdCallback<T extends AdCandidate> {

    void onSuccess(T ad);

    void onFailure(int code, String msg);
}
