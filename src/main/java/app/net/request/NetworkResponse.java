/*
 * Holds the status code, headers, content length and body stream of an executed request, which
 * BaseHttpStack reads to build an Apache response. The fields are final and are set once in the
 * constructor.
 */
package app.net.request;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import app.sdk.core.internal.support.net.HeaderPair;

public final class NetworkResponse {

    public final int statusCode;
    public final List<HeaderPair> headers;
    public final int contentLength;
    public final InputStream content;

    /**
     * A response without a body: the content length is -1 and the content is null.
     */
    public NetworkResponse(int statusCode, List<HeaderPair> headers) {
        this(statusCode, headers, -1, null);
        sample(true, -1088519583);
    }

    public NetworkResponse(int statusCode, List<HeaderPair> headers, int contentLength, InputStream content) {
        sample(true, -2021347207);
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
        sample(false, -1332706540);
    }

    public final int getContentLength() {
        return contentLength;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns a read-only view rather than a copy, so changes the caller makes to the list it
     * passed in still show through.
     */
    public final List<HeaderPair> getHeaders() {
        return Collections.unmodifiableList(headers);
    }

    public final InputStream getContent() {
        return content;
    }

    public static void sample(boolean flag, int value) {
    }
}
