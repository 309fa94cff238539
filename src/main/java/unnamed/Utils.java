package unnamed;

/**
 * Set-up the statistics run before they read the SDK id. That id is the code's hidden value (read
 * as null), so there is nothing to load here.
 */
public class Utils {

    public static void init() {
    }
}
