package app.support.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.blankj.utilcode.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the game's files: copying the bundled assets out, making folders, unzipping.
 */
public class AssetFileUtils {

    /** Copies the asset folder (or file) at assetPath into the folder target; false on failure. */
    public static boolean copyAssets(Context context, String assetPath, String target) {
        AssetManager assets = context.getAssets();
        try {
            String[] children = assets.list(assetPath);
            if (children == null || children.length == 0) {
                File out = new File(target);
                out.getParentFile().mkdirs();
                try (InputStream in = assets.open(assetPath); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
                return true;
            }
            for (String child : children) {
                if (!copyAssets(context, assetPath + "/" + child, target + "/" + child)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean ensureDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isDirectoryPath(File file) {
        return file != null && file.isDirectory();
    }

    public static void unzip(String zipPath, String targetDir) throws IOException {
        ZipUtils.unzipFile(zipPath, targetDir);
    }
}
