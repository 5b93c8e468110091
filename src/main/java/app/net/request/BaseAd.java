package app.net.request;

import java.util.Map;

import app.sdk.core.internal.support.net.NetworkCallbacks;
import app.sdk.core.internal.support.net.RawResponse;

/**
 * Reads what a response's headers say about its charset and its caching.
 */
public class BaseAd {

    /** The charset of the Content-Type header, or the default when it names none. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /** The ETag, the server's Date and the max-age of Cache-Control. */
    public static NetworkCallbacks.CacheEntry parseCacheHeaders(RawResponse response) {
        NetworkCallbacks.CacheEntry entry = new NetworkCallbacks.CacheEntry();
        long now = System.currentTimeMillis();
        entry.responseHeaders = response.headers;
        entry.etag = response.headers.get("ETag");
        String date = response.headers.get("Date");
        entry.serverDate = date == null ? now : parseDate(date, now);
        String cacheControl = response.headers.get("Cache-Control");
        long maxAge = 0;
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        entry.softTtl = now + maxAge * 1000;
        return entry;
    }

    private static long parseDate(String date, long fallback) {
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US);
            return format.parse(date).getTime();
        } catch (Exception e) {
            return fallback;
        }
    }
}
