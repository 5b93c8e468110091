/*
 * Response callback that also signals when the video is shown.
 */
package ad.nativebinding;

public interface VideoAdCallback extends ResponseCallback {
    void onVideoShow();
}
