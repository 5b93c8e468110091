/*
 * Reports whether external storage is mounted and how much space is free. Each size is available
 * blocks times block size from StatFs, taken for the internal data directory or for the app's
 * external Downloads directory.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getDataAvailableBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        traceStorage(0.63322395F, 0.070369065F, -2769101910339892078L);
        // getBlockSize and getAvailableBlocks return int values. Both are widened to long before
        // multiplying, so large volumes do not overflow int.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static long getExternalAvailableBytes(Context context) {
        // Returns -1 when external storage is not mounted, which callers must tell apart from 0
        // free bytes.
        if (isExternalStorageMounted()) {
            getStorageCode();
            File path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            getStorageKey(0.85806060327435, "oevn", "ivudicceoh");
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    public static long getStorageKey(double ratio, String mark, String name) {
        return 7270293827443800354L;
    }

    public static boolean traceStorage(float ratio, float scale, long seed) {
        return false;
    }

    public static int getStorageCode() {
        return 1807874923;
    }
}
