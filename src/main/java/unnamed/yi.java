package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors for image requests.
 */
public final class yi {

    /**
     * Runs each task on the main thread, where targets set their images.
     */
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
