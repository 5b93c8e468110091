package app.ad;

/**
 * 自渲染信息流（聚合）广告：配置就绪后加载，广告对象交给调用方绑定
 */
public interface BannerAd {
    void whenConfigReady(ConfigCallback callback);

    void loadAd(AdListener listener);

    interface ConfigCallback {
        void onReady();
    }

    interface AdListener {
        <T> void onAdLoaded(T ad);

        void onAdClicked();

        void onError(int code, String msg);

        default void onAdShow() {
        }
    }

    interface LoadListener extends AdListener {
    }
}
