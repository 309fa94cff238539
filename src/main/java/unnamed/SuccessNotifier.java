/*
 * Calls the AccessTask listener's onSuccess when run, so the call can be handed to any executor or
 * handler.
 */
package unnamed;

public class SuccessNotifier implements Runnable {
    public final AccessTask callback;


    @Override
    public void run() {
        callback.listener.onSuccess();
    }

    public SuccessNotifier(AccessTask callback) {
        this.callback = callback;
    }
}
