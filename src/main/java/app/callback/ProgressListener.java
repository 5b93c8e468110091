/*
 * Callback contract that receives a duration, progress values and state changes.
 */
package app.callback;

public interface ProgressListener {
    void onDurationChanged(long duration);

    void onProgressUpdate(int progress);

    void onStateChanged(int state);
}
