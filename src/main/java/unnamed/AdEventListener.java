package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the host app gives the ad layer: configs that override the fetched ones (null keeps the
 * fetched one), defaults, user state, and notices of clicks and closed feed ads.
 */
public interface AdEventListener {

    JSONObject getAdTypeConfig();

    JSONObject getGoldAdTypeConfig();

    JSONObject getNewUserAdTypeConfig();

    JSONObject getAdExtraConfig();

    JSONObject getAdPosConfig();

    Map<String, AdGroupConfig> getDefaultAdPosConfigs();

    /** the waterfall of an ad type when no config has one, as one group */
    List<AdItem> getAdItems(String adType);

    /** width in dp of the view ads of this type are shown in */
    int getAdWidth(String adType);

    long getNewUserStartTime();

    boolean isPrivacyAgreed();

    boolean isShieldAdEnabled();

    void onAdClicked(boolean clicked);

    void onFeedAdClosed(AdCandidate ad);
}
