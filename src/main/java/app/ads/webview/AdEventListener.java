package app.ads.webview;

/**
 * Receives ad lifecycle events, errors with code and message, raw event data and log lines.
 */
public interface AdEventListener {

    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告关闭
     */
    void onAdClose();

    /**
     * 观看广告视频达到要求
     */
    void onVideoComplete();

    /**
     * 错误
     * @param code
     */
    void onError(int code, String msg);

    /**
     * 事件回传
     * @param data
     */
    void onAdEvent(String data);

    /**
     * 日志回调
     */
    void onAdLog(String msg);
}
