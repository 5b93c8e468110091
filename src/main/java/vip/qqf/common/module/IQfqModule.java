package vip.qqf.common.module;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import vip.qqf.common.dto.QfqModuleConfig;

/**
 * One tab of the home screen.
 */
public interface IQfqModule {
    /** Module classes by the name the navigation config gives them. */
    Map<String, Class<? extends IQfqModule>> moduleMap = new HashMap<>();
    /** Activities over which the splash is never shown again. */
    Set<String> splashWhiteList = new LinkedHashSet<>();

    void init(Context context, QfqModuleConfig config);

    boolean isValid();

    QfqModuleConfig getConfig();

    /** Adds the module's page to the screen, hidden or shown. */
    void attachFragment(Context context, boolean hidden);

    void onModuleSelected(Context context, boolean selected, boolean isClick);

    boolean isShowing();

    void statistics(boolean isClick);
}
