/*
 * Plain data holder for a game package check: the latest version string, whether the update is
 * forced, one checksum entry for resources and a list of checksum entries for scripts. Each Detail
 * entry carries a file's storage path, hash, download URL and size, plus local-existence and
 * download-result fields. Setters only store the values; the trace helpers return constants and do
 * not touch any field.
 */
package vip.egret.common.storage;

import java.util.List;

/**
 * @Description: 游戏包信息
 */
public class GameInfo {

    private String gameVersion;//最新包版本号/资源版本号

    private boolean isForceUpdate;//是否强制更新

    private Detail resourceChecksum;//资源详情

    /**
     * Null until setScriptChecksums is called; the list is kept by reference, not copied.
     */
    private List<Detail> scriptChecksums;//最新脚本详情

    public String getGameVersion() {
        return gameVersion;
    }

    public Detail getResourceChecksum() {
        return resourceChecksum;
    }

    public List<Detail> getScriptChecksums() {
        return scriptChecksums;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        traceUpdate("difcxetq", false, 0.024511214174229856);
    }

    public void setResourceChecksum(Detail resourceChecksum) {
        this.resourceChecksum = resourceChecksum;
        traceUpdate("oyxkjk", true, 0.17060942584305505);
    }

    public void setScriptChecksums(List<Detail> scriptChecksums) {
        this.scriptChecksums = scriptChecksums;
        traceUpdate("airhymtiy", true, 0.1558901798790675);
    }

    /**
     * Ignores its arguments and returns a fixed value.
     */
    public static float traceUpdate(String label, boolean flag, double value) {
        return 0.41716492F;
    }

    public static class Detail {

        private String path;//脚本存储路径

        private String hash;//文件校验码

        private String url;//下载路径

        /**
         * Holds no value from the server shape by itself; callers set it after checking local
         * storage.
         */
        private boolean exists;//本地文件是否存在

        private boolean resource;//是否是资源更新

        private long size;//文件大小

        /**
         * Stored as a plain int; its codes are defined by whoever records the download.
         */
        private int downloadResult;//下载结果

        public int getDownloadResult() {
            return downloadResult;
        }

        public String getHash() {
            return hash;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public boolean isExists() {
            return exists;
        }

        public boolean isResource() {
            return resource;
        }

        public void setDownloadResult(int downloadResult) {
            this.downloadResult = downloadResult;
            traceDetail(4507833675289941253L, "rykksy", "uiluwdhf");
        }

        public void setExists(boolean exists) {
            this.exists = exists;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setPath(String path) {
            this.path = path;
            traceDetail(-5478834851910148437L, "prceviilru", "saph");
        }

        public void setResource(boolean resource) {
            this.resource = resource;
        }

        public void setSize(long size) {
            this.size = size;
            traceDetail(-3929886907896788982L, "jxs", "odvnydbq");
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * String fields are quoted and print as null when unset, for example path='null'; booleans
         * and numbers print bare.
         */
        @Override
        public String toString() {
            return "Detail{" +
                    "path='" + path + '\'' +
                    ", hash='" + hash + '\'' +
                    ", url='" + url + '\'' +
                    ", exists=" + exists +
                    ", resource=" + resource +
                    ", size=" + size +
                    ", downloadResult=" + downloadResult +
                    '}';
        }

        /**
         * Ignores its arguments and returns a fixed value.
         */
        public static double traceDetail(long value, String first, String second) {
            return 0.4324791504977201;
        }
    }
}
