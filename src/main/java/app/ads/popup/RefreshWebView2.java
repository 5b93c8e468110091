/*
 * WebView that configures itself on construction and lets an attached SwipeRefreshLayout work only
 * while the page is scrolled to the top. It loads URLs delivered through TextListener and shows an
 * error view for failed loads. configureSettings enables JavaScript, DOM storage and file access,
 * and hands downloads to FileDownloader. The host must call setSwipeRefreshLayout and assign
 * networkErrorView before scrolling or showError can use them.
 */
package app.ads.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.R;
import app.ads.text.TextListener;
import app.util2.FileDownloader;
import app.util2.NetworkUtil;

public class RefreshWebView2 extends WebView implements TextListener {

  public boolean refreshEnabled;
  public SwipeRefreshLayout swipeRefreshLayout;
  public NetworkErrorView networkErrorView;

  public RefreshWebView2(Context context, AttributeSet attrs) {
    super(wrapContext(context), attrs);
    Activity activity = (Activity) getContext();
    configureSettings();
  }

  public RefreshWebView2(Context context, AttributeSet attrs, int defStyle) {
    super(wrapContext(context), attrs, defStyle);
    Activity activity = (Activity) getContext();
    configureSettings();
  }

  /**
   * On vivo devices at API 21 or 22, the WebView gets a configuration context built from an empty
   * Configuration instead of the given context; all other devices use the context unchanged.
   */
  public static Context wrapContext(Context context) {
    // VIVO 21/22 compatibility
    if (isVivoDevice() && (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22)) {
      return context.createConfigurationContext(new Configuration());
    }
    return context;
  }

  public static boolean isVivoDevice() {
    String manufacturer = Build.MANUFACTURER;
    // Compares the lower-cased manufacturer, so "VIVO" and "vivo" both match.
    return manufacturer != null && manufacturer.length() > 0 && manufacturer.toLowerCase().equals("vivo");
  }

  @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (swipeRefreshLayout == null) return;
    // Pull-to-refresh is enabled only at scroll position 0 with refresh allowed, so a pull gesture
    // in the middle of the page scrolls the page instead of refreshing.
    if (getScrollY() == 0 && refreshEnabled) {
      swipeRefreshLayout.setEnabled(true);
    } else {
      swipeRefreshLayout.setEnabled(false);
    }
  }

  /** @param enable 是否允许刷新 */
  public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, boolean enable) {
    // Passing enable as false disables the layout immediately, and onScrollChanged keeps it
    // disabled afterwards.
    this.swipeRefreshLayout = swipeRefreshLayout;
    refreshEnabled = enable;
    if (!enable) {
      swipeRefreshLayout.setEnabled(false);
      return;
    }

    this.swipeRefreshLayout.setEnabled(true);
  }

  @Override
  public void onText(String url) {
    // Posting runs loadUrl on the view's UI thread, so onText may be called from any thread.
    post(new Runnable() {
      @Override public void run() {
        loadUrl(url);
      }
    });
  }

  /** 展示错误提示 */
  public void showError(Context context, int errorCode, String url) {
    // Errors for any URL other than the page's original URL are ignored, so failures of other
    // requests, such as sub-resources, do not show the error view.
    if (!TextUtils.equals(url, getOriginalUrl())) {
      return;
    }

    // Lack of connectivity takes priority over the error code; otherwise only authentication,
    // timeout, connect and I/O errors show the load-failed image, and other codes change nothing.
    if (!NetworkUtil.isNetworkAvailable(context)) {
      networkErrorView.setVisibility(VISIBLE);
      networkErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
      networkErrorView.errorTitle.setText("您的手机网络不太顺畅哦~");
      return;
    }

    if (errorCode == WebViewClient.ERROR_AUTHENTICATION
        || errorCode == WebViewClient.ERROR_TIMEOUT
        || errorCode == WebViewClient.ERROR_CONNECT
        || errorCode == WebViewClient.ERROR_IO) {
      networkErrorView.setVisibility(VISIBLE);
      networkErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
      networkErrorView.errorTitle.setText("数据加载失败了~");
    }
  }

  public final void setupDownloadListener() {
    setDownloadListener(new DownloadListener() {
      // Each download start passes only the URL and the view's context to FileDownloader; user
      // agent, disposition, MIME type and length are not used.
      @Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        FileDownloader.downloadFile(getContext(), url);
      }
    });
  }

  public final void configureSettings() {
    WebSettings width = getSettings();
    width.setJavaScriptEnabled(true);
    width.setUseWideViewPort(true);
    width.setLoadWithOverviewMode(true);
    width.setAllowFileAccess(true);
    width.setLoadsImagesAutomatically(true);
    width.setDomStorageEnabled(true);
    width.setBuiltInZoomControls(false);
    width.setSupportZoom(false);
    width.setDisplayZoomControls(false);
    width.setCacheMode(WebSettings.LOAD_DEFAULT);
    if (Build.VERSION.SDK_INT > 21) {
      width.setMixedContentMode(1);
    }
    width.setBlockNetworkImage(false);
    setupDownloadListener();
  }
}
