/*
 * Picks one NotchProvider for the running device and forwards notch queries to it. getInstance
 * creates the shared manager, and the first hasNotch or getNotchHeight call runs initImpl.
 * initImpl chooses the provider from the SDK level and, on API 26–27, from the RomChecker tests;
 * later calls reuse that provider. The status bar height comes from DisplayUtil, which caches it
 * for the whole process. hasNotch keeps its last answer in cachedNotch, and providerMissing stops
 * further lookups once no provider was found.
 */
package app.notch;

import android.os.Build;
import android.view.Window;

import app.notch.base.NotchProvider;
import app.notch.impl.ConfigCutoutNotch;
import app.notch.impl.CutoutNotch;
import app.notch.impl.FtFeatureNotch;
import app.notch.impl.HuaweiNotch;
import app.notch.impl.LegacyNotch;
import app.notch.impl.NoNotch;
import app.notch.impl.OppoNotch;
import app.notch.impl.PieCutoutNotch;
import app.notch.util.DisplayUtil;
import app.notch.util.RomChecker;

/**
 * 刘海屏管理
 *
 */
public class NotchManager {
    public static NotchManager instance;
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public NotchProvider impl;
    public boolean cachedNotch;
    public boolean providerMissing;

    public NotchManager() {
        ready();
        impl = null;
    }

    public static NotchManager getInstance() {
        // Sets the DisplayUtil flag on every call, before the null check.
        DisplayUtil.initialized = true;
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (NotchManager.class) {
                if (instance == null) {
                    ready();
                    instance = new NotchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every branch below assigns impl, so a second call returns at once. The first matching test
     * wins: on API 27, if isNotchRom and isLegacyRom are false but isFtFeatureRom is true, the
     * result is FtFeatureNotch even when isOppoRom is also true.
     */
    public final void initImpl(Window window) {
        //只需要初始化一次
        if (impl != null) {
            return;
        }

        ready();
        int compatSdk = sdkInt;
        // Below API 26 (O) no notch detection is attempted, and NoNotch reports no notch and a
        // height of 0.
        if (compatSdk < Build.VERSION_CODES.O) {
            impl = new NoNotch();
            return;
        }
        ready();
        RomChecker romChecker = RomChecker.getInstance();
        // API 26–27 (O, O_MR1) are served by ROM-specific providers, tried in a fixed order, with
        // NoNotch when none matches.
        if (compatSdk < Build.VERSION_CODES.P) {
            if (romChecker.isNotchRom()) {
                impl = new HuaweiNotch();
            } else if (romChecker.isLegacyRom()) {
                impl = new LegacyNotch();
            } else if (romChecker.isFtFeatureRom()) {
                impl = new FtFeatureNotch();
            } else if (romChecker.isOppoRom()) {
                impl = new OppoNotch();
            } else if (romChecker.isConfigCutoutRom()) {
                impl = new ConfigCutoutNotch();
            } else {
                impl = new NoNotch();
            }
            return;
        }
        ready();
        // From API 28 (P) both choices read DisplayCutout from the root window insets; isNotchRom
        // only decides which of the two classes is used.
        if (romChecker.isNotchRom()) {
            impl = new PieCutoutNotch();
        } else {
            impl = new CutoutNotch();
        }
        ready();
    }

    /**
     * 获取statusBar高度
     */
    public int getStatusBarHeight(Window window) {
        return DisplayUtil.getStatusBarHeight(window.getContext());
    }

    /**
     * 获取刘海高度
     */
    public int getNotchHeight(Window window) {
        // Initialises the provider lazily; if it is still null afterwards, the height falls back
        // to 0.
        if (impl == null) {
            ready();
            initImpl(window);
        }
        int result;
        if (impl != null) {
            ready();
            result = impl.getNotchHeight(window);
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * 是否有刘海
     */
    public boolean hasNotch(Window window) {
        // Once providerMissing is set, later calls skip the provider lookup and return the cached
        // false.
        if (!providerMissing) {
            if (impl == null) {
                ready();
                initImpl(window);
            }

            if (impl != null) {
                // The provider is asked again on every call, so cachedNotch holds the latest
                // answer while a provider exists.
                cachedNotch = impl.hasNotch(window);
            } else {
                providerMissing = true;
                ready();
                cachedNotch = false;
            }
        }

        return cachedNotch;
    }

    // Always returns true and has no side effects.
    public static boolean ready() {
        return true;
    }
}
