package unnamed;

/**
 * Junk-user detection and the preload path taken while the GroMore SDK is ready.
 */
public class SpamUserChecker {

    /**
     * A device the anti-cheating checks flag (rooted, emulator, debuggable, proxy or VPN) counts
     * as a junk user.
     */
    public static boolean isSpamUser() {
        CheatingState state = CheatingState.StateHolder.INSTANCE;
        return state.rooted || state.emulator || state.debuggable || state.proxied || state.vpnEnabled;
    }

    /**
     * Fills the cache of the ad type in the background.
     */
    public static void preloadAd(String logTag, String adType, android.content.Context context, boolean inAdvance) {
        AdLogger.log("ad_cache", logTag + ": preload " + adType + ", in advance: " + inAdvance);
        AdCache.SingletonHolder.instance.cacheAd2(logTag, null, adType);
    }
}
