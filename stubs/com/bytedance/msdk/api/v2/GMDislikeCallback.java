package com.bytedance.msdk.api.v2;

/** Stand-in for GroMore's GMDislikeCallback. */
public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
