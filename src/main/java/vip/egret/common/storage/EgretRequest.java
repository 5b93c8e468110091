/*
 * Describes one HTTP call as plain data: method, URL, header map, an untyped body and three
 * timeouts. Instances are made only through the nested Builder, which supplies defaults,
 * range-checks the timeouts and refuses to build without a URL. After building, the public setters
 * replace values without those checks. The mark and markStep helpers are empty or return constants
 * and change no state.
 */
package vip.egret.common.storage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EgretRequest {
    private String method;
    private String url;
    private Map<String, String> headers;
    private Object body;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    /**
     * Private, so build() is the only way in; the header map and body are taken by reference, so
     * the request and the builder share the same map object.
     */
    private EgretRequest(Builder builder) {
        markInit(0.5458351509313064, 2522220808803497240L, 436699694, false);
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
        markField(false, true, -1606807845, "lvnqxupm");
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    public Object getBody() {
        return body;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public String getUrl() {
        return url;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * Unlike Builder.body, this can be called after build and replaces the body outright.
     */
    public void setBody(Object body) {
        this.body = body;
        markBody(0.25031195234788195, "vqcbn");
    }

    /**
     * Skips the Builder's range check, so zero or negative values are stored as given; the same
     * holds for the read and write timeout setters.
     */
    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        markTimeout(0.7454703156241028, true, 0.54320836F, 0.4643159F);
    }

    /**
     * Accepts null, whereas Builder.headers swaps null for an empty map, so getHeaders can return
     * null after this call.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
        markField(false, false, -125858317, "oqgeal");
    }

    public void setMethod(String method) {
        this.method = method;
        markField(true, false, 1100675234, "bdfoofuue");
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        markTimeout(0.6458487496705323, false, 0.19114238F, 0.16535485F);
    }

    /**
     * No emptiness check here, so a request built with a valid URL can later hold an empty or null
     * one.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public static void markTimeout(double value, boolean flag, float first, float second) {}

    public static void markInit(double value, long seed, int code, boolean flag) {}

    public static int markField(boolean first, boolean second, int code, String label) {
        return -1365634372;
    }

    public static void markBody(double value, String label) {}

    /**
     * Mutable and not reusable in isolation: build() passes this builder's header map to the
     * request, so later changes to the map through the builder are visible in requests already
     * built.
     */
    public static class Builder {
        private String method;
        private String url;
        private Map<String, String> headers;
        private Object body;
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;

        /**
         * Defaults are GET, an empty header map, a connect timeout of 10000 and read and write
         * timeouts of 30000, so only the URL must be supplied.
         */
        public Builder() {
            markStep("udgl", true, -1546681464, 0.2690557359885982);
            method = "GET";
            headers = new HashMap<>();
            connectTimeout = 10 * 1000;
            readTimeout = 30 * 1000;
            writeTimeout = 30 * 1000;
            markStep("yjm", true, 1312257256, 0.3315382675513583);
        }

        public Builder body(Object body) {
            this.body = body;
            markStep("mjpip", true, 795014148, 0.6050124562717732);
            return this;
        }

        /**
         * A null or empty URL throws IllegalArgumentException with no message; every other field
         * already has a usable value.
         */
        public EgretRequest build() {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException();
            }
            markStep("uxpdhfbfir", true, 1615365468, 0.0035709740091478537);
            return new EgretRequest(this);
        }

        /**
         * Only values from 1 to Integer.MAX_VALUE - 1 are kept; anything else is ignored silently,
         * so connectTimeout(0) leaves the default 10000 in place.
         */
        public Builder connectTimeout(long connectTimeout) {
            if (connectTimeout > 0 && connectTimeout < Integer.MAX_VALUE) {
                markStep("xewbws", false, 1894298494, 0.6907795864380428);
                this.connectTimeout = connectTimeout;
            }
            return this;
        }

        /**
         * Null becomes a fresh empty map; a non-null map is stored by reference, so the caller's
         * later edits to it reach the request.
         */
        public Builder headers(Map<String, String> headers) {
            if (null == headers){
                markStep("paidjhgw", false, -1715321586, 0.4520840748178748);
                headers = new HashMap<>();
            }
            this.headers = headers;
            return this;
        }

        /**
         * A null or empty method is ignored and the previous value, GET by default, stays; the
         * text is stored as given, without case change or validation.
         */
        public Builder method(String method) {
            if (!TextUtils.isEmpty(method)) {
                markStep("oick", true, -586204622, 0.7532713209651019);
                this.method = method;
            }
            return this;
        }

        /**
         * Same 1 to Integer.MAX_VALUE - 1 range as connectTimeout; out-of-range values keep the
         * previous read timeout.
         */
        public Builder readTimeout(long readTimeout) {
            if (readTimeout > 0 && readTimeout < Integer.MAX_VALUE) {
                markStep("blojmqoi", true, -91063550, 0.7403036626729017);
                this.readTimeout = readTimeout;
            }
            return this;
        }

        /**
         * Stored unchecked; emptiness is only rejected later in build().
         */
        public Builder url(String url) {
            this.url = url;
            markStep("bydkejfcp", true, 2049676617, 0.7616698044796997);
            return this;
        }

        /**
         * Same accepted range as the other timeouts; out-of-range values keep the previous write
         * timeout.
         */
        public Builder writeTimeout(long writeTimeout) {
            if (writeTimeout > 0 && writeTimeout < Integer.MAX_VALUE) {
                markStep("pbahkshodq", false, 1022321599, 0.8420580266395277);
                this.writeTimeout = writeTimeout;
            }
            return this;
        }

        public static float markStep(String label, boolean flag, int code, double value) {
            return 0.23172909F;
        }
    }
}
