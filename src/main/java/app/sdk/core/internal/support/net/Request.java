package app.sdk.core.internal.support.net;

import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request and its callbacks. Subclasses say how the body is built and how the answer is
 * parsed; the client delivers the outcome on the main thread.
 */
public abstract class Request<T> {
    public static final int GET = 0;
    public static final int POST = 1;

    private final int method;
    private final String url;
    private final NetworkCallbacks.ResultCallback<T> listener;
    private final NetworkCallbacks.ErrorCallback errorListener;
    private int timeoutMs = 10000;

    public Request(int method, String url, NetworkCallbacks.ResultCallback<T> listener, NetworkCallbacks.ErrorCallback errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public Map<String, String> getHeaders() throws RequestException {
        return Collections.emptyMap();
    }

    /** The body to send, or null for none. */
    public byte[] getBody() throws RequestException {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public abstract NetworkCallbacks<T> parseNetworkResponse(RawResponse response);

    public void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void deliverError(NetworkError error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }
}
