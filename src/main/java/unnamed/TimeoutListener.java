package unnamed;

/**
 * Told about timeouts of the SDK's init settings; TimeoutConfig holds one.
 */
public interface TimeoutListener {
}
