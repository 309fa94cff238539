package unnamed;

/**
 * SDK相关的信息配置
 * SDK related information configuration
 */

public class SdkConfig {

    public static boolean enabled = true;

    /** The app's own id for this install, sent with the statistics when set. */
    public static String uniqueId;

    /** Which statistics server region to use: 2 eu, 1 and 3 inter, any other cn. */
    public static int region;

    public static final int VERSION = Integer.parseInt("3.7.0.3".replace(".", ""));

    public static final String CHANNEL = bykvm_19do.bykvm_19do.bykvm_if122.bykvm_try19.m0.c();
}
