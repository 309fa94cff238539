package unnamed;

/**
 * Receives the clean features' events for the app's statistics.
 */
public interface EventReporter {

    void onEvent(String category, String action);
}
