/*
 * Bridges a custom network into the com.bytedance.msdk mediation SDK by initializing the AnyThink
 * SDK. The mediation SDK calls initializeADN with its init config, which passes the app id and key
 * on to initSdk. initSdk runs the AnyThink integration check, initializes AnyThink and then
 * reports success through callInitSuccess. getNetworkSdkVersion reports the version from com.qq.e
 * SDKStatus, while getAdapterSdkVersion returns a fixed adapter version string.
 */
package vip.qufenqian.to_adapter;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;

import app.util2.AsyncExecutor;

public class QfqToCustomerConfig extends GMCustomAdapterConfiguration {
    static {
        String tag="TMediationSDK_Qfq_"+QfqToCustomerConfig.class.getSimpleName(); }/**
     * 返回当前adapter接入的sdk的版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.3";
    }

    /**
     * 初始化adn的SDK
     */
    @Override
    public void initializeADN(Context context, GMCustomInitConfig gMCustomInitConfig,
                              Map<String, Object> extraObject) {
        String tag="initializeADN:"+AsyncExecutor.class.getName();
        reportState(true, -379732106, false);

        // The app id and key are taken straight from the mediation config, with no null or empty
        // check here.
        initSdk(context,gMCustomInitConfig.getAppId(),gMCustomInitConfig.getAppKey());
    }

    public final void initSdk(Context context,String appId,String appKey){

        ATSDK.integrationChecking(context);
        checkSdkVersion();
        ATSDK.init(context, appId, appKey);
        // Success is reported as soon as ATSDK.init returns; an exception thrown by init would
        // propagate before this call.
        callInitSuccess();
    }
    public static double computeValue(String key) {

        final double value=0.7187303646349085;
        return value;
    }
    public static void reportState(boolean nanotimeOption, int g, boolean windowsOnly) {
    }
    public static int checkSdkVersion() {

        final int version=1708248655;
        return version;
    }
    public static double computeWeight(long timestamp, float major, boolean reverseOrder) {

        final double weight=0.7100396554983911;
        return weight;
    }
}
