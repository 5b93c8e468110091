/*
 * Shared web fragment that tunes its web view after creation, ties pull-to-refresh to the page's
 * scroll position and exposes the same "DRQFQ" WebBridge. applyButtonConfig installs
 * onScrollChanged as the scroll listener, so each scroll re-checks whether the page is at its top.
 * Resume, pause and hide callbacks feed updateVisible, which drops repeated states before
 * notifyShown or notifyHidden runs.
 */
package app.fragment.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import com.tencent.smtt.sdk.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import app.client.core.login.LoginManager;

import ad.core.model.PageConfig;
import com.adsdk.app.core.ui.webview.WebViewFragment;
import app.ads.popup.RefreshWebView2;

import app.util.AccessibilityHelper;
import app.settings.RemoteConfig;
import app.web.WebBridge;

/**
 * 通用 fragment
 */
@SensorsDataFragmentTitle(title = "QfqCommonWebFragment")
public class CommonWebFragment extends WebViewFragment {

    public static final String TAG = CommonWebFragment.class.getSimpleName();
    /**
     * Starts false, so the first onResume counts as a change and triggers notifyShown.
     */
    public boolean visible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RemoteConfig config = LoginManager.getInstance().getConfig();
        // Mixed content is allowed only when a remote config exists and reports isLogging;
        // otherwise the parent's setting stands.
        if (config != null && config.isLogging()) {
            this.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebView webView = getWebView();
        webView.getSettings().setTextZoom(100);
        AccessibilityHelper.blockAccessibility(webView);

        return view;
    }

    @Override
    public void applyButtonConfig(PageConfig config) {
        super.applyButtonConfig(config);
        // Pull-to-refresh defaults to on: a null config or missing button info counts as enabled,
        // and only hasPullToRefresh() returning false turns it off.
        boolean pullToRefresh = config == null || config.getButtonInfo() == null || config.getButtonInfo().hasPullToRefresh();
        if (getSwipeRefreshLayout() != null && pullToRefresh) {
            // If the page already starts below its top, the refresh layout is handed over with
            // false at once rather than on the first scroll; this cast and the listener's assume
            // the web view is a RefreshWebView2.
            if (getWebView().canScrollVertically(-1)) {
                ((RefreshWebView2) getWebView()).setSwipeRefreshLayout(getSwipeRefreshLayout(), false);
            }
            getWebView().setOnScrollChangeListener(this::onScrollChanged);
        }
    }

    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        boolean canScrollVertically = getWebView().canScrollVertically(-1);
        // canScrollVertically(-1) is true when the page can still scroll up, i.e. is not at its
        // top. A call is made only when the refresh layout's enabled state disagrees with that
        // position, so ordinary scrolling does not re-set it on every event.
        if (canScrollVertically) {
            // 可以继续向上滚动
            if (getSwipeRefreshLayout().isEnabled()) {
                // 可以向下刷新
                ((RefreshWebView2) getWebView()).setSwipeRefreshLayout(getSwipeRefreshLayout(), false);
            }
        } else {
            if (!getSwipeRefreshLayout().isEnabled()) {
                // 不可以向下刷新，这里需要启用
                ((RefreshWebView2) getWebView()).setSwipeRefreshLayout(getSwipeRefreshLayout(), true);
            }
        }
    }

    @Override
    public void registerJsBridges() {
        super.registerJsBridges();
        // 注册 JSBridge
        getWebView().addJavascriptInterface((new WebBridge(getActivity(), this)), "DRQFQ");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden);
    }

    /**
     * Example: onResume passes true and notifies shown; a later onHiddenChanged(false) passes true
     * again and does nothing, while onPause passes false and notifies hidden once.
     */
    public final void updateVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            onFragmentVisible(visible);
        }
    }

    public void onFragmentVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            notifyShown();
        } else {
            notifyHidden();
        }
    }


}
