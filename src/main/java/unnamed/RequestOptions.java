package unnamed;

/**
 * Options of a resource request.
 */
public class RequestOptions {
}
