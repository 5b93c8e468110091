/*
 * Queues a file from a URL into the app's external Downloads folder through the system
 * DownloadManager. The file is named after the URL's last path segment, and any earlier file with
 * that name is replaced. Any failure ends the call without a result or error.
 */
package app.util2;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件下载器
 */
public class FileDownloader {
    public static void downloadFile(Context context, String urlString) {
        if (context == null || TextUtils.isEmpty(urlString)) return;
        try {
            Uri uri = Uri.parse(urlString);
            String fileName = new File(uri.getLastPathSegment()).getName();
            if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) return;

            // 检查本地是否已存在相同名称的文件
            File existingFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            // The old file is removed first so the new download can use the same name. If deletion
            // fails, nothing is queued.
            if (existingFile.exists()) {
                if (!existingFile.delete()) {
                    return;
                }
            }

            DownloadManager downloadManager = context.getSystemService(DownloadManager.class);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 设置下载路径
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
            downloadManager.enqueue(request);
        } catch (Exception ignored) {
        }
    }
}
