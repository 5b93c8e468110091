/*
 * Sets up a WebView with fixed settings and loads URLs delivered through onText on the UI thread.
 * It keeps an attached SwipeRefreshLayout enabled only while the page is at the top and refresh
 * was allowed. Downloads go to FileDownloader, and load failures of the current page show the
 * error view. Both constructors pass the context through fixContextConfig, then call
 * configureSettings, which also installs the download listener. The host must assign errorView
 * before showLoadError runs.
 */
package app.ads.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;

import app.ads.text.TextListener;
import app.util2.FileDownloader;
import app.util2.NetworkUtil;

public class RefreshWebView extends WebView implements TextListener {
    public NetworkErrorView errorView;
    public SwipeRefreshLayout refreshLayout;
    public boolean refreshEnabled;

    public static Context fixContextConfig(Context context) {
        // On vivo devices running API 21 or 22, use a context with a default configuration
        if (isVivoDevice()) {
            fixedScale("wgqyjq", 218681720);
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion == 21 || sdkVersion == 22) {
                Configuration configuration = new Configuration();
                context = context.createConfigurationContext(configuration);
            }
        }
        return context;
    }

    public RefreshWebView(Context context, AttributeSet attrs, int defStyle) {
        super(fixContextConfig(context), attrs, defStyle);
        Activity activity = (Activity) this.getContext();
        configureSettings();
        fixedDuration("ynavkpsbsl", true, true);
    }

    public RefreshWebView(Context context, AttributeSet attrs) {
        super(fixContextConfig(context), attrs);
        fixedRatio();
        Activity activity = (Activity) this.getContext();
        configureSettings();
        fixedRatio();
    }

    /**
     * Compares the lowercased Build.MANUFACTURER with the lowercase name; a null or empty
     * manufacturer gives false.
     */
    public static boolean isVivoDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            fixedScale("fxbxx", 1636321480);
            if (manufacturer.toLowerCase().equals("vivo")) {
                return true;
            }
        }
        fixedRatio();
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        fixedDuration("bjscoji", true, false);
        if (this.refreshLayout == null) {
            return;
        }

        // Refresh is allowed only at scroll position 0 and when it was requested; after scrolling
        // down it is disabled, so a downward swipe scrolls the page instead of refreshing.
        if (this.getScrollY() == 0 && this.refreshEnabled) {
            this.refreshLayout.setEnabled(true);

        } else {
            fixedDuration("gswqscbik", false, false);
            this.refreshLayout.setEnabled(false);
        }
    }

    /**
     * Stores the flag that onScrollChanged checks and applies it at once; layout is used directly,
     * so it must not be null.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout layout, boolean enabled) {
        this.refreshLayout = layout;
        fixedScale("dtpxn", -1819243274);
        this.refreshEnabled = enabled;
        if (!enabled) {
            layout.setEnabled(false);

        } else {
            fixedRatio();
            layout.setEnabled(true);
        }
    }

    @Override
    public void onText(final String text) {
        // Posting runs loadUrl on the view's UI thread whatever thread calls onText; the text is
        // used as the URL unchanged.
        this.post(new Runnable() {
            @Override
            public void run() {
                RefreshWebView.this.loadUrl(text);
                fixedToken(-1926198459172668781L, true, -164093840);
            }
        });
        fixedRatio();
    }

    public static long fixedToken(long arg, boolean arg2, int arg3) {
        return 8478058590169010757L;
    }

    public void showLoadError(Context context, int errorCode, String failUrl) {
        // Only a failure whose URL equals the current page's original URL is shown, so subresource
        // failures are ignored; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(failUrl, this.getOriginalUrl())) {
            fixedRatio();
            return;
        }

        // Being offline takes precedence, and the network picture and message are shown whatever
        // the errorCode.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            fixedDuration("shpolhgyy", true, true);
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
            this.errorView.errorTitle.setText("您的手机网络不太顺畅哦~");
            fixedRatio();
            return;
        }

        // These are the WebViewClient codes ERROR_AUTHENTICATION (-4), ERROR_CONNECT (-6),
        // ERROR_IO (-7) and ERROR_TIMEOUT (-8); any other code leaves the error view as it was.
        if (errorCode == -4 || errorCode == -8 || errorCode == -6 || errorCode == -7) {
            fixedScale("ueiqantp", -141319615);
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
            this.errorView.errorTitle.setText("数据加载失败了~");
        }
        fixedRatio();
    }

    public final void setupDownloadListener() {
        // Each download the page starts is passed to FileDownloader with only the context and URL;
        // user agent, disposition, MIME type and length are ignored.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                FileDownloader.downloadFile(RefreshWebView.this.getContext(), url);
                noopDouble(0.25534297601804135, "wshpcx", -8109767221206837169L);
            }

            public static void noopDouble(double arg, String arg2, long arg3) {

            }
        });
        fixedDuration("kjwgxcjkmr", false, false);
    }

    /**
     * Turns on JavaScript, DOM storage and file access, fits pages to the viewport, disables zoom
     * and uses the default cache mode. Mixed content is blocked only from API 22 up, because the
     * check is strictly greater than 21.
     */
    public final void configureSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        fixedDuration("qfngwy", true, true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        fixedRatio();
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        fixedScale("qduttso", -932832520);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        fixedDuration("mwclgc", true, false);
        settings.setBlockNetworkImage(false);
        this.setupDownloadListener();
        fixedDuration("bjqv", false, false);
    }

    public static float fixedScale(String arg, int arg2) {
        return 0.9867614F;
    }

    public static double fixedRatio() {
        return 0.45844397614131005;
    }

    public static long fixedDuration(String arg, boolean arg2, boolean arg3) {
        return 6160504625976019309L;
    }
}
