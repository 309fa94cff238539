package unnamed;

/**
 * What the app hands to the clean features; the app sets it at start.
 */
public class CleanSdkConfig {
    public static final CleanSdkConfig instance = new CleanSdkConfig();

    public EventReporter eventReporter;
}
