package app.ad;

import android.app.Activity;

/**
 * 按配置加载视频（激励或全屏）并在结束后回调
 */
public interface AdLoader3 {
    void load(Activity activity, int adType, String params, AdLoaderCallback callback);

    void close();

    interface AdLoaderCallback {
        default void onDialogClose() {
        }

        default void onError(String msg) {
            onDialogError(msg);
        }

        default void onDialogError(String msg) {
        }
    }
}
