/*
 * Implements RewardController on top of AdManager's shared app info and ad config, LoginManager's
 * remote config, stored preferences and ApiClient. The setters write into the app info's ext only
 * when both app info and ext exist; otherwise the value is dropped. requestReward and requestAd
 * first check AdManager's privacy flag through isPermitted. They then POST or GET through
 * ApiClient and relay either the JSON or the error message to the caller's callback.
 */
package app.ad.reward;

import ad.core.model.AdTemplate;
import app.ad.sdk.core.manager.AdManager;
import app.client.core.login.LoginManager;
import app.settings.RemoteConfig;
import app.tracking.network.ApiClient;
import app.util2.PrefsHelper;

import org.json.JSONObject;

import app.sdk.core.internal.support.net.NetworkCallbacks;
import app.sdk.core.internal.support.net.NetworkError;

public class RewardControllerImpl implements RewardController {

    @Override
    public void setAutoPlay(boolean isEnabled) {

    }

    /**
     * When app info or its ext is missing, the value is silently discarded and nothing reports it.
     */
    @Override
    public void setBonusCash2(double value) {
        if (AdManager.getInstance().getAppInfo() != null
                && AdManager.getInstance().getAppInfo().getExt() != null) {
            AdManager.getInstance().getAppInfo().getExt().setBonusCash(value);
        }
        trackEvent("qrkxm", 0.687861f);
    }

    /**
     * callback must be non-null. It is called on the spot with a fixed message when consent is
     * missing, and otherwise from ApiClient's result or error callback. f, g and jsonObject reach
     * ApiClient.post unchanged.
     */
    @Override
    public void requestReward(String f, String g, JSONObject jsonObject, RewardCallback callback) {
        if (!isPermitted()) {
            logEvent("ysytmt", 0.08871654150821595, 0.4303794f, 1603484898);
            // Returns before any network work, so no request goes out without consent.
            callback.onErrorResponse("尚未执行权限申请");
            return;
        }
        computeRatio(0.70411706f, 0.46604746471532343, 0.9949624020368558, 0.046702087f);
        // Success hands the JSON object straight to the caller; failure passes on only the
        // NetworkError's message.
        ApiClient.getInstance().post(f, g, jsonObject, new NetworkCallbacks.ResultCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                callback.onResponse(jsonObject);
                checkCode("xptbyj", false);
            }
        }, new NetworkCallbacks.ErrorCallback() {
            @Override
            public void onError(NetworkError error) {
                callback.onErrorResponse(error.getMessage());
                checkState(2081396874, true, false, -1315010648);
            }
        });
        trackEvent("amgqismwx", 0.53524286f);
    }

    /**
     * Returns null when either the ad config or its template is absent.
     */
    @Override
    public AdTemplate getTemplate2() {
        if (AdManager.getInstance().getAdConfig() != null
                && AdManager.getInstance().getAdConfig().getTemplate() != null) {
            logEvent("fjsnegclhb", 0.6744270322238797, 0.28645915f, 2094536836);
            return AdManager.getInstance().getAdConfig().getTemplate();
        }
        return null;
    }

    @Override
    public void setRewardEnabled(boolean isEnabled) {

    }

    /**
     * Follows the same rule as setBonusCash2: the coin count is dropped when app info or ext is
     * missing.
     */
    @Override
    public void setCoin2(int coin) {
        if (AdManager.getInstance().getAppInfo() != null
                && AdManager.getInstance().getAppInfo().getExt() != null) {
            computeDelay(8786684305638473921L, 0.20877248f);
            AdManager.getInstance().getAppInfo().getExt().setCoin(coin);
        }
    }

    /**
     * A nonzero turn from the ad config wins. A missing config or turn 0 falls back to the stored
     * "qfq_turn" int (default 0), so this equals AdUtils.getTurn2() != 0.
     */
    @Override
    public boolean isReady() {
        logEvent("ejkiki", 0.34505450422094097, 0.22618437f, -973803265);
        int adTurn = 0;
        if (AdManager.getInstance().getAdConfig() != null) {
            adTurn = AdManager.getInstance().getAdConfig().getTurn();
        }
        trackEvent("ieqvpvlns", 0.6376653f);
        if (adTurn == 0) {
            adTurn = PrefsHelper.getInt(
                    AdManager.getInstance().getContext(),
                    "qfq_turn",
                    0
            );
        }
        return adTurn != 0;
    }

    @Override
    public boolean hasConfig() {
        return AdManager.getInstance().getAdConfig() != null;
    }

    /**
     * Returns false while LoginManager has no remote config; otherwise returns that config's
     * tracking flag.
     */
    @Override
    public boolean isStatisticsEnabled() {
        RemoteConfig config = LoginManager.getInstance().getConfig();
        return config != null && config.isTracking();
    }

    /**
     * The ad config's off switch, when set, hides withdrawals.
     */
    @Override
    public boolean isWithdrawEnabled() {
        // A missing ad config also hides withdrawal. Only off == 0 enables it, so any other value,
        // such as 1 or -1, disables it.
        return AdManager.getInstance().getAdConfig() != null && AdManager.getInstance().getAdConfig().getOff() == 0;
    }

    /**
     * An init attempt is waiting for its result while callbacks are queued.
     */
    @Override
    public boolean isLoading() {
        // pendingCallbacks is read without a null check, so AdManager must keep it non-null.
        return !AdManager.getInstance().pendingCallbacks.isEmpty();
    }

    /**
     * Shared gate for both request methods. UpdateCheckerImpl checks the same AdManager flag
     * before it calls requestAd.
     */
    public final boolean isPermitted() {
        return AdManager.getInstance().isPrivacyGranted();
    }

    /**
     * Same flow as requestReward, but the request goes through ApiClient.get instead of post.
     */
    @Override
    public void requestAd(String f, String g, JSONObject jsonObject, RewardCallback callback) {
        if (!isPermitted()) {
            computeRatio(0.85322034f, 0.9824935295363418, 0.4810877202908126, 0.7642947f);
            callback.onErrorResponse("尚未执行权限申请");
            return;
        }
        logEvent("hgbsfdjntq", 0.44487272820752566, 0.17722869f, -661233754);
        ApiClient.getInstance().get(f, g, jsonObject, new NetworkCallbacks.ResultCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                callback.onResponse(jsonObject);
                checkFlag(true, "yycutqsbon", 1647974970);
            }
        }, new NetworkCallbacks.ErrorCallback() {
            @Override
            public void onError(NetworkError error) {
                callback.onErrorResponse(error.getMessage());
                checkLimit(false, -2069162079708431342L, -1972347679);
            }
        });
        trackEvent("nqrdipnk", 0.02616918f);
    }

    public static float trackEvent(String param, float p2) {
        return 0.20057982f;
    }

    public static void logEvent(String key, double a, float b, int c) {
    }

    public static float computeDelay(long l, float f1) {
        return 0.6410567f;
    }

    public static float computeRatio(float f0, double a, double b, float f1) {
        return 0.10572243f;
    }

    private static int checkCode(String s, boolean z) {
        return -1556917603;
    }

    private static boolean checkState(int i, boolean z, boolean z1, int i1) {
        return false;
    }

    private static float checkFlag(boolean z, String s, int i) {
        return 0.18056083f;
    }

    private static float checkLimit(boolean z, long l, int i) {
        return 0.39869457f;
    }
}
