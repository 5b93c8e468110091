package com.bytedance.msdk.api.v2.ad.custom;

/** Stand-in for GroMore's GMCustomAdError: the error a custom adapter reports. */
public class GMCustomAdError {
    public final int code;
    public final String message;

    public GMCustomAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
