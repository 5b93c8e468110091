package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Drives the app the way a user and the system do: runs its queues and follows its intents. */
public final class Walk {

    private Walk() {
    }

    /**
     * The host's start of the process: as Android does, the manifest's providers are created, in
     * their order, before the Application's onCreate.
     */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /** Runs the main looper until the app's background work has come back, at most a few seconds. */
    public static void settle() {
        settleUntil(() -> false, 1500);
    }

    public static boolean settleUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** The app's task is running, as it is on a phone once the launcher has opened it. */
    public static void taskRunning() {
        android.app.ActivityManager.RecentTaskInfo info = new android.app.ActivityManager.RecentTaskInfo();
        info.isRunning = true;
        info.numActivities = 1;
        android.app.ActivityManager.AppTask task = org.robolectric.shadows.ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        android.app.ActivityManager am = (android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        shadowOf(am).setAppTasks(java.util.Collections.singletonList(task));
    }

    /** Opens the app from the launcher, as a tap on its icon does. */
    public static Activity launch() {
        Intent launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        taskRunning();
        return open(launcher);
    }

    /** A first start to the home: consent given, the splash gone, the tabs shown. */
    public static Activity toHome() {
        Activity home = launch();
        Activity splash = follow(home);
        Activity consent = follow(splash);
        if (consent != null) {
            consent.findViewById(R.id.tv_positive).performClick();
            returnResult(consent, splash, 70);
        }
        if (!settleUntil(allowing(splash, () -> splash.isFinishing() && texts(home).size() > 1), 8000)) {
            throw new AssertionError("the home did not come up: " + texts(splash) + " " + texts(home));
        }
        return home;
    }

    /** The system's permission prompt, which allowPermissions answers in the user's place. */
    private static final String PERMISSION_PROMPT = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Starts the activity that the given one asked for, or returns null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(from.getApplication()).getNextStartedActivity();
            }
        } while (next != null && PERMISSION_PROMPT.equals(next.getAction()));
        if (next == null) {
            return null;
        }
        return (T) open(next);
    }

    /** Frames are drawn as the clock moves, so a screen's looping animation cannot hold the queue. */
    public static void framesWithTheClock() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    /** The screens that were opened and not sent to the background since. */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private static final Map<Activity, Object> answered = new HashMap<>();

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user leaves the app from this screen and comes back to it after the given stay, on the
     * looper's clock and the wall clock. Every open screen goes to the background and those that
     * finished are destroyed, as the system does; only this one comes back.
     */
    public static void leaveAndReturn(Activity activity, Duration stay) throws InterruptedException {
        ActivityController<?> back = controllers.get(activity);
        for (Map.Entry<Activity, ActivityController<?>> open : controllers.entrySet()) {
            if (!open.getKey().isDestroyed()) {
                open.getValue().pause().stop();
                if (open.getKey().isFinishing()) {
                    open.getValue().destroy();
                }
            }
        }
        controllers.clear();
        shadowOf(Looper.getMainLooper()).idleFor(stay);
        Thread.sleep(stay.toMillis());
        back.restart().resume();
        controllers.put(activity, back);
        settle();
    }

    /** Answers the permission prompt that the activity raised last, as a user who allows it; false if none is open. */
    public static boolean allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.get(activity) == request) {
            return false;
        }
        answered.put(activity, request);
        Intent prompt = shadowOf(activity).peekNextStartedActivity();
        if (prompt != null && PERMISSION_PROMPT.equals(prompt.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return true;
    }

    /** The condition, checked while the activity's permission prompts are answered as a user who allows them. */
    public static BooleanSupplier allowing(Activity activity, BooleanSupplier done) {
        return () -> {
            allowPermissions(activity);
            return done.getAsBoolean();
        };
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    public static void returnResult(Activity finished, Activity caller, int requestCode) {
        settle();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** Taps the shown view that reads the text, or the nearest clickable view around it. */
    public static boolean click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            return false;
        }
        view.performClick();
        settle();
        return true;
    }

    /** The shown view that reads the text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees on the activity's screen. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
