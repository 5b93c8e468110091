package me.weishu.reflection;

import android.content.Context;

/** Stand-in for FreeReflection (me.weishu.reflection): the JVM host has no hidden-API checks to lift. */
public class Reflection {
    public static int unseal(Context context) {
        return 0;
    }
}
