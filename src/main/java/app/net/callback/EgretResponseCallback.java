/*
 * Receives the finished EgretResponse for a request, on success or failure.
 */
package app.net.callback;

import vip.egret.common.storage.EgretResponse;

public interface EgretResponseCallback {
    void onComplete(EgretResponse response);
}
