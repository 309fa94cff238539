/*
 * Checks that WrapToastHandler delivers each message to the handler it wraps and keeps a
 * WindowManager.BadTokenException thrown there from leaving dispatchMessage, because an escaping
 * exception would fail the test at the second dispatch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapToastHandlerTest {

    @Test
    public void messagesReachTheWrappedHandlerAndABadTokenIsSwallowed() {
        List<Integer> handled = new ArrayList<>();
        Handler toastHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                handled.add(message.what);
                // Only message 2 throws, as a toast whose window token is gone would, so message 1
                // shows plain delivery.
                if (message.what == 2) {
                    throw new WindowManager.BadTokenException("token gone");
                }
            }
        };
        WrapToastHandler handler = new WrapToastHandler(toastHandler);
        handler.dispatchMessage(Message.obtain(null, 1));
        handler.dispatchMessage(Message.obtain(null, 2));
        assertEquals(List.of(1, 2), handled);
    }
}
