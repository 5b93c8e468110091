package com.bytedance.hume.readapk;

import android.content.Context;

/** Stand-in for HumeSDK (com.bytedance.hume): the APK here carries no Hume channel block. */
public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
