/*
 * Download task for an archive: validation makes sure a resource directory exists beside the
 * downloaded file, unpacks the archive into that same parent directory and then deletes it. Its
 * checksum is the combined hash of that sibling resource directory rather than of the archive
 * bytes, so it reflects whatever the directory holds when computeMd5 is called.
 */
package app.download2;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

import app.support.utils.AssetFileUtils;

import vip.egret.common.storage.GameInfo;

public class ZipTask extends DownloadTask {

    public static final String TAG2 = ZipTask.class.getSimpleName();

    public ZipTask(OkHttpClient client, GameInfo.Detail detail, TaskListener listener) {
        super(client, detail, listener);

        noteStart(0.5803425566268242, "mncvnjyv", 0.16351128F);

    }

    @Override
    public String computeMd5(File file) {
        String dirHash = DirectoryHasher.directoryHash(file);
        return dirHash;
    }

    @Override
    public boolean isFileValid(File file) {
        try {
            // 创建resource目录
            AssetFileUtils.ensureDir(file.getParent()
                    + "/resource");

            noteDone(465049692, 8456440697012631603L);

            AssetFileUtils.unzip(file.getAbsolutePath(), file.getParent());
            // A failed delete only skips the note; the unpack still counts as success.
            if (file.delete()) {
                noteDeleted(2366827398477697809L, "duoa", 1722314815, "dddogkgg");

            }

            noteStart(0.3030195173635124, "udptibna", 0.17702425F);


            return true;
        } catch (IOException e) {
            e.printStackTrace();

            Log.e(TAG2, "解压失败：" + e.getMessage());

            noteDone(1230983239, -5961391965942530651L);
        }
        return false;
    }

    // 无实际作用的占位方法
    public static void noteDeleted(long stamp, String label, int code, String extra) {}

    public static double noteDone(int code, long stamp) {
        return 0.5964495194114522;
    }

    public static long noteStart(double ratio, String label, float weight) {
        return -3533412769481043558L;
    }

}
