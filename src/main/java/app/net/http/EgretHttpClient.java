/*
 * Sends EgretRequest objects through OkHttp and reports each outcome as an EgretResponse to an
 * EgretResponseCallback. send checks and builds the request, serializes any body as JSON, picks an
 * OkHttpClient and enqueues the call. Requests whose timeouts match the defaults use the shared
 * default client. Any other timeout triple gets a single cached custom client, which is rebuilt
 * whenever the triple changes. All clients carry the logging interceptor set up in the
 * constructor.
 */
package app.net.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.net.callback.EgretResponseCallback;
import app.net.log.LogLevel;
import app.net.log.RequestLogInterceptor;
import okhttp3.internal.http.HttpMethod;
import app.util2.JsonUtils;

import vip.egret.common.EgretConfigure;
import vip.egret.common.storage.EgretRequest;
import vip.egret.common.storage.EgretResponse;
import vip.qqf.common.utils.QfqSystemUtil;

public class EgretHttpClient {
    public static EgretHttpClient INSTANCE;

    public OkHttpClient defaultClient;
    public RequestTimeouts defaultTimeouts;
    public OkHttpClient customClient;
    public RequestTimeouts lastTimeouts;

    /**
     * Builds the logging interceptor at BASIC level, tagged with the app version name, then the
     * default client with 10 s connect and 30 s read and write timeouts.
     */
    public EgretHttpClient() {
        RequestLogInterceptor.Builder builder = new RequestLogInterceptor.Builder();
        builder.setLevel(LogLevel.BASIC);
        builder.setBodyLimit(4);
        builder.setRequestTag("Request");
        builder.setResponseTag("Response");
        builder.addField("version", QfqSystemUtil.getVersionName(EgretConfigure.application));
        builder.setTag("Logging");
        RequestLogInterceptor logInterceptor = builder.build();
        OkHttpClient.Builder defaultBuilder = new OkHttpClient.Builder().addInterceptor(logInterceptor);
        defaultTimeouts = new RequestTimeouts(10 * 1000L, 30 * 1000L, 30 * 1000L);
        defaultClient = buildClient(defaultBuilder, defaultTimeouts);
    }

    /**
     * Lazily creates the shared instance, checking again inside the lock so that two threads
     * racing past the first check still construct only one.
     */
    public static EgretHttpClient getInstance() {
        if (INSTANCE == null) {
            synchronized (OkHttpClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EgretHttpClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Applies the three timeouts as milliseconds to the given builder and builds it; send passes a
     * builder derived from defaultClient so custom clients keep the interceptor.
     */
    public final OkHttpClient buildClient(OkHttpClient.Builder builder, RequestTimeouts timeouts) {
        OkHttpClient.Builder newBuilder = builder.connectTimeout(timeouts.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(timeouts.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeouts.getWriteTimeout(), TimeUnit.MILLISECONDS);
        return newBuilder.build();
    }

    /**
     * Every path ends in exactly one callback.onComplete call; the empty-URL and bad-URL/header
     * paths call it synchronously on the caller's thread, network results arrive on OkHttp's
     * dispatcher thread.
     */
    public void send(EgretRequest request, EgretResponseCallback callback) {
        EgretResponse response = new EgretResponse(request);
        if (TextUtils.isEmpty(request.getUrl())) {
            response.setMessage("request url is null!");
            callback.onComplete(response);
            return;
        }
        String method = request.getMethod();
        Object bodyObj = request.getBody();
        Request.Builder builder = new Request.Builder();
        try {
            // BackendUrl.resolve, Request.Builder.url and Headers.of may throw on a malformed URL
            // or header map; the exception message becomes the response message and nothing is
            // sent.
            builder.url(BackendUrl.resolve(request.getUrl()));
            builder.headers(Headers.of(request.getHeaders()));
        } catch (Exception e) {
            response.setMessage(e.getMessage());
            callback.onComplete(response);
            return;
        }
        // For methods that carry no body, builder.method is never called, so OkHttp sends the
        // request with its default GET.
        if (HttpMethod.permitsRequestBody(method)) {

            String bodyStr = JsonUtils.toJson(bodyObj);
            //body有可能为null，这里判断一下
            if (TextUtils.isEmpty(bodyStr)) {
                // A null or empty JSON string still needs a body for methods such as POST, so an
                // empty, untyped body is sent with an explicit zero Content-Length.
                builder.method(method, RequestBody.create(null, new byte[0]));
                builder.addHeader("Content-Length", "0");
            } else {

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);

                builder.method(method, body);
            }
        }
        Request buildRequest = builder.build();
        OkHttpClient client;
        // Per-request timeouts are compared by value; e.g. 10000/30000/30000 equals
        // defaultTimeouts and reuses defaultClient, while 5000/30000/30000 builds a custom client
        // that later identical requests reuse.
        RequestTimeouts timeouts = new RequestTimeouts(
                request.getConnectTimeout(),
                request.getReadTimeout(),
                request.getWriteTimeout());
        if (timeouts.equals(defaultTimeouts)) {
            client = defaultClient;
        } else {
            // Only one custom client is cached, so alternating between two non-default timeout
            // triples rebuilds it on every switch.
            if (!timeouts.equals(lastTimeouts)) {
                lastTimeouts = timeouts;
                customClient = buildClient(defaultClient.newBuilder(), lastTimeouts);
            }
            client = customClient;
        }
        client.newCall(buildRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response exists on failure, so the headers recorded are those of the outgoing
                // request and success is never set to true.
                response.setHeaders(headersToMap(call.request().headers()));
                response.setMessage(e.getMessage());
                callback.onComplete(response);
            }

            @Override
            public void onResponse(Call call, Response requestResponse) throws IOException {
                // success means a response arrived at all; a 404 or 500 still counts, and the HTTP
                // outcome is read from statusCode.
                response.setSuccess(true);
                response.setStatusCode(requestResponse.code());
                response.setHeaders(headersToMap(requestResponse.headers()));
                ResponseBody body = requestResponse.body();
                if (body != null) {
                    try {
                        response.setBody(body.string());
                    } catch (IOException e) {
                        // A body that fails to read turns the response back into a failure while
                        // keeping the status code and headers already set.
                        response.setSuccess(false);
                        response.setMessage(e.getMessage());
                    }
                }
                callback.onComplete(response);
            }
        });
    }

    /**
     * Flattens headers into one value per name; for repeated names only the value Headers.get
     * returns, the last one, is kept.
     */
    public final Map<String, String> headersToMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (String name : headers.names()) {
            String value = headers.get(name);
            if (value == null) {
                continue;
            }
            map.put(name, value);
        }
        return map;
    }
}
