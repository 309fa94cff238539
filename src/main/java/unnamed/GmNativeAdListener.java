/*
 * Keeps the AdWrapper and the GroMore native ad it was built for, both fixed at construction, for
 * the SDK's native-ad callbacks.
 */
package unnamed;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

/**
 * The GroMore listener of one native ad.
 */
public class GmNativeAdListener implements GMNativeAd.NativeAdListener {
    public final AdWrapper wrapper;
    public final GMNativeAd ad;

    public GmNativeAdListener(AdWrapper wrapper, GMNativeAd ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }
}
