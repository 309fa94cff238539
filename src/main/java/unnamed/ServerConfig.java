package unnamed;

import android.content.Context;

/**
 * Picks the statistics server's address for a service and region. The server's base address is
 * a setting (baseUrl) that the start sets; the default region's host is made from it on first use.
 */
public class ServerConfig {

    private static final ServerConfig INSTANCE = new ServerConfig();

    /** Base address of the statistics server. */
    public static String baseUrl = "";

    public Object host;

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public Object createHost(int index, Context context) {
        return baseUrl;
    }

    public String getUrl(String service, String region, Context context) {
        return getUrl(createHost(0, context), service, region);
    }

    public String getUrl(Object host, String service, String region) {
        return host + "/" + service + "/" + region;
    }
}
