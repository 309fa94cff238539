/*
 * Loads a splash ad through the loader and stores either the holder or the failure code in a
 * one-slot array, idling the main looper so posted callbacks run. One test shows the loaded splash
 * in a container; the other sets a failed-count limit in the shared config center and loads with
 * an empty ad id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GdtAdLoaderTest {

    /**
     * A single slot serves both callbacks: it holds a SplashAdHolder on success or the Integer
     * code on failure.
     */
    private final Object[] result = new Object[1];

    private AdRequest load(String adId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest request = new AdRequest(activity, "test");
        request.adType = "splash";
        request.position = "p1";
        request.adId = adId;
        new GdtAdLoader().loadSplash(request, new AdCallback<SplashAdHolder>() {
            @Override
            public void onSuccess(SplashAdHolder ad) {
                result[0] = ad;
            }

            @Override
            public void onFailure(int code, String msg) {
                result[0] = code;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void splashIsLoadedAndShownInTheContainer() {
        AdRequest request = load("splash_1");
        SplashAdHolder splash = (SplashAdHolder) result[0];
        FrameLayout container = new FrameLayout(request.getContext());
        splash.show(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertTrue(splash.exposed);
    }

    @Test
    public void loadFailureIsCountedAndReachesTheCaller() throws Exception {
        // The runner is drained before the load so earlier work cannot land here, and again after
        // it so the failure callback has run before the assertions.
        TestAdLoader.drainThreadRunner();
        AdConfigCenter center = AdConfigCenter.getInstance();
        // The limit for splash at position p1 is 2; clearing the map makes the count start at
        // zero, so one failed load leaves 1 under the empty id.
        center.frontAdTypeConfig = new AdConfigFilter(new JSONObject("{\"max_failed_count\":{\"splash\":{\"p1\":2}}}"));
        center.failedCountMap.clear();
        load("");
        TestAdLoader.drainThreadRunner();
        assertEquals(400, result[0]);
        assertEquals(Integer.valueOf(1), center.failedCountMap.get(""));
    }
}
