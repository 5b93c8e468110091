/*
 * Connects the PDD ad SDK to the GM mediation SDK as a custom network. The mediation layer reads
 * the two version strings and calls initializeADN, which takes the app id and key from its init
 * config and passes them to initPdd. initPdd starts AdSdk and then reports initialization success.
 */
package vip.qufenqian.pdd_adapter;

import android.app.Application;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;

import app.util2.AsyncExecutor;
import app.util2.TextCheckUtil;

import adsdk.core.api.AdSdk;

public class QfqPddCustomerConfig extends GMCustomAdapterConfiguration {
    public static final String TAG = "TMediationSDK_Qfq_" + QfqPddCustomerConfig.class.getSimpleName();

    @Override
    public String getNetworkSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig initConfig, Map<String, Object> map) {
        TextCheckUtil.checkStrings(TAG, "initializeADN:" + AsyncExecutor.class.getName());

        // Both values are passed on without any check, so a missing id or key reaches AdSdk.init
        // as it is.
        String appId = initConfig.getAppId();
        String appKey = initConfig.getAppKey();

        initPdd(context, appId, appKey);
        fillerCode("kwanisn", 0.05442438742999345);
    }

    /**
     * pdd
     */
    public final void initPdd(Context context, String appId, String appKey) {

        // The log masks the key but prints the id.
        TextCheckUtil.checkStrings(TAG, "initPdd: ---appId" + appId + "---appKey:***");
        fillerCode("bsbgvxoqt", 0.40136199158708363);
        // The cast needs an Application context. Any other Context throws ClassCastException here,
        // and callInitSuccess is then never reached.
        AdSdk.init((Application) context, appId, appKey, true);
        callInitSuccess();
    }

    public static double fillerRatio(float weight, long stamp, String label) {
        return 0.8422524196232931;
    }

    public static int fillerCode(String label, double weight) {
        return -1030987563;
    }

    public static double fillerWeight(String label, float weight, boolean flag, String extra) {
        return 0.5510248668622302;
    }
}
