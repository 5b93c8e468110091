/*
 * A callback that receives an integer status and results as three strings.
 */
package app.popup;

public interface WebCallback {
    void onStatus(int status);

    void onResult(String type, String action, String value);
}
