/*
 * Wraps one shared Gson instance so JSON conversion returns null instead of throwing, and adds
 * small string checks that accept null.
 */
package app.util2;

import com.google.gson.Gson;

public class JsonUtils {
    public static final Gson gson = new Gson();

    /**
     * Any parse or type error yields null, the same result as a JSON null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
        }
        return null;
    }

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Whitespace-only strings count as blank but not as empty: "  " gives true here and false in
     * isEmpty.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }
}
