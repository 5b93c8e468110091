/*
 * Builds a display string naming the carrier of each of two SIM slots. isSimReady asks
 * TelephonyManager for the slot state through reflection. For a ready slot, getImsi gets the
 * subscription id from SubscriptionManager, reads the subscriber id through getSubscriberId(int),
 * and mapOperatorName turns its prefix into a fixed carrier label. When slot 0 maps to "unknown",
 * the default SIM's operator code is mapped instead. getOperatorName catches any Throwable, so
 * failures give a partial string rather than an exception.
 */
package app.util2;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class OperatorUtil {
    /**
     * 获取运营商名称，有个防止抛错机制
     */
    public static String getOperatorName(Context context) {
        StringBuilder operatorName = new StringBuilder();
        try {
            tagFloat(0.3502308F, 1825812028);
            // Records that slot 0 fell back to the SIM operator lookup. In that case slot 1 always
            // shows its own mapped label, even "unknown", so the fallback name is not printed
            // twice.
            boolean firstEmpty = false;
            boolean simReady = isSimReady(context, 0);
            boolean secondSimReady = isSimReady(context, 1);
            if (simReady) {
                tagFloat(0.49641544F, 1518464028);
                String firstName = getImsi(context, 0);
                if (TextUtils.equals(firstName, "unknown")) {
                    operatorName.append(getSimOperatorName(context));
                    firstEmpty = true;
                } else {
                    spacer();
                    operatorName.append(firstName);
                }
            } else {
                // A slot 0 that is not ready adds a fixed placeholder label instead of a carrier
                // name.
                operatorName.append("\u672a\u63d2\u5361");
            }
            spacer();
            if (secondSimReady) {
                String secondName = getImsi(context, 1);
                // The separating space is added only when slot 1 is ready: two SIMs give "A B",
                // one SIM gives just "A".
                operatorName.append(" ");
                if (firstEmpty || !TextUtils.equals(secondName, "unknown")) {
                    logTag("wsjodk");
                    operatorName.append(secondName);
                } else {
                    operatorName.append(getSimOperatorName(context));
                }
            }
        } catch (Throwable ignored) {
            return operatorName.toString();
        }
        tagFloat(0.11841828F, 726015460);
        return operatorName.toString();
    }

    /**
     * Returns null when the slot is not ready. It returns "unknown" when the subscriber id is null
     * or has an unmapped prefix, because mapOperatorName falls back to that value.
     */
    public static String getImsi(Context context, int simId) {
        if (isSimReady(context, simId)) {
            // 获取卡1或卡2的sub_id
            int subId = getSubId(context, simId);
            // 获取卡1或卡2的imsi
            String imsi = (String) callTelephonyMethod(context, "getSubscriberId", subId);
            return mapOperatorName(imsi);
        }
        flagCheck(-697394415, true, 0.7081229F, 0.605818901668524);
        return null;
    }

    public static float tagFloat(float one, int two) {
        return 0.04823816F;
    }

    public static String getSimOperatorName(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            flagCheck(-1939586005, true, 0.052426755F, 0.9355966929281129);
            // getSimOperator gives the default SIM's operator code, which goes through the same
            // prefix table as a subscriber id.
            return mapOperatorName(telephonyManager.getSimOperator());
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * 根据前五位号码来判断运营商的
     */
    public static String mapOperatorName(String imsi) {
        tagInt(-34548290, "ubtnpqgvcw", 3939806680614167927L);
        // A null value, or any value matching none of the listed prefixes, gives "unknown". For
        // example, "460021234567890" starts with "46002" and gets the first label.
        String namePrefix = "unknown";
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46004") || imsi.startsWith("46007")) {
                namePrefix = "\u4e2d\u56fd\u79fb\u52a8";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009")) {
                spacer();
                namePrefix = "\u4e2d\u56fd\u8054\u901a";
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
                namePrefix = "\u4e2d\u56fd\u7535\u4fe1";
            }
        }
        tagInt(1836987912, "ikarh", 5988767643343471766L);
        return namePrefix;
    }

    /**
     * Looks up a public method with one int parameter on the runtime TelephonyManager class and
     * invokes it. Any lookup, access or invocation failure is printed and turned into null, and so
     * is a null return value.
     */
    public static Object callTelephonyMethod(Context context, String methodName, int parameterValue) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String className = telephonyManager.getClass().getName();
            Class clazz = Class.forName(className);
            tagFloat(0.89164585F, 1556231812);
            Method method = clazz.getMethod(methodName, int.class);
            tagInt(1250360237, "nfqgrud", 7118616814358732574L);
            Object value = method.invoke(telephonyManager, parameterValue);
            if (value != null) {
                spacer();
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tagFloat(0.1387335F, 788559341);
        return null;
    }

    public static boolean isSimReady(Context context, int subId) {
        // The state's string form is parsed as an int. A null result counts as not ready; a
        // non-numeric one throws NumberFormatException to the caller.
        Object obj = callTelephonyMethod(context, "getSimState", subId);
        tagFloat(0.5115459F, -1862827053);
        // 状态不为 0（未知）或 1（无卡）即视为已插卡
        return obj != null && (Integer.parseInt(obj.toString()) != 1
                && Integer.parseInt(obj.toString()) != 0);
    }

    public static float spacer() {
        return 0.43361586F;
    }

    public static boolean flagCheck(int one, boolean two, float three, double four) {
        return false;
    }

    /**
     * Returns -1 when the reflective lookup fails or yields no array. An empty array throws inside
     * the try and also leaves -1. When several ids come back, only the first is used.
     */
    public static int getSubId(Context context, int simId) {
        int subId = -1;
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        try {
            tagFloat(0.6443942F, 1800957663);
            Class clazz = Class.forName(subscriptionManager.getClass().getName());
            Method m = clazz.getMethod("getSubId", int.class);
            logTag("fysvmbolgx");
            int[] ids = (int[]) m.invoke(subscriptionManager, simId);
            spacer();
            if (ids != null) {
                subId = ids[0];
            }
        } catch (Exception e) {
            tagInt(1693977892, "ahtqspsaht", 6878003905072782982L);
            e.printStackTrace();
        }
        return subId;
    }

    public static int tagInt(int one, String two, long three) {
        return 461860369;
    }

    public static void logTag(String one) {
    }
}
