package unnamed;

/**
 * The host's listener for one stream (feed) ad.
 */
public interface FeedAdListener {

    void onRenderSuccess(FeedAdWrapper ad);

    void onRenderFail(FeedAdWrapper ad, int code, String msg);

    void onAdClosed(FeedAdWrapper ad);
}
