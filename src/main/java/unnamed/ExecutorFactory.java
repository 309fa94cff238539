package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates thread pools whose threads carry the pool's name.
 */
public final class ExecutorFactory {

    /**
     * Tasks beyond the running ones wait in the queue; idle threads end after a minute.
     */
    public static ExecutorService newExecutor(int core, int max, final String name) {
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(core, max, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                runnable -> new Thread(runnable, name + "-" + count.incrementAndGet()));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
