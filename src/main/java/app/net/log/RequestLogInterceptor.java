package app.net.log;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the fixed fields to each request as headers and, at BASIC, logs each request line and the
 * response code with the start of its body.
 */
public class RequestLogInterceptor implements Interceptor {

    private final Builder builder;

    private RequestLogInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> field : builder.fields.entrySet()) {
            request.header(field.getKey(), field.getValue());
        }
        Request sent = request.build();
        if (builder.level == LogLevel.BASIC) {
            Log.i(builder.tag, builder.requestTag + ": " + sent.method() + " " + sent.url());
        }
        Response response = chain.proceed(sent);
        if (builder.level == LogLevel.BASIC) {
            String body = response.peekBody(builder.bodyLimit * 1024L).string();
            Log.i(builder.tag, builder.responseTag + ": " + response.code() + " " + body);
        }
        return response;
    }

    public static class Builder {
        private LogLevel level = LogLevel.NONE;
        private int bodyLimit;
        private String requestTag = "";
        private String responseTag = "";
        private String tag = "";
        private final Map<String, String> fields = new LinkedHashMap<>();

        public void setLevel(LogLevel level) {
            this.level = level;
        }

        /** In kilobytes of the response body. */
        public void setBodyLimit(int bodyLimit) {
            this.bodyLimit = bodyLimit;
        }

        public void setRequestTag(String requestTag) {
            this.requestTag = requestTag;
        }

        public void setResponseTag(String responseTag) {
            this.responseTag = responseTag;
        }

        public void addField(String name, String value) {
            fields.put(name, value);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public RequestLogInterceptor build() {
            return new RequestLogInterceptor(this);
        }
    }
}
