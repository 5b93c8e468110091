package app.ad;

import android.view.ViewGroup;

/**
 * 信息流广告：渲染进容器
 */
public interface SplashAd {
    void show(ViewGroup container, AdEventListener listener);

    /** With autoRequest a new ad is loaded into the cache once this one is shown. */
    void show(ViewGroup container, AdEventListener listener, boolean autoRequest);

    void destroy();

    interface AdEventListener {
        void onAdShow();

        void onAdClicked();

        void onError(int code, String msg);
    }
}
