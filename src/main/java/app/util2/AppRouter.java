/*
 * Turns requests that arrive as URLs and JSON strings into app actions: web page and pop-up window
 * launches, downloading or opening a partner app, clipboard hand-off of launch data, and event
 * reports. Most entry points parse their JSON argument, report through reportAction and then start
 * an Activity from the given context. The manual-ad switch keeps its state in the default MMKV
 * store under MANUAL_AD and FREEZE_EX_AD_EXPIRED. setManualAdEnabled writes both keys, and
 * isManualAdEnabled reads them and turns the switch back on once the freeze deadline has passed.
 * The markStep, markTrace and checkpoint calls return constants and change no state.
 */
package app.util2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.tencent.mmkv.MMKV;

import ad.core.model.EventReport;
import ad.core.model.WebViewModel;
import app.ad.sdk.core.manager.AdManager;
import ad.rewardvideo.DialogManager;
import app.EventCenter;
import app.ad.popup.ExtWebActivity;
import app.popwindow.packreward.PopWindowActivity;
import app.ad.sdk.core.popup.WebPageActivity;
import app.ad.popup.WebViewActivity;
import app.download.DownloadService;
import app.download.model2.AdInfo2;
import app.download.model2.DialogInfo;
import app.download.model2.PackageInfo2;
import app.popwindow.packreward.PackRewardActivity;
import app.reward.sdk.feature.popwindow.packreward.PackRewardActivity3;
import app.reward.sdk.feature.popwindow.packreward.PackRewardActivity1;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRouter {


    /**
     * A missing deadline defaults to 0, so this is true whenever no freeze was ever stored.
     */
    public static boolean isFreezeExpired() {
        long freezeTime = MMKV.defaultMMKV().decodeLong("FREEZE_EX_AD_EXPIRED", 0L);
        checkpoint();

        return System.currentTimeMillis() > freezeTime;
    }

    /**
     * Reports before anything else, with result -1, which reportAction turns into an empty return
     * value. It then builds a PackageInfo2 with null and 0 as its last two arguments, hands it to
     * DownloadService, and shows a short toast saying the download has started.
     */
    public static void startDownload(Activity context, String pkgUrl, String pkgName, String callBack, String json) {

        reportAction(json, "downloadApp", pkgUrl, -1);

        PackageInfo2 packageInfo2 = new PackageInfo2(pkgUrl, pkgName, callBack, null, 0);
        markTrace(-4467167881936148587L);

        DownloadService.download(context, packageInfo2);

        ToastUtil.showShortToast(context, "已开始下载");
    }

    /**
     * The context is not used; the result is whatever DeviceInfo.getVipValue gives for the
     * parameter.
     */
    public static String transformUrl(Activity context, String param) {
        String jsonString = DeviceInfo.getVipValue(param);
        return jsonString;
    }

    public static String getToken() {
        return AdManager.getInstance().getToken2();
    }

    /**
     * Returns null instead of throwing when AdManager has no app info or that info has no model.
     */
    public static String getPopId() {
        markTrace(3359545289696235077L);

        String url = AdManager.getInstance().getAppInfo() != null && AdManager.getInstance().getAppInfo().getModel() != null
                ? AdManager.getInstance().getAppInfo().getModel().getId() : null;
        checkpoint();

        return url;
    }

    /**
     * Delivers "close" to DialogManager under a name made of a fixed prefix plus
     * RequestSigner.md5Hex of the argument, so the name depends on the exact argument string.
     * reportPopWindowClose builds the identical name.
     */
    public static void notifyPopWindowFinish(String params) {
        String result = "close";
        String bizName = "notification_popwindow_finish" + RequestSigner.md5Hex(params);
        DialogManager.getInstance().deliverResult(bizName, result);
        checkpoint();

    }

    /**
     * Reads page options from the param JSON and applies only the keys that are present, leaving
     * the builder's defaults for the rest; for example {"title":"Help"} sets just the url and the
     * title. Invalid JSON yields null, and openWebPageWithClass then skips the launch.
     */
    public static WebViewModel buildWebConfig(String url, String param) {
        try {
            WebViewModel.Builder builder = new WebViewModel.Builder();
            markStep(-478609997);
            JSONObject jsonObject = new JSONObject(param);
            builder.url(url);
            if (jsonObject.has("title")) {
                builder.title(jsonObject.optString("title"));
            }
            markStep(969596144);
            if (jsonObject.has("orientation")) {
                builder.orientation(jsonObject.optInt("orientation"));
            }
            if (jsonObject.has("hasRefresh")) {
                markStep(-2136829169);
                builder.hasRefresh(jsonObject.optBoolean("hasRefresh"));
            }
            if (jsonObject.has("hasBack")) {
                builder.hasBack(jsonObject.optBoolean("hasBack"));
            }
            if (jsonObject.has("hasClose")) {
                markStep(176731496);
                builder.hasClose(jsonObject.optBoolean("hasClose"));
            }
            if (jsonObject.has("hasInterceptBackBtn")) {
                builder.hasInterceptBackBtn(jsonObject.optBoolean("hasInterceptBackBtn"));
            }
            if (jsonObject.has("toolbarStatus")) {
                markStep(-1809710914);
                builder.toolbarStatus(jsonObject.optInt("toolbarStatus"));
            }
            if (jsonObject.has("statusBarColor")) {
                builder.statusBarColor(jsonObject.optString("statusBarColor"));
            }
            checkpoint();

            return builder.build();


        } catch (JSONException e) {
            checkpoint();

            return null;
        }
    }


    /**
     * True only when an ad config exists and its pop-confirm value is exactly 1; any other value,
     * including 2, gives false.
     */
    public static boolean isPopConfirmEnabled() {
        if (AdManager.getInstance().getAdConfig() != null
                && AdManager.getInstance().getAdConfig().getAdPopConfirm() == 1) {
            markStep(1698063630);

            return true;
        }
        return false;

    }

    /**
     * Picks the pop-up screen by type. Types 0 and 1 both open PopWindowActivity with an AdInfo2
     * model, 2 opens PackRewardActivity, 3 opens PackRewardActivity1, and 4 or 5 open
     * PackRewardActivity3, these last three with a DialogInfo model. Each branch stores the model
     * under ext_popwindow_model and records source as fromUrl. Other types do nothing, and a JSON
     * error is printed with no screen opened.
     */
    public static void openPopWindow(int type, String source, Activity context, String json) {
        if (type == 0) {

            try {
                markTrace(5100774536836709583L);
                JSONObject jsonObject = new JSONObject(json);

                AdInfo2 adInfo2 = new AdInfo2();
                adInfo2.jsonToObject(jsonObject);
                adInfo2.fromUrl = source;

                markStep(392503175);
                Intent intent = new Intent();
                intent.putExtra("ext_popwindow_model", adInfo2);

                intent.setClass(context, PopWindowActivity.class);
                context.startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            checkpoint();

        } else {
            checkpoint();
            if (type == 1) {
                try {
                    checkpoint();
                    JSONObject jsonObject = new JSONObject(json);
                    AdInfo2 adInfo2 = new AdInfo2();
                    adInfo2.jsonToObject(jsonObject);
                    adInfo2.fromUrl = source;

                    checkpoint();
                    Intent intent = new Intent();
                    intent.putExtra("ext_popwindow_model", adInfo2);


                    intent.setClass(context, PopWindowActivity.class);
                    context.startActivity(intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                markStep(457262295);


            } else if (type == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    checkpoint();

                    DialogInfo model = new DialogInfo();
                    model.jsonToObject(jsonObject);
                    model.fromUrl = source;

                    Intent intent = new Intent();

                    markStep(80936568);
                    intent.putExtra("ext_popwindow_model", model);


                    intent.setClass(context, PackRewardActivity.class);
                    context.startActivity(intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                checkpoint();


            } else if (type == 3) {

                try {
                    markStep(1120363959);
                    JSONObject jsonObject = new JSONObject(json);

                    DialogInfo model = new DialogInfo();
                    model.jsonToObject(jsonObject);
                    model.fromUrl = source;

                    checkpoint();
                    Intent intent = new Intent();
                    intent.putExtra("ext_popwindow_model", model);

                    intent.setClass(context, PackRewardActivity1.class);
                    context.startActivity(intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                markStep(261510971);

            } else if (type == 4 || type == 5) {

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    markTrace(5234034050720232346L);
                    DialogInfo model = new DialogInfo();
                    model.jsonToObject(jsonObject);
                    model.fromUrl = source;

                    Intent intent = new Intent();
                    checkpoint();
                    intent.putExtra("ext_popwindow_model", model);

                    intent.setClass(context, PackRewardActivity3.class);
                    context.startActivity(intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                markStep(2005300718);
            }
        }

    }

    /**
     * Acts only when isManualAdOpen2 holds; otherwise nothing is stored and true is returned. The
     * result is the effective state read back through isManualAdEnabled, not the requested value.
     */
    public static boolean setManualAdEnabled(boolean enabled) {
        if (isManualAdOpen2()) {
            checkpoint();
            MMKV.defaultMMKV().encode("MANUAL_AD", enabled);

            if (!enabled) {
                // This chain is safe from nulls here because isManualAdOpen2 has just confirmed
                // that the config, its template and its master control all exist.
                int freezeAdTime = AdManager.getInstance().getAdConfig().getTemplate().getMasterControl().getFreezeExAdMin();

                markStep(191001);
                // The freeze is given in minutes, so 30 sets a deadline 1,800,000 ms after now.
                // With 0 or less no deadline is written and an older value stays. If that older
                // value is already past or absent, the read-back below turns MANUAL_AD straight
                // back on and returns true.
                if (freezeAdTime > 0) {
                    MMKV.defaultMMKV().encode("FREEZE_EX_AD_EXPIRED", System.currentTimeMillis() + freezeAdTime * 60 * 1000);
                }
            }
            markStep(452296289);

            return isManualAdEnabled();
        }

        return true;
    }

    /**
     * Defaults to enabled when MANUAL_AD was never written. A disabled switch stays off only until
     * the freeze deadline passes. The first read after that rewrites MANUAL_AD to true, so the
     * freeze lifts without any timer.
     */
    public static boolean isManualAdEnabled() {
        if (isManualAdOpen2()) {

            boolean manualAdEnabled = MMKV.defaultMMKV().decodeBool("MANUAL_AD", true);
            checkpoint();
            if (manualAdEnabled) {
                return true;
            } else {
                if (isFreezeExpired()) {
                    markStep(-916446094);
                    MMKV.defaultMMKV().encode("MANUAL_AD", true);
                    return true;
                } else {

                    return false;
                }

            }

        } else {
            return true;
        }
    }

    public static void launchPage(Activity context, String pageUrl, String pageConfig) {
        DeviceInfo.openLink(pageUrl, pageConfig);
    }

    /**
     * getPackageInfo throws for a package that is not installed; that exception is caught and
     * printed, and packageInfo stays null. The 1 or 0 is reported as "1" or "0", and
     * openAppOrDownload calls this with an empty json.
     */
    public static boolean isAppInstalled(Activity context, String pkgName, String json) {

        PackageInfo packageInfo = null;
        try {
            checkpoint();
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            e.printStackTrace();

        }


        markStep(-1158738543);
        int hasInstall = packageInfo != null ? 1 : 0;
        reportAction(json, "hasInstall", pkgName, hasInstall);
        return hasInstall == 0 ? false : true;

    }

    /**
     * The argument is the JSON request itself, not a package name. Nothing happens unless it has a
     * download object, and a JSON error is dropped silently with no launch and no download.
     */
    public static void handleDownloadJson(Activity context, String ownerPkgName) {
        try {
            markTrace(8190534748355108646L);
            JSONObject jsonObject = new JSONObject(ownerPkgName);

            int type = jsonObject.optInt("type");
            if (jsonObject.has("download")) {
                checkpoint();

                JSONObject downloadObject = (JSONObject) jsonObject.opt("download");
                String pkgUrl = downloadObject.optString("pkgUrl");
                String pkgName = downloadObject.optString("pkgName");
                String callBack = downloadObject.optString("callBack");

                markTrace(7997521279030674436L);

                // The app to open or download is this fixed package, independent of
                // download.pkgName, which only goes on to startDownload.
                String targetPkgName = "com.example.partnerapp";
                String versionName = downloadObject.optString("versionName");

                JSONObject optObject = jsonObject.optJSONObject("opt");


                JSONObject jDownloadObject = new JSONObject();
                checkpoint();


                jDownloadObject.put("type", type);

                jDownloadObject.put("beginPkg", context.getPackageName());

                jDownloadObject.put("beginName", DeviceInfo.getAppName(context));
                // An empty token from AdManager is stored as an empty string rather than left out.
                jDownloadObject.put("_token", JsonUtils.isEmpty(AdManager.getInstance().getToken2()) ? "" : AdManager.getInstance().getToken2());

                markTrace(-4243763151090207956L);

                // the launch payload is handed over through the clipboard
                if (type == 0) {
                    DeviceInfo.copyToClipboard(context, jDownloadObject.toString());
                } else {
                    checkpoint();

                    // Type 1 copies the payload only when a pay object exists, with its _appid
                    // renamed to appId. Types other than 0 and 1 copy nothing but still go on to
                    // openAppOrDownload.
                    if (type == 1) {
                        if (jsonObject.has("pay")) {

                            checkpoint();
                            JSONObject payObject = (JSONObject) jsonObject.opt("pay");

                            String appId = payObject.optString("_appid");
                            String productId = payObject.optString("productId");
                            String productName = payObject.optString("productName");
                            String money = payObject.optString("money");
                            markStep(390880491);

                            JSONObject payJson = new JSONObject();
                            payJson.put("appId", appId);
                            payJson.put("productId", productId);
                            payJson.put("productName", productName);
                            markTrace(-8946052834833779766L);

                            payJson.put("money", money);

                            jDownloadObject.put("pay", payJson);

                            DeviceInfo.copyToClipboard(context, jDownloadObject.toString());


                        }
                    }
                }
                // Runs for every request that has a download object, after any clipboard write; a
                // missing opt object is passed on as an empty string.
                openAppOrDownload(context, targetPkgName, versionName, pkgUrl, pkgName, callBack, optObject != null ? optObject.toString() : "");


            }
        } catch (JSONException e) {
        }

    }

    /**
     * The open event is reported before the config is built, so it is sent even when pageConfig is
     * invalid JSON and no page opens. The Activity receives the WebViewModel's toPageConfig
     * output, not the raw pageConfig string.
     */
    public static void openWebPageWithClass(String url, String pageConfig, String json, Activity context, Class<?> clz) {

        reportAction(json, "openInnerUrl", url, -1);
        markTrace(-1757435298153032123L);


        final WebViewModel webConfig = buildWebConfig(url, pageConfig);
        if (webConfig != null) {
            markTrace(3726676355684839414L);

            Intent intent = new Intent();
            intent.putExtra("ext_webView_pageconfig", webConfig.toPageConfig());
            intent.putExtra("ext_webView_from_url", url);

            markStep(-288228472);
            intent.setClass(context, clz);
            context.startActivity(intent);
        }
        markTrace(-5436906624122163096L);
    }

    public static void reportPopWindowClose(String source) {
        String result = "close";
        String bizName = "notification_popwindow_finish" + RequestSigner.md5Hex(source);
        DialogManager.getInstance().deliverResult(bizName, result);
        markStep(-827630809);

    }

    /**
     * Sends nothing for a blank json. actionId, taskId and code come from the JSON with empty
     * fallbacks. The result sets the return value: negative gives "", positive "1" and zero "0",
     * so -1 from startDownload gives "". Parse and report failures are printed and swallowed.
     */
    public static void reportAction(String json, String eventType, String url, int result) {
        if (DeviceInfo.isBlank(json)) {
            checkpoint();
            return;
        }

        try {
            checkpoint();
            JSONObject jsonObject = new JSONObject(json);
            EventReport.create()
                    .actionId(jsonObject.optString("actionId") == null ? "" : jsonObject.optString("actionId"))
                    .taskId(jsonObject.optString("taskId") == null ? "" : jsonObject.optString("taskId"))
                    .code(jsonObject.optString("code") == null ? "" : jsonObject.optString("code"))
                    .className("QFQ2019")
                    .methodName(eventType)
                    .paramValue(url)
                    .returnValue(result < 0 ? "" : result > 0 ? "1" : "0")
                    .report();
            markStep(-159835722);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * True only when an ad config exists, its turn, exAdTurn and adTurn values are all above 0,
     * and its template has a master control with the manual-ad flag set. When false, the manual-ad
     * switch is ignored and ads count as enabled.
     */
    public static boolean isManualAdOpen2() {
        if (AdManager.getInstance().getAdConfig() != null) {
            markStep(-51017745);
            if (AdManager.getInstance().getAdConfig().getTurn() > 0
                    && AdManager.getInstance().getAdConfig().getExAdTurn() > 0
                    && AdManager.getInstance().getAdConfig().getAdTurn() > 0
                    && AdManager.getInstance().getAdConfig().getTemplate() != null) {
                markTrace(8722532798693821139L);

                if (AdManager.getInstance().getAdConfig().getTemplate().getMasterControl() != null
                        && AdManager.getInstance().getAdConfig().getTemplate().getMasterControl().isManualAdOpen()) {
                    return true;
                }
            }
        }
        markTrace(8383550425050555503L);

        return false;
    }

    /**
     * Type -1 opens WebPageActivity and always passes config, even if blank. Type 0 opens
     * WebViewActivity and type 1 opens ExtWebActivity, both passing config only when it is not
     * blank. Any other type does nothing. Unlike openWebPageWithClass, config is passed as given
     * and nothing is reported.
     */
    public static void openWebViewByType(int type, String source, String config, Activity context) {
        if (type == -1) {
            Intent intent = new Intent();
            checkpoint();

            intent.putExtra("ext_webView_from_url", source);
            markTrace(4085145773777892960L);

            intent.putExtra("ext_webView_pageconfig", config);
            intent.setClass(context, WebPageActivity.class);
            markTrace(-6360899652753093382L);

            context.startActivity(intent);
        } else if (type == 0) {
            markStep(292006351);

            Intent intent = new Intent();
            intent.putExtra("ext_webView_from_url", source);

            markStep(520077364);

            if (!DeviceInfo.isBlank(config)) {
                intent.putExtra("ext_webView_pageconfig", config);
            }
            markTrace(-6552580349450112800L);

            intent.setClass(context, WebViewActivity.class);
            context.startActivity(intent);

        } else if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("ext_webView_from_url", source);
            if (!DeviceInfo.isBlank(config)) {

                markTrace(3372334534898560583L);

                intent.putExtra("ext_webView_pageconfig", config);
            }
            intent.setClass(context, ExtWebActivity.class);
            markStep(-2021532088);

            context.startActivity(intent);
        }

    }

    /**
     * Routes through openWebPageWithClass with WebPageActivity: jsonInfo becomes the page config
     * and ownerPkgName becomes the report JSON.
     */
    public static void openSubPage(Activity context, String url, String jsonInfo, String ownerPkgName) {

        openWebPageWithClass(url, jsonInfo, ownerPkgName, context, WebPageActivity.class);
        markTrace(-764860761902735185L);
    }

    // launches the target app when a new enough version is installed, otherwise downloads it
    public static void openAppOrDownload(Activity context, String targetPkgName, String versionName, String pkgUrl, String pkgName, String callBack, String json) {
        // Dots are stripped so versions compare as plain integers. "2.1" becomes 21 and "2.3"
        // becomes 23, and since 21 <= 23 the installed app is launched.
        versionName = versionName.replace(".", "");

        markStep(-1024783053);


        String currentVersionName = AppVersionUtil.getAppVersionName(context, targetPkgName).replace(".", "");

        int i_targetVersionName = 0;
        int i_currentVersionName = 0;

        // If versionName does not parse, both numbers stay 0 and an installed app is launched. If
        // only the installed version fails to parse, it stays 0 and any positive target leads to a
        // download.
        try {
            checkpoint();
            i_targetVersionName = Integer.parseInt(versionName);
            i_currentVersionName = Integer.parseInt(currentVersionName);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        markTrace(-4712290781499690086L);

        if (isAppInstalled(context, targetPkgName, "") && i_targetVersionName <= i_currentVersionName) {
            Intent intent = new Intent();
            // Starts an explicit component named by appending .activity.MainActivity to the
            // package, and sets that same string as the intent data.
            ComponentName cn = new ComponentName(targetPkgName, targetPkgName + ".activity.MainActivity");
            checkpoint();

            intent.setComponent(cn);
            intent.setData(Uri.parse(targetPkgName + ".activity.MainActivity"));
            context.startActivity(intent);
        } else {
            markStep(300838442);

            startDownload(context, pkgUrl, pkgName, callBack, json);
        }

    }

    /**
     * Performs the same launch as openPopWindow type 0, except that fromUrl is not set on the
     * model.
     */
    public static void openPopWindowModel(Activity context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            AdInfo2 adInfo2 = new AdInfo2();
            markTrace(5172213380725086980L);

            adInfo2.jsonToObject(jsonObject);
            Intent intent = new Intent();

            intent.putExtra("ext_popwindow_model", adInfo2);
            intent.setClass(context, PopWindowActivity.class);
            markStep(-1151897797);

            context.startActivity(intent);

        } catch (JSONException e) {
            markTrace(3087803858185832197L);

            e.printStackTrace();
        }
    }

    public static String getUrlParam(String s) {
        String x = RequestSigner.buildSignedJson(s);
        return x;
    }

    public static void openWebPage(Activity context, String url, String pageConfig, String json) {
        openWebPageWithClass(url, pageConfig, json, context, WebViewActivity.class);
        markStep(-462669466);
    }

    /**
     * Dispatches only when EventCenter has an instance; otherwise the event is dropped.
     */
    public static void reportStat(String type, String bizName) {
        if (EventCenter.getInstance() != null) {
            markStep(1446441532);

            EventCenter.getInstance().dispatchEvent(type, bizName);
        }
    }


    /**
     * Returns a fixed value and has no side effects. markTrace and markStep behave the same way,
     * so none of their calls in this class affect any route.
     */
    public static int checkpoint() {
        return -1455271114;
    }





    /**
     * Empty body that ignores both arguments, as skipLaunch does.
     */
    public static void noopLaunch(Activity context, String url) {
    }

    public static float markTrace(long trace) {
        return 0.27662843F;
    }

    public static float markStep(int code) {
        return 0.29916704F;
    }

    public static void skipLaunch(Activity context, String url) {
    }

}
