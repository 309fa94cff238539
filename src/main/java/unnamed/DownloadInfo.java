package unnamed;

/**
 * One file download: what to fetch and where to save it, and its state as DownloadManager reports
 * it (status 5 waiting, 1 running, 3 done, 2 paused, 0 removed, -1 failed; progress in percent).
 */
public class DownloadInfo {

    public String id;
    public String url;
    public String savePath;
    public volatile int status;
    public volatile float progress;
    /**
     * Whether failures are reported through ErrorReportTask.
     */
    public boolean reportErrors;
    /** vendor data kept with the download, e.g. tracking urls */
    public final java.util.Map<String, String> extras = new java.util.HashMap<>();
}
