package unnamed;

/**
 * Whether the install has been attributed to a channel; the host sets it when attribution
 * arrives.
 */
public class UserAttribution {

    public static volatile boolean attributed;

    public static boolean isAttributed() {
        return attributed;
    }
}
