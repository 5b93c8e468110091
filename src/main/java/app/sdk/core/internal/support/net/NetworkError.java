package app.sdk.core.internal.support.net;

import app.net.request.NetworkResponse;

/**
 * A request that failed: no connection, a timeout, an HTTP error status or an unreadable answer.
 * networkResponse holds the HTTP response when there was one.
 */
public class NetworkError extends Exception {
    public final NetworkResponse networkResponse;

    public NetworkError(String message) {
        super(message);
        networkResponse = null;
    }

    public NetworkError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public NetworkError(String message, NetworkResponse response) {
        super(message);
        networkResponse = response;
    }
}
