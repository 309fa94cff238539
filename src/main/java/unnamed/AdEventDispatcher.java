package unnamed;

/**
 * The host's sink for ad events: named events with a value, and the shows, exposures, clicks,
 * errors and completions of single ads.
 */
public interface AdEventDispatcher {

    void dispatch(String category, String value);

    void onShow(AdCandidate ad);

    void onExpose(AdCandidate ad);

    void onClick(AdCandidate ad);

    void onError(AdCandidate ad);

    void onComplete(AdCandidate ad);
}
