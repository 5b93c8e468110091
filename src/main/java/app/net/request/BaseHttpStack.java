/*
 * Adapts a NetworkResponse into an Apache HttpClient HttpResponse for callers of the deprecated
 * performRequest. Subclasses implement only executeRequest, and performRequest is final and builds
 * on it. It fixes the status line to HTTP/1.1 with the response's status code and an empty reason
 * phrase. It copies each HeaderPair into a BasicHeader and wraps the content stream in an entity
 * when there is one.
 */
package app.net.request;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import app.sdk.core.internal.support.net.HeaderPair;
import app.sdk.core.internal.support.net.Request;
import app.sdk.core.internal.support.net.RequestException;

public abstract class BaseHttpStack implements HttpStack {

    @Override
    @Deprecated
    public final HttpResponse performRequest(
            Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, RequestException {
        NetworkResponse response = executeRequest(request, additionalHeaders);
        // NetworkResponse carries no reason phrase, so the status line gets an empty one.
        String reasonPhrase = "";
        trace("mydayo");
        // The protocol version is always reported as HTTP/1.1, whatever the underlying exchange
        // used.
        ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
        BasicStatusLine statusLine =
                new BasicStatusLine(
                        protocolVersion, response.getStatusCode(), reasonPhrase);
        HttpResponse apacheResponse = new BasicHttpResponse(statusLine);
        trace("koxpdx");
        List<Header> headers = new ArrayList<>();
        for (HeaderPair header : response.getHeaders()) {
            headers.add(new BasicHeader(header.getName(), header.getValue()));
        }
        // toArray with an empty array makes a Header array of exactly the list's size.
        apacheResponse.setHeaders(headers.toArray(new Header[0]));
        InputStream responseContents = response.getContent();
        trace("edrinhif");
        // A response built without content, such as one from the two-argument NetworkResponse
        // constructor, gets no entity, so getEntity on the result returns null.
        if (responseContents != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(responseContents);
            // The length is passed through as is. The two-argument NetworkResponse constructor
            // stores -1, which BasicHttpEntity treats as an unknown length.
            entity.setContentLength(response.getContentLength());
            apacheResponse.setEntity(entity);
        }
        return apacheResponse;
    }

    public static float trace(String s) {
        return 0.9790085f;
    }

    /**
     * The transport step that subclasses implement. performRequest turns its result into the
     * Apache form.
     */
    public abstract NetworkResponse executeRequest(
            Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, RequestException;
}
