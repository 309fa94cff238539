/*
 * Opens a GET connection to the URL and wraps the live HttpURLConnection in ErrorResponseReader;
 * connection failures propagate as IOException.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {

    @NonNull
    public ErrorResponseReader connect(@NonNull String url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("GET");
        http.connect();
        return new ErrorResponseReader(http);
    }
}
