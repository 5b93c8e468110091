package app.ad.sdk.core;

/**
 * 广告 SDK 初始化结果回调
 */
public interface InitCallback {
    void onSuccess();

    void onFailure(String message);
}
