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
        dispatchShow();
    }
}
