package unnamed;

/**
 * Order in which data fetches are run.
 */
public enum Priority {
    HIGH,
    NORMAL,
    LOW
}
