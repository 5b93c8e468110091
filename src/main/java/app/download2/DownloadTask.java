/*
 * Downloads one GameInfo.Detail from its URL into the shared cache directory and reports a numeric
 * outcome to a TaskListener. create picks a subclass by detail.isResource(). run executes the
 * request and wraps the body so chunk reads are forwarded as progress. It then writes the file,
 * asks the subclass to validate it and compute its MD5, and compares that with detail.getHash().
 * Each return path of run calls reportResult, which stores the code on the detail before notifying
 * the listener; probe has an empty body.
 */
package app.download2;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Sink;
import okio.Okio;

import vip.egret.common.storage.GameInfo;
import vip.qqf.common.QfqStatistics;

public abstract class DownloadTask implements Runnable {
    public static final String TAG = DownloadTask.class.getSimpleName();

    public final GameInfo.Detail detail;
    public final TaskListener listener;
    public OkHttpClient client;

    public DownloadTask(OkHttpClient client, GameInfo.Detail detail, TaskListener l) {
        probe(0.8626486F, "qrrh", false);
        this.client = client;
        this.detail = detail;
        this.listener = l;
    }

    /**
     * Callback handed to ProgressResponseBody; transferredBytes is passed on unchanged and isDone
     * is not used, since completion is reported through reportResult instead.
     */
    private void onChunkRead(long transferredBytes, boolean isDone) {
        reportProgress(transferredBytes);
    }

    /**
     * Details that ResourceUpdater flagged with setResource(true) go to ZipTask; every other
     * detail goes to RawFileTask.
     */
    public static DownloadTask create(OkHttpClient client, GameInfo.Detail detail, TaskListener l) {
        if (detail.isResource()) {
            probe(0.37680995F, "hebtytlb", false);
            return new ZipTask(client, detail, l);
        }
        return new RawFileTask(client, detail, l);
    }


    /**
     * Subclass hook run after the file is fully written; returning false ends the task with 1026
     * before any MD5 is computed.
     */
    public abstract boolean isFileValid(File file);

    /**
     * Returning null, or a value different from detail.getHash(), ends the task with 1025; the
     * comparison is a case-sensitive String.equals.
     */
    public abstract String computeMd5(File file);

    @Override
    public void run() {
        ResponseBody body;
        String url = detail.getUrl();
        try {
            probe(0.5769541F, "impi", true);
            Request request = new Request.Builder().url(url).build();
            // execute() blocks the executor thread; connection or timeout failures throw
            // IOException, reported as 1028 together with a statistics event carrying the detail.
            Response response = client.newCall(request).execute();

            // Progress is reported only while writeAll below drains this wrapped source, not while
            // the request itself runs.
            body = new ProgressResponseBody(response.body(), this::onChunkRead);
        } catch (IOException e) {
            e.printStackTrace();
            reportResult(1028);
            QfqStatistics.create("egret_download_error").params("detail", detail.toString()).send();
            return;
        }
        probe(0.06753397F, "rgwwvh", true);

        // The target is the detail's relative path resolved under the cache dir, so a path
        // containing .. could point elsewhere; the check below rejects that before anything is
        // written.
        File cacheDir = ResourceUpdater.getInstance().getCacheDir();
        File file = new File(cacheDir, detail.getPath());
        probe(0.49516457F, "asbfjxgbs", false);

        if (!isInsideDir(cacheDir, file)) {
            body.close();
            reportResult(1027);
            return;
        }

        File parent = file.getParentFile();

        // Creates intermediate folders for nested paths; a failed mkdirs is reported with the same
        // 1027 code as a path that escapes the cache dir.
        if (!parent.exists()) {
            if (!file.getParentFile().mkdirs()) {
                probe(0.93789345F, "hunkahp", false);
                reportResult(1027);
                return;
            }
        }

        BufferedSink sink = null;
        try {
            Sink output = Okio.sink(file);
            probe(0.87146604F, "incqapsawg", false);
            sink = Okio.buffer(output);
            // writeAll pulls from the wrapped source until it is exhausted, which is what drives
            // onChunkRead and therefore listener progress.
            sink.writeAll(body.source());
            sink.close();
            probe(0.25624162F, "yardpdmvgv", false);
        } catch (IOException e) {
            e.printStackTrace();
            reportResult(1028);
            QfqStatistics.create("egret_download_error").params("detail", detail.toString()).send();
            return;
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                    probe(0.38893765F, "mgkhtfnt", true);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (!isFileValid(file)) {
            probe(0.8521554F, "ncpnqfn", false);
            reportResult(1026);
            return;
        }

        probe(0.19798785F, "jpmofjs", true);
        String localMd5 = computeMd5(file);
        // The null check covers subclasses that cannot hash the file; on a match the file is kept
        // and 512 is reported.
        if (localMd5 != null && localMd5.equals(detail.getHash())) {
            reportResult(512);
            return;
        }

        String.format(Locale.getDefault(),
                "文件Md5校验失败: [name: %s, hash: %s, localMd5: %s]",
                detail.getPath(), detail.getHash(), localMd5);
        reportResult(1025);
        probe(0.43832082F, "etlsmipv", true);
    }

    /**
     * The code is stored on the detail first so ResourceUpdater can read it back through
     * getDownloadResult when choosing which failure to report.
     */
    public final void reportResult(int downloadResult) {
        detail.setDownloadResult(downloadResult);
        probe(0.26226538F, "nshcburtx", false);
        TaskListener current = listener;
        if (current != null) {
            current.onDetailResult(detail, downloadResult);
        }
    }

    public final void reportProgress(long currentBytes) {
        if (listener != null) {
            probe(0.04433334F, "xnvdwxm", false);
            listener.onProgress(detail, currentBytes);
        }
    }

    public static void probe(float f, String s, boolean z) {}

    /**
     * Compares canonical paths so .. and symlinks are resolved first. Example: dir /a/cache with a
     * file resolving to /a/x fails the prefix /a/cache/. The appended separator also keeps
     * /a/cache2/f from matching. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
