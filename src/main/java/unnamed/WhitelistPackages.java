/*
 * Builds a list of names in its constructor: the one-pixel activity's class name, followed by
 * several ad SDK package prefixes. The KeepAliveManager argument is not used.
 */
package unnamed;

import com.talrobex.function.watchdog.keepalive.OnePixelActivity;

import java.util.ArrayList;

/**
 * 存活的白名单
 */
public class WhitelistPackages extends ArrayList<String> {

    public WhitelistPackages(KeepAliveManager traceInfo) {
        // 一像素的包名，勿动!!!!
        add(OnePixelActivity.class.getName());
        // 抖音相关包名
        add("com.bytedance");
        // 广点通包名
        add("com.qq");
        // 快手包名
        add("com.ksad");
        add("com.kwad");
        add("com.kwai");
        add("com.tencent");
    }
}
