package com.bytedance.msdk.api;

/** Stand-in for GroMore's TTDislikeCallback. */
public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
