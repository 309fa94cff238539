package unnamed;

import java.util.Map;

public class NetworkClient {

    public String post(String url, byte[] data, Map<String, String> requestHeaders) {
        // Method code 1 is passed as the first argument for this POST request.
        return HttpUtils.request(1, url, requestHeaders, data);
    }
}
