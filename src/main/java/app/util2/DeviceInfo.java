package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import com.tencent.mmkv.MMKV;

import java.io.File;

import ad.load.ErrorCodeListener;
import app.download.DownloadService;
import app.notch.NotchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

import ad.core.model.AdInfo3;

/**
 * 设备与应用信息工具
 */
public class DeviceInfo {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isVivoDevice() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getVersionName(Context context) {
        return context == null ? "" : AppVersionUtil.getAppVersionName(context, context.getPackageName());
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 没有电话权限或系统不再提供时为空
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImei(Context context) {
        if (context == null || !PermissionUtil.hasPhoneStatePermission(context)) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * wlan0 的硬件地址，取不到时为系统的默认值
     */
    public static String getDeviceMac(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Android id when the device has one; otherwise a random id kept for this install.
     */
    public static String getUniqueId(Context context) {
        String androidId = getAndroidId(context);
        if (!isBlank(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences("qfq_device", Context.MODE_PRIVATE);
        String id = prefs.getString("unique_id", null);
        if (isBlank(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public static String getOperatorName(Context context) {
        return OperatorUtil.getOperatorName(context);
    }

    /**
     * WIFI, MOBILE or an empty string when there is no connection.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The package info of an APK file, or null when the file is not a readable APK.
     */
    public static android.content.pm.PackageInfo getApkPackageInfo(Context context, String apkPath) {
        if (context == null || isBlank(apkPath)) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }

    public static boolean hasValidAdId(AdInfo3 adInfo) {
        return adInfo != null && !isBlank(adInfo.getAdId());
    }

    /**
     * 聚合平台返回的渠道名转为本地渠道代码；自定义渠道用它自己的名称
     */
    public static String getChannelCode(String platformName, String customPlatformName) {
        if (TextUtils.isEmpty(platformName)) {
            return "";
        }
        switch (platformName) {
            case "pangle":
                return "csj";
            case "gdt":
                return "gdt";
            case "ks":
                return "ks";
            case "baidu":
                return "bd";
            case "custom":
                return TextUtils.isEmpty(customPlatformName) ? platformName : customPlatformName;
            default:
                return platformName;
        }
    }

    /**
     * TopOn 的广告平台编号转为本地渠道代码
     */
    public static String getPlatformName(int networkFirmId) {
        switch (networkFirmId) {
            case 8:
                return "gdt";
            case 15:
                return "csj";
            case 22:
                return "bd";
            case 28:
                return "ks";
            default:
                return "top_" + networkFirmId;
        }
    }

    /**
     * 广告类型：0 开屏，1 激励视频，2 横幅，3 模板插屏，4 插屏，5 全屏视频
     */
    public static String getAdTypeDesc(int type) {
        switch (type) {
            case 0:
                return "开屏";
            case 1:
                return "激励视频";
            case 2:
                return "横幅";
            case 3:
                return "模板插屏";
            case 4:
                return "插屏";
            case 5:
                return "全屏视频";
            default:
                return String.valueOf(type);
        }
    }

    /** Copies the text to the clipboard as plain text. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Stores a value that the game writes, under its key. */
    public static void openLink(String key, String value) {
        MMKV.defaultMMKV().encode("game_data_" + key, value);
    }

    /** Reads back what the game wrote under the key; "" when nothing was. */
    public static String getVipValue(String key) {
        return MMKV.defaultMMKV().decodeString("game_data_" + key, "");
    }

    /**
     * Installs the apk that DownloadService saved for the url. The listener hears 1 when the
     * installer is opened and 0 when the file is not there.
     */
    public static void installApk(Context context, String url, ErrorCodeListener listener) {
        File apk = DownloadService.getApkFile(context, url);
        if (!apk.exists()) {
            listener.onCode(0);
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        listener.onCode(1);
    }

    /**
     * Colours the status bar, or with translucent set lets the page draw under it. dark asks
     * for dark status bar icons.
     */
    public static void setStatusBarStyle(Activity activity, boolean translucent, String color, boolean dark) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (!isBlank(color)) {
            window.setStatusBarColor(Color.parseColor(color));
        }
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Whether the screen has a notch. */
    public static boolean hasWindowFocus(Activity activity) {
        return NotchManager.getInstance().hasNotch(activity.getWindow());
    }

    /** The notch height in pixels. */
    public static int getWindowState(Activity activity) {
        return NotchManager.getInstance().getNotchHeight(activity.getWindow());
    }

    /** The status bar height in pixels. */
    public static int getWindowSize(Activity activity) {
        return NotchManager.getInstance().getStatusBarHeight(activity.getWindow());
    }
}
