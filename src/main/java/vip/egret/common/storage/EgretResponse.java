/*
 * Holds the outcome of one EgretRequest: the request it answers, status code, header map, message,
 * untyped body and a success flag. Every field is set through its own setter, and isSuccess is
 * stored separately rather than derived from the status code, so whoever fills the response must
 * keep the two consistent.
 */
package vip.egret.common.storage;

import java.util.Map;

public class EgretResponse {
    private EgretRequest request;
    private int statusCode;
    private Map<String, String> headers;
    private String message;
    private Object body;
    private boolean isSuccess;

    /**
     * Leaves the request, headers, message and body null, the status 0 and success false until the
     * setters fill them.
     */
    public EgretResponse() {
        traceBody();
    }

    /**
     * Links the response to its request; the other fields keep their default values.
     */
    public EgretResponse(EgretRequest request) {
        traceState(-777537638, 2113524069, true);
        this.request = request;
    }

    public Object getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMessage() {
        return message;
    }

    public EgretRequest getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setBody(Object body) {
        this.body = body;
        traceBody();
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
        traceHeaders(-6337575152236921993L);
    }

    public void setMessage(String message) {
        this.message = message;
        traceState(-628884852, -1660526826, true);
    }

    public void setRequest(EgretRequest request) {
        this.request = request;
        traceState(1133951187, 980618009, true);
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Not checked against statusCode, so a response can report success with any code.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
        traceState(-1290817865, -537822604, true);
    }

    public static float traceState(int first, int second, boolean flag) {
        return 0.73829514F;
    }

    public static boolean traceHeaders(long value) {
        return false;
    }

    public static double traceBody() {
        return 0.1252862648940497;
    }
}
