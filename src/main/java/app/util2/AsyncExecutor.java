/*
 * Keeps one fixed-size thread pool and one main-looper Handler as static state shared by the whole
 * app, with thin helpers that queue work on the pool or hand a task to the main thread. Both
 * fields are created when the class loads, so the first use from any thread builds them.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncExecutor {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * At least five threads: 8 cores give 8, and 2 cores give 5.
     */
    public static final int poolSize = Math.max(cpuCount, 5);
    /**
     * Core and maximum sizes are equal, so the pool never grows past poolSize and the 30-second
     * keep-alive does not retire core threads. Once all threads are busy and 128 tasks are queued,
     * the default policy rejects further tasks with an exception.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize,
            poolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(128));
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }



    /**
     * The pool thread only posts the runnable, so the runnable itself runs on the main thread.
     */
    public static void runInBackgroundThenMain(final Runnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(runnable);
            }
        });
    }

}
