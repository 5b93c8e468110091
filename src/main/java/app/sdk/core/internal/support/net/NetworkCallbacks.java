package app.sdk.core.internal.support.net;

import java.util.Map;

/**
 * The parsed outcome of one request, either a result or an error, and the callbacks that receive
 * it.
 */
public class NetworkCallbacks<T> {

    public interface ResultCallback<T> {
        void onResponse(T response);
    }

    public interface ResponseCallback<T> extends ResultCallback<T> {
    }

    public interface ErrorCallback {
        void onError(NetworkError error);
    }

    /** Caching facts of a response: its ETag, server date and how long it stays fresh. */
    public static class CacheEntry {
        public String etag;
        public long serverDate;
        public long softTtl;
        public Map<String, String> responseHeaders;
    }

    public final T result;
    public final CacheEntry cacheEntry;
    public final NetworkError error;

    private NetworkCallbacks(T result, CacheEntry cacheEntry, NetworkError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> NetworkCallbacks<T> success(T result, CacheEntry cacheEntry) {
        return new NetworkCallbacks<>(result, cacheEntry, null);
    }

    public static <T> NetworkCallbacks<T> error(NetworkError error) {
        return new NetworkCallbacks<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
