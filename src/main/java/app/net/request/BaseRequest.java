package app.net.request;

import java.nio.charset.StandardCharsets;

import app.sdk.core.internal.support.net.NetworkCallbacks;
import app.sdk.core.internal.support.net.Request;

/**
 * A request whose body is JSON text.
 */
public abstract class BaseRequest<T> extends Request<T> {
    private final String requestBody;

    public BaseRequest(int method, String url, String requestBody,
                       NetworkCallbacks.ResultCallback<T> listener, NetworkCallbacks.ErrorCallback errorListener) {
        super(method, url, listener, errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }
}
