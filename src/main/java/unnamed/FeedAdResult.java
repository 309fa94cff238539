package unnamed;

/**
 * A loaded stream (feed) ad; it reports show and click.
 */
public abstract class FeedAdResult extends AdCandidate {

    public FeedAdResult(String adType) {
        super(adType);
    }

    @Override
    public void onShown() {
        super.onShown();
        AdEventDispatcher eventDispatcher = AdConfig2.ConfigHolder.INSTANCE.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.onShow(this);
        }
    }
}
