/*
 * Runs app start-up login. initSdk stores the RemoteConfig and builds one InitCallback.
 * requestPermissions or reinitSdk then start ad SDK init with that callback. When init succeeds,
 * the user is bound by a saved WeChat openid or none, WeChat details are bound, and the user
 * record is fetched. SDK info is then published and every waiting BooleanCallback is told the
 * result. The singleton shares loginState, sdkInitSuccess (null while a result is pending) and the
 * callback list across these paths. initSdk must run first in the main process, or the later entry
 * points throw.
 */
package app.client.core.login;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import app.client.core.R;
import app.sdk.splash.ui.SplashManager;
import app.sdk.splash.ui.PrivacyActivity;
import app.checkin.model.ApiResponse;
import app.loader.impl.AdLoaderImpl;
import app.loader.impl.StatisticsLoader;
import app.loader.impl.DataLoader;
import app.loader.impl.NetworkLoader;
import app.loader.impl.ConfigInterfaceLoader;
import app.loader.impl.ReportEventLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ad.core.model.AdTemplate;
import ad.core.model.MemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppEnvUtils;
import app.util.HttpRequest;
import app.util.ToastUtils;
import app.intent.IntentCallback;
import app.settings.BooleanCallback;
import app.settings.RemoteConfig;
import app.share.LoginState;
import app.home2.UserCenterViewModel;
import app.home2.UrlConfig;
import app.home2.UserInfo;

import ad.SdkCallbackBase;
import ad.SdkCallbackBase.InitCallback;
import app.ad.AdManager;
import app.ad.reward.AdServices;
import app.ad.reward.AdUtils;
import app.ad.reward.SensorsTracker;
import app.ad.sdk.core.AdSdkConfig;

import app.config3.ModuleManager;

import vip.qqf.common.QfqBaseInitializer;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.bean.QfqSdkInfo;
import vip.qqf.common.report.QfqReportEvent;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class LoginManager {

    public static float trackEvent(boolean time, String daysCode) {
        return 0.5716341F;
    }
    public static String probe(long pid, double weight, boolean flag) {
        return "coybnjn";
    }

    private static final String TAG = LoginManager.class.getSimpleName();

    private static final LoginManager INSTANCE = new LoginManager();
    /**
     * Process-wide foreground flag, shared by every caller. It is true after ON_START and false
     * after ON_STOP, and has no value before the first event.
     */
    private static final MutableLiveData<Boolean> foregroundLiveData = new MutableLiveData<>();

    //sdk callback
    private final List<BooleanCallback> callbacks = new ArrayList<>();
    /**
     * Tri-state result: null while init or login is pending, then the last value passed to
     * notifyInitResult.
     */
    private Boolean sdkInitSuccess = null;
    /**
     * Built once in initSdk and reused by every later init attempt; requestPermissions and
     * reinitSdk throw while it is null.
     */
    private InitCallback initCallback;

    private RemoteConfig config;

    private byte loginState = 0; // 0 未登录 1 未授权登录 2 已授权登录 3登录失败 4 自动登录中

    /**
     * Allows exactly one automatic retry of the WeChat bind; only reset and logout set it back to
     * zero.
     */
    private int bindRetryCount = 0;
    /**
     * True once storage permission was found or requested. It picks the flag passed to
     * AdManager.initManager and makes requestPermissions a no-op.
     */
    private boolean permissionGranted;
    private IntentCallback userInfo;

    public LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public byte getLoginState() {
        return loginState;
    }

    public void updateLoginState(byte state) {
        this.loginState = state;
    }

    public boolean isSdkInitialized() {
        return sdkInitSuccess != null && sdkInitSuccess;
    }

    public IntentCallback getUserInfo() {
        return userInfo;
    }

    /**
     * States 1, 2 and 3 count as logged in; state 0 and auto-login-in-progress state 4 do not.
     */
    public boolean isLoggedIn() {
        return loginState == 1 || loginState == 2 || loginState == 3;
    }

    public RemoteConfig getConfig() {
        return config;
    }

    /**
     * Uses the config host field as a cache for the WeChat app id, filling it lazily from the
     * navigation config. It returns an empty value when neither has one, and needs initSdk to have
     * set config.
     */
    public String getWeChatAppId(Context context) {
        String weChatId = config.getHost();
        if (TextUtils.isEmpty(weChatId)) {
            AdTemplate wechat = ModuleManager.getInstance().getNavigationConfig();
            if (wechat != null) {
                weChatId = wechat.getWeChatAppID();
                config.setHost(weChatId);
            }
        }
        return weChatId;
    }

    public void initSdk(Application application, RemoteConfig config) {
        // These two loaders are registered in every process, before the main-process check, so
        // only the main process does the rest.
        QfqStatistics.init(new StatisticsLoader());
        QfqReportEvent.init(new ReportEventLoader());
        if (!AppEnvUtils.isMainProcess(application)) {
            return;
        }
        if (config == null) {
            throw new IllegalArgumentException();
        }
        // Clears callbacks, result and counters so a second initSdk starts from a blank state.
        reset();
        registerLifecycleObserver();

        this.config = config;
        // Token falls back to the app name resource, fallback name takes the resolved channel, and
        // the two manifest values override title and URL only when present.
        if (TextUtils.isEmpty(config.getToken())) {
            this.config.setToken(application.getString(R.string.app_name));
        }
        this.config.setFallbackName(getChannel(application));
        String appid = AppEnvUtils.getMetaData(application, "QFQ_APP_ID");
        if (!TextUtils.isEmpty(appid)) {
            this.config.setTitle(appid);
        }
        String url = AppEnvUtils.getMetaData(application, "QFQ_APP_MD5");
        if (!TextUtils.isEmpty(url)) {
            this.config.setUrl(url);
        }
        // Success chooses between restoring a saved session (autoLogin) and binding with a null
        // openid while in state 4. In both cases the mini-program launcher is set up right away,
        // without waiting for the bind.
        initCallback = new InitCallback() {
            @Override
            public void onInitSuccess() {
                if (LoginManager.this.config.isAutoRefresh()) {
                    autoLogin(application);
                } else {
                    updateLoginState((byte) 4);
                    loginWithOpenId(application, null);
                }
                setupWeChat(application);
            }

            @Override
            public void onInitFailed(String errorMsg) {
                // Failure resets to state 0 and reports false to all listeners, which stay
                // registered for the next attempt.
                LoginManager.this.loginState = 0;
                Log.e(TAG, "onQfqInitFailed:[errorMsg=" + errorMsg + "]");
                notifyInitResult(false);
            }
        };

        // Computed last, so the first reinitSdk after initSdk passes the stored permission outcome
        // to the ad SDK.
        permissionGranted = checkPermissionFlag(application);
    }

    private void reset() {
        this.callbacks.clear();
        sdkInitSuccess = null;
        loginState = 0;
        bindRetryCount = 0;
        permissionGranted = false;
        this.userInfo = null;
    }

    // 隐私协议展示后检查读写存储权限，并记录检查结果
    public static boolean checkPermissionFlag(Context context) {
        // Before the privacy screen was shown it always returns false and stores nothing. A stored
        // true is returned as is. Otherwise the live storage check is stored, so a false result is
        // checked again next time.
        boolean hasRequired = false;
        if (!PrivacyActivity.hasShowPrivacy(context)) {
            return false;
        } else if (QfqPreferencesUtil.getBoolean(context, "hasRequestPermission", false)) {
            return true;
        } else {
            hasRequired = hasStoragePermission(context);
            QfqPreferencesUtil.putBoolean(context, "hasRequestPermission", hasRequired);
        }
        return hasRequired;
    }

    public void requestPermissions(Context context) {
        if (!AppEnvUtils.isMainProcess(context)) {
            return;
        }
        // Only the first call per session does anything; both the field and the stored flag are
        // set true before init starts.
        if (permissionGranted) {
            return;
        }
        if (initCallback == null) {
            throw new IllegalArgumentException();
        }
        // Skipped while the ad controller is still loading, so the caller has to call again later.
        if (AdServices.getController().isLoading()) {
            return;
        }
        permissionGranted = true;
        QfqPreferencesUtil.putBoolean(context, "hasRequestPermission", true);
        // Clearing the result makes addCallback queue new listeners instead of replaying a stale
        // result.
        sdkInitSuccess = null;
        AdManager.initAds(true, initCallback);
    }

    public void logout(Context context, boolean exit) {
        // Clearing the openid makes the next autoLogin find nothing and land in state 1; the exit
        // flag is stored only when asked.
        QfqPreferencesUtil.putString(context, "login_wx_openid", "");
        if (exit) {
            QfqPreferencesUtil.putBoolean(context, "logout_close_account", true);
        }
        sdkInitSuccess = null;
        loginState = 0;
        bindRetryCount = 0;
        // The relaunched splash starts the next login through requestPermissions.
        permissionGranted = false;
        SplashManager.launch(context);
    }

    public void reinitSdk(Application application) {
        if (!AppEnvUtils.isMainProcess(application)) {
            return;
        }
        // Returns only after a confirmed success; a pending (null) or failed result lets init
        // start again.
        if (isSdkInitialized()) {
            return;
        }
        if (config == null || initCallback == null) {
            throw new IllegalArgumentException();
        }

        String version = "4.8.4";
        String packageName = application.getPackageName();
        String url = config.getUrl();
        boolean logging = config.isLogging();
        boolean visible = config.isVisible();

        AdSdkConfig.ConfigBuilder configBuilder = new AdSdkConfig.ConfigBuilder();
        configBuilder.setAppId(config.resolveAppId());
        configBuilder.setAppName(config.getToken());
        configBuilder.setAppChannel(config.getRegion());
        configBuilder.setVersion(version);
        configBuilder.setPackageName(packageName);
        configBuilder.setUrl(url);
        configBuilder.setDebug(logging);
        configBuilder.setVisible(visible);
        // The filter set holds the single entry "20002", passed through unchanged.
        configBuilder.setFilter(new HashSet<String>() {
            {
                add("20002");
            }
        });
        AdSdkConfig manager = configBuilder.build();

        // Reset to pending before init, so listeners added meanwhile are queued and get the coming
        // result. permissionGranted is passed straight through as the initManager flag.
        sdkInitSuccess = null;
        if (!permissionGranted) {
            AdManager.initManager(application, manager, false, initCallback);
        } else {
            AdManager.initManager(application, manager, true, initCallback);
        }
    }

    /**
     * Once a result is known it is delivered at once. After a success the callback is not kept.
     * After a failure it is also queued, so it hears the next attempt too. Adding the same
     * callback twice registers it once.
     */
    public void addCallback(BooleanCallback callback) {
        if (sdkInitSuccess != null) {
            callback.onResult(isSdkInitialized());
            if (isSdkInitialized()) {
                return;
            }
        }

        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** A screen that goes away takes its callback back, so no result reaches it afterwards. */
    public void removeCallback(BooleanCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyInitResult(boolean success) {
        sdkInitSuccess = success;

        // Iterates a copy so callbacks may add or remove listeners while being notified without a
        // ConcurrentModificationException.
        for (BooleanCallback callback : new ArrayList<>(callbacks)) {
            callback.onResult(success);
        }
        if (success) {
            callbacks.clear();
        }
    }

    public static LiveData<Boolean> getForegroundState() {
        return foregroundLiveData;
    }

    public static MutableLiveData getForegroundLiveData() {
        return foregroundLiveData;
    }

    /**
     * Adds a new observer on each call. Events come on the main thread, so setValue is used
     * directly.
     */
    private void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                getForegroundLiveData().setValue(true);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                getForegroundLiveData().setValue(false);
            }
        });
    }

    public void autoLogin(Context context) {
        // An empty saved openid gives state 1 and a failure notice with no network call. Otherwise
        // state 4 and a bind with the saved id.
        String savedOpenId = QfqPreferencesUtil.getString(context, "login_wx_openid", "");
        if (TextUtils.isEmpty(savedOpenId)) {
            loginState = 1;

            notifyInitResult(false);
        } else {
            loginState = 4;

            loginWithOpenId(context, savedOpenId);
        }
    }

    /**
     * On success loginState is not changed here, so it keeps the value set before the call.
     * fetchUser runs asynchronously while the bind response JSON sets the navigator at once.
     * initSdkInfo runs before listeners hear true.
     */
    private void loginWithOpenId(Context context, String openid) {

        JSONObject extend = new JSONObject();

        AdManager.getSdkCallback().bindUserById(openid, extend, new SdkCallbackBase.ResponseCallback() {
            @Override
            public void onSuccess(MemberInfo member, String json) {
                SensorsTracker.setUserProfile(false);
                if (config.isAutoRefresh()) {
                    bindWechatInfo(context);
                }
                fetchUser(context);
                ApiResponse<UserInfo> response = QfqStringUtil.fromJson(json, new TypeToken<ApiResponse<UserInfo>>() {
                }.getType());
                if (response != null) {
                    if (response.model != null) {
                        UserCenterViewModel.getInstance().setNavigator(response.model);
                    }
                }
                initSdkInfo();
                notifyInitResult(true);
            }

            @Override
            public void onError(String errorMsg) {
                // Failure only reports false; moving to state 3 is left to markLoginFailed.
                Log.e(TAG, "loginFailed:[errorMsg=" + errorMsg + "]");
                notifyInitResult(false);
            }
        });
    }

    public void markLoginFailed() {
        loginState = 3;
        notifyInitResult(false);
    }

    public void bindShareCode(Context context) {
        UserInfo navigator = UserCenterViewModel.getInstance().getNavigator();
        // Runs only when the config is enabled and the current user is new with no share code yet.
        // The code is taken from the channel, and nothing is sent when it is empty.
        if (config.isEnabled() && navigator != null && navigator.newMember && TextUtils.isEmpty(navigator.shareCode)) {
            String shareCode = AppEnvUtils.getSafeChannel(context);
            if (!TextUtils.isEmpty(shareCode)) {
                HttpRequest request = HttpRequest.newRequest(UrlConfig.getWebUrl(),
                        "v1/bindsharecode");
                request.addParam("shareCode", shareCode);
                request.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        super.onSuccess(object);
                        // Storing the code locally makes later calls skip the request.
                        UserCenterViewModel.getInstance().getNavigator().shareCode = shareCode;
                    }
                });
            }
        }
    }

    public void fetchUser(Context context) {
        HttpRequest request = HttpRequest.newAsyncRequest(UrlConfig.getWebUrl(), "v1/getuser");
        HttpRequest.ResponseCallback<UserInfo> callback = new HttpRequest.ResponseCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                super.onSuccess(userInfo);
                if (userInfo != null) {
                    UserCenterViewModel.getInstance().setNavigator(userInfo);
                }
            }
        };
        request.send(callback);
    }

    public void bindWechatInfo(Context context) {
        String infoJson = QfqPreferencesUtil.getString(context, "login_wx_info_detail");
        boolean bindSuccess = QfqPreferencesUtil.getBoolean(context, "login_wx_info_detail_bind_success", false);
        // Nothing is sent when a bind already succeeded or no WeChat profile JSON is stored; both
        // cases report not logged in. Unparseable JSON does the same.
        if (bindSuccess || TextUtils.isEmpty(infoJson)) {
            LoginState.getInstance().setLoggedIn(false);
        } else {
            JSONObject json = null;
            try {
                json = new JSONObject(infoJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                LoginState.getInstance().setLoggedIn(false);
                return;
            }
            // Avatar and nickname are captured in final locals because the response callback uses
            // them later.
            final String headImgUrl = json.optString("headimgurl");
            final String nickname = json.optString("nickname");

            HttpRequest httpRequest = HttpRequest.newRequest(UrlConfig.getWebUrl(), "share/bindwechat");
            httpRequest.addParam("wechatId", getWeChatAppId(context));
            httpRequest.addParam("openId", json.optString("openid"));
            httpRequest.addParam("unionId", json.optString("unionid"));
            httpRequest.addParam("nickname", json.optString("nickname"));
            httpRequest.addParam("sex", json.optInt("sex"));
            httpRequest.addParam("province", json.optString("province"));
            httpRequest.addParam("city", json.optString("city"));
            httpRequest.addParam("headImgUrl", json.optString("headimgurl"));
            httpRequest.addParam("country", json.optString("country"));
            httpRequest.addParam("language", json.optString("language"));

            httpRequest.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
                @Override
                public void onFailure(String code) {
                    super.onFailure(code);
                    // Only this exact failure text counts as "already bound" and is handled like a
                    // success. Any other failure retries once, recursing with the counter at 1,
                    // and then shows the text and reports not logged in.
                    if (!"该微信号已绑定，无需重复绑定".equals(code)) {
                        if (bindRetryCount == 0) {
                            bindRetryCount++;
                            bindWechatInfo(context);
                        } else {
                            ToastUtils.showShort(context, code);
                            LoginState.getInstance().setLoggedIn(false);
                        }
                    } else {
                        saveBindInfo(headImgUrl, nickname);
                        LoginState.getInstance().setLoggedIn(true);
                        QfqPreferencesUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
                    }
                    // Runs for every failure, the already-bound case included, and records the
                    // member id with the failure text.
                    QfqStatistics.create("wechatLogin").params("login_state", "memberId:" + AdUtils.getAdId() + " error:" + code).send();
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    // The bind success flag is stored first, so later bindWechatInfo calls return
                    // early without a request.
                    QfqPreferencesUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
                    saveBindInfo(headImgUrl, nickname);
                    fetchUser(context);
                    LoginState.getInstance().setLoggedIn(true);
                }
            });
        }
    }

    private void saveBindInfo(String imgUrl, String nickname) {
        // Without a navigator the bound avatar and nickname are not stored in memory, though the
        // bind still counts.
        if (UserCenterViewModel.getInstance().getNavigator() != null) {
            UserCenterViewModel.getInstance().getNavigator().wechatStatus = 1;
            UserCenterViewModel.getInstance().getNavigator().avatarUrl = imgUrl;
            UserCenterViewModel.getInstance().getNavigator().nickname = nickname;
        }
    }

    public static void setupWeChat(Context context) {
        initWeChat(context);
    }

    public static void initWeChat(Context context) {
        SdkCallbackBase sdkCallback = AdManager.getSdkCallback();
        String weChatAppId = getInstance().getWeChatAppId(context);
        // The launcher is registered only when a WeChat app id resolves. Each launch creates an
        // API instance for that id and sends the target app id and path.
        if (!TextUtils.isEmpty(weChatAppId)) {
            sdkCallback.setMiniProgramCallback((appId, path) -> {
                IWXAPI api = WXAPIFactory.createWXAPI(context, weChatAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = appId;
                req.path = path;
                req.miniprogramType = 0;
                api.sendReq(req);
            });
        }
    }

    private static boolean hasStoragePermission(Context context) {
        // Below API 23 permissions are granted at install, so it returns true; from 23 on both
        // read and write storage must be granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes only the stored WeChat keys; in-memory login state and the result are left as they
     * are.
     */
    public void clearLoginInfo(Context context) {
        QfqPreferencesUtil.remove(context, "login_wx_openid");
        QfqPreferencesUtil.remove(context, "login_wx_info_detail");
        QfqPreferencesUtil.remove(context, "login_wx_info_detail_bind_success");
    }

    public static String getChannel(Context ctx) {
        String channel = getUmengChannel(ctx);
        // Only the channel "0" triggers the HumeSDK lookup, and an empty HumeSDK result keeps "0".
        if ("0".equals(channel)) {
            String hume = HumeSDK.getChannel(ctx);
            if (!TextUtils.isEmpty(hume)) {
                channel = hume;
            }
        }
        return channel;
    }

    private static String getUmengChannel(Context context) {
        String channelId = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key into the text "null". Any exception, such as
            // absent metadata, is swallowed and gives null.
            channelId = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            // 获取友盟渠道失败时返回 null
        }
        return channelId;
    }

    private void initSdkInfo() {
        // Snapshots config fields and current ad values after a successful login, hands them to
        // QfqBaseInitializer, and persists the same object as JSON in MMKV under "QfqSdkInfo".
        QfqSdkInfo sdkInfo = new QfqSdkInfo();
        sdkInfo.setDebug(config.isLogging());
        sdkInfo.setAppId(config.resolveAppId());
        sdkInfo.setAppName(config.getToken());
        sdkInfo.setAppChannel(config.getRegion());
        sdkInfo.setTurn(AdUtils.getTurn2());
        sdkInfo.setAdTurn(AdUtils.getAdTurn2());
        sdkInfo.setExAdTurn(AdUtils.getExAdTurn2());
        sdkInfo.setAppOpen(AdServices.getController().isReady());
        sdkInfo.setMemberId(AdUtils.getAdId());
        sdkInfo.setCsjId(AdUtils.getPlatformId());
        sdkInfo.setLogEnabled(config.isTracking());
        JSONObject extras = config.getExtras();
        // Extras may be absent, so a fresh object is used; otherwise the config's object gets the
        // added key.
        if (extras == null) {
            extras = new JSONObject();
        }
        try {
            // The teenagerMode entry takes its value from isCrashReporting.
            extras.put("teenagerMode", config.isCrashReporting());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sdkInfo.setCustomConfig(extras);
        sdkInfo.setQfqAdLoader(new AdLoaderImpl());
        sdkInfo.setQfqDataLoader(new DataLoader());
        sdkInfo.setQfqNetworkLoader(new NetworkLoader());
        sdkInfo.setQfqConfigInterfaceLoader(new ConfigInterfaceLoader());
        sdkInfo.setAdPopConfirm(AdUtils.isAdReady());
        QfqBaseInitializer.notifySdkInitSuccess(sdkInfo);
        MMKV.defaultMMKV().encode("QfqSdkInfo", QfqStringUtil.toJson(sdkInfo));
    }
}
