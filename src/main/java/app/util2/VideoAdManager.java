/*
 * Loads reward and full-screen video ads through the ad SDK, one request at a time. requestAd
 * hands work to dispatchLoad, which queues a task on the static SerialExecutor; that executor
 * passes one task at a time to a single-thread pool, and the task picks loadRewardVideo or
 * loadFullScreenVideo by type. Each loader builds an AdSlot, gets a lazily created native loader,
 * and either hands the loaded ad to the callback or, when there is no callback, stores it by ad id
 * for a later take call. getInstance creates the serial executor, and init supplies the context
 * used to create the loader.
 */
package app.util2;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ad.load.AdCallbackBase;
import ad.load.FullScreenVideoListener;
import ad.load.RewardVideoListener;
import app.ad.sdk.core.manager.AdManager;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;

public class VideoAdManager {
    /**
     * Volatile so that the double-checked locking in getInstance never exposes a partly built
     * instance to another thread.
     */
    public static volatile VideoAdManager instance;

    public Context context;
    public TTAdNative adNative;
    /**
     * Filled only by reward loads that had no callback; takeRewardVideoAd removes entries as it
     * returns them.
     */
    public Map<String, TTRewardVideoAd> rewardVideoAds = new ConcurrentHashMap<>();

    public Map<String, TTFullScreenVideoAd> fullScreenVideoAds = new ConcurrentHashMap<>();

    /**
     * Static but assigned inside getInstance, so it stays null until the first getInstance call.
     */
    public static Executor serialExecutor;

    public static VideoAdManager getInstance() {

        if (instance == null) {

            synchronized (VideoAdManager.class) {
                if (instance == null) {
                    // The serial executor is created only together with the first instance, and
                    // before the instance is published: dispatchLoad depends on it being set.
                    serialExecutor = new SerialExecutor();
                    instance = new VideoAdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context means an Activity passed in is not held for the
        // manager's lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Asks for one ad. Orientation 0 in the config maps to 1 (portrait) and every other value maps
     * to 2. The type argument is 7 from the reward loader and 8 from the full-screen loader.
     */
    public final AdSlot buildAdSlot(AdSlotConfig config, String codeId, int type) {
        String userId = AdManager.getInstance().getDeviceId();

        AdSlot adSlot = new AdSlot.Builder()
                // 广告位id
                .setCodeId(codeId)
                // 请求广告数量为1到3条
                .setAdCount(1)
                // 设置原生图文，自渲染视频尺寸 单位dp 宽度单位dp不能为0
                .setImageAcceptedSize(1080, 1920)
                // 布局异常时使用，可以为0
                .setExpressViewAcceptedSize(500, 500)
                // 广告是否支持支持深度链接
                .setSupportDeepLink(true)
                // 广告类型
                .setNativeAdType(type)
                //支持的广告方向，1 为竖屏，2 为横屏
                .setOrientation(config.getOrientation() == 0 ? 1 : 2)
                //个性模板信息。为了更多的个性化广告。使用此字段，需要联系对接人。
                .setMediaExtra(Integer.toString(15))
                .setUserID(userId) //用户id
                .build();
        return adSlot;
    }


    /**
     * The load runs on the pool thread rather than the caller's. Type 4 loads a reward video and
     * type 5 loads a full-screen video; any other type queues a task that does nothing.
     */
    public final void dispatchLoad(final AdSlotConfig config,
                                   final AdInfo3 adInfo,
                                   final int type,
                                   final AdCallbackBase callback) {

        serialExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (type == 4) {
                    loadRewardVideo(config, adInfo, callback);
                } else if (type == 5) {
                    loadFullScreenVideo(config, adInfo, callback);
                }
            }
        });
    }


    /**
     * Names the pool's threads with a counter that starts at 1 and rises by one for each new
     * thread.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "QfqVideoMyDownloadManager #" + count.getAndIncrement());
        }
    };

    // 串行执行任务，一次只向线程池提交一个
    public static class SerialExecutor implements Executor {


        /**
         * Wrapped tasks that are waiting for the running one to finish.
         */
        public final ArrayDeque<Runnable> taskQueue = new ArrayDeque<>();
        /**
         * The wrapped task currently handed to the pool, or null when the executor is idle.
         */
        public Runnable active;

        public SerialExecutor() {
            super();
        }

        /**
         * Wraps r so that scheduleNext runs after it, even when r throws. A new task starts at
         * once only when nothing is active. For example, three calls made while a task is running
         * leave two tasks in the deque, and each finishing task then releases the next one.
         */
        @Override
        public synchronized void execute(final Runnable r) {

            taskQueue.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * When the deque is empty, poll returns null and sets active back to null, so the next
         * execute call starts its task immediately.
         */
        public synchronized void scheduleNext() {
            if ((active = taskQueue.poll()) != null) {
                threadPool.execute(active);
            }
        }
    }

    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    /**
     * One core thread and one maximum thread, so tasks run one after another on a single thread.
     */
    public static final Executor threadPool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue, threadFactory);


    /**
     * The callback must be a FullScreenVideoListener, or the cast throws. Code 5200 is reported
     * when no loader exists or the SDK delivers a null ad, while SDK errors pass their own code
     * through unchanged.
     */
    public final void loadFullScreenVideo(AdSlotConfig config, final AdInfo3 adInfo, final AdCallbackBase callback) {
        if (getAdNative() == null) {
            if (callback != null) {
                ((FullScreenVideoListener) callback).onError(5200, "全屏广告异常");
            }
            return;
        }
        AdSlot adSlot = buildAdSlot(config, adInfo.getAdId(), 8);
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    ((FullScreenVideoListener) callback).onError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {
                if (videoAd == null) {
                    if (callback != null) {
                        ((FullScreenVideoListener) callback).onError(5200, "全屏广告异常");
                    }
                    return;
                }
                if (callback != null) {
                    ((FullScreenVideoListener) callback).onFullScreenVideoAdLoad(videoAd);
                } else {
                    // 无回调时缓存广告，供之后取用
                    fullScreenVideoAds.put(adInfo.getAdId(), videoAd);
                }
            }

            // Both cached hooks do nothing, because the ad is handed over in
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * A null adInfo drops the request, and the callback is not told about it.
     */
    public void requestAd(AdSlotConfig config,
                          AdInfo3 adInfo,
                          int type,
                          AdCallbackBase callback) {
        if (adInfo != null) {
            dispatchLoad(config, adInfo, type, callback);
        }
    }

    /**
     * The callback must be a RewardVideoListener, or the cast throws. Every failure reaches the
     * callback as code 2400.
     */
    public final void loadRewardVideo(final AdSlotConfig config,
                                      final AdInfo3 adInfo,
                                      final AdCallbackBase callback) {
        if (getAdNative() == null) {
            if (callback != null) {
                ((RewardVideoListener) callback).onError(2400, "TTAdNative is null");
            }
            return;
        }
        AdSlot adSlot = buildAdSlot(config, adInfo.getAdId(), 7);
        getAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    // Puts the SDK code into the message, so code 40001 with "no ad" becomes 2400
                    // with "40001,no ad".
                    message = String.format("%d,%s", code, message);
                    ((RewardVideoListener) callback).onError(2400, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (ad != null) {
                    if (callback != null) {
                        ((RewardVideoListener) callback).onRewardVideoAdLoad(ad);
                    } else {
                        rewardVideoAds.put(adInfo.getAdId(), ad);
                    }
                } else {
                    if (callback != null) {
                        ((RewardVideoListener) callback).onError(2400, "ttRewardVideoAd is null");
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }


    /**
     * Created on the first call and reused after that; if creation returns null, the next call
     * tries again.
     */
    public final TTAdNative getAdNative() {
        if (adNative == null) {
            adNative = AdManager.getInstance().getAdManager().createAdNative(context);
        }
        return adNative;
    }

    /**
     * Returns the stored ad and removes it, so a second call for the same ad id returns null. The
     * result is also null for a null adInfo, a blank id or an id with nothing stored.
     */
    public TTRewardVideoAd takeRewardVideoAd(AdInfo3 adInfo) {
        TTRewardVideoAd result = null;
        if (adInfo != null) {
            String adId = adInfo.getAdId();
            if (!DeviceInfo.isBlank(adId)) {
                if (rewardVideoAds.containsKey(adId)) {
                    result = rewardVideoAds.get(adId);
                    rewardVideoAds.remove(adId);
                }
            }
        }
        return result;
    }

    public TTFullScreenVideoAd takeFullScreenVideoAd(AdInfo3 adInfo) {
        TTFullScreenVideoAd result = null;
        if (adInfo != null) {
            String adId = adInfo.getAdId();
            // A null or empty id returns null here, with the id checked directly rather than
            // through DeviceInfo.isBlank as in the reward lookup.
            if (adId != null && !adId.equals("")) {
                if (fullScreenVideoAds.containsKey(adId)) {
                    result = fullScreenVideoAds.get(adId);
                    fullScreenVideoAds.remove(adId);
                }
            }
        }
        return result;
    }
}
