/*
 * Forwards each message to AdLogger under the "download" tag.
 */
package unnamed;

/**
 * The download log.
 */
public class DownloadLogger {

    public static void log(String content) {
        AdLogger.log("download", content);
    }
}
