package unnamed;

import android.text.TextUtils;

/**
 * Fires tracking urls (a GET each) off the main thread.
 */
public class TrackingReporter {

    /**
     * @param extra appended to the url when not empty
     */
    public void report(final String url, final String extra) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.request(0, TextUtils.isEmpty(extra) ? url : url + extra, null, null);
                DownloadLogger.log("report " + url + (result != null ? " ok" : " failed"));
            }
        });
    }

    public static class Holder {
        public static final TrackingReporter INSTANCE = new TrackingReporter();
    }
}
