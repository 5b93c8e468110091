package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

/** Stand-in for antifake's native emulator check: judged from the build fingerprint. */
public class EmulatorDetectUtil {
    public static boolean ഥ(Context context) {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("robolectric");
    }
}
