package unnamed;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;

/**
 * Relays a Kuaishou interstitial's or full-screen video's events to its result: the interstitial
 * (FullScreenAdWrapper) or the full-screen video (FullScreenAdState), which also hears of the
 * play's end.
 */
public class KsFullScreenListener implements KsInterstitialAd.AdInteractionListener,
        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final AdCandidate owner;

    public KsFullScreenListener(AdCandidate owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        AdLogger.log("ad_log", "ks " + owner.getAdDesc() + " clicked");
        AdConfig2.ConfigHolder.INSTANCE.delegate.onAdClicked(true);
        owner.onClick();
    }

    @Override
    public void onAdShow() {
        AdLogger.log("ad_log", "ks " + owner.getAdDesc() + " show");
        owner.onShown();
    }

    @Override
    public void onPageDismiss() {
        AdLogger.log("ad_log", "ks " + owner.getAdDesc() + " close");
        owner.onClose();
    }

    @Override
    public void onVideoPlayEnd() {
        if (owner instanceof FullScreenAdState) {
            ((FullScreenAdState) owner).onVideoComplete();
        }
    }
}
