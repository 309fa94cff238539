/*
 * Turns an asynchronous ad callback into a blocking one. On success, the candidate is stored in
 * slot 0 of the shared array. Either outcome counts the latch down so a waiting thread resumes. On
 * failure, slot 0 is not touched.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * 使用CountDownLatch阻塞回调的包装类
 */
public class LatchCallback implements AdCallback {
    public final RewardAdResult[] results;
    public final CountDownLatch latch;

    public LatchCallback(RewardAdResult[] results, CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onSuccess(AdCandidate candidate) {
        results[0] = (RewardAdResult) candidate;
        latch.countDown();
    }

    @Override
    public void onFailure(int code, String msg) {
        latch.countDown();
    }

}
