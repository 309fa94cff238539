/*
 * Tests TemplateAdLoader, which loads template feed ads for a placement from a local server. The
 * load helper collects the delivered holders and fails the test on any load error. The tests check
 * the count and the container wrapping each view, that a view put on screen and clicked sends
 * exposure and then click events to its listener, and that the same steps with no listener set do
 * not throw.
 */
package com.qc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qc.sdk.mc.QcContainer;
import com.qc.sdk.server.AdServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdLoaderTest {
    private AdServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void templateLoadDeliversKuaishouFeedAdsInOverlayContainers() {
        List<AdItemHolder> delivered = load(Robolectric.buildActivity(Activity.class).setup().get(), "pos8", 2);
        // The requested count of 2 is delivered in full.
        assertEquals(2, delivered.size());
        View view = delivered.get(0).getItem().getView();
        assertTrue(view instanceof QcContainer);
        // The container's first child is a TextView whose text starts with the source's label.
        assertTrue(((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString().startsWith("Kuaishou "));
    }

    @Test
    public void aKuaishouTemplateAdPutOnScreenReachesItsListenerExposedAndClicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWrapper item = load(activity, "pos9", 1).get(0).getItem();
        final List<Integer> events = new ArrayList<>();
        item.setListener(new AdEventListener() {
            public void onEvent(AdEvent event) { events.add(event.type); }
            public void setListener(AdEventListener listener) { }
        });
        ViewGroup view = (ViewGroup) item.getView();
        activity.setContentView(view);
        // Attaching the view and idling lets it register as shown, which produces the exposure
        // event.
        shadowOf(Looper.getMainLooper()).idle();
        view.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exposure from going on screen comes first as 76, followed by the click as 75.
        assertEquals(List.of(76, 75), events);
    }

    @Test
    public void aKuaishouTemplateAdShownAndClickedBeforeAnyListenerIsSetKeepsRunning() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup view = (ViewGroup) load(activity, "pos9", 1).get(0).getItem().getView();
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns true, so a click handler is attached even with no listener set, and
        // neither step throws.
        assertTrue(view.getChildAt(0).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after loadFromRemote so results posted to the main looper are delivered. loadFail
     * throws an AssertionError, so any load error fails the caller with its message.
     */
    private static List<AdItemHolder> load(Activity activity, String posId, int count) {
        final List<AdItemHolder> delivered = new ArrayList<>();
        new TemplateAdLoader(activity, new TemplateAdLoader.LoadCallback() {
            public void loaded(List<AdItemHolder> ads) { delivered.addAll(ads); }
            public void loadFail(AdError2 error) { throw new AssertionError(error.getMessage()); }
        }).loadFromRemote(posId, count);
        shadowOf(Looper.getMainLooper()).idle();
        return delivered;
    }
}
