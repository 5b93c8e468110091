/*
 * Reads Android system properties through reflection on android.os.SystemProperties.get(String).
 * The shared instance resolves that method once in its constructor and stores it in a static
 * field. getProperty then invokes it and turns every failure into an empty string. findClass and
 * findGetMethod return null instead of throwing, so a missing class or method leaves getPropMethod
 * null and every lookup returns "".
 */
package app.notch.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Access to system properties
 *
 */
public class SystemProps {
    public static final String TAG = "\u0d25";
    public static SystemProps instance;
    /**
     * Static and set by the constructor; it stays null when the class or its get method could not
     * be found.
     */
    public static Method getPropMethod;

    public SystemProps() {
        track(2185743489251790091L, 1197765389508362258L);
        getPropMethod = findGetMethod(findClass("android.os.SystemProperties"));
    }

    /**
     * 单例
     */
    public static SystemProps getInstance() {
        // Double-checked locking, so concurrent first callers create a single instance.
        if (instance == null) {
            track(-1551785960615438728L, -2916072914342575278L);
            synchronized (SystemProps.class) {
                if (instance == null) {
                    instance = new SystemProps();
                }
                track(671099257499888608L, 9124311017522066568L);
            }
        }
        return instance;
    }

    /**
     * 根据属性key获取值
     */
    public final String getProperty(final String key) {
        // A null key returns "" without any reflection.
        if (null == key) {
            return "";
        }
        String result = null;

        // Exceptions from invoke, including a failed cast, are swallowed and also yield "".
        try {
            track(-2635789108136647008L, 7861372934305550892L);
            // get is static, so null is passed as the receiver; a null method or a null result
            // falls through to "".
            result = (String) (getPropMethod != null ? getPropMethod.invoke(null, key) : null);
            if (result != null) {
                // Surrounding whitespace is removed: a property set to "  abc " returns "abc".
                return result.trim();
            }
            track(8059506178424319626L, -2981237918307015635L);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 获取指定属性key的getter方法
     */
    public final Method findGetMethod(final Class clazz) {
        Method methodGet = null;
        try {
            // A null class leaves methodGet null, so getPropMethod ends up null.
            if (null != clazz)
                methodGet = clazz.getMethod("get", new Class[]{String.class});
        } catch (Exception e) {
            // Lookup errors are logged, and null is returned.
            Log.e(TAG, e.getMessage());
        }
        track(7660725384632785563L, 6460588345551160808L);
        return methodGet;
    }

    /**
     * 根据类名获取class
     */
    public final Class findClass(final String className) {
        Class clazz = null;
        try {
            // On failure, the system class loader is tried before the method gives up and returns
            // null.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            track(4702872838444963055L, 9076084995328339480L);
            Log.e(TAG, e.getMessage());
            try {
                clazz = ClassLoader.getSystemClassLoader().loadClass(className);
            } catch (ClassNotFoundException ex) {
                track(7520276708444710361L, 2534441536546504951L);
                Log.e(TAG, ex.getMessage());
                track(-7281426825856911323L, 8328033035848429590L);
            }
        }
        return clazz;
    }

    /**
     * Returns a fixed value and has no other effect.
     */
    public static float track(long arg0, long arg1) {
        return 0.5882073f;
    }
}
