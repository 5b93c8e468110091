package vip.egret.common;

import android.app.Application;

import java.io.File;

import app.net.http.BackendUrl;

/**
 * Where the Egret game comes from and how the host presents it: the static base url, the game's
 * code under it, the alias and flavor the host reports, and where the game's files are kept.
 */
public class EgretConfigure {

    /** The application, set by init. */
    public static Application application;

    private static EgretConfigure instance;

    private final String alias;
    private final String baseUrl;
    private final String gameCode;
    private boolean debug;
    private String flavorName;
    private String customDataApi;

    private EgretConfigure(String alias, String baseUrl, String gameCode, boolean debug) {
        this.alias = alias;
        this.baseUrl = baseUrl;
        this.gameCode = gameCode;
        this.debug = debug;
    }

    public static void init(Application application, String alias, String baseUrl, String gameCode, boolean debug) {
        EgretConfigure.application = application;
        instance = new EgretConfigure(alias, baseUrl, gameCode, debug);
    }

    public static EgretConfigure getInstance() {
        return instance;
    }

    public String getAlias() {
        return alias;
    }

    public String getBaseUrl() {
        return BackendUrl.resolve(baseUrl);
    }

    public String getGameCode() {
        return gameCode;
    }

    /** The game's entry page under the base url. */
    public String getGameUrl() {
        return getBaseUrl() + gameCode + "/index.html";
    }

    public File getStorageDir() {
        return application.getFilesDir();
    }

    public String getGameDirName() {
        return "egret";
    }

    public void setFlavorName(String flavorName) {
        this.flavorName = flavorName;
    }

    public String getFlavor() {
        return flavorName;
    }

    public void setCustomDataApi(String customDataApi) {
        this.customDataApi = customDataApi;
    }

    public void setIsDebug(boolean debug) {
        this.debug = debug;
    }
}
