package app.net.request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.http.BackendUrl;
import app.sdk.core.internal.support.net.HeaderPair;
import app.sdk.core.internal.support.net.Request;
import app.sdk.core.internal.support.net.RequestException;

/**
 * Sends requests with HttpURLConnection.
 */
public class UrlConnectionStack extends BaseHttpStack {

    @Override
    public NetworkResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, RequestException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendUrl.resolve(request.getUrl())).openConnection();
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        if (request.getMethod() == Request.POST) {
            connection.setRequestMethod("POST");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
        } else {
            connection.setRequestMethod("GET");
        }
        int status = connection.getResponseCode();
        if (status == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        List<HeaderPair> responseHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    responseHeaders.add(new HeaderPair(header.getKey(), value));
                }
            }
        }
        InputStream content = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new NetworkResponse(status, responseHeaders, connection.getContentLength(), content);
    }
}
