package com.bytedance.sdk.openadsdk;

/** Stand-in for CSJ's TTAdDislike. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
