package app.ad;

import android.app.Activity;

/**
 * 弹窗广告
 */
public interface AdSettings {
    void show(Activity activity, int pop, String params, DialogListener listener);

    void release();

    interface DialogListener {
        default void onDialogButtonClick(String id, String data) {
        }

        default void onDialogClose() {
        }
    }
}
