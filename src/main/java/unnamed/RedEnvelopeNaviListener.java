/*
 * Handles navigation bar clicks for a red-envelope task activity: back finishes the activity, and
 * the right button calls its onNaviRightClick.
 */
package unnamed;

import com.talrobex.ad.lucky.BaseRedEnvelopeTaskActivity;
import com.talrobex.framework.view.NaviBar;

public class RedEnvelopeNaviListener implements NaviBar.NaviClickListener {
    public final BaseRedEnvelopeTaskActivity activity;

    public RedEnvelopeNaviListener(BaseRedEnvelopeTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {
        activity.onNaviRightClick();
    }
}
