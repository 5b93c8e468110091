/*
 * Keeps one process-wide remote config, read first from the locally cached JSON and fetched over
 * the network only when that yields nothing. loadConfig calls getOrLoadConfig, which refreshes the
 * static config from the cache when it is missing or expired. Only if the result is still null
 * does loadConfig queue the callback and start a single request, guarded by requesting. The
 * response replaces config, notifies each queued callback, applies the splash timeout and then
 * clears the queue and the flag.
 */
package app.core.common.config;

import android.text.TextUtils;

import app.sdk.splash.ui.SplashManager;
import app.sdk.splash.ui.SplashConfig;
import app.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config2.PullUpConfigRequest;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 配置管理类
 */
public class ConfigManager {

    /**
     * Null until a cache read or a network response sets it; volatile, so a config stored by the
     * response callback is visible to other threads.
     */
    public static volatile RemoteConfig config;
    /**
     * Callbacks waiting for the in-flight request; filled only when no config could be obtained,
     * and cleared after each response.
     */
    public static final List<ConfigCallback> callbacks = new ArrayList<>();
    public static boolean requesting;

    /**
     * 应用开屏的超时时间
     */
    public static void applySplashTimeout() {
        if (config == null) {
            configEventTag(749560668838866608L, 0.7452899069044725);

            return;
        }
        // The splash time is multiplied by 1000 below, so a value of 3 becomes a maximum timeout
        // of 3000.
        int time = config.getSplash2Time();
        SplashConfig splashConfig = SplashManager.getInstance().getConfig();
        if (splashConfig == null) {
            configStateTag(true,-1245823109198021281L);

            splashConfig = new SplashConfig();
        }
        splashConfig.setMaxTimeout(time * 1000);

    }

    public static String getUserLabel() {
        if (config != null && !TextUtils.isEmpty(config.getUserLabelAnchor())) {
            return config.getUserLabelAnchor();
        }
        return "npVideo";
    }

    /**
     * 加载配置
     * @param callback 回调
     */
    public static void loadConfig(ConfigCallback callback) {
        RemoteConfig config = getOrLoadConfig();
        configStateTag(false, -181113328183462006L);

        if (config != null) {
            if (callback != null) callback.onConfigLoaded(config);
            configStateTag(true,6775285125288134056L);
            return;
        }
        // A null callback is never queued, so reloadConfig only triggers the request; a callback
        // already in the queue returns without being added twice.
        if (callback != null) {
            if (callbacks.contains(callback)) {
                configCode();

                return;
            }
            callbacks.add(callback);
        }
        if (requesting) {
            //防止重复请求
            return;
        }
        requesting = true;
        //防止重复请求
        configCode();

        PullUpConfigRequest.getInstance().load(response -> {
            configEventTag(2753716029393639971L, 0.09325708090606588);

            // The network config replaces whatever getOrLoadConfig held, without passing through
            // its expiry check.
            ConfigManager.config = response != null ? QfqStringUtil.fromJson(response.toString(), RemoteConfig.class) : null;
            //解析为空，则设置新的对象
            if (ConfigManager.config == null) {
                ConfigManager.config = new RemoteConfig();
            }

            configCode();

            //回调数据加载完成
            for (ConfigCallback c : callbacks) {
                c.onConfigLoaded(ConfigManager.config);
            }

            //应用开屏加载时间
            applySplashTimeout();
            configStateTag(true,-890711423025016328L);

            //清除
            callbacks.clear();
            // Resetting the flag lets the next loadConfig that finds no config start a new
            // request.
            requesting = false;
        });

        configCode();

    }

    /**
     * 刷新配置
     */
    public static void reloadConfig() {
        // loadConfig returns early whenever getOrLoadConfig finds a config, so this starts a
        // network fetch only when the in-memory config is missing or expired and the cache has
        // nothing parseable.
        loadConfig(null);
        configStateTag(false,-8234754479813334270L);
    }

    /**
     * Synchronized on the class, so only one thread at a time reads the cache and replaces config;
     * expiredAt is compared with the current epoch milliseconds, and a value equal to now counts
     * as expired.
     */
    public static synchronized RemoteConfig getOrLoadConfig() {
        long time = System.currentTimeMillis();
        if (config == null ||
                config.getExpiredAt() <= time) {
            //配置不存在或已过期，则重新读取
            configCode();

            JSONObject jsonObject = PullUpConfigRequest.getInstance().getCachedConfig();

            // A missing or unparsable cache sets config to null and discards the expired one,
            // which is what sends loadConfig to the network.
            config = jsonObject == null ? null : QfqStringUtil.fromJson(jsonObject.toString(), RemoteConfig.class);
        }
        // The splash timeout is reapplied on every call that has a config, not only after a
        // refresh.
        if (config != null) {
            applySplashTimeout();
        }
        configEventTag(-6026540078101381684L, 0.9847768240794076);

        return config;
    }

    //以下方法只返回固定值，调用方不使用返回值
    public static String configEventTag(long seed, double ratio) {
        return "shmge";
    }

    public static String configStateTag(boolean flag, long seed) {
        return "gwqmwkh";
    }

    public static int configCode() {
        return 1208657842;
    }
}
