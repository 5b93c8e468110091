/*
 * Coordinates startup of several ad network SDKs for an Android app. init stores the app and
 * config, prepares MMKV storage and event tracking, and, once privacy consent is given, identifies
 * the user through SensorsTracker, fetches the remote ad config and starts each platform SDK from
 * it. Each path ends in dispatchResult, which reports to every queued InitCallback and empties the
 * queue. The fetched config is kept in fields and in MMKV, so onPermissionResult and getAdConfig
 * can skip the network, and a 30-minute timer refreshes it. init must run first, because later
 * steps dereference application and sdkConfig.
 */
package app.ad.sdk.core.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.core.model.AdConfig;
import ad.core.model.MatchBean;
import ad.core.model.UserInfoResponse;
import ad.core.model.payload.OaidPayload;

import app.ads.popup.LoadingViewFactory;

import app.loading.LoadingManager;

import app.util2.VideoAdManager;

import app.ad.db.AdEventTracker;
import app.ad.reward.SensorsTracker;
import app.ad.reward.Toggle;

import app.tracking.network.ApiClient;

import app.util2.AdDayTracker;
import app.util2.AdSourceSelector;
import app.util2.DelayedTaskRunner;
import app.util2.DeviceInfo;
import app.util2.JsonUtils;
import app.util2.OaidInitializer;
import app.util2.PrefsHelper;

import me.weishu.reflection.Reflection;

import org.json.JSONObject;

import app.ad.sdk.core.InitCallback;
import ad.AdState;
import app.ad.sdk.core.AdSdkConfig;
import app.sdk.core.internal.support.net.NetworkCallbacks;
import app.sdk.core.internal.support.net.NetworkError;
import app.net.request.NetworkResponse;

public class AdManager {

    /**
     * Static and shared by every caller. Set true when identification finishes or when consent
     * arrives with a cached config, and set false just before identification is run again.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Set by requestMatch's response or error handler. Nothing in this class resets it, so after
     * the first answer arrives, the timeout check in later requestMatch calls never fires.
     */
    public static AtomicBoolean matchDone = new AtomicBoolean(false);

    public Application application;

    public AdSdkConfig sdkConfig;

    public String deviceVersion;

    public String env;

    public boolean privacyGranted;

    /**
     * Callbacks waiting for the next dispatchResult; duplicates are skipped by equals in both
     * addCallback and onPermissionResult.
     */
    public final List<InitCallback> pendingCallbacks = new ArrayList<>();

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    public static volatile AdManager instance = null;

    public OaidInitializer startupHelper;

    /**
     * Config model from the last good server response, or restored lazily from MMKV by
     * getAdConfig; null until one of those succeeds.
     */
    public AdConfig.AdConfigModel adConfig;

    public String configJson;

    public UserInfoResponse appInfo;

    public Handler handler;

    public String oaid;

    public String deviceId;

    /**
     * Lets fetchConfig ignore its first call, so the first refresh tick sends no request.
     */
    public boolean firstRun = true;

    /**
     * Created once by startRefreshTimer; being non-null stops a second timer from being started.
     */
    public DelayedTaskRunner timer = null;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null)
                    instance = new AdManager();
            }
        }
        return instance;
    }

    public void setAppInfo(UserInfoResponse info) {
        this.appInfo = info;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }


    public UserInfoResponse getAppInfo() {
        return this.appInfo;
    }

    public Context getContext() {
        return this.application;
    }

    /**
     * Without consent the callback gets an immediate failure and is not queued, so a later
     * onPermissionResult must pass a callback again to hear the outcome.
     */
    public void init(Application appContext,
                     AdSdkConfig sdkConfig,
                     boolean privacyGranted,
                     InitCallback initCallback) {

        this.application = appContext;
        this.sdkConfig = sdkConfig;
        this.privacyGranted = privacyGranted;

        // Must come before initStartupHelper, because getOaid reads the default MMKV instance.
        MMKV.initialize(appContext);
        Reflection.unseal(application);


        initStartupHelper();
        AdEventTracker.getInstance().init(application);

        if (privacyGranted) {
            addCallback(initCallback);
            runIdentify();
        } else {
            if (initCallback != null)
                initCallback.onFailure("尚未执行权限申请");
        }

    }


    /**
     * Creates the OAID helper only when neither the field nor MMKV holds an OAID; needs
     * application already set, since getContext returns it.
     */
    public final void initStartupHelper() {

        if (getOaid() == null) {
            startupHelper = new OaidInitializer();
            startupHelper.init(getContext());
        }
    }


    /**
     * Queues the callback before branching, so a denial fails it together with every other waiting
     * callback. With a cached config (field or MMKV) it goes straight to the platform SDKs with no
     * network call; otherwise identification and the config request run again.
     */
    public void onPermissionResult(boolean granted, InitCallback callback) {
        if (callback != null && !pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }

        this.privacyGranted = granted;

        if (granted) {
            // 已有缓存配置时直接初始化各个SDK
            if (AdManager.getInstance().getAdConfig() != null) {
                initialized.set(true);
                initSdkChain();
            } else {
                initialized.set(false);

                runIdentify();
            }
        } else {
            dispatchResult(false, "尚未执行权限申请");
        }
    }


    /**
     * A risk user gets a failure and nothing starts. On API level 25 or lower on a vivo device
     * with a config whose turn is 0, success is reported without any platform SDK being
     * initialized.
     */
    public final void initSdkChain() {

        if (rejectRiskUser()) return;

        if (DeviceInfo.getSdkVersion() <= 25
                && DeviceInfo.isVivoDevice()) {
            if (AdManager.getInstance().getAdConfig() != null && AdManager.getInstance().getAdConfig().getTurn() == 0) {

                dispatchResult(true, null);
                return;
            }
        }

        //初始化各个SDK
        initPlatforms();


    }

    /**
     * The failure is already dispatched when this returns true, so callers only need to return.
     */
    public final boolean rejectRiskUser() {
        //检查是否风险用户
        if (AdState.getState().isRiskUser()) {
            dispatchResult(false, "系统检测异常用户");
            return true;
        } else
            return false;
    }

    /**
     * Reports debug mode as true until init has supplied an sdkConfig.
     */
    public boolean isDebug() {
        if (sdkConfig != null) {
            return sdkConfig.isDebug();
        }
        return true;
    }

    /**
     * Walks appInfo and its ext step by step, giving null for a missing level or a blank token.
     */
    public String getToken2() {
        return appInfo == null ? null :
                appInfo.getExt() == null ? null :
                        !DeviceInfo.isBlank(appInfo.getExt().getToken()) ? appInfo.getExt().getToken() : null;
    }


    /**
     * Only a positive appId from the config is used; for example 1234 gives "1234", while 0 or a
     * missing config falls back to sdkConfig's fallback id, which may itself be null.
     */
    public String getAppId() {

        return adConfig != null && adConfig.getAppId() > 0 ? "" + adConfig.getAppId() : getFallbackId();
    }


    /**
     * The server config's channel wins when present and non-blank; otherwise the channel set in
     * sdkConfig is used.
     */
    public String getChannel() {
        AdConfig.AdConfigModel model = adConfig;
        if (model != null && !DeviceInfo.isBlank(model.getChannel())) {
            return adConfig.getChannel();
        }
        return getSdkChannel();
    }


    public boolean isPrivacyGranted() {
        return privacyGranted;
    }


    /**
     * A blank OAID leaves it out of the payload. On a good response the config is stored in
     * fields, prefs and MMKV before the platform SDKs start; on a bad response or network error an
     * SDK_INIT_ERROR event is posted and the queued callbacks fail.
     */
    public void requestConfigWithOaid(String oaid) {
        OaidPayload basePayload = new OaidPayload();
        if (!DeviceInfo.isBlank(oaid))
            basePayload.setOaid(oaid);

        //请求后台配置
        ApiClient.getInstance().postReport(basePayload, new NetworkCallbacks.ResultCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Gson gson = new Gson();
                AdConfig adAdConfig = gson.fromJson(response.toString(), AdConfig.class);

                // A null parse, a missing model or any nonzero status all count as a server error.
                if (adAdConfig == null || adAdConfig.getModel() == null || adAdConfig.getStatus() != 0) {

                    // Event reporting is best effort; a JSON exception here is swallowed so the
                    // failure below is still dispatched.
                    try {
                        JSONObject error = new JSONObject();
                        error.put("message", "服务器返回出错");
                        error.put("response", response);
                        ApiClient.getInstance().postEvent("SDK_INIT_ERROR", error, null, null);
                    } catch (Exception ignore) {
                    }

                    dispatchResult(false, "QfqAdConfig对象实例有错，服务器返回出错");
                    return;
                }

                // Stored before initSdkChain because initPlatforms reads the config back through
                // getAdConfig; the MMKV copy is what getAdConfig restores after a restart.
                AdManager.this.configJson = response.toString();
                AdManager.this.adConfig = adAdConfig.getModel();
                PrefsHelper.putInt2(application, "qfq_turn", adAdConfig.getModel().getTurn());
                PrefsHelper.putInt2(application, "qfq_ad_turn", adAdConfig.getModel().getAdTurn());
                saveDdFlag(adAdConfig.getModel().getAdPopConfirm());
                MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", response.toString());
                AdDayTracker.resetAdCounters(adAdConfig.getModel());
                initSdkChain();
                LoadingManager.setViewFactory(new LoadingViewFactory());


                SensorsTracker.trackAppInstall2();

                // Only the first successful request starts the timer, as startRefreshTimer returns
                // early once timer exists.
                startRefreshTimer();
                VideoAdManager.getInstance().init(application);


            }

        }, new NetworkCallbacks.ErrorCallback() {
            @Override
            public void onError(NetworkError error) {

                // Same best-effort reporting as above; the status code is added only when the
                // error carries a network response.
                try {
                    JSONObject e1 = new JSONObject();
                    String errorMsg = error.getMessage();
                    NetworkResponse result = error.networkResponse;

                    if (result != null) {
                        e1.put("statusCode", result.statusCode);
                    }

                    e1.put("message", "接口调用失败：" + errorMsg);
                    ApiClient.getInstance().postEvent("SDK_INIT_ERROR", e1, null, null);


                } catch (Exception ignored) {

                }

                dispatchResult(false, error.getMessage());
            }
        });
    }


    /**
     * Stores the inverse of the confirm setting: a positive value such as 2 stores 0, and 0 or a
     * negative value stores 1.
     */
    public final void saveDdFlag(int adPopConfirm) {
        int flag = adPopConfirm > 0 ? 0 : 1;
        MMKV.defaultMMKV().encode("dd", flag);
    }

    /**
     * Needs sdkConfig set by init. initialized is set inside the identify callback, before the
     * config request is sent, so it means identification finished, not that the config arrived.
     */
    public final void runIdentify() {
        if (rejectRiskUser()) return;

        SensorsTracker.initSensorsAnalytics(application,
                sdkConfig.isDebug(),
                sdkConfig.getFallbackId(),
                new SensorsTracker.IdentifyCallback() {
                    @Override
                    public void identify() {

                        initialized.set(true);

                        requestConfigWithOaid(getOaid());

                    }
                });

    }


    /**
     * The period is 30 × 60 × 1000 = 1,800,000 ms, on a handler bound to the main looper.
     */
    public final void startRefreshTimer() {
        if (timer == null) {
            timer = new DelayedTaskRunner(new Handler(Looper.getMainLooper()));
            // 启动定时任务
            Runnable refreshTask = () -> {
                fetchConfig();
            };
            timer.postTask(refreshTask, 30 * 60 * 1000L, true);
        }
    }

    /**
     * A quiet refresh: unlike requestConfigWithOaid it dispatches nothing, restarts no SDK, does
     * not save the dd flag and ignores errors. It reads the oaid field directly, so an OAID held
     * only in MMKV is sent only after getOaid has loaded it.
     */
    public final void fetchConfig() {

        // 第一次触发时不请求
        if (firstRun) {
            firstRun = false;
            return;
        }

        OaidPayload basePayload = new OaidPayload();
        if (!DeviceInfo.isBlank(oaid)) {
            basePayload.setOaid(oaid);
        }


        //请求后台配置
        ApiClient.getInstance().postReport(basePayload, new NetworkCallbacks.ResultCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Gson gson = new Gson();
                AdConfig adAdConfig = gson.fromJson(response.toString(), AdConfig.class);

                // A bad response keeps the current config rather than clearing it.
                if (adAdConfig == null || adAdConfig.getModel() == null || adAdConfig.getStatus() != 0) {

                    return;
                }

                AdManager.this.configJson = response.toString();
                AdManager.this.adConfig = adAdConfig.getModel();
                PrefsHelper.putInt2(application, "qfq_turn", adAdConfig.getModel().getTurn());
                PrefsHelper.putInt2(application, "qfq_ad_turn", adAdConfig.getModel().getAdTurn());
                MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", response.toString());
                AdDayTracker.resetAdCounters(adAdConfig.getModel());
            }


        }, new NetworkCallbacks.ErrorCallback() {
            @Override
            public void onError(NetworkError error) {

            }
        });

    }


    /**
     * A missing config fails the callbacks and an empty platform list counts as success. The first
     * "backup" entry starts ATSDK. If a csj_un id exists, only the mediation SDK starts and
     * success waits for its config load; otherwise CSJ, GDT and KS are started.
     */
    public final void initPlatforms() {
        AdConfig.AdConfigModel adInfo = getAdConfig();

        if (adInfo == null) {
            dispatchResult(false, "无法获取配置");
            return;
        }

        List<AdConfig.PlatformBean> platformList = adInfo.getPlatform();

        if (platformList == null || platformList.isEmpty()) {
            dispatchResult(true, null);
            return;
        }

        // 遍历列表，寻找backup渠道
        for (AdConfig.PlatformBean platform : platformList) {
            // The constant is on the left so a null channel simply does not match.
            if ("backup".equals(platform.getChannel())) {
                String backupId = platform.getId();
                String backKey = platform.getAppKey();
                initAtSdk(adInfo, backupId, backKey);
                break;

            }
        }

        String csj_id = AdSourceSelector.getPlatformIdByChannel("csj_un");
        if (!TextUtils.isEmpty(csj_id)) {

            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {

                    // Reports success once the mediation settings have loaded; the callback then
                    // removes itself so a later load does not dispatch again.
                    dispatchResult(true, null);

                    //首次加载完成后，不再需要监听
                    GMMediationAdSdk.unregisterConfigCallback(this);
                }
            });

            MediationInitializer.init(application.getApplicationContext(), sdkConfig.getAppName(), csj_id, true);

            //后台如果有这个的可以走这里，其余走下面的方法
            return;
        }


        // Only initCsj dispatches a result, so GDT and KS outcomes never reach the callbacks; when
        // the csj id is blank, initCsj reports success at once.
        initCsjOnMainThread();

        initGdtSdk();

        initKsSdk();

    }



    /**
     * Blank dimension values are dropped before passing the map: {"a":"1","b":""} becomes
     * {"a":"1"}, and a map left empty is not passed at all. Exceptions in this step are swallowed
     * so ATSDK still initializes.
     */
    public final void initAtSdk(AdConfig.AdConfigModel adInfo, String appId, String appKey) {
        // 调用自定义规则方法
        try {
            Map<String, String> dimension = adInfo.getDimension();

            if (dimension != null && !dimension.isEmpty()) {
                Map<String, String> filteredMap = new HashMap<>();
                for (Map.Entry<String, String> entry : dimension.entrySet()) {
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        filteredMap.put(entry.getKey(), value);
                    }
                }
                if (filteredMap.size() > 0)
                    ATSDK.initCustomMap(filteredMap);
            }

        } catch (Exception e) {
        }

        ATSDK.integrationChecking(application);
        ATSDK.init(application, appId, appKey);
    }


    /**
     * Caches the MMKV value; while it stays blank, every call reads MMKV again.
     */
    public String getEnv() {
        if (DeviceInfo.isBlank(env))
            env = MMKV.defaultMMKV().decodeString("ev");

        return env;
    }

    /**
     * Same caching as getEnv, for the value stored under "dv".
     */
    public String getDeviceVersion() {
        if (DeviceInfo.isBlank(deviceVersion))
            deviceVersion = MMKV.defaultMMKV().decodeString("dv");

        return deviceVersion;
    }


    /**
     * A blank csj id counts as success. The custom controller tells the SDK it may not use Wi-Fi
     * state or location. The init callback's success or failure becomes the result of the whole
     * chain.
     */
    public final void initCsj() {
        String csj_id = AdSourceSelector.getPlatformIdByChannel("csj");
        if (DeviceInfo.isBlank(csj_id)) {
            dispatchResult(true, null);
            return;
        }


        TTAdConfig config;

        config = new TTAdConfig.Builder()
                .appId(csj_id)
                .useTextureView(true)
                .appName(sdkConfig.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(sdkConfig.isDebug())
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .build();

        config.setCustomController(new TTCustomController() {

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        });

        TTAdSdk.init(application, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {

                dispatchResult(true, null);

            }


            @Override
            public void fail(int i, String s) {
                dispatchResult(false, s);
            }
        });


    }


    /**
     * Skipped when no gdt id is configured; the outcome is not reported.
     */
    public final void initGdtSdk() {
        String gdt_id = AdSourceSelector.getPlatformIdByChannel("gdt");
        if (!JsonUtils.isEmptyString(gdt_id)) {
            GDTAdSdk.init(getContext().getApplicationContext(), gdt_id);
        }

    }


    /**
     * Skipped when no ks id is configured; the outcome is not reported.
     */
    public final void initKsSdk() {
        String ks_id = AdSourceSelector.getPlatformIdByChannel("ks");
        if (!JsonUtils.isEmptyString(ks_id)) {

            KsAdSDK.init(getContext().getApplicationContext(), new SdkConfig.Builder()
                    .appId(ks_id)
                    .showNotification(true) // 是否展示下载通知栏
                    .build());
        }

    }

    /**
     * Runs initCsj on the main thread, directly when already there and otherwise posted to the
     * main looper.
     */
    public final void initCsjOnMainThread() {

        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 当前在主线程，可以直接调用方法
            initCsj();
        } else {
            // 当前不在主线程，切换到主线程后再调用方法
            new Handler(Looper.getMainLooper()).post(this::initCsj);
        }
    }


    /**
     * Only a null field triggers the MMKV read, so any stored string, even an empty one, is cached
     * and later calls skip the read.
     */
    public String getOaid() {
        if (oaid == null)
            oaid = MMKV.defaultMMKV().getString("qfq_oaid", null);
        return oaid;
    }


    /**
     * Gives null until privacy consent is granted. The id is computed lazily; if that throws, it
     * stays null, and a blank value is computed again on the next call.
     */
    public String getDeviceId() {

        if (!isPrivacyGranted()) {
            return null;
        }

        if (DeviceInfo.isBlank(deviceId)) {
            try {
                if (getContext() != null) {
                    synchronized (this) {
                        deviceId = DeviceInfo.getUniqueId(getContext());
                    }
                }
            } catch (Exception ignore) {

            }
        }
        return deviceId;
    }

    /**
     * Synchronized on the same monitor as dispatchResult, so a callback is never added while the
     * queue is being drained.
     */
    public final synchronized void addCallback(InitCallback initCallback) {
        if (initCallback == null)
            return;

        if (!pendingCallbacks.contains(initCallback)) {
            pendingCallbacks.add(initCallback);
        }

    }

    /**
     * AdState is told of success even when no callbacks are queued. Each queued callback is
     * called once and removed, so a later dispatch only reaches callbacks added after this one.
     */
    public final synchronized void dispatchResult(boolean success, String error) {

        if (success) {
            AdState.getState().onSuccess();
        }


        if (pendingCallbacks.size() > 0) {
            Iterator<InitCallback> iterator = pendingCallbacks.iterator();

            while (iterator.hasNext()) {
                InitCallback callback = iterator.next();
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(error);
                }

                // 从列表中删除回调对象
                iterator.remove();
            }
        }


    }

    /**
     * Returns null rather than a blank name; getFallbackId, getSdkKey and getSdkChannel below
     * follow the same rule.
     */
    public String getAppName() {

        return sdkConfig != null && !DeviceInfo.isBlank(sdkConfig.getAppName()) ? sdkConfig.getAppName() : null;
    }

    /**
     * Restores the config from the MMKV copy written after a good response; a missing or
     * unparsable copy leaves null, and the parse exception is swallowed.
     */
    public AdConfig.AdConfigModel getAdConfig() {

        if (adConfig == null) {
            try {
                synchronized (this) {
                    String json = MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367");
                    if (!DeviceInfo.isBlank(json)) {
                        AdConfig appInfoBean = new Gson().fromJson(json, AdConfig.class);
                        if (appInfoBean != null && appInfoBean.getModel() != null) {
                            adConfig = appInfoBean.getModel();
                        }
                    }
                }
            } catch (Exception ignored) {
            }

        }
        return adConfig;
    }

    public String getFallbackId() {
        return sdkConfig != null && !DeviceInfo.isBlank(sdkConfig.getFallbackId()) ? sdkConfig.getFallbackId() : null;
    }

    public String getSdkKey() {

        return sdkConfig != null && !DeviceInfo.isBlank(sdkConfig.getSdkKey()) ? sdkConfig.getSdkKey() : null;
    }

    public String getSdkChannel() {

        return sdkConfig != null && !DeviceInfo.isBlank(sdkConfig.getSdkChannel()) ? sdkConfig.getSdkChannel() : null;
    }


    /**
     * Gives null when appInfo is unset or its model id is blank.
     */
    public String getModelId() {

        return appInfo == null ? null : !DeviceInfo.isBlank(appInfo.getModel().getId()) ? appInfo.getModel().getId() : null;
    }


    public String getSdkVersion() {
        return "3.8.2.2";
    }

    /**
     * The match request runs only when sdkConfig lists channels and the list contains this SDK
     * channel; in every other case the toggle is enabled at once.
     */
    public void checkMatchToggle(Toggle toggle) {
        if (sdkConfig.getChannelList() != null && sdkConfig.getChannelList().size() > 0) {
            if (sdkConfig.getChannelList().contains(getSdkChannel())) {
                requestMatch(toggle);
            } else {
                toggle.setEnabled(true);
            }
        } else {
            toggle.setEnabled(true);
        }
    }

    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    public TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static AtomicBoolean getMatchDone() {
        return matchDone;
    }

    /**
     * Enables the toggle on an error or an unparsable answer, and uses isMatch otherwise. The
     * no-argument Handler binds to the calling thread's looper, so this must be called on a thread
     * that has one.
     */
    public final void requestMatch(Toggle toggle) {

        ApiClient.getInstance().getWithDeviceInfo("CheckIsMatch", new NetworkCallbacks.ResultCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                matchDone.set(true);
                Gson gson = new Gson();
                MatchBean bean = gson.fromJson(response.toString(), MatchBean.class);
                if (bean != null && bean.getModel() != null) {
                    boolean res = bean.getModel().isMatch();
                    toggle.setEnabled(res);
                } else {

                    toggle.setEnabled(true);
                }
            }

        }, new NetworkCallbacks.ErrorCallback() {
            @Override
            public void onError(NetworkError error) {
                matchDone.set(true);
                toggle.setEnabled(true);
            }

        });


        // 超时未返回时默认开启
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override

            public void run() {
                // If no answer has arrived within 2000 ms, the toggle is enabled; a later response
                // can still set it again, including to false.
                if (!matchDone.get()) {

                    toggle.setEnabled(true);
                }
            }
        }, 2000);
    }
}
