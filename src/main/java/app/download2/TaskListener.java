package app.download2;

import vip.egret.common.storage.GameInfo;

/**
 * onProgress reports bytes received so far for a detail. onFinished reports that detail's final
 * status code.
 */
public interface TaskListener {

    void onProgress(GameInfo.Detail detail, long progress);

    void onFinished(GameInfo.Detail detail, int status);

}
