package unnamed;

/**
 * A task whose listener is told on success (SuccessNotifier runs that on the caller's thread).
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
