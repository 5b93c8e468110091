/*
 * Decides whether this device should be treated as risky for ads and shows the matching
 * RiskActivity screen when it is. It does this from flags cached in MMKV, from today's feed and
 * splash event counts, and from server checks. A periodic check posts a device key to
 * RiskDeviceCheck and then RiskDeviceDaysCheck. Those results feed reportEvent, which posts either
 * to RiskDeviceDaysAdd or to RiskDeviceCollect. A second path initialises the SecurityDevice SDK,
 * collects environment signals (root, hooks, emulator, VPN, accessibility services, Xposed caches)
 * into a DeviceRiskInfo, and reports a device token. Callers get a result code back: 0 for no
 * verdict or failure, 1 for a hit, 2 for a clean check. Network callbacks, the main-thread handler
 * and a worker thread all touch the shared fields checking and riskTimes.
 */
package app.ads.control;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.accessibility.AccessibilityManager;

import com.snail.antifake.jni.EmulatorDetectUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import app.ad.sdk.core.manager.AdManager;
import app.ad.db.AdEventTracker;
import app.ad.reward.SensorsTracker;
import app.sdk.core.internal.support.net.NetworkCallbacks.ErrorCallback;
import app.sdk.core.internal.support.net.NetworkCallbacks.ResponseCallback;
import app.sdk.core.internal.support.net.NetworkError;
import app.tracking.network.ApiClient;
import app.util2.DeviceInfo;
import app.util2.OperatorUtil;
import app.util2.ReceiverUtil;
import app.util2.RequestSigner;
import app.util2.SignatureUtils;

import ad.core.model.AdConfig;
import ad.core.model.AdTemplate;
import ad.core.model.DeviceRiskInfo;
import app.sdk.reward.core.risk.RiskActivity;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecurityToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AdController method names do not describe what these methods do. Each one below is
 * documented by its behaviour: risk flags, daily limits, reporting and the security SDK check.
 */
public class RiskDeviceChecker implements AdController {

    /**
     * Main-looper handler, so every delayed RiskActivity launch and the delayed risk check run on
     * the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last "days" value from RiskDeviceDaysAdd or RiskDeviceDaysCheck. It is mirrored into MMKV
     * under AD_RISK_TIMES so the value survives restarts.
     */
    public int riskTimes = 0;
    /**
     * Guard flag for scheduleRiskCheck. It is true from scheduling until a network callback
     * returns or the delayed task finds no config.
     */
    public boolean checking = false;

    @Override
    public boolean setEnabled(boolean enabled) {
        // Reads the persisted verdict that scheduleRiskCheck writes from the RiskDeviceCheck
        // response. It defaults to false before any response has been stored.
        boolean isRisk = MMKV.defaultMMKV().decodeBool("is_risk_device", false);
        if (isRisk && enabled) {
            // The risk screen is shown only when the caller passes true. The 2-second delay lets
            // the host context settle first. The return value reports the flag either way.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RiskActivity.showLocalRisk(AdManager.getInstance().getContext());
                }
            }, 2000);
        }
        return isRisk;
    }

    @Override
    public boolean isAvailable() {
        // Builds a per-day key in the local time zone, e.g. "AD_RISK_TODAY:20240131".
        // reportDaysAdd and checkDaysLimit set this key once a day has been counted toward the
        // days limit.
        String todayKey = new SimpleDateFormat("yyyyMMdd", Locale.US).format(System.currentTimeMillis());
        // The flag is true only on the calendar day it was written; a new date produces a new key
        // that reads false. When true, the "come tomorrow" screen is posted after 2 seconds.
        boolean today = MMKV.defaultMMKV().decodeBool("AD_RISK_TODAY:" + todayKey);
        if (today) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RiskActivity.showComeTomorrow(AdManager.getInstance().getContext());
                }
            }, 2000);
        }
        return today;
    }

    @Override
    public boolean isLoaded() {
        AdTemplate.RiskIndicator riskIndicator = getRiskIndicatorConfig();
        // A missing RiskIndicator or a feed limit of 0 disables this check, so the method reports
        // false rather than comparing against zero.
        if (riskIndicator == null || riskIndicator.getFeedLimit() == 0) {
            return false;
        }
        String[] todayRange = getTodayRange();
        // Counts feed events between local midnight and 23:59:59.999 today. The method returns
        // true once the count reaches the limit. For example, with a limit of 5, four events give
        // false and five give true.
        return AdEventTracker.getInstance().countFeed(todayRange[0], todayRange[1]) >= riskIndicator.getFeedLimit();
    }

    @Override
    public boolean isShowing() {
        AdTemplate.RiskIndicator riskIndicator = getRiskIndicatorConfig();
        // Same rule as the feed check, but for splash events and the splash limit: no config or a
        // limit of 0 means false.
        if (riskIndicator == null || riskIndicator.getSplashLimit() == 0) {
            return false;
        }
        String[] todayRange = getTodayRange();
        return AdEventTracker.getInstance().countSplash(todayRange[0], todayRange[1]) >= riskIndicator.getSplashLimit();
    }

    @Override
    public void reportEvent(boolean showExitNow, String tag, String desc) {
        // Once a RiskDeviceCollect upload has succeeded, this flag stays set. From then on nothing
        // more is reported, and only the local risk screen is shown when showExitNow is true.
        boolean had = MMKV.defaultMMKV().decodeBool("had_report_risk_device2", false);
        if (had) {
            if (showExitNow) {
                RiskActivity.showLocalRisk(AdManager.getInstance().getContext());
            }
            return;
        }
        // Identifiers that come back null are replaced with "". This keeps every JSON field
        // present and gives computeDeviceKey non-null input.
        Context context = AdManager.getInstance().getContext();
        JSONObject params = new JSONObject();
        try {
            String androidid = DeviceInfo.getAndroidId(context);
            if (androidid == null) {
                androidid = "";
            }
            params.put("androidid", androidid);
            String oaid = AdManager.getInstance().getOaid();
            if (oaid == null) {
                oaid = "";
            }
            params.put("oaid", oaid);
            String mac = DeviceInfo.getDeviceMac(context);
            if (mac == null) {
                mac = "";
            }
            params.put("mac", mac);
            params.put("model", Build.MODEL);
            params.put("manufacturer", Build.MANUFACTURER);
            String fingerprint = Build.FINGERPRINT;
            params.put("fingerprint", fingerprint != null ? fingerprint : "");
            // The device key is computed once and cached in MMKV. Later calls return the stored
            // key even if the identifiers passed in have changed.
            params.put("device_key", computeDeviceKey(androidid, mac, oaid, fingerprint));
            params.put("tag", tag);
            params.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdTemplate.RiskIndicator riskIndicator = getRiskIndicatorConfig();
        // Only the impressions tag (广告展示次数过多) with a positive days limit goes through the per-day
        // counter. Every other tag, or a limit of 0 or below, posts directly to RiskDeviceCollect.
        boolean isDaysEvent = riskIndicator != null &&
                riskIndicator.getLimit() > 0 &&
                TextUtils.equals("广告展示次数过多", tag);
        if (isDaysEvent) {
            this.reportDaysAdd(params, showExitNow, tag, desc, riskIndicator.getLimit());
        } else {
            this.reportCollectEvent(params, showExitNow, tag, desc);
        }
    }


    @Override
    public void scheduleRiskCheck() {
        // checking blocks overlapping checks. It is cleared in both network callbacks, or when
        // the delayed task finds no config.
        if (checking) return;
        // In debug builds no check is scheduled and checking stays false.
        if (AdManager.getInstance().isDebug()) return;
        checking = true;
        // Runs 3 seconds later on the main thread. The config is read at run time, not at
        // scheduling time, so a config that arrives in the meantime is used.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdTemplate.RiskIndicator riskIndicator = getRiskIndicatorConfig();
                // A missing config ends the run and clears checking.
                if (riskIndicator == null) {
                    checking = false;
                    return;
                }
                AdManager adManager = AdManager.getInstance();
                Context context = adManager.getContext();
                String androidid = DeviceInfo.getAndroidId(context);
                androidid = androidid != null ? androidid : "";
                String mac = DeviceInfo.getDeviceMac(context);
                mac = mac != null ? mac : "";
                String oaid = adManager.getOaid();
                oaid = oaid != null ? oaid : "";
                String fingerprint = Build.FINGERPRINT;
                fingerprint = fingerprint != null ? fingerprint : "";
                String deviceKey = computeDeviceKey(androidid, mac, oaid, fingerprint);
                JSONObject requestBody = new JSONObject();
                try {
                    requestBody.put("device_key", deviceKey);
                    // exitNow comes from the RiskIndicator config. checkDaysLimit later receives
                    // this same request body.
                    requestBody.put("exitNow", riskIndicator.isShowExitNow());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiClient.getInstance().get(null, "RiskDeviceCheck", requestBody, new ResponseCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        checking = false;
                        // Each network callback clears checking first, so a new check can be
                        // scheduled even if the rest of the handling throws.
                        Boolean hasRisk = null;
                        if (response != null) {
                            JSONObject model = response.optJSONObject("model");
                            if (model != null) {
                                hasRisk = model.optBoolean("hasRisk");
                                // When hasRisk is true, the verdict is persisted and the API risk
                                // screen is shown, and the days-limit check is skipped. When
                                // hasRisk is false, the verdict is cleared and the days check
                                // follows. A response without a model leaves the stored flag
                                // unchanged and still runs the days check.
                                if (hasRisk) {
                                    MMKV.defaultMMKV().encode("is_risk_device", true);
                                    RiskActivity.showApiRisk(AdManager.getInstance().getContext());
                                    return;
                                } else {
                                    MMKV.defaultMMKV().encode("is_risk_device", false);
                                }
                            }
                        }
                        //检测是否达到天数限制
                        checkDaysLimit(requestBody);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(NetworkError error) {
                        checking = false;
                        //检测是否达到天数限制
                        checkDaysLimit(requestBody);
                        // A failed device check still runs the days-limit check with the same
                        // body, then logs the failure through InsertTrackDB.
                        reportTrack("设备检测接口请求失败[1]:" + error.getMessage(), null, null);
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void loadAdWithCallback(Context context, String appKey, ResultCallback callback) {
        // A null context or a debug build returns without calling the callback. Callers must not
        // wait on the callback in these cases.
        if (context == null) return;
        if (AdManager.getInstance().isDebug()) return;
        // An empty appKey reports 0 (no verdict) immediately, without initialising the SDK.
        if (TextUtils.isEmpty(appKey)) {
            if (callback != null) callback.onResult(0);
            return;
        }
        Context appContext = context.getApplicationContext();
        // A stored hit (1) is returned immediately, so the SDK is not initialised again on later
        // calls. Any other stored value goes through the full check.
        int riskResult = MMKV.defaultMMKV().decodeInt("check_risk");
        if (riskResult == 1) {
            if (callback != null) callback.onResult(riskResult);
            return;
        }
        // The SDK is initialised with the application context. startCheck receives the caller's
        // original context.
        SecurityDevice.getInstance().init(appContext, appKey, new SecurityInitListener() {
            @Override
            public void onInitFinish(int code) {
                // Only init code 10000 continues to startCheck, after a 2-second delay on the main
                // thread. Any other code reports 0.
                if (code == 10000) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startCheck(context, callback);
                        }
                    }, 2000);
                } else {
                    if (callback != null) {
                        // 初始化异常
                        callback.onResult(0);
                    }
                }
            }
        });
    }

    @Override
    public void showAd(Context context, String taskId) {
        if (AdManager.getInstance().isDebug()) return;
        // The task id is passed as the SDK app key. Only a hit (status 1) opens the screen; 0 and
        // 2 do nothing.
        this.loadAdWithCallback(context, taskId, new ResultCallback() {
            @Override
            public void onResult(int status) {
                if (status == 1) {
                    RiskActivity.showAliyunRisk(context);
                }
            }
        });
    }

    public final void startCheck(final Context context, final ResultCallback callback) {
        // Signal collection runs on a new thread because it does file, network-interface and
        // package-manager lookups. The callbacks may therefore run off the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final DeviceRiskInfo riskInfo = RiskDeviceChecker.this.buildRiskInfo(context);
                ApiClient.getInstance().postConfig(riskInfo, new ResponseCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject model = response.optJSONObject("model");
                        boolean isImplement = model != null &&
                                model.optBoolean("isImplement");
                        if (isImplement) {
                            // -1 means "no counter". A missing or non-positive checkTime from the
                            // server makes the check run unconditionally, and RequestCheckTimes
                            // then leaves the stored counter untouched.
                            int checkTime = -1;
                            int serverCheckTime = model.optInt("checkTime", checkTime);
                            // Any server value at or below -1 means always check. For a positive
                            // server value the stored counter decides: stored 1 and server 3 runs
                            // the check and passes 1 along; stored 3 and server 3 skips it.
                            boolean shouldCheck = serverCheckTime <= checkTime;
                            if (!shouldCheck) {
                                int currentTime = MMKV.defaultMMKV().decodeInt("checkTime", 0);
                                // When the stored counter has reached the server's value, nothing
                                // is sent and the callback is not invoked.
                                shouldCheck = currentTime < serverCheckTime;
                                checkTime = currentTime;
                            }
                            if (shouldCheck) {
                                // checkTime is either -1 or the stored counter. RequestCheckTimes
                                // uses it to advance the counter by one after a successful
                                // response.
                                RequestCheckTimes(callback, checkTime);
                            }
                        } else {
                            if (callback != null) callback.onResult(0);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(NetworkError error) {
                        if (callback != null) callback.onResult(0);
                    }
                });
            }
        });
        thread.start();
    }

    public final void RequestCheckTimes(final ResultCallback callback, final int checkTime) {
        // Sends the token produced by the SecurityDevice SDK after the init in loadAdWithCallback.
        // The server's isImplement field decides between a hit and a clean result.
        SecurityToken securityToken = SecurityDevice.getInstance().getDeviceToken();
        ApiClient.getInstance().reportDeviceToken(securityToken, new ResponseCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                int status = jsonObject.optInt("status");
                if (status == 0) {
                    JSONObject model = jsonObject.optJSONObject("model");
                    if (model != null) {
                        // The counter advances only for bounded checks. For example, stored 1
                        // becomes 2, so a server limit of 3 allows one more run.
                        if (checkTime > -1) {
                            MMKV.defaultMMKV().encode("checkTime", checkTime + 1);
                        }
                        boolean status2 = model.optBoolean("isImplement");
                        // A hit reports 1 and persists check_risk so later loadAdWithCallback
                        // calls can return early. A clean result reports 2.
                        if (status2) {
                            //命中
                            if (callback != null) callback.onResult(1);
                            MMKV.defaultMMKV().encode("check_risk", true);
                        } else {
                            if (callback != null) callback.onResult(2);
                        }
                        return;
                    }
                }
                // A non-zero status or a missing model ends as 0, the same as a network error.
                if (callback != null) callback.onResult(0);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(NetworkError error) {
                if (callback != null) callback.onResult(0);
            }
        });
    }

    public final void reportCollectEvent(JSONObject params, boolean showExitNow, final String tag, final String desc) {
        // Sends a risk_event analytics record with isBlock set to true. This happens before the
        // HTTP post, whatever the outcome of the post.
        this.fillCommonFields(params, showExitNow, true);
        ApiClient.getInstance().post(null, "RiskDeviceCollect", params, new ResponseCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        // Success marks the device as reported, which stops every later
                        // reportEvent upload. The tag then picks the risk screen, but only when
                        // showExitNow is true.
                        MMKV.defaultMMKV().encode("had_report_risk_device2", true);
                        if (showExitNow) {
                            // handleAdAction maps the tag to a specific risk screen; unknown tags
                            // show nothing.
                            RiskDeviceChecker.this.handleAdAction(AdManager.getInstance().getContext(), tag);
                        }
                    } else {
                        reportTrack("上报接口请求失败[1]:" + jsonObject, tag, desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    reportTrack("上报接口请求失败[2]:" + e.getMessage(), tag, desc);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(NetworkError error) {
                reportTrack("上报接口请求失败[3]:" + error.getMessage(), tag, desc);
            }
        });
    }

    public final void reportDaysAdd(JSONObject params, final boolean showExitNow, final String tag, final String desc, final int limit) {
        // Same analytics record as reportCollectEvent, but with isBlock set to false, because this
        // post only counts days.
        this.fillCommonFields(params, showExitNow, false);
        ApiClient.getInstance().post(null, "RiskDeviceDaysAdd", params, new ResponseCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    JSONObject model = jsonObject.optJSONObject("model");
                    if (model != null) {
                        // days is the server's running count of days flagged for this device; it
                        // defaults to 0 when absent.
                        riskTimes = model.optInt("days");

                        MMKV.defaultMMKV().encode("AD_RISK_TIMES", riskTimes);

                        // Marks today as counted, so isAvailable returns true for the rest of the
                        // local day.
                        String todayKey = "AD_RISK_TODAY:" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(System.currentTimeMillis());
                        MMKV.defaultMMKV().encode(todayKey, true);

                        // Once the count reaches the limit, the same params escalate to
                        // RiskDeviceCollect. For example, with a limit of 3, days 2 shows "come
                        // tomorrow" (if showExitNow) and days 3 triggers the collect upload.
                        if (riskTimes >= limit) {
                            RiskDeviceChecker.this.reportCollectEvent(params, showExitNow, tag, desc);
                        } else {
                            if (showExitNow) {
                                // 明天再来
                                RiskActivity.showComeTomorrow(AdManager.getInstance().getContext());
                            }
                        }
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(NetworkError error) {
                reportTrack("上报接口请求失败[4]:" + error.getMessage(), tag, desc);
            }
        });
    }


    public final void fillCommonFields(JSONObject params, boolean showExitNow, boolean ignoreBlock) {
        // The extra fields go into a copy. The params object passed in is not modified by this
        // method.
        JSONObject copyParams = copyJson(params);
        try {
            // 扩展字段
            copyParams.put("showExitNow", showExitNow);
            // ignoreBlock is recorded under the key isBlock.
            copyParams.put("isBlock", ignoreBlock);

            String errCode = MMKV.defaultMMKV().decodeString("RISK_ERR_CODE");
            // Generated once per install and persisted, so every risk_event record from this
            // device carries the same err_code.
            if (TextUtils.isEmpty(errCode)) {
                errCode = UUID.randomUUID().toString();
                MMKV.defaultMMKV().encode("RISK_ERR_CODE", errCode);
            }
            copyParams.put("err_code", errCode);
        } catch (Exception e) {
        }
        SensorsTracker.trackEventDeferred("risk_event", copyParams);
    }

    /**
     * Returns the start and end of the current local day in epoch milliseconds, as decimal
     * strings. The event-count queries take them in this form.
     */
    public final String[] getTodayRange() {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // 开始时间：00:00:00:000
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Start of day, local midnight 00:00:00.000.
        long from = calendar.getTimeInMillis();
        // 结束时间：   23:59:59:999
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long to = calendar.getTimeInMillis();
        // End of day is 23:59:59.999, so the range covers the whole day; index 0 is the start and
        // index 1 the end.
        return new String[]{String.valueOf(from), String.valueOf(to)};
    }


    public final String computeDeviceKey(String androidid, String mac,
                                         String oaid, String fingerprint) {
        // A stored key is returned immediately. The device key therefore never changes after the
        // first call, even if the OAID later becomes available.
        String key = MMKV.defaultMMKV().decodeString("risk_device_key");
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        // The OAID alone is used when present. The all-zero UUID string counts as absent.
        // Otherwise the three values are concatenated in the order androidid, fingerprint, mac
        // before hashing; e.g. "a1", "fp", "" hashes "a1fp".
        if (!TextUtils.isEmpty(oaid) && !"00000000-0000-0000-0000-000000000000".equals(oaid)) {
            key = RequestSigner.md5Hex(oaid);
        } else {
            key = RequestSigner.md5Hex(androidid + fingerprint + mac);
        }
        MMKV.defaultMMKV().encode("risk_device_key", key);
        return key;
    }


    /**
     * Shallow copy of top-level keys. Nested objects are shared with the original. A null original
     * gives an empty object, and a key that fails to copy is skipped.
     */
    public final JSONObject copyJson(JSONObject original) {
        JSONObject copyObj = new JSONObject();
        if (original != null) {
            Iterator<String> keys = original.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    copyObj.put(key, original.get(key));
                } catch (Exception e) {
                }
            }
        }
        return copyObj;
    }


    /**
     * Walks AdManager config, template, risk indicator and yields null if any link is missing.
     * Callers treat null as "feature off".
     */
    public final AdTemplate.RiskIndicator getRiskIndicatorConfig() {
        AdConfig.AdConfigModel adConfig = AdManager.getInstance().getAdConfig();
        AdTemplate template = adConfig != null ? adConfig.getTemplate() : null;
        AdTemplate.RiskIndicator riskIndicator = template != null ? template.getRiskIndicator() : null;
        return riskIndicator;
    }

    /**
     * Fire-and-forget diagnostic post to InsertTrackDB. key is sent under "reason" and type under
     * "desc", and no callbacks are attached.
     */
    public final void reportTrack(String message, String key, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("message", message);
            params.put("reason", key);
            params.put("desc", type);
        } catch (Exception e) {

        }
        ApiClient.getInstance().postEvent("InsertTrackDB", params, null, null);
    }

    /**
     * Each probe catches its own failures and falls back to false (or null for the lists), so one
     * failing probe does not stop the others.
     */
    public DeviceRiskInfo buildRiskInfo(Context context) {
        DeviceRiskInfo riskInfo = new DeviceRiskInfo();

        riskInfo.setMd5(SignatureUtils.getSignatureDigest(context, "MD5"));
        riskInfo.setOpt(OperatorUtil.getOperatorName(context));
        riskInfo.setOsVersion(Build.VERSION.SDK_INT);

        riskInfo.setHook(isHooked());
        riskInfo.setRoot(isRooted());
        riskInfo.setCharging(isCharging(context));
        riskInfo.setUsbDebug(isAdbEnabled(context));
        riskInfo.setWifi(isWifi(context));
        riskInfo.setVpn(isVpnActive());
        riskInfo.setSimulator(isEmulator(context));
        riskInfo.setAccessibility(isAccessibilityEnabled(context));
        riskInfo.setAccessibilityServices(collectAccessibilityServices(context));
        collectXposedInfo(riskInfo);

        return riskInfo;
    }


    /**
     * Any failure, including no active network, reports false.
     */
    public final boolean isWifi(Context context) {
        try {
            ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable throwable) {
        }
        return false;
    }

    public final boolean isAccessibilityEnabled(Context context) {
        try {
            AccessibilityManager accessibilityManager = context.getSystemService(AccessibilityManager.class);
            return accessibilityManager.isEnabled();
        } catch (Throwable throwable) {
        }
        return false;
    }

    public final boolean isCharging(Context context) {
        try {
            // A null receiver with the battery action returns the sticky battery intent without
            // registering a listener.
            Intent batteryIntent = ReceiverUtil.registerReceiver(context, null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), false);
            if (batteryIntent != null) {
                int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // EXTRA_PLUGGED is 0 on battery. Any other value counts as charging, including the
                // -1 default used when the extra is absent.
                return plugged != 0;
            }
        } catch (Throwable throwable) {
        }
        return false;
    }


    public final boolean isAdbEnabled(Context context) {
        try {
            // Non-zero means USB debugging is on. A lookup failure is treated as off.
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Reports a VPN only for an interface named tun0 or ppp0 that is up and has at least one
     * address. Other tunnel names are not detected.
     */
    public final boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.isUp() && !networkInterface.getInterfaceAddresses().isEmpty()) {
                    // Name matching is exact and case-sensitive.
                    if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Delegates to EmulatorDetectUtil; any throwable from that call is reported as false.
     */
    public static boolean isEmulator(Context context) {
        try {
            return EmulatorDetectUtil.ഥ(context);
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Lists installed accessibility services from non-system packages, each marked enabled or not.
     * Any exception during the scan returns null rather than a partial list.
     */
    public static List<DeviceRiskInfo.AccessibilityInfo> collectAccessibilityServices(Context context) {
        try {
            AccessibilityManager accessibilityManager = context.getSystemService(AccessibilityManager.class);

            // The enabled list is filtered to FEEDBACK_GENERIC services, so a service enabled with
            // another feedback type is reported as not enabled.
            List<AccessibilityServiceInfo> enableList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);

            List<AccessibilityServiceInfo> list = accessibilityManager.getInstalledAccessibilityServiceList();
            List<DeviceRiskInfo.AccessibilityInfo> infoList = new ArrayList<>();
            for (AccessibilityServiceInfo item : list) {
                String id = item.getId();
                // Service ids have the form "package/ServiceClass". The text before the slash is
                // the package and the rest is the service name.
                int i = id.indexOf("/");
                String app = id.substring(0, i);
                // System and updated-system packages are skipped, so only third-party services are
                // reported.
                boolean isSystem = isSystemApp(context, app);
                if (isSystem) {
                    continue;
                }
                DeviceRiskInfo.AccessibilityInfo info = new DeviceRiskInfo.AccessibilityInfo();
                info.setPackageName(app);
                info.setServiceName(item.getId().substring(i + 1));
                info.setDesc(item.getDescription());
                info.setAppName(getAppName(context, app));

                boolean enable = false;
                // Matches by full service id against the enabled list; the first match is enough.
                for (AccessibilityServiceInfo enableItem : enableList) {
                    if (TextUtils.equals(enableItem.getId(), item.getId())) {
                        enable = true;
                        break;
                    }
                }
                info.setEnabled(enable);
                infoList.add(info);
            }
            return infoList;
        } catch (Throwable throwable) {
        }

        // null here means the scan failed, while an empty list means no third-party services were
        // found.
        return null;
    }

    /**
     * True for preinstalled apps and for preinstalled apps that have since been updated. A package
     * that cannot be resolved counts as non-system.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                return true;
            } else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Returns the user-visible label, or null if the package cannot be resolved.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            return appName;
        } catch (Throwable throwable) {
        }
        return null;
    }


    /**
     * Runs only when a days limit is configured. It receives the same device_key and exitNow body
     * that was sent to RiskDeviceCheck.
     */
    public final void checkDaysLimit(JSONObject model) {
        final AdTemplate.RiskIndicator indicator = getRiskIndicatorConfig();
        // A limit of 0 disables the days check entirely.
        if (indicator == null || indicator.getLimit() == 0) return;
        ApiClient.getInstance().get(null, "RiskDeviceDaysCheck", model, new ResponseCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    JSONObject model = response.optJSONObject("model");
                    if (model != null) {
                        riskTimes = model.optInt("days");
                        MMKV.defaultMMKV().encode("AD_RISK_TIMES", riskTimes);
                        long updateTime = model.optLong("updateTime");
                        // Acts only when the server's count was updated today and exitNow is
                        // configured. A count from an earlier day changes only riskTimes and
                        // AD_RISK_TIMES.
                        if (DateUtils.isToday(updateTime) && indicator.isShowExitNow()) {
                            String todayKey = "AD_RISK_TODAY:" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(System.currentTimeMillis());
                            MMKV.defaultMMKV().encode(todayKey, true);
                            // At or above the limit, the impressions tag is reported and the API
                            // risk screen is shown. Below it, the device is told to come back
                            // tomorrow. With a positive limit, reportEvent sends this tag through
                            // reportDaysAdd.
                            if (riskTimes >= indicator.getLimit()) {
                                reportEvent(true, "广告展示次数过多", String.format(Locale.getDefault(), "riskTimes:%d limit:%d", MMKV.defaultMMKV().decodeInt("AD_RISK_TIMES"), indicator.getLimit()));
                                RiskActivity.showApiRisk(AdManager.getInstance().getContext());
                            } else {
                                RiskActivity.showComeTomorrow(AdManager.getInstance().getContext());
                            }
                        }
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(NetworkError error) {
                reportTrack("设备检测接口请求失败[2]:" + error.getMessage(), null, null);
            }
        });
    }


    /**
     * Maps the Chinese risk tags (too many clicks, click rate too high, frequent high eCPM, too
     * many impressions) to their RiskActivity screens. Empty or unknown tags show nothing.
     */
    public final void handleAdAction(Context context, String tag) {
        if (TextUtils.isEmpty(tag)) return;
        switch (tag) {
            case "广告点击次数过多":
                // 点击过多
                RiskActivity.showClickLimit(context);
                break;
            case "点击率过高":
                // 点击过高
                RiskActivity.showClickRateHigh(context);
                break;
            case "高频出现高ecpm值":
                //高频出现高ecpm值
                RiskActivity.showHighEcpm(context);
                break;
            case "广告展示次数过多":
                RiskActivity.showAdShowLimit(context);
                break;
            default:
                break;
        }
    }


    /**
     * Looks for an executable su binary in common system and superuser bin directories. The first
     * hit returns true.
     */
    public final boolean isRooted() {
        final String[] rootPaths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
        try {
            for (String path : rootPaths) {
                File suFile = new File(path + "su");
                if (suFile.exists() && suFile.canExecute()) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Inspects the current call stack for frames that Substrate or Xposed add to the process.
     */
    public static boolean isHooked() {
        try {
            // Throwing and catching an exception captures the current stack without any extra API.
            throw new Exception("findhook");
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            int countZygoteInit = 0;
            for (StackTraceElement element : elements) {

                if (element.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    countZygoteInit++;

                    // ZygoteInit normally appears once at the root of the stack. A second
                    // occurrence is counted as a hook.
                    if (countZygoteInit == 2) {

                        return true;
                    }
                }

                if (element.getClassName().equals("com.saurik.substrate.MS$2")
                        && element.getMethodName().equals("invoked")) {

                    return true;
                }

                if (element.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && element.getMethodName().equals("main")) {

                    return true;
                }

                if (element.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && element.getMethodName().equals("handleHookedMethod")) {

                    return true;
                }
            }

            return false;
        }
    }


    // 收集xposed信息
    public static void collectXposedInfo(DeviceRiskInfo riskInfo) {
        // A null target is ignored.
        if (riskInfo == null) return;
        try {
            // If the Xposed helper class can be loaded, the process is flagged as running under
            // Xposed. A load failure jumps to the catch and leaves the flag unset.
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class<?> helpers = classLoader.loadClass("de.robv.android.xposed.XposedHelpers");
            Object helperObject = helpers.newInstance();

            // 设置被检测出在xposed环境下
            riskInfo.setRunInXposed(true);

            // 收集被hook的app信息
            List<String> appList = new ArrayList<>();
            // Class and member names from the three reflection caches are merged into one list.
            // The list is attached only when it is non-empty.
            collectXposedCache(helperObject, "fieldCache", appList);
            collectXposedCache(helperObject, "methodCache", appList);
            collectXposedCache(helperObject, "constructorCache", appList);
            // 设置信息
            if (!appList.isEmpty()) {
                riskInfo.setXposedInfo(appList);
            }

        } catch (Throwable throwable) {
        }
    }

    // 收集
    public static void collectXposedCache(Object helperObject, String fieldName, List<String> appList) {
        try {
            // 获取字段
            Field field = helperObject.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            // 获取字段的值
            Object object = field.get(helperObject);
            // 获取key
            Set<?> keys = null;
            // Only a HashMap is read. Any other type, or an empty map, returns without adding
            // anything.
            if (object instanceof HashMap) {
                keys = ((HashMap<?, ?>) object).keySet();
            }
            if (keys == null || keys.isEmpty()) return;

            for (Object key : keys) {
                if (key == null) continue;

                // Keys are cast to String. A non-String key throws, and the catch block stops
                // reading the rest of that cache.
                if (((String) key).length() <= 0) continue;
                if (((String) key).toLowerCase().startsWith("android.support")) continue;
                if (((String) key).toLowerCase().startsWith("javax.")) continue;
                if (((String) key).toLowerCase().startsWith("android.webkit")) continue;
                if (((String) key).toLowerCase().startsWith("java.util")) continue;
                if (((String) key).toLowerCase().startsWith("android.widget")) continue;
                if (((String) key).toLowerCase().startsWith("sun.")) continue;
                // Keys under framework and JDK prefixes are skipped, so mainly app-specific names
                // remain; duplicates across caches are kept.
                appList.add((String) key);
            }
        } catch (Throwable throwable) {
        }
    }
}
