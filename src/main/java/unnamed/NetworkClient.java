package unnamed;

import java.util.HashMap;
import java.util.Map;

public class NetworkClient {

    public String post(String url, byte[] data, Map<String, String> requestHeaders) {
        // Method code 1 is passed as the first argument for this POST request; the headers map is
        // cast to HashMap.
        return HttpUtils.request(1, url, (HashMap) requestHeaders, data);
    }
}
