/*
 * Video callback that also signals when playback finishes completely.
 */
package ad.nativebinding;

public interface VideoCompleteCallback extends VideoAdCallback {
    void onVideoComplete();
}
