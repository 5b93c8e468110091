package app.net.request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

import app.sdk.core.internal.support.net.Request;
import app.sdk.core.internal.support.net.RequestException;

/**
 * Sends one request over HTTP.
 */
public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, RequestException;
}
