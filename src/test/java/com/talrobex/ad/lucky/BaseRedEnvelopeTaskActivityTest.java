/*
 * Checks under Robolectric that clicking the back view of the activity's navigation bar finishes
 * the activity that was just set up.
 */
package com.talrobex.ad.lucky;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRedEnvelopeTaskActivityTest {

    @Test
    public void navigationBarBackClosesTheScreen() {
        BaseRedEnvelopeTaskActivity activity = Robolectric.buildActivity(BaseRedEnvelopeTaskActivity.class).setup().get();
        // Checked first, so the true below can come only from the click.
        assertFalse(activity.isFinishing());
        activity.naviBar.backView.performClick();
        assertTrue(activity.isFinishing());
    }
}
