package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK id is the code's hidden value (null), so both entry points stop at their own early
 * return: no count is kept, no interval check runs, nothing reaches the statistics server.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploaderTest {

    @Test
    public void withoutSdkIdNothingIsRecordedOrUploaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdConfigServer server = new AdConfigServer();
        ServerConfig.baseUrl = server.getUrl();
        try {
            StatisticsUploader.recordEvent(context, StatisticsUploader.CleanWxAction.CLEANWX_SDK_SCAN_WX.code);
            StatisticsUploader.uploadStatistics(context);
            assertTrue(Refresher.getAll(context).isEmpty());
            assertFalse(context.getSharedPreferences("wx_qdas_time", Context.MODE_PRIVATE).contains("qdas_last_time"));
            assertTrue(server.requested.isEmpty());
        } finally {
            server.stop();
        }
    }
}
