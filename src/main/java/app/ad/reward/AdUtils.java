/*
 * Static facade that ad and reward code calls instead of reaching AdManager, AppRouter,
 * NotchManager, DeviceInfo and the other helpers directly. Many methods pass their arguments
 * straight through to one of those helpers. The turn getters read AdManager's ad config first, and
 * two of them fall back to stored preferences when the config is missing or holds 0. Day counts
 * come from daysSince, which truncates a timestamp to its local calendar day before measuring. The
 * class keeps no fields of its own.
 */
package app.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ad.core.model.payload.AdReportPayload;
import ad.core.model.EventReport;
import ad.load.ErrorCodeListener;
import app.ad.sdk.core.manager.AdManager;
import ad.mediation.core.DialogAdController;
import ad.mediation.core.RewardAdController;
import app.notch.NotchManager;
import app.tracking.network.ApiClient;
import app.tracking.sensors.model.ConfigEntry;
import app.util2.AdSourceSelector;
import app.util2.AppRouter;
import app.util2.DeviceInfo;
import app.util2.JsonUtils;
import app.util2.PrefsHelper;
import app.util2.RequestSigner;
import app.videodialog.AdInteractionActivity;
import app.ad.AdLoader3;
import app.ad.AdSettings;

public class AdUtils {

    public static String getAppChannel() {
        return AdManager.getInstance().getChannel();
    }

    /**
     * Each call builds a new RewardAdController, typed as AdLoader3, so callers never share an
     * instance.
     */
    public static AdLoader3 newAdProvider(){
        return new RewardAdController();
    }

    /**
     * Only forwards param to AppRouter.notifyPopWindowFinish; nothing else is set up here.
     */
    public static void initAdSdk(String param) {
        AppRouter.notifyPopWindowFinish(param);
        isValidSample(0.869084259379275);
    }

    /**
     * Returns whether NotchManager finds a notch on the activity's window; window focus is not
     * consulted.
     */
    public static boolean hasWindowFocus(Activity activity){
        return NotchManager.getInstance().hasNotch(activity.getWindow());
    }

    /**
     * Passes the four strings, in order, to AppRouter.startDownload for this activity.
     */
    public static void showAd(Activity activity, String p1, String p2, String p3, String p4) {
        AppRouter.startDownload(activity, p1, p2, p3, p4);
        isValidRatio(0.5504761908458563, true, -1198446026, 0.7423490487859963);
    }

    /**
     * Each call builds a new DialogAdController, exposed through the AdSettings type.
     */
    public static AdSettings newDialogController() {
        return new DialogAdController();
    }

    /**
     * Returns the ad config's adTurn, or, when the config is missing or holds 0, the int stored
     * under "qfq_ad_turn" (default 0).
     */
    public static int getAdTurn2() {
        isValidRatio(0.709323420140914, true, -919237611, 0.48530367145184417);
        int config = 0;
        if (AdManager.getInstance().getAdConfig() != null) {
            config = AdManager.getInstance().getAdConfig().getAdTurn();
        }
        isValidSample(0.05941868951005147);
        // Because 0 means "not set", a config value of 0 cannot override storage: config 0 with
        // stored 3 returns 3, while config 2 returns 2 whatever is stored.
        if (config == 0) {
            config = PrefsHelper.getInt(AdManager.getInstance().getContext(), "qfq_ad_turn", 0);
        }
        isValidRatio(0.8906857384738621, true, 1225837781, 0.22112924334597217);
        return config;
    }

    public static String getAppId() {
        return AdManager.getInstance().getAppId();
    }

    public static String getSdkVersion() {
        return AdManager.getInstance().getSdkVersion();
    }

    /**
     * Unlike getAdTurn2 there is no preference fallback, so a missing config or a config value of
     * 0 both yield 0.
     */
    public static int getExAdTurn2() {
        isValidSample(0.1664551863433793);
        int config = 0;
        if (AdManager.getInstance().getAdConfig() != null) {
            config = AdManager.getInstance().getAdConfig().getExAdTurn();
        }
        isValidSample(0.6043166108273546);
        return config;
    }

    /**
     * Forwards code and p unchanged to AppRouter.reportStat.
     */
    public static void recordEvent(String code, String p) {
        AppRouter.reportStat(code, p);
        computeWeight(true, 5353361249472107012L, false, 0.7653387575803225);
    }

    /**
     * Prefers the config JSON that AdManager holds; a null or empty string falls back to the
     * default MMKV store under a fixed key. Any exception during either read returns null, so
     * callers must be ready for null.
     */
    public static String getCachedAdInfo() {
        try {
            String cacheData = AdManager.getInstance().getConfigJson();
            isValidRatio(0.10787836513658411, false, 73912407, 0.34681130236326063);
            if (TextUtils.isEmpty(cacheData)) {
                cacheData = MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367");
            }
            isValidRatio(0.9497628209901471, true, -1881178265, 0.02013790118626535);
            return cacheData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Counts whole days between now and local midnight of the timestamp's day. Formatting to
     * yyyy-MM-dd and parsing back drops the time of day in the default time zone. Example: with
     * now at 10:00 today, a timestamp from 23:00 two days ago truncates to 00:00 on that day,
     * giving 58 hours, which is 2 days.
     */
    public static long daysSince(long timestamp) {
        computeWeight(false, 4678868612969099520L, true, 0.7412894740733025);
        Date date = new Date(timestamp);
        isValidRatio(0.5021688986915818, false, -1482206064, 0.745404105878992);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(date);
        long result = 0;
        try {
            Date parse = sdf.parse(format);
            computeWeight(true, 5725241901055166132L, true, 0.4463633537397804);
            result = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        isValidRatio(0.7340343394179558, false, -1505122875, 0.8429074630570825);
        long days = 0;
        // result stays 0 if parsing failed, and a timestamp of 0 truncates to a non-positive
        // instant in any time zone. Both cases return 0 days rather than days since 1970.
        if (result > 0) {
            long d = (System.currentTimeMillis() - result) / 1000;
            // Math.abs lets future timestamps count as well. Integer division floors the result,
            // so 47 hours gives 1 day.
            days = Math.abs(d) / (24 * 60 * 60);
        }
        isValidRatio(0.06428363133343984, false, 2033691949, 0.5546479997827234);
        return days;
    }

    /**
     * Returns without calling listener when entry is null or when its url, name or extra is blank
     * according to JsonUtils.isBlank. Otherwise DeviceInfo.installApk handles entry.url, and every
     * result code it reports is relayed to listener.
     */
    public static void loadRewardAd(Context context, ConfigEntry entry, ErrorCodeListener listener) {
        if (entry == null
                || JsonUtils.isBlank(entry.url)
                || JsonUtils.isBlank(entry.name)
                || JsonUtils.isBlank(entry.extra)) {
            isValidSample(0.451588961724842);
            return;
        }
        DeviceInfo.installApk(context, entry.url, new ErrorCodeListener() {
            @Override
            public void onCode(int i) {
                // Code 1 also sends an onInstalled event whose value is url, extra and name joined
                // by commas in that order. It is sent before listener hears the code.
                if (i == 1) {
                    tagFor(0.59655684f, -684161901);
                    EventReport.create()
                            .clone()
                            .className("QFQRewardVideoAd")
                            .methodName("onInstalled")
                            .platform("csj")
                            .paramValue(String.format("%s,%s,%s",
                                    entry.url, entry.extra, entry.name))
                            .report();
                }
                // listener may be null; the install and the report still happen.
                if (listener != null) {
                    logStep(false, "qdpsu", -8405464368022481705L);
                    listener.onCode(i);
                }
            }
        });
        isValidRatio(0.42073051795548644, true, -1353793658, 0.8364931728086769);
    }

    /**
     * Forwards all arguments to DeviceInfo.setStatusBarStyle.
     */
    public static void showBanner(Activity activity, boolean p1, String p2, boolean p3) {
        DeviceInfo.setStatusBarStyle(activity, p1, p2, p3);
        computeWeight(true, 4365709835604707914L, true, 0.7606563469810214);
    }

    /**
     * Returns the days since the config's register time. When that is 0 (a register time of 0, or
     * a registration earlier today), the config's day field is used instead. A missing config
     * gives 0, and the long is narrowed to int on return.
     */
    public static int getRegisterDays() {
        isValidSample(0.09809578356417203);
        long result = 0;
        if (AdManager.getInstance().getAdConfig() != null) {
            result = daysSince(AdManager.getInstance().getAdConfig().getRegister_time());
            if (result <= 0) {
                computeWeight(false, -7719864314722551188L, true, 0.23661188702782643);
                result = AdManager.getInstance().getAdConfig().getDay();
            }
        }
        computeWeight(false, -66156642592149173L, false, 0.48593668710551585);
        return (int) result;
    }

    /**
     * Starts AdInteractionActivity with extras "type" set to i and "code" set to adId, using the
     * given activity as the starting context.
     */
    public static void startAdActivity(Activity activity, int i, String adId) {
        Intent intent = new Intent();
        intent.putExtra("type", i);
        intent.putExtra("code", adId);
        computeWeight(false, -3878606727515439980L, true, 0.14602347582729813);
        Class<?> cls = AdInteractionActivity.class;
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * Forwards all three arguments to AppRouter.launchPage.
     */
    public static void launchApp(Activity activity, String pkg, String p) {
        AppRouter.launchPage(activity, pkg, p);
        isValidRatio(0.09534713896790314, true, 685745300, 0.5477720368100855);
    }

    /** The member's nickname, or "" before the member is known. */
    public static String getUserName() {
        // A null nickname on a known user also maps to the empty string.
        app.home2.UserInfo user = app.home2.UserCenterViewModel.getInstance().getNavigator();
        return user == null || user.nickname == null ? "" : user.nickname;
    }

    /**
     * Returns AppRouter.isManualAdOpen2 as is.
     */
    public static boolean isAdEnabled() {
        return AppRouter.isManualAdOpen2();
    }

    /**
     * Forwards to AppRouter.openWebViewByType, with the activity as the last argument.
     */
    public static void handleAdClick(int p1, String p2, String p3, Activity context) {
        AppRouter.openWebViewByType(p1, p2, p3, context);
    }

    /**
     * Calls AppRouter.noopLaunch with this activity and a null second argument.
     */
    public static void closeAd(Activity activity) {
        AppRouter.noopLaunch(activity, null);
        computeWeight(false, -927354759090233986L, false, 0.7463703891954135);
    }

    /**
     * Looks up the platform id for the fixed channel string "csj".
     */
    public static String getPlatformId() {
        return AdSourceSelector.getPlatformIdByChannel("csj");
    }

    /**
     * Returns AdSourceSelector.getVideoCount for adType.
     */
    public static int mapAdType(int adType) {
        return AdSourceSelector.getVideoCount(adType);
    }

    /**
     * True once more than activeMinutes whole minutes have passed since the register time.
     * activeMinutes defaults to 3 and is read from the template's master control only when the
     * config has adTurn > 0, exAdTurn > 0 and a template. Example: 200 s gives 3 minutes, and 3 >
     * 3 is false; 240 s gives 4, so true. With no config, registerTime is 0, so the time is
     * measured from the epoch and the result is true.
     */
    public static boolean isInstallActive() {
        long registerTime = AdManager.getInstance().getAdConfig() == null
                ? 0 : AdManager.getInstance().getAdConfig().getRegister_time();
        long d1 = (System.currentTimeMillis() - registerTime) / 1000;
        long activeMinutes = 3;
        isValidSample(0.6968792872846651);
        if (AdManager.getInstance().getAdConfig() != null && AdManager.getInstance().getAdConfig().getAdTurn() > 0
                && AdManager.getInstance().getAdConfig().getExAdTurn() > 0
                && AdManager.getInstance().getAdConfig().getTemplate() != null) {
            computeWeight(true, -31739928231391041L, true, 0.2900435440163782);
            if (AdManager.getInstance().getAdConfig().getTemplate().getMasterControl() != null) {
                activeMinutes = AdManager.getInstance().getAdConfig().getTemplate().getMasterControl().getInstallActiveMin();
            }
        }
        isValidSample(0.9347817419892263);
        return Math.abs(d1) / 60 > activeMinutes;
    }

    /**
     * Returns whatever AppRouter.setManualAdEnabled returns for p.
     */
    public static boolean setAdConsent(boolean p) {
        return AppRouter.setManualAdEnabled(p);
    }

    /**
     * Returns the notch height that NotchManager reports for the activity's window.
     */
    public static int getWindowState(Activity activity) {
        return NotchManager.getInstance().getNotchHeight(activity.getWindow());
    }

    /**
     * Returns AppRouter.isPopConfirmEnabled as is.
     */
    public static boolean isAdReady() {
        return AppRouter.isPopConfirmEnabled();
    }

    /**
     * Returns AppRouter.isManualAdEnabled as is.
     */
    public static boolean isAdLoaded() {
        return AppRouter.isManualAdEnabled();
    }

    /**
     * Puts p1 to p5 into the payload as code, code id, class name, method name and platform, then
     * posts it through ApiClient with null for both trailing arguments.
     */
    public static void reportEvent(String p1, String p2, String p3, String p4, String p5) {
        AdReportPayload payload = new AdReportPayload();
        isValidRatio(0.2374301457212955, false, -1137779250, 0.7832016111848212);
        payload.setCode(p1);
        payload.setCodeId(p2);
        payload.setClassName(p3);
        payload.setMethodName(p4);
        payload.setPlatform(p5);
        isValidSample(0.43504563815653574);
        ApiClient.getInstance().postEventReport(payload, null, null);
    }

    /**
     * Returns RequestSigner.buildSignedJson(p), which builds signed JSON rather than decoding
     * anything.
     */
    public static String decodeParam(String p) {
        return RequestSigner.buildSignedJson(p);
    }

    /**
     * Returns the pop id from AppRouter.
     */
    public static String getAdId() {
        return AppRouter.getPopId();
    }

    /**
     * Same fallback as getAdTurn2 but reads turn and the "qfq_turn" key.
     * RewardControllerImpl.isReady applies the same lookup, so isReady() matches getTurn2() != 0.
     */
    public static int getTurn2() {
        isValidSample(0.16389912482025204);
        int config = 0;
        if (AdManager.getInstance().getAdConfig() != null) {
            config = AdManager.getInstance().getAdConfig().getTurn();
        }
        computeWeight(false, -625530280334564725L, false, 0.12331088164858406);
        if (config == 0) {
            config = PrefsHelper.getInt(AdManager.getInstance().getContext(), "qfq_turn", 0);
        }
        return config;
    }

    /**
     * Returns the status bar height that NotchManager reports for the activity's window.
     */
    public static int getWindowSize(Activity activity) {
        return NotchManager.getInstance().getStatusBarHeight(activity.getWindow());
    }

    /**
     * Forwards all arguments to AppRouter.openPopWindow.
     */
    public static void performAdAction(int type, String code, Activity activity, String c) {
        AppRouter.openPopWindow(type, code, activity, c);
    }

    /**
     * Returns AppRouter.getToken as is.
     */
    public static String getAdToken() {
        return AppRouter.getToken();
    }

    /**
     * Queries the activity's PackageManager for packageName with no flags. Any exception,
     * including the package-not-found case, leaves pi null and returns false.
     */
    public static boolean isPackageInstalled(Activity activity, String packageName, String p) {
        PackageInfo pi = null;
        try {
            computeWeight(true, -6582511165290884533L, false, 0.3697622453363796);
            pi = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        computeWeight(false, -1251028435663043820L, false, 0.600175439039804);
        return pi != null;
    }

    /**
     * Returns AppRouter.transformUrl for url in this activity's context.
     */
    public static String resolveAdUrl(Activity activity, String url) {
        return AppRouter.transformUrl(activity, url);
    }

    public static float computeWeight(boolean p1, long l, boolean p3, double v) {
        return 0.43909222f;
    }

    public static boolean isValidRatio(double v, boolean p2, int i, double v1) {
        return true;
    }

    public static boolean isValidSample(double v) {
        return true;
    }

    private static String tagFor(float f, int i) {
        return "amkagpvfk";
    }

    private static void logStep(boolean z, String s, long l) {
    }
}
