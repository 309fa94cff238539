package unnamed;

/**
 * SDK相关的信息配置
 * SDK related information configuration
 */

public class SdkConfig2 {

    public static boolean enabled = true;

    public static final int VERSION = Integer.parseInt("3.7.0.3".replace(".", ""));

    public static final String CHANNEL = bykvm_19do.bykvm_19do.bykvm_if122.bykvm_try19.m0.c();
}
