package unnamed;

import android.content.Context;

/**
 * One request to an ad network: the caller's tag, ad type, ad unit id, waterfall position and
 * level, bidding flag and the configured price used when the network gives none.
 */
public class AdRequest {

    private final Context context;
    /** the caller's log tag, also the first part of the report keys */
    public String source;
    public String adType;
    public int adTypeCode;
    public String adId;
    public String position;
    public int level;
    public int platformId;
    public boolean bidding;
    /** a show-time load rather than a background cache fill */
    public boolean isFront;
    public int defaultPrice;
    /** dp */
    public int width;
    public Object extras;
    public Object payload;

    public AdRequest(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    public Context getContext() {
        return context;
    }
}
