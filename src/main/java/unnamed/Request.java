package unnamed;

/**
 * How a resource is written to storage.
 */
public enum Request {
    SOURCE,
    TRANSFORMED
}
