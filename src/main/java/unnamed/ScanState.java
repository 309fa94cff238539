package unnamed;

/**
 * Holds the result of the last clean scan.
 */
public class ScanState {
    public volatile ScanResult result;
}
