package unnamed;

/**
 * A loaded resource of one kind.
 */
public interface Resource<T> {
}
