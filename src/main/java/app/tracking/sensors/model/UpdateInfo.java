/*
 * Serializable holder for one app update: the must and ignore ints, the version, the change text
 * and the apk download url. UpdateResponse fills it from the server's model object. The setters
 * only store their value; noise returns true and has no effect.
 */
package app.tracking.sensors.model;

import java.io.Serializable;

/**
 * app更新信息
 */
public class UpdateInfo implements Serializable {

    /**
     * is must update
     */
    private int must;

    /**
     * app version
     */
    private String version;

    /**
     * app update content
     */
    private String content;

    /**
     * app apk download url
     */
    private String apk;

    /**
     * is ignore update
     */
    private int ignore;


    /**
     * 0 when the model JSON has no must key, because UpdateResponse reads it with optInt.
     */
    public int getMust() {
        return must;
    }

    public void setMust(int must) {
        this.must = must;
        noise();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;

    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
        noise();
    }

    public int getIgnore() {
        return ignore;
    }

    public void setIgnore(int ignore) {
        this.ignore = ignore;
        noise();
    }


    public static boolean noise() {

        return true;
    }
}
