package app.sdk.core.internal.support.net;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A whole response as read from the network: status code, body bytes and headers.
 */
public class RawResponse {
    public final int statusCode;
    public final byte[] data;
    /** Headers by case-insensitive name; for a repeated name the last value wins. */
    public final Map<String, String> headers;
    public final List<HeaderPair> allHeaders;

    public RawResponse(int statusCode, byte[] data, List<HeaderPair> allHeaders) {
        this.statusCode = statusCode;
        this.data = data;
        this.allHeaders = allHeaders;
        this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HeaderPair header : allHeaders) {
            headers.put(header.getName(), header.getValue());
        }
    }
}
