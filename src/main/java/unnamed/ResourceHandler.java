package unnamed;

/**
 * Writes data of one kind to storage.
 */
public interface ResourceHandler<X> {
}
