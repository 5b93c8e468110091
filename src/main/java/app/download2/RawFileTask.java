/*
 * Download task for a single plain file: any downloaded file is accepted as it is, and its
 * checksum is the MD5 of the file's own bytes.
 */
package app.download2;

import java.io.File;

import okhttp3.OkHttpClient;

import app.support.utils.Md5Utils;

import vip.egret.common.storage.GameInfo;

public class RawFileTask extends DownloadTask {

    public RawFileTask(OkHttpClient client, GameInfo.Detail detail, TaskListener listener) {
        super(client, detail, listener);
    }

    @Override
    public boolean isFileValid(File file) {
        return true;
    }

    @Override
    public String computeMd5(File file) {
        return Md5Utils.md5File(file);
    }
}
