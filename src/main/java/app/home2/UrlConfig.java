/*
 * Returns the base URL for each backend service, choosing between a test host and a production
 * host. isTestEnv is checked on every call rather than stored, so a change in the login config
 * takes effect on the next call.
 */
package app.home2;

import app.client.core.login.LoginManager;

public class UrlConfig {

    public static String getWebUrl() {
        return isTestEnv() ? "http://web-test.service.example/" : "https://web.service.example/";
    }

    public static String getApiUrl() {
        return isTestEnv() ? "http://api2-beta.service.example/api/" : "https://api2.service.example/api/";
    }

    public static String getNbWebUrl() {
        return isTestEnv() ? "https://h5-test.service.example/" : "https://h5.service.example/";
    }

    public static String getV2ApiUrl() {
        return isTestEnv() ? "http://api-beta.service.example/v2/" : "https://web.service.example/v2/";
    }

    public static String getNb4ApiUrl() {
        return isTestEnv() ? "http://api4-beta.service.example/api/" : "https://api4.service.example/api/";
    }

    public static String getStaticWebUrl() {
        return isTestEnv() ? "https://static-test.service.example/" : "https://static.service.example/";
    }

    /**
     * 查看sdk配置是否使用测试环境
     */
    public static boolean isTestEnv() {
        // The test environment is chosen when the config's isVisible returns true; false selects
        // the production hosts.
        return LoginManager.getInstance().getConfig().isVisible();
    }
}
