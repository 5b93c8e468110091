/*
 * Adds a text callback to the success and message response.
 */
package ad.nativebinding;

public interface StringResponseCallback extends ResponseCallback {
    void onText(String text);
}
