/*
 * Reports whether a request succeeded, together with a message string.
 */
package ad.nativebinding;

public interface ResponseCallback {
    void onResponse(boolean success, String message);
}
