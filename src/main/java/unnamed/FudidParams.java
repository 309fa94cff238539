/*
 * Bundles an app type, an app key and a partner name. The name is read from the given
 * FSPartnerType, which therefore must not be null.
 */
package unnamed;

import com.funshion.video.fudid.FSAppType;
import com.funshion.video.init.FSPartnerType;

public class FudidParams {
    public FSAppType appType;
    public String appKey;
    public String partnerName = null;

    public FudidParams(FSAppType appType, String appKey, FSPartnerType partner) {
        this.appType = appType;
        this.appKey = appKey;
        this.partnerName = partner.getName();
    }

}
