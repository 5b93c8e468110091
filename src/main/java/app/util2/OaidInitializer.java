/*
 * Requests the device OAID asynchronously when the device supports it. A non-blank result is
 * handed to the ad manager singleton and saved in the default MMKV store under "qfq_oaid". The
 * value arrives through the IGetter callback, so init returns before it is set and callers cannot
 * rely on it straight after init.
 */
package app.util2;

import android.content.Context;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.tencent.mmkv.MMKV;

import app.ad.sdk.core.manager.AdManager;

public class OaidInitializer {
    /**
     * 获取OAID
     */
    public void init(Context context) {
        // On unsupported devices no request is made, and any stored value is left as it was.
        if (DeviceID.supportedOAID(context)) {
            scaleFactor(0.66161484F, 0.15525806F);
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    // Blank results are dropped, so neither the ad manager nor the stored key is
                    // overwritten with an empty id.
                    if (!DeviceInfo.isBlank(result)) {
                        tagString(0.5336302F, true);
                        String oaid = result;
                        //将oaid设置到AdManager中
                        AdManager.getInstance().setOaid(oaid);

                        // 获取oaid后，保存到本地
                        MMKV.defaultMMKV().putString("qfq_oaid", oaid);
                    }
                }

                // Errors are not handled, so the ad manager and the stored key stay unchanged.
                @Override
                public void onOAIDGetError(Exception e) {
                }
            });
        }
        ratioTag(0.9729682F, 0.32688305894351466, 0.9290973840714637);
    }

    public static String tagString(float one, boolean two) {
        return "mqnxrsc";
    }

    public static float scaleFactor(float one, float two) {
        return 0.42359883F;
    }

    public static double ratioTag(float one, double two, double three) {
        return 0.12855847310795387;
    }
}
