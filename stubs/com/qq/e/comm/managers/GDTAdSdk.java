package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for GDT's (com.qq.e) GDTAdSdk: keeps the app id it is set up with. */
public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
