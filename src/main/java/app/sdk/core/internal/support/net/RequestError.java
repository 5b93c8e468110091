package app.sdk.core.internal.support.net;

/**
 * The server answered, but the answer could not be parsed.
 */
public class RequestError extends NetworkError {
    public RequestError(Throwable cause) {
        super(cause);
    }
}
