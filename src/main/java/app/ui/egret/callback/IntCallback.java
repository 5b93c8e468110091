/*
 * Callback that passes a single int result back to its caller.
 */
package app.ui.egret.callback;

public interface IntCallback {
    void onResult(int value);
}
