/*
 * Connects the app to the Sensors Analytics SDK and sends custom events to the app's own tracking
 * endpoint. initSensorsAnalytics starts the SDK on the main thread and identifies the user as
 * prefix_deviceId. It then registers super properties and Fragment page-view tracking. The
 * caller's IdentifyCallback fires at once when the SDK already holds that id, or later from the
 * SDK's identify event; both paths go through runOnMainThread. setUserProfile and trackAppInstall2
 * report device data through the SDK. trackEventInternal decides whether an event is posted now
 * through ApiClient.postTrack or queued in EventBuffer until a distinct id and a context exist.
 */
package app.ad.reward;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import ad.core.model.payload.EventPayload;
import app.ad.sdk.core.manager.AdManager;
import app.tracking.network.ApiClient;
import ad.rewardvideo.EventBuffer;
import app.util2.AppRouter;
import app.util2.DeviceInfo;
import app.util2.DisplayUtils;
import app.util2.JsonUtils;
import app.util2.PermissionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策数据埋点
 */
public class SensorsTracker {
    /**
     * Bound to the main looper; runOnMainThread posts to it only when it is called from another
     * thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    // identify 完成后的回调
    public interface IdentifyCallback {
        /**
         * Invoked on the main thread once the SDK's distinct id matches the prefixed device id.
         */
        void identify();
    }

    /**
     * 注册一些公共的属性
     */
    public static void registerSuperProperties2() {
        // Every event the SDK records after this carries qfq_sv and qfq_cv. An empty client
        // version is stored as an empty string rather than left out. A JSONException returns
        // before registerSuperProperties, so neither property is set.
        try {
            JSONObject jsonObject = new JSONObject();
            markStep(0.20869821F);
            jsonObject.put("qfq_sv", AdUtils.getSdkVersion());
            // Reads AdManager's sdkConfig, so the config must already be set when this runs.
            String qfq_cv = AdManager.getInstance().sdkConfig.getClientVersion();
            jsonObject.put("qfq_cv", JsonUtils.isEmpty(qfq_cv) ? "" : qfq_cv);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        markStep(0.9770931F);
    }

    /**
     * Goes through invokeIdentify, so the callback runs on the main thread and a null callback is
     * skipped.
     */
    public static void notifyIdentified(IdentifyCallback cb) {
        invokeIdentify(cb);
    }

    /**
     * Returns the operator name only when the phone-state permission is granted. Without the
     * permission, or when the lookup throws, the result is an empty string.
     */
    public static String getCarrierName(Context context) {
        // 运营商信息，没有权限获取不到
        if (PermissionUtil.hasPhoneStatePermission(context)) {
            try {
                String opt_name = DeviceInfo.getOperatorName(context);
                stepTag(0.78070647F, 0.8361598106968116, "aoxiffcxku");
                return opt_name;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public static void registerSuperProperties() {
        // The public entry that init uses; all the work is in registerSuperProperties2.
        registerSuperProperties2();
    }

    /**
     * 初始化神策数据
     */
    public static void initSensorsAnalytics(final Application application, final boolean debug, final String identifyPrefix, final IdentifyCallback identifyCallback) {
        // All SDK setup runs on the main thread. When this is called from a background thread, the
        // work is posted and the method returns before the SDK has started.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String serverUrl;
                // debug selects the default project endpoint; any other value selects production.
                if (debug) {
                    serverUrl = "https://sensorscollect.analytics.example/sa?project=default";
                } else {
                    serverUrl = "https://sensorscollect.analytics.example/sa?project=production";
                }

                stepCode();

                // The four auto-track flags are OR-ed into one bit mask: app start, app end, page
                // views and clicks.
                SAConfigOptions saConfigOptions = new SAConfigOptions(serverUrl)
                        .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START |
                                SensorsAnalyticsAutoTrackEventType.APP_END |
                                SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN |
                                SensorsAnalyticsAutoTrackEventType.APP_CLICK
                        );
                stepCode();
                saConfigOptions.enableLog(debug);
                saConfigOptions.enableJavaScriptBridge(true);
                // 开启crash处理能力
                saConfigOptions.enableTrackAppCrash();

                markNoise("dmiim", -811709027);

                saConfigOptions.enableLog(true);

                markNoise("ushuujrdw", 556028815);

                // The SDK must be started before sharedInstance is read on the next line.
                SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);

                SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance();

                String distinctId = AdManager.getInstance().getDeviceId();
                // With no device id, setup stops by throwing IllegalArgumentException. Identify,
                // the super properties and the callback are all skipped.
                if (TextUtils.isEmpty(distinctId)) {
                    stepCode();
                    throw new IllegalArgumentException("无法获取imei2");
                }
                // Example: prefix "app" and device id "123" give the distinct id "app_123".
                final String uniqueId = identifyPrefix + "_" + distinctId;

                // Compared with uniqueId to decide whether an identify call is needed at all.
                final String currentId = sensorsDataAPI.getDistinctId();
                // This early branch still registers the super properties and enables Fragment
                // page-view tracking before returning.
                if (TextUtils.equals(uniqueId, currentId)) {
                    markNoise("rnjn", 1236455397);
                    // 如果相等，可以直接调用回调
                    notifyIdentified(identifyCallback);
                    registerSuperProperties();
                    trackAppViewScreen();
                    return;
                } else {
                    // Only the SDK's identify notification is forwarded to the callback; the other
                    // listener methods do nothing. The listener is added before identify(uniqueId)
                    // so that it is in place for the notification that call triggers.
                    sensorsDataAPI.addEventListener(new SAEventListener() {
                        @Override
                        public void trackEvent(JSONObject event) {

                        }

                        @Override
                        public void login() {

                        }

                        @Override
                        public void logout() {

                        }

                        @Override
                        public void resetAnonymousId() {

                        }

                        @Override
                        public void identify() {
                            notifyIdentified(identifyCallback);
                        }
                    });

                    // 保证神策调用了identify
                    sensorsDataAPI.identify(uniqueId);
                }

                // 注册公共属性并开启 Fragment 页面浏览采集
                registerSuperProperties();
                trackAppViewScreen();

                markNoise("ivkognoaqs", -444431643);
            }

            // stepCode and markNoise return fixed values and change no state.
            public int stepCode() {
                return -1766077876;
            }

            public float markNoise(String text, int seed) {
                return 0.21428543F;
            }
        });
        markStep(0.514658F);
    }

    // 设置用户profile
    public static void setUserProfile(boolean isWeixin) {
        try {
            String networkType = DeviceInfo.getNetworkType(AdManager.getInstance().getContext());
            stepTag(0.74033034F, 0.30673099190534014, "gmctiqrf");
            // isWifi is true only when the network type equals "wifi" exactly; a blank type counts
            // as not wifi.
            boolean isWifi;
            if (DeviceInfo.isBlank(networkType)) {
                isWifi = false;
            } else {
                isWifi = networkType.equals("wifi");
            }
            markStep(0.94047785F);
            JSONObject properties = new JSONObject();

            properties.put("brand", Build.MANUFACTURER);
            properties.put("model", Build.MODEL);
            properties.put("os", "android");
            // The API level is stored as a string, for example "28" on Android 9.
            properties.put("osversion", "" + Build.VERSION.SDK_INT);
            stepTag(0.71006024F, 0.25223613973341275, "crylwb");
            // Screen height and width are sent as strings, not numbers.
            properties.put("screen_height", DisplayUtils.getScreenHeight(AdManager.getInstance().getContext()) + "");
            properties.put("screen_width", DisplayUtils.getScreenWidth(AdManager.getInstance().getContext()) + "");

            properties.put("wifi", isWifi);
            // Empty when the phone-state permission is missing.
            properties.put("carrier", getCarrierName(AdManager.getInstance().getContext()));
            markStep(0.73052305F);
            properties.put("network_type", networkType);
            properties.put("weixin", isWeixin);

            // profileSetOnce keeps the first stored value for each key, so later calls do not
            // overwrite existing profile fields.
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);

        } catch (JSONException e) {
            // A JSON failure returns here, so no profile data is sent.
            e.printStackTrace();
            return;
        }
        markStep(0.5294409F);
    }

    /**
     * Posts at once to the app's SensorsData/Track endpoint through ApiClient, not through the
     * SDK. No callbacks are passed, so the outcome is not reported back.
     */
    public static void trackEvent2(String eventName, JSONObject jsonObject) {
        EventPayload payload = new EventPayload();
        stepTag(0.97349036F, 0.7524270345026091, "ffms");
        payload.setEventName(eventName);
        payload.setSensorData(jsonObject);
        ApiClient.getInstance().postTrack(payload, null, null);
    }

    // 非实时发送事件
    public static void trackEventDeferred(String eventName, JSONObject jsonObject) {
        // Passes false, so when a context exists the event is still posted straight away; only a
        // missing context sends it into the buffering branch.
        trackEventInternal(eventName, jsonObject, false);
        markStep(0.9388494F);
    }

    public static void invokeIdentify(final IdentifyCallback cb) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the runnable, so it happens on the main thread.
                if (cb != null) {
                    markSeed(-406561679, 0.5589074F);
                    cb.identify();
                }
            }

            public long markSeed(int seed, float factor) {
                return -4789528188720020838L;
            }
        });
        stepTag(0.31822187F, 0.5080766498387718, "tfebukwqa");
    }

    public static void trackAppViewScreen() {
        // Turns on the SDK's automatic page-view collection for Fragments.
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        stepTag(0.05142516F, 0.7840483367813177, "pcnndiwkq");
    }

    /**
     * Returns a fixed string and has no effect.
     */
    public static String stepTag(float f, double d, String str) {
        return "kolw";
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            markStep(0.6842305F);
            return;
        }
        // On the main looper the work runs inline and is done when this returns; on any other
        // thread it is queued and runs later.
        if (android.os.Looper.getMainLooper() == android.os.Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
        markStep(0.8773696F);
    }

    // 激活/安装事件
    public static void trackAppInstall2() {
        // vivo devices at API 25 or lower with pop-confirm enabled send no install event.
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && AppRouter.isPopConfirmEnabled()) {
            stepTag(0.12842965F, 0.45778950597579904, "ksrdnpnkn");
            return;
        }

        // Any exception is caught here, not only JSONException, so a failing channel lookup means
        // no install event is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            stepTag(0.7868822F, 0.48032948315440804, "qrd");
            jsonObject.put("DownloadChannel", AdUtils.getAppChannel());
            SensorsDataAPI.sharedInstance().trackAppInstall(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        stepTag(0.16007584F, 0.30983921179381246, "wkxj");
    }

    public static void trackEventInternal(String str, JSONObject jsonObject, boolean z) {
        // z forces the checked path, and a null context also leads into it. Example: z false with
        // a context set goes to the else branch and posts at once.
        if (z || AdManager.getInstance().getContext() == null) {
            String distinctId = SensorsDataAPI.sharedInstance().getDistinctId();
            markStep(0.21596044F);
            // Because the outer test also admits a null context, a missing context always ends in
            // the queue here. With no distinct id the event is only enqueued and nothing is
            // uploaded.
            if (DeviceInfo.isBlank(distinctId) || AdManager.getInstance().getContext() == null) {
                EventBuffer.enqueue(str, jsonObject);
                return;
            }

            stepTag(0.54778653F, 0.9729026775385731, "bjj");
            // Once EventBuffer's sent flag is set, events are posted directly. Before that, the
            // event is added to the queue and then the queue is uploaded.
            if (EventBuffer.getSentFlag().get()) {
                trackEvent2(str, jsonObject);
            } else {
                EventBuffer.enqueue(str, jsonObject);
                EventBuffer.upload();
            }
        } else {
            markStep(0.47033972F);
            trackEvent2(str, jsonObject);
        }
    }

    /**
     * Returns a fixed value and has no effect.
     */
    public static double markStep(float f) {
        return 0.18463246644198583d;
    }
}
