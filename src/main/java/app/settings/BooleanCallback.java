/*
 * Callback interface that delivers one boolean result, passed in as isSuspect.
 */
package app.settings;

public interface BooleanCallback {

    void onResult(boolean isSuspect);
}
