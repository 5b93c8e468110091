/*
 * Holds options for the splash and web-loading flow as a mutable bean: tip strings, a URL filter,
 * caching, timeouts, permission tips and the mustAgreeProtocol flag that
 * PrivacyActivity.handleDisagreeFlow reads. Both constructors set the same defaults: caching on,
 * agreement required, timeout continuation on and maxTimeout 30000. loadSplashTimeout starts at 0,
 * and the strings and filter start null unless set. Getters return fields as stored, except
 * getSplashActivity, which substitutes SplashActivity.class when none was set.
 */
package app.sdk.splash.ui;

import android.app.Activity;

import app.popup.UrlFilter;

/**
 * 开屏配置项
 */
public class SplashConfig {
    // 加载网页时 开屏自定义启动页Activity
    private Class<? extends Activity> splashActivity;
    // 启动网页后的提示文字
    private String loadSplashTips;
    // 网页加载失败提示文字
    private String loadSplashErrorTips;
    // 点击重新加载时的提示文字
    private String reloadSplashTips;
    // 加载网页拦截
    private UrlFilter intercept;
    // 加载网页是否缓存
    private boolean shouldCache;
    // 加载网页超时时长
    private long loadSplashTimeout;
    // 最长等待时时长
    private long maxTimeout;
    // 不同意隐私二次弹框 是否必须同意
    private boolean mustAgreeProtocol;
    // 是否支持超时后继续请求
    private boolean supportTimeoutStarted;
    // 手机权限提示
    private String phonePermissionTips;
    // 存储权限提示
    private String storagePermissionTips;

    /**
     * Only four fields get non-default values here. The others keep Java defaults until a setter
     * runs.
     */
    public SplashConfig() {
        recordConfigEvent(-598240757, 5581450037507731485L);
        shouldCache = true;
        mustAgreeProtocol = true;
        supportTimeoutStarted = true;
        // 30 * 1000 is evaluated as the int 30000 and widened to long.
        maxTimeout = 30 * 1000;
        recordConfigEvent(-637142274, 7424108705340110285L);
    }

    /**
     * @param loadSplashTips 启动网页后的提示文字
     * @param reloadSplashTips 点击重新加载时的提示文字
     * @param loadSplashErrorTips 网页加载失败提示文字
     */
    public SplashConfig(String loadSplashTips, String reloadSplashTips, String loadSplashErrorTips) {
        // Repeats the no-argument defaults, then takes the three tip strings as given; null
        // arguments are stored as null.
        recordConfigEvent(-1483730851, -9106265379073879768L);
        shouldCache = true;
        mustAgreeProtocol = true;
        supportTimeoutStarted = true;
        maxTimeout = 30 * 1000;
        recordConfigEvent(1703954964, -3672230609651486174L);
        this.loadSplashTips = loadSplashTips;
        this.reloadSplashTips = reloadSplashTips;
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    /**
     * 设置加载网页时的自定义启动页
     * @param splashActivity 自定义Splash Activity
     */
    public void setSplashActivity(Class<? extends Activity> splashActivity) {
        // Passing null is allowed and makes getSplashActivity fall back to SplashActivity.class.
        this.splashActivity = splashActivity;
        recordConfigEvent(662892670, -802951263528711671L);
    }

    /**
     * 加载网页拦截处理
     * @param loadUrlInterceptor 加载网页拦截
     */
    public void setIntercept(UrlFilter loadUrlInterceptor) {
        this.intercept = loadUrlInterceptor;
        recordConfigEvent(962675088, 3309983650313561832L);
    }

    /**
     * 配置加载网页超时时长
     * @param loadSplashTimeout 加载网页超时时长
     */
    public void setLoadSplashTimeout(long loadSplashTimeout) {
        // Stored without validation, so zero or negative values reach callers unchanged. The value
        // stays 0 if this is never called.
        this.loadSplashTimeout = loadSplashTimeout;
    }

    /**
     * 配置最长等待时时长
     * @param maxTimeout 最长等待时长
     */
    public void setMaxTimeout(long maxTimeout) {
        // Not range-checked, and it replaces the 30000 default.
        this.maxTimeout = maxTimeout;
        recordConfigEvent(684297085, -4847413941693756913L);
    }

    /**
     * 加载网页时的提示文字
     * @param loadSplashTips 提示文字
     */
    public void setLoadSplashTips(String loadSplashTips) {
        this.loadSplashTips = loadSplashTips;
        recordConfigEvent(-1775004186, -4750301366829246591L);
    }

    /**
     * 加载网页失败时的提示文字
     * @param loadSplashErrorTips 提示文字
     */
    public void setLoadSplashErrorTips(String loadSplashErrorTips) {
        this.loadSplashErrorTips = loadSplashErrorTips;
        recordConfigEvent(428793165, -3024669061960192174L);
    }

    /**
     * 点击重新加载时的提示文字
     * @param reloadSplashTips 提示文字
     */
    public void setReloadSplashTips(String reloadSplashTips) {
        this.reloadSplashTips = reloadSplashTips;
        recordConfigEvent(1138486199, -8962556062120272881L);
    }

    /**
     * 加载网页是否缓存
     * @param shouldCache true 缓存；false 不缓存
     */
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        recordConfigEvent(-648948746, -6727807133320918090L);
    }

    /**
     * 是否必须同意协议
     */
    public void setMustAgreeProtocol(boolean mustAgreeProtocol) {
        // With false, a "disagree" tap in PrivacyActivity finishes with RESULT_OK and records
        // consent instead of showing the second dialog.
        this.mustAgreeProtocol = mustAgreeProtocol;
    }

    /**
     * 配置手机权限提示
     *
     * @param phonePermissionTips 手机权限提示
     */
    public void setPhonePermissionTips(String phonePermissionTips) {
        this.phonePermissionTips = phonePermissionTips;
        recordConfigEvent(-544997939, 3593078642032172315L);
    }

    /**
     * 配置存储权限提示
     *
     * @param storagePermissionTips 存储权限提示
     */
    public void setStoragePermissionTips(String storagePermissionTips) {
        this.storagePermissionTips = storagePermissionTips;
        recordConfigEvent(-1008209840, 967260468269472881L);
    }

    /**
     * 是否超时后继续等待 默认超时后继续等待请求
     *
     * @param supportTimeoutStarted true:继续等待， false:停止等待
     */
    public void setSupportTimeoutStarted(boolean supportTimeoutStarted) {
        this.supportTimeoutStarted = supportTimeoutStarted;
        recordConfigEvent(1129205289, 8413158801870650380L);
    }

    public Class<? extends Activity> getSplashActivity() {
        // Falls back to SplashActivity.class, so callers always get a non-null class.
        return splashActivity == null ? SplashActivity.class : splashActivity;
    }

    public UrlFilter getIntercept() {
        // Null unless setIntercept was called, so callers must handle a missing filter.
        return intercept;
    }

    public long getLoadSplashTimeout() {
        return loadSplashTimeout;
    }

    public String getLoadSplashTips() {
        return loadSplashTips;
    }

    public String getLoadSplashErrorTips() {
        return loadSplashErrorTips;
    }

    public String getReloadSplashTips() {
        return reloadSplashTips;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public boolean isSupportTimeoutStarted() {
        // Defaults to true from either constructor.
        return supportTimeoutStarted;
    }

    public long getMaxTimeout() {
        return maxTimeout;
    }

    public String getPhonePermissionTips() {
        return phonePermissionTips;
    }

    public String getStoragePermissionTips() {
        return storagePermissionTips;
    }

    public boolean isMustAgreeProtocol() {
        // Defaults to true from either constructor.
        return mustAgreeProtocol;
    }

    // 无实际作用，始终返回 false
    public static boolean recordConfigEvent(int code, long value) {
        return false;
    }
}
