package unnamed;

/**
 * A task whose listener is told on success; SuccessNotifier is the Runnable that tells it.
 */
public class AccessTask {

    public interface Listener {
        void onSuccess();
    }

    public final Listener listener;

    public AccessTask(Listener listener) {
        this.listener = listener;
    }
}
