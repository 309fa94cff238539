/*
 * Forwards each message to a wrapped Handler and logs a WindowManager.BadTokenException instead of
 * letting it propagate. When the wrapped object is null or not a Handler, messages are dropped,
 * and this handler's own handleMessage never runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

public class WrapToastHandler extends Handler {

    public Object wrapped;

    public WrapToastHandler(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void dispatchMessage(Message message) {
        if (wrapped != null && wrapped instanceof Handler) {
            Handler wrappedHandler = (Handler) wrapped;
            try {
                wrappedHandler.dispatchMessage(message);
            } catch (WindowManager.BadTokenException e) {
                AdLogger.log(AdLogger.Level.ERROR, "WrapToastHandler", "BadTokenException", e);
            }
        }
    }

}
