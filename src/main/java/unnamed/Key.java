package unnamed;

/**
 * Identifies the source of fetched data.
 */
public interface Key {
}
