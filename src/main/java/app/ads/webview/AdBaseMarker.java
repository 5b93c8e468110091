package app.ads.webview;

/**
 * 标记接口
 */
public interface AdBaseMarker {
}
