package com.bytedance.msdk.api.v2;

import standin.Placeholder;

/** Stand-in for GroMore's GMAdDislike: the dislike dialog of a native ad; showing it picks the first reason. */
public class GMAdDislike {
    private GMDislikeCallback callback;

    public void setDislikeCallback(GMDislikeCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        if (callback != null) {
            final GMDislikeCallback c = callback;
            Placeholder.post(c::onShow, () -> c.onSelected(0, "不感兴趣"));
        }
    }
}
