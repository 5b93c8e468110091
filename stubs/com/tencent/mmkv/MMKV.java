package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for MMKV (com.tencent.mmkv), whose native library does not load on the JVM: the same
 * key-value store kept in the app's SharedPreferences. Values are stored as text, so a value is
 * read back under whichever type it is asked for, as MMKV does.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static Context appContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return context.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    private boolean put(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, String.valueOf(value)).commit();
        }
        return true;
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, double value) {
        return put(key, value);
    }

    private String raw(String key) {
        return prefs.getString(key, null);
    }

    public String decodeString(String key) {
        return raw(key);
    }

    public String decodeString(String key, String defaultValue) {
        String value = raw(key);
        return value == null ? defaultValue : value;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        return (int) decodeLong(key, defaultValue);
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        String value = raw(key);
        try {
            return value == null ? defaultValue : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = raw(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    @Override
    public MMKV putString(String key, String value) {
        put(key, value);
        return this;
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return defaultValues;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return decodeLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        String value = raw(key);
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
        return this;
    }

    @Override
    public Editor putInt(String key, int value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putLong(String key, long value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor clear() {
        prefs.edit().clear().commit();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
