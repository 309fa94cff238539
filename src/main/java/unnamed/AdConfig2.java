package unnamed;

/**
 * The app side of the ad layer: the host delegate (remote-config overrides, defaults, click
 * notices), the ad event sink and the ad-network settings. The host sets them at start.
 */
public class AdConfig2 {

    public static final int AD_TYPE_REWARD_VIDEO = 1;
    public static final int AD_TYPE_SPLASH = 2;
    public static final int AD_TYPE_INTERSTITIAL = 3;
    public static final int AD_TYPE_FULL_SCREEN_VIDEO = 4;
    public static final int AD_TYPE_STREAM = 5;
    public static final int AD_TYPE_NATIVE = 6;

    public volatile AdEventListener delegate;

    public volatile AdEventDispatcher eventDispatcher;

    /** set once the Kuaishou SDK is initialised; Kuaishou loads are refused until then */
    public volatile boolean ksSdkReady;

    /**
     * The ad slot an ad type loads through, one of the AD_TYPE_ codes; 0 for an unknown type.
     */
    public int getAdTypeCode(String adType) {
        if (adType == null) {
            return 0;
        }
        switch (adType) {
            case "reward_video":
                return AD_TYPE_REWARD_VIDEO;
            case "splash":
                return AD_TYPE_SPLASH;
            case "interstitial":
            case "full_screen_interstitial":
                return AD_TYPE_INTERSTITIAL;
            case "full_screen_video":
                return AD_TYPE_FULL_SCREEN_VIDEO;
            case "stream":
                return AD_TYPE_STREAM;
            case "feed":
            case "native":
            case "small_feed":
                return AD_TYPE_NATIVE;
            default:
                return 0;
        }
    }

    public static class ConfigHolder {
        public static final AdConfig2 INSTANCE = new AdConfig2();
    }
}
