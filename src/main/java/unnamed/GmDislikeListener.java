package unnamed;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

/**
 * The GroMore dislike callback of one native ad.
 */
public class GmDislikeListener implements GMNativeAd.DislikeCallback {
    public final AdWrapper wrapper;

    public GmDislikeListener(AdWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
