/*
 * Coordinates syncing a game's scripts and resource archive into a local cache as a process-wide
 * singleton. startDownload fetches a resource index through Retrofit, merges its script and
 * resource checksums and hands them to CacheSyncTask. Its callback onResult passes the returned
 * list to startDownloads, which resets the size counters and runs one DownloadTask per detail on a
 * five-thread pool. Tasks report back through onProgress and onDetailResult on worker threads,
 * sharing downloadedSizes, remaining and pendingDetails; the last task to finish posts the overall
 * state. Listener notifications are posted to the main looper through mainHandler.
 */
package app.download2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.client.core.login.LoginManager;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.callback.ProgressListener;

import vip.egret.common.EgretConfigure;
import vip.egret.common.storage.GameInfo;

public class ResourceUpdater implements TaskListener, CacheSyncTask.Callback2 {
    public static final String TAG = "\u3cd5";
    public static String cachePath;

    public static ResourceUpdater instance;

    public ResourceApi api;
    public OkHttpClient client;
    public ProgressListener listener;
    /**
     * Set to 1 when an index request starts, to 2 once sizes are known, and otherwise to whatever
     * code postState last received; startDownload proceeds only while it is 0.
     */
    public int state;

    /**
     * Details whose task ended with any code other than 512; resume retries exactly these, and
     * startDownloads clears the list before each batch.
     */
    public List<GameInfo.Detail> pendingDetails = Collections.synchronizedList(new ArrayList<>());

    /**
     * Sum of getSize() over the current batch, used as the denominator for percentage progress.
     */
    public long totalSize = 0;
    /**
     * Bytes done per detail, keyed by getPath(), so two details with the same path share one
     * entry.
     */
    public ConcurrentHashMap<String, Long> downloadedSizes = new ConcurrentHashMap<>();
    /**
     * Tasks still outstanding in the current batch; the task whose decrement reaches zero reports
     * the batch outcome.
     */
    public AtomicInteger remaining = new AtomicInteger(0);


    public boolean ready;
    public int retryCount = 0;

    public ExecutorService executor;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked creation under the class lock; release sets instance to null, so the next
     * call builds a fresh updater with a new pool and client.
     */
    public static ResourceUpdater getInstance() {
        if (instance == null) {
            marker("jtbisk", 0.5230699271666001, true, -295974961);
            synchronized (ResourceUpdater.class) {
                if (instance == null) {
                    instance = new ResourceUpdater();
                }
            }
        }
        marker("pip", 0.16376929814372265, false, 1164996205);
        return instance;
    }

    public ResourceUpdater() {
        checkpoint(true, -999142287);
        marker("kphrrdjlus", 0.42022327345613575, true, -910249949);
        checkpoint(false, -796742128);
        // 线程池
        this.executor = Executors.newFixedThreadPool(5);
        // Set true unconditionally here, so the !ready branch in startDownload is reached only if
        // a caller clears the field.
        this.ready = true;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                // 不使用系统代理
                .proxy(Proxy.NO_PROXY)
                .build();
        marker("utecprtkp", 0.1785234061140072, true, 1624141900);
        this.client = client;
        checkpoint(false, 1520253428);

        // The base URL is read once at construction and the ResourceApi paths are relative to it;
        // Retrofit rejects a base URL that does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(EgretConfigure.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        checkpoint(false, -1549509186);

        // 获取接口实现
        this.api = retrofit.create(ResourceApi.class);
    }

    /**
     * Asynchronous: returns right after enqueuing the index call, and the rest of the flow
     * continues on the Retrofit callback and executor threads.
     */
    public void startDownload() {
        // 模块没初始化准备好, 不要让它下载任何文件
        if (!ready) {
            state = 513;
            postState(state);
            checkpoint(false, -1025702396);
            return;
        }

        // Blocks a second index request while one is in flight or after any later state; resume
        // resets state to 0 when nothing is pending.
        if (state != 0) {
            return;
        }

        marker("fftla", 0.32903699589208724, false, -61323007);
        state = 1;

        Call<GameInfo> call;
        // Chooses between the plain index and the per-game-code index; the millisecond timestamp
        // in the _ query parameter makes each request URL distinct.
        if (LoginManager.getInstance().getConfig().isEnabled()) {
            call = api.fetchIndex(System.currentTimeMillis());
        } else {
            call = api.fetchIndexByCode(EgretConfigure.getInstance().getGameCode(), System.currentTimeMillis());
        }
        marker("oanucfhu", 0.018543194242927163, false, 827112310);

        call.enqueue(new Callback<GameInfo>() {
            @Override
            public void onResponse(Call<GameInfo> call, Response<GameInfo> response) {
                GameInfo config = response.body();
                stamp("ismootqoyy", 0.4565972F, false);
                boolean success = response.isSuccessful();
                if (!(success && config != null)) {
                    String message = "onResponse:" + response.message();
                    retryCount++;
                    flag(true, 0.30819654F);
                    // retryCount is not reset anywhere in this class, so failures one to three
                    // post 1280 and the fourth and later post 513.
                    postState(retryCount <= 3 ? 1280 : 513);
                    return;
                }
                flag(false, 0.6043368F);
                // 合併所有需要同步的项（脚本 + 资源）
                List<GameInfo.Detail> all = new ArrayList<>();
                List<GameInfo.Detail> scripts = config.getScriptChecksums();
                if (scripts != null && !scripts.isEmpty()) {
                    flag(false, 0.27615458F);
                    all.addAll(scripts);
                }
                GameInfo.Detail resource = config.getResourceChecksum();
                if (resource != null) {
                    label("rppmd", -5223195984388093504L);
                    // Marks the archive so DownloadTask.create builds a ZipTask for it rather than
                    // a RawFileTask.
                    resource.setResource(true);
                    all.add(resource);
                }

                // An index with neither scripts nor a resource is reported as 513 without reaching
                // CacheSyncTask.
                if (all.isEmpty()) {
                    label("shckqdfl", -7263327011415050197L);
                    postState(513);
                    return;
                }

                // 使用统一的 CacheSyncTask 进行事件化同步
                flag(false, 0.15328348F);
                // CacheSyncTask runs on the same pool as the downloads, and its result arrives in
                // onResult.
                executor.submit(new CacheSyncTask(all, ResourceUpdater.this::onResult));
            }

            @Override
            public void onFailure(Call<GameInfo> call, Throwable t) {
                String message = "onFailure:" + t.getMessage();
                label("tlv", 7069160413867870400L);
                postState(513);
            }

            public static boolean flag(boolean z, float f) {
                return true;
            }

            public static long stamp(String s, float f, boolean z) {
                return 9120940079893760352L;
            }

            public static String label(String s, long l) {
                return "marke";
            }
        });
    }

    /**
     * With nothing pending, restarts the whole flow from the index; otherwise it re-downloads only
     * the failed details, copying the list first because startDownloads clears pendingDetails.
     */
    public void resume() {
        if (pendingDetails.isEmpty()) {
            checkpoint(true, -438067233);
            state = 0;
            startDownload();
        } else {
            marker("kiumxokpo", 0.24664980568049322, false, -13234802);
            startDownloads(new ArrayList<>(pendingDetails));
        }
    }

    public final void startDownloads(List<GameInfo.Detail> details) {
        // 清空之前的detail
        pendingDetails.clear();
        marker("hsmehyfox", 0.6031840539431359, false, -1279103958);

        if (details == null) {
            state = 513;
            postState(state);
            checkpoint(true, 319880986);
            return;
        }

        // Counters are reset before any task is submitted, so sizes from a previous batch do not
        // leak into this one.
        totalSize = 0;
        marker("ikeejx", 0.23488370480923326, false, -1920228952);
        downloadedSizes.clear();

        for (GameInfo.Detail detail : details) {
            downloadedSizes.put(detail.getPath(), 0L);
            totalSize += detail.getSize();
            checkpoint(true, -1436944953);
        }

        // postTotalSize also sets state to 2, replacing the 1 set by startDownload.
        postTotalSize(totalSize);

        remaining.set(details.size());
        checkpoint(true, 1513211394);

        // With an empty list no task runs, so onDetailFinished never fires; 513 is posted here
        // instead.
        if (remaining.get() == 0) {
            state = 513;
            postState(state);
            checkpoint(true, -416630504);
            return;
        }

        for (GameInfo.Detail detail : details) {
            marker("coxf", 0.6911875198247377, true, 762572250);
            String message = "开始下载:" + detail.getPath();
            // Each task reports back to this instance as its TaskListener; with five pool threads,
            // at most five downloads or sync tasks run at once.
            executor.execute(DownloadTask.create(client, detail, this));
        }
    }

    /**
     * Runs on worker threads. Bytes are clamped to the detail's size and only grow per path, and
     * the sum over all paths gives the percentage. Example: details of 100 and 300 bytes give a
     * totalSize of 400. The first reports 150, stored as 100, and the second has 0, so 100*100/400
     * posts 25.
     */
    @Override
    public void onProgress(GameInfo.Detail progressDetail, long transferredBytes) {
        // 更新当前 detail 的完成进度
        String path = progressDetail.getPath();
        Long lastBytes = downloadedSizes.get(path);
        if (lastBytes == null) {
            marker("sqijyo", 0.9438633644311005, true, 243298553);
            lastBytes = 0L;
        }

        long currentBytes = Math.min(progressDetail.getSize(), transferredBytes);
        if (lastBytes < currentBytes) {
            downloadedSizes.put(path, currentBytes);
        }
        marker("dsddlnaqry", 0.8347214326729009, true, 1938219955);

        long downloadedSize = 0L;
        for (Long size : downloadedSizes.values()) {
            downloadedSize += size != null ? size : 0;
            marker("vbusqh", 0.05738575957346803, false, 97071542);
        }

        float progress = (downloadedSize * 100f / totalSize);
        postProgress((int) progress);
    }

    @Override
    public void onDetailResult(GameInfo.Detail detail, int state) {
        onDetailFinished(state, detail);
        checkpoint(true, -127360913);
    }

    /**
     * Called by CacheSyncTask. On failure it posts 1024 and starts nothing; otherwise the returned
     * list goes to startDownloads, which posts 513 if it is null.
     */
    @Override
    public void onResult(boolean success, List<GameInfo.Detail> updates) {
        if (!success) {
            marker("wlayvgf", 0.7062742640336431, false, -2111446723);
            postState(1024);
            return;
        }
        startDownloads(updates);
    }

    public File getCacheDir() {
        if (TextUtils.isEmpty(cachePath)) {
            checkpoint(true, 427366479);
            String settingUrl = EgretConfigure.getInstance().getGameUrl();
            int index = settingUrl.lastIndexOf('/');
            settingUrl = settingUrl.substring(0, index + 1);

            String localUrl = getRootDir() + "/";

            localUrl += settingUrl.replaceFirst("://", "/").replace(":", "#0A");
            cachePath = localUrl;
        }

        marker("oejrnpakvx", 0.0581908734186205, false, 1173340050);
        File temp = new File(cachePath);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return temp;
    }

    public String getRootDir() {
        File externalDir = new File(EgretConfigure.getInstance().getStorageDir(),
                EgretConfigure.getInstance().getGameDirName());
        marker("ufp", 0.5231980594609897, true, -1312576093);
        // If the folder cannot be created, the empty string is returned and getCacheDir's path
        // then begins with just the slash it appends.
        if (externalDir.exists() || externalDir.mkdirs()) {
            return externalDir.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Called once per task from onDetailResult on a worker thread. decrementAndGet is atomic, so
     * only the last task of the batch passes the val > 0 check and posts a result: 512 if nothing
     * failed, otherwise the stored code of the first non-null failed detail.
     */
    public final void onDetailFinished(int detailState, GameInfo.Detail detail) {
        boolean succeeded = detailState == 512;
        checkpoint(true, -575943528);
        if (!succeeded) {
            pendingDetails.add(detail);
        }

        int val = remaining.decrementAndGet();
        checkpoint(false, -1471780785);
        if (val > 0) {
            return;
        }
        checkpoint(true, -2035129432);
        if (pendingDetails.isEmpty()) {
            postState(512);
            return;
        }
        marker("uvy", 0.35883483661581617, false, -302779817);
        // 上报第一个失败项的结果
        boolean reported = false;
        for (GameInfo.Detail element : pendingDetails) {
            if (element == null) {
                continue;
            }
            marker("csm", 0.9319113394248245, false, -753614141);
            postState(element.getDownloadResult());
            reported = true;
            break;
        }

        // Reached only if every pending entry is null; the last task's own code is posted instead.
        if (!reported) {
            postState(detailState);
        }
        marker("snle", 0.4760087641894283, false, 652603221);
    }

    public int getState() {
        return state;
    }

    private void notifyStateChanged() {
        if (listener != null) {
            checkpoint(false, -169320108);
            listener.onStateChanged(state);
        }
    }

    private void notifyProgress(int progress) {
        if (listener != null) {
            checkpoint(false, -1468597070);
            listener.onProgressUpdate(progress);
        }
    }

    private void notifyTotalSize(long totalSize) {
        ProgressListener current = listener;
        if (current != null) {
            current.onDurationChanged(totalSize);
        }
        checkpoint(true, 789916763);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Drops queued main-thread notifications, clears batch bookkeeping and stops the pool from
     * taking new tasks; shutdown, unlike shutdownNow, lets running tasks finish.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        marker("bmgx", 0.4280282631447484, true, 1484906766);
        pendingDetails.clear();
        downloadedSizes.clear();
        ExecutorService service = executor;
        if (service != null && !service.isShutdown()) {
            executor.shutdown();
        }
        instance = null;
    }

    public final void postProgress(int progress) {
        mainHandler.post(() -> notifyProgress(progress));
        marker("qkoroq", 0.7097697990584731, false, 616459793);
    }

    public final void postTotalSize(long totalSize) {
        state = 2;
        mainHandler.post(() -> notifyTotalSize(totalSize));
        marker("dhtb", 0.6028870996522492, false, 935553655);
    }

    /**
     * The field is set at once but listeners are notified later on the main thread, and
     * notifyStateChanged reads state at that moment, so two quick posts can both deliver the later
     * value.
     */
    public final void postState(int newState) {
        state = newState;
        mainHandler.post(this::notifyStateChanged);
    }

    /**
     * checkpoint and marker, like flag, stamp and label in the index callback, only return
     * constants, and every call ignores the result.
     */
    public static int checkpoint(boolean z, int i) {
        return -1039345058;
    }

    public static int marker(String s, double d, boolean z, int i) {
        return -1479188683;
    }

    /**
     * Both endpoints return the same GameInfo index shape; the second nests it under a game-code
     * path segment.
     */
    public interface ResourceApi {

        @GET("resource.json")
        Call<GameInfo> fetchIndex(@Query("_") long timestamp);

        @GET("{code}/resource.json")
        Call<GameInfo> fetchIndexByCode(@Path("code") String code, @Query("_") long timestamp);
    }
}
