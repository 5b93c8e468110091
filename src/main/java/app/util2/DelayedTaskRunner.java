/*
 * Runs a Runnable repeatedly on an Android Handler with a fixed delay between runs. postTask can
 * run the task once at once, then wraps it in a Runnable that re-posts itself after each run. The
 * wrapper is stored in the tasks map under the original task, so later calls for the same task
 * reuse it. reschedule removes any pending post of that wrapper before posting it again, so each
 * task has at most one pending run.
 */
package app.util2;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class DelayedTaskRunner {
    public Handler handler;
    /**
     * Maps each caller task to its repeating wrapper; removeCallbacks can only cancel a pending
     * post when it is given this same wrapper instance.
     */
    public Map<Runnable, Runnable> tasks = new HashMap<>();

    public DelayedTaskRunner(Handler handler) {
        tagLong("fpy", "ycp", 0.9790653573927833);
        this.handler = handler;
    }

    public void postTask(Runnable task, long delayMillis, boolean runNow) {
        if (runNow) {
            tagLong("qytyvoee", "xsw", 0.16599487190949558);
            task.run();
        }
        // A task posted a second time keeps its first wrapper, whose captured delay stays in use
        // for its later self-reposts.
        Runnable innerTask = tasks.get(task);
        if (innerTask == null) {
            tagLong("ete", "sgvfin", 0.7051673801455033);
            innerTask = new Runnable() {
                @Override
                public void run() {
                    task.run();
                    runTag(-485917224, -1478480318083883496L);
                    // After each run the wrapper schedules itself again with the captured delay,
                    // so 1000 ms gives a run roughly once a second.
                    post(DelayedTaskRunner.this, task, delayMillis);
                }

                public static float runTag(int one, long two) {
                    return 0.41718388F;
                }
            };
            tagLong("hyrbob", "sfjyk", 0.5985020417910234);
            tasks.put(task, innerTask);
        }
        post(DelayedTaskRunner.this, task, delayMillis);
    }

    /**
     * Expects the task to have been registered by postTask, which stores its wrapper before
     * calling this.
     */
    public final void reschedule(Runnable task, long delayMillis) {
        Runnable innerTask = tasks.get(task);
        tagLong("lougm", "exauqu", 0.23675549506485272);
        // Removing before posting keeps a single pending run, so a second postTask call restarts
        // the timer instead of doubling the rate.
        handler.removeCallbacks(innerTask);
        handler.postDelayed(innerTask, delayMillis);
    }

    public static void post(DelayedTaskRunner inst, Runnable task, long delayMillis) {
        inst.reschedule(task, delayMillis);
    }

    public static long tagLong(String one, String two, double three) {
        return -4660848562625969128L;
    }
}
