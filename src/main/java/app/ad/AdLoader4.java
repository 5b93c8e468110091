package app.ad;

/**
 * 激励视频
 */
public interface AdLoader4 {
    /** Loads and shows the video; with cache the next ad is loaded ahead afterwards. */
    void load(AdLoadListener listener, boolean cache);

    /** Loads and shows, keeping the cache. */
    void load(AdLoadListener listener);

    /**
     * A reward video's events. The adapters report under several names; each forwards to the
     * names the callers listen to.
     */
    interface AdLoadListener {
        default void onShow(String ecpm) {
            onAdShow(ecpm);
            onPlayStart(ecpm);
        }

        default void onEcpm(String ecpm) {
            onShow(ecpm);
        }

        default void notifyShow(String ecpm) {
            onShow(ecpm);
        }

        default void onAdShow(String ecpm) {
        }

        default void onPlayStart(String ecpm) {
        }

        default void onAdLoaded(String ecpm) {
        }

        default void onClose(String id) {
            onAdClose(id);
        }

        default void notifyClose(String id) {
            onAdClose(id);
        }

        /** The video was watched and closed. */
        default void onAdClose(String id) {
            onText(id);
            onSuccess(id);
            onDialogClose(id);
        }

        default void onText(String id) {
        }

        default void onSuccess(String id) {
        }

        default void onDialogClose(String msg) {
        }

        default void onVideoComplete(String msg) {
        }

        default void onError(int code, String msg, String channel, String backupChannel) {
            onError(code, msg);
            onFailure(code, msg, channel, backupChannel);
            onResult(code, msg, channel, backupChannel);
        }

        default void onError(int code, String msg) {
        }

        default void onFailure(int code, String msg, String channel, String backupChannel) {
        }

        default void onResult(int code, String msg, String channel, String backupChannel) {
        }

        /** A failed load that names other codes to try. */
        default void onFallback(int code, String msg, String sysTag, String taskTag) {
        }

        default void onDownloadError(int code, String msg) {
            onDownloadFailed(code, msg);
        }

        default void onDownloadFailed(int code, String msg) {
            onPlayError(code, msg);
            onVideoError(code, msg);
        }

        default void onPlayError(int code, String msg) {
        }

        default void onVideoError(int code, String msg) {
        }

        default void onAdVideoBarClick() {
        }

        default void onDownloadFinished() {
        }

        default void onInstalled() {
        }

        default void onRewardVerify() {
        }

        default void onSkippedVideo() {
        }
    }
}
