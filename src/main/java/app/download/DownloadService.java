package app.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.download.model2.PackageInfo2;
import app.net.http.BackendUrl;
import app.util2.DeviceInfo;
import app.util2.RequestSigner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an app's apk, tells the pages its progress by local broadcast, and opens the
 * installer when it is done unless the request says not to. A failed download reports -1.
 */
public class DownloadService extends Service {

    public static final String ACTION_PROGRESS = "qufenqian.sdk.ad:action_download_broad_cast";
    public static final String EXTRA_INFO = "download_apk_info";

    private final OkHttpClient client = new OkHttpClient();

    public static void download(Context context, PackageInfo2 info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_INFO, info);
        context.startService(intent);
    }

    /** Where the apk of a url is kept. */
    public static File getApkFile(Context context, String url) {
        File dir = new File(context.getFilesDir(), "apk");
        return new File(dir, RequestSigner.md5Hex(url) + ".apk");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PackageInfo2 info = intent == null ? null : intent.getParcelableExtra(EXTRA_INFO);
        if (info == null) {
            stopSelf(startId);
        } else {
            new Thread(() -> {
                fetch(info);
                stopSelf(startId);
            }).start();
        }
        return START_NOT_STICKY;
    }

    private void fetch(PackageInfo2 info) {
        File target = getApkFile(this, info.pkUrl);
        File part = new File(target.getPath() + ".part");
        target.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(BackendUrl.resolve(info.pkUrl)).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            long done = 0;
            int reported = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 99 / total) : 0;
                    if (percent != reported) {
                        reported = percent;
                        report(info, percent);
                    }
                }
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot keep " + target);
            }
            report(info, 100);
            if (info.disAutoInstall == 0) {
                DeviceInfo.installApk(this, info.pkUrl, code -> {
                });
            }
        } catch (Exception e) {
            part.delete();
            report(info, -1);
        }
    }

    private void report(PackageInfo2 info, int progress) {
        info.progress = progress;
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra(EXTRA_INFO, info);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
