package unnamed;

/**
 * The host's listener for one interstitial.
 */
public interface FullScreenAdListener {

    void onRenderSuccess(FullScreenAdWrapper ad);

    void onAdClosed(FullScreenAdWrapper ad);
}
