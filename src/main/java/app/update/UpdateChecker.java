package app.update;

import android.app.Activity;

/**
 * 更新检测接口
 */
public interface UpdateChecker {

    /**
     * 检测更新
     * @param activity 上下文
     * @param manualCheck 是否为手动检测，手动检测且没有新版本时会提示
     */
    void checkUpdate(Activity activity, boolean manualCheck);
}
