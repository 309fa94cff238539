package unnamed;

/**
 * Where the SDK's init settings keep their values; TimeoutConfig holds one.
 */
public interface ConfigStorage {
}
