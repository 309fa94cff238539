package unnamed;

/**
 * Takes the app's analytics events: an event name and its parameters.
 */
public interface EventTracker {

    void trackEvent(String event, String params);
}
