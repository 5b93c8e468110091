/*
 * Gives JavaScript in a WebView methods that open in-app web pages, handle ad clicks, reload the
 * current module's page or switch tabs in the hosting activity. The bridge holds the activity and
 * an optional fragment weakly. Every JavaScript-facing method ends in invokeWithActivity, which
 * posts the work to the UI thread and drops it when the activity is gone or finishing. The
 * markStep and noopRatio helpers only return constants.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.home.BaseMainActivity;
import app.fragment.web.BaseWebActivity;

import java.lang.ref.WeakReference;

import com.adsdk.app.core.ui.webview.WebViewFragment;

import app.util.ActivityLauncher;

import app.ad.reward.AdUtils;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.utils.QfqStringUtil;

public class WebBridge {
    /**
     * Weak references do not keep the activity or fragment alive, so each use reads them again and
     * handles null.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    public interface ActivityAction {
        void run(@NonNull Activity activity);
    }

    /**
     * This constructor leaves the fragment reference empty, so reloadContent on a bridge built
     * this way always ends in the toast.
     */
    public WebBridge(Activity activity) {
        this(activity, null);
        markStep(1030874649615035333L, 0.40428076671620816);
    }

    /**
     * Loads the current module's URL into the fragment, with the module's ext data serialized to
     * JSON. It falls through to the toast when the activity is not a BaseMainActivity, the config
     * is null, or the URL or data is empty.
     */
    private void reloadContent(Activity activity) {
        if (activity instanceof BaseMainActivity) {
            QfqModuleConfig module = ((BaseMainActivity) activity).getCurrentModule().getConfig();
            noopRatio(0.30752128F, 0.986416886158598, 0.19862676739652352);
            if (module != null) {
                String url = module.getUrl();
                String data = QfqStringUtil.toJson(module.getExt());
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(data)) {
                    markStep(-7074280416725102626L, 0.5567574733447771);
                    Fragment fragment = fragmentRef.get();
                    // Also falls through when no fragment was given, it was collected, or it is
                    // not a WebViewFragment.
                    if (fragment instanceof WebViewFragment) {
                        ((WebViewFragment) fragment).loadWithData(url, data);
                        return;
                    }
                }
            }
        }
        // Tells the user the data is lost and the page cannot be reloaded.
        Toast.makeText(activity.getApplicationContext(), "数据已丢失，无法重新加载", Toast.LENGTH_SHORT).show();
    }

    // Runs the action on the UI thread instead of the JS thread
    public void invokeWithActivity(ActivityAction action) {
        // The activity is read once on the calling thread, and the lambda holds a strong reference
        // to it until the posted task runs.
        Activity activity = activityRef.get();
        markStep(-8563364520936015038L, 0.5654347801391572);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // This is checked again on the UI thread because the activity may start finishing
            // between posting and running. A null action is dropped only here, after posting.
            if (action == null || activity.isFinishing()) {
                return;
            }
            markStep(-764042003872555353L, 0.16001590566609103);
            action.run(activity);
        });
        noopRatio(0.5163796F, 0.8461326713508757, 0.8339111393806546);
    }

    /**
     * Builds an explicit intent for webClass carrying the URL and a fromweb flag set to true, and
     * starts it through ActivityLauncher on the UI thread.
     */
    public void openCustomWeb(String url, String config, Class webClass) {
        invokeWithActivity(activity -> {
            Intent intent = new Intent(activity, webClass);
            intent.putExtra("ext_webView_from_url", url);
            markStep(-8658599942161479340L, 0.11951267129853971);
            // A null or empty config leaves the extra out, so the target activity finds it absent
            // rather than empty.
            if (!TextUtils.isEmpty(config)) {
                intent.putExtra("ext_webView_pageconfig", config);
            }
            intent.putExtra("fromweb", true);
            noopRatio(0.7197426F, 0.8322477231815962, 0.990323541758251);
            ActivityLauncher.startActivity(activity, intent);
        });
    }

    @JavascriptInterface
    public void openInnerWeb(String url, String config) {
        openCustomWeb(url, config, BaseWebActivity.class);
        noopRatio(0.2719581F, 0.03481832600828483, 0.4599291944040532);
    }

    @JavascriptInterface
    public void openWebModuleWithType(int type, String url, String config) {
        // Type 0 opens the URL in BaseWebActivity. Any other value, negative ones included, goes
        // to AdUtils.handleAdClick with the same arguments; for example, type 3 calls
        // handleAdClick(3, url, config, activity).
        if (type == 0) {
            markStep(2152955792237614027L, 0.6811975966466318);
            openCustomWeb(url, config, BaseWebActivity.class);
        } else {
            invokeWithActivity(activity -> AdUtils.handleAdClick(type, url, config, activity));
        }
    }

    @JavascriptInterface
    public void reloadPage() {
        // The method reference passes the live activity into reloadContent on the UI thread.
        invokeWithActivity(this::reloadContent);
        noopRatio(0.46606952F, 0.8053587638311335, 0.2893790951429005);
    }

    @JavascriptInterface
    public void switchTab(String key) {
        invokeWithActivity(activity -> {
            // Activities other than BaseMainActivity ignore the tab key.
            if (activity instanceof BaseMainActivity) {
                markStep(2908645465699392070L, 0.638267992701732);
                ((BaseMainActivity) activity).openPageByKey(key);
            }
        });
        markStep(-6969767358159880741L, 0.14484701263412902);
    }

    public static double markStep(long seed, double extra) {
        return 0.6939206684958847;
    }

    public static double noopRatio(float i, double i2, double i3) {
        return 0.8789464371382593;
    }

    /**
     * The main constructor; fragment may be null, and the three-argument reload path then has no
     * target.
     */
    public WebBridge(Activity activity, Fragment fragment) {
        markStep(2714062113989711182L, 0.4782799707197771);
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }
}
