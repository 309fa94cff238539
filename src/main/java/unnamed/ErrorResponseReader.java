/*
 * Turns a completed HttpURLConnection into a readable failure message. getErrorMessage checks the
 * response code and, for anything outside 2xx, combines the URL, the code and the error body read
 * by readErrorStream. close() disconnects the connection, so the reader suits a try-with-resources
 * block.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class ErrorResponseReader implements Closeable {

    @NonNull
    public final HttpURLConnection connection;

    public ErrorResponseReader(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Reads the error body line by line and ends each line with '\n', so a one-line body "oops"
     * gives "oops\n". Read errors propagate after the reader has been closed.
     */
    public final String readErrorStream(HttpURLConnection connection) throws IOException {
        InputStream errorStream = connection.getErrorStream();
        // A failure without a body has no error stream.
        if (errorStream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(errorStream));

        String line;
        StringBuilder result = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                result.append(line);
                result.append('\n');
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                reader.close();
            } catch (Exception ignored) {
                // Suppress exceptions when closing.
            }
        }
        return result.toString();
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    /**
     * Get error message from url connection
     *
     * @return error message or null
     */
    @Nullable
    public String getErrorMessage() {
        boolean success = false;
        try {
            // Integer division groups codes by class: 204 / 100 is 2 and counts as success, while
            // 404 / 100 is 4 and does not. If the code cannot be read, success stays false.
            success = connection.getResponseCode() / 100 == 2;
        } catch (IOException ignored) {
        }

        try {
            String error = success
                    ? null
                    : "Unable to fetch " + connection.getURL() + ". Failed with " + connection
                            .getResponseCode() + "\n" + readErrorStream(connection);
            return error;
        } catch (IOException e) {
            AdLogger.log(AdLogger.Level.ERROR, "ErrorResponseReader", "get error failed ", e);
            // If building the message fails, the exception text is returned in place of a message.
            return e.getMessage();
        }
    }
}
