package unnamed;

/**
 * One vendor's hooks on app downloads: keeps its tracking urls with a download and fires them as
 * the download and install finish.
 */
public interface DownloadTracker {

    void logEmpty();

    void logInfo(String content);

    /** the download's tracking urls as one string to store */
    String saveUrls(DownloadInfo info);

    void restoreUrls(String urls, DownloadInfo info);

    void onDownloadFinish(DownloadInfo info);

    String getDownloadPath();

    void onInstallFinish(DownloadInfo info);
}
