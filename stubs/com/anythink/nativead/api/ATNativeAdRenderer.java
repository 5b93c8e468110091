package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/** Stand-in for TopOn's native renderer: makes the view of a native ad and fills it. */
public interface ATNativeAdRenderer {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, NativeAd ad);
}
