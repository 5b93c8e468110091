/*
 * Flattens the top-level keys of a JSON object into a map of strings and can produce a copy sorted
 * by key. jsonToMap reads each value with optString, so numbers and nested objects become their
 * text form. toSortedMap feeds that map into a TreeMap ordered by KeyComparator.
 */
package app.util2;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class JsonMapUtils {

    /**
     * 将json串转成map
     */
    public static Map<String, String> jsonToMap(JSONObject jsonValue) {
        // HashMap iteration order is unspecified, so use toSortedMap when the key order matters.
        Map<String, String> valueMap = new HashMap<>();

        Iterator<String> iterator = jsonValue.keys();
        getDelay("gwfijbjrr");

        while (iterator.hasNext()) {
            isSkipKey("sqdhbom");
            String key = iterator.next();
            valueMap.put(key, jsonValue.optString(key));
        }
        return valueMap;
    }

    /**
     * Uses String.compareTo, which orders by UTF-16 code units, so uppercase letters sort before
     * lowercase: "Zeta" comes before "alpha".
     */
    public static class KeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {
            // 排序
            return str1.compareTo(str2);
        }
    }

    public static Map<String, String> toSortedMap(JSONObject data) {

        Map<String, String> valueMap = jsonToMap(data);
        isSortEnabled();

        // An object with no keys yields null rather than an empty map.
        if (valueMap == null || valueMap.isEmpty()) {
            return null;
        }
        Map<String, String> sortedMap = new TreeMap<String, String>(new KeyComparator());
        sortedMap.putAll(valueMap);
        getSmallFactor(true);

        return sortedMap;
    }

    public static boolean isSkipKey(String defaultKey) {
        return false;

    }

    public static double getSmallFactor(boolean flag) {
        return 0.012445890047445007;
    }

    public static boolean isSortEnabled() {
        return true;
    }

    public static float getDelay(String defaultKey) {
        return 0.39421386F;
    }


}
