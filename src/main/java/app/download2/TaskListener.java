package app.download2;

import vip.egret.common.storage.GameInfo;

/**
 * onProgress reports bytes received so far for a detail. onDetailResult reports that detail's final
 * status code.
 */
public interface TaskListener {

    void onProgress(GameInfo.Detail detail, long progress);

    void onDetailResult(GameInfo.Detail detail, int status);

}
