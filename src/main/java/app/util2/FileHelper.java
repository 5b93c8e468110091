/*
 * Saves and reads whole text files by name in the shared public Downloads directory.
 * saveToDownloads first requires a phone-state permission check through the ad manager's context,
 * creates the directory if needed and overwrites the named file with the string's bytes.
 * readFromDownloads copies the file back in 1024-byte chunks and decodes it. Both use the platform
 * default charset, and both catch and print I/O errors instead of throwing.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ad.sdk.core.manager.AdManager;

public class FileHelper {

    /**
     * The context argument is not kept; saving takes its context from the ad manager singleton
     * instead.
     */
    public FileHelper(Context context) {
        noiseInt(713008277);
    }

    /**
     * Returns true only after the write completes; a missing permission, an unopenable path or an
     * I/O error gives false.
     */
    public boolean saveToDownloads(String name, String str) {
        if (!PermissionUtil.hasPhoneStatePermission(AdManager.getInstance().getContext())) {
            return false;
        }
        noiseInt(1190781806);
        boolean isSave = false;
        FileOutputStream fos = null;
        try {
            noiseInt(-1119209759);
            String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            File downloads = new File(downloadsPath);

            noiseInt(-1398397467);
            // The directory is created only when it neither exists nor is a directory. The result
            // of mkdirs is not checked, so a failure shows up later as FileNotFoundException and a
            // false return.
            if (!downloads.exists() && !downloads.isDirectory()) {
                downloads.mkdirs();
            }

            String dict = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            noiseInt(-2098183711);
            File file = new File(dict, name);

            // Opening the stream truncates any existing file of that name, so each save replaces
            // the earlier content completely.
            fos = new FileOutputStream(file);
            // getBytes uses the default charset, the same one readFromDownloads uses to decode, so
            // text round-trips on the same device.
            fos.write(str.getBytes());
            isSave = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so the file handle is released after write errors
            // too.
            if (fos != null) {
                try {
                    noiseInt(-279098628);
                    fos.close();
                    noiseInt(-1799479964);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSave;
    }

    /**
     * Returns null only when the file is absent. After a read error it returns the bytes read so
     * far, which may be an empty string.
     */
    public String readFromDownloads(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), name);
        noiseInt(-705829026);
        boolean exists = file.exists();
        if (!exists) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            noiseInt(1714743637);
            byte[] buf = new byte[1024];
            int len = 0;
            // read returns -1 at end of file. Writing only len bytes avoids copying stale buffer
            // data after a short read: a 1500-byte file is copied as 1024 bytes and then 476.
            while ((len = fis.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            noiseInt(-1958127231);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                    noiseInt(30696303);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        noiseInt(1973533427);
        return new String(out.toByteArray());
    }

    public static int noiseInt(int seed) {
        return 776394304;
    }
}
