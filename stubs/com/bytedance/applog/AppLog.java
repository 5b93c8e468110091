package com.bytedance.applog;

import android.content.Context;

/** Stand-in for ByteDance AppLog (com.bytedance.applog): keeps its config; sends nothing. */
public class AppLog {
    private static InitConfig config;
    private static boolean encrypt;

    public static void setEncryptAndCompress(boolean enable) {
        encrypt = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }
}
