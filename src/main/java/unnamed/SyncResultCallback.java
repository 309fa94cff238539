/*
 * Lets a waiting thread collect one ad result: success stores the candidate in results[0], failure
 * leaves it unchanged, and both count the latch down.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public class SyncResultCallback implements AdCallback {
    public final SplashAdHolder[] results;
    public final CountDownLatch latch;

    public SyncResultCallback(SplashAdHolder[] results, CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onSuccess(AdCandidate data) {
        results[0] = (SplashAdHolder) data;
        latch.countDown();
    }

    @Override
    public void onFailure(int code, String msg) {
        latch.countDown();
    }
}
