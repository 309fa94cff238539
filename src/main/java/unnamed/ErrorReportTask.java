package unnamed;

/**
 * Records a failed download, by the error's type, in the statistics the app uploads.
 */
public class ErrorReportTask implements Runnable {

    public final DownloadManager manager;
    public final Throwable error;

    public ErrorReportTask(DownloadManager manager, Throwable error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public void run() {
        Refresher.save(AppContext.context, "download_error|error|" + error.getClass().getSimpleName());
    }
}
