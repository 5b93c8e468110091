package app.sdk.core.internal.support.net;

/**
 * A request that cannot be sent as it stands, such as one whose headers cannot be built.
 */
public class RequestException extends NetworkError {
    public RequestException(String message) {
        super(message);
    }
}
