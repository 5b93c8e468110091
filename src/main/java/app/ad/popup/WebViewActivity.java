/*
 * Shows a web page in a configurable in-app browser and links it to native ad, video-dialog,
 * download and share events. A PageConfig JSON from the launch intent or saved state picks the
 * layout and drives the toolbar and status bar, and the page can replace it later through
 * onPageConfig. Two JavaScript bridges, QFQ and QFQ2019, are attached only while the shown page
 * has the same host as the start URL. Native events reach the page as javascript: URLs loaded into
 * the same WebView. onCreate must run readIntentArgs before setupContentView and bindViews before
 * applyToolbarConfig, registerReceivers and loadInitialUrl, because each later step reads fields
 * the earlier one sets. The closed flag makes closeSafely and onDestroy release the DialogManager
 * tasks only once.
 */
package app.ad.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.client.sdk.R;
import app.videodialog.VideoDialog2Activity;
import app.videodialog.VideoDialog1Activity;
import app.popup.activity.base.FixedOrientationActivity;
import ad.core.model.PageConfig;
import ad.core.model.WebViewModel;
import app.download.model2.AdRequestParams;
import app.download.model2.AdPopupInfo;
import app.download.model2.RemoteConfig;
import app.ads.popup.NetworkErrorView;
import app.ads.popup.RefreshWebView;

import org.json.JSONObject;

import ad.load.HostContextProvider;
import app.util2.RequestSigner;
import app.util2.JsonUtils;
import app.util2.UsageAccessHelper;
import app.util2.DeviceInfo;
import app.util2.ToastUtil;
import app.ad.bridge.AdPageHost;
import app.ad.reward.AdUtils;
import app.ads.jsbridge.JsBridge;
import lib.ad.support.common.jsbridge.JsBridge2;
import app.ad.sdk.core.manager.AdManager;
import ad.rewardvideo.DialogManager;
import ad.rewardvideo.AdReporter;
import ad.rewardvideo.VideoAdJsBridge;
import lib.ad.support.common.download.receiver.DownloadReceiverHost;

import pl.droidsonroids.gif.GifDrawable;

public class WebViewActivity extends FixedOrientationActivity implements AdPageHost, HostContextProvider {
    /**
     * Set by closeSafely on its first run; stops closeSafely and onDestroy from both calling
     * releaseResources.
     */
    public boolean closed = false;

    @Override
    public void onVideoError() {
        // Passes the video error on to the page through VideoAdJsBridge, using the current
        // WebView.
        VideoAdJsBridge.notifyVideoError(this.webView);
    }

    @Override
    public void onRewardClose() {
        VideoAdJsBridge.notifyRewardClose(this.webView);
    }

    /**
     * Created lazily on the first loading show and reused, so later shows only restart it.
     */
    public GifDrawable loadingDrawable;

    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public ImageView backView;
    public TextView titleView;
    public ImageView closeView;
    public ImageView refreshView;
    public ImageView loadingView;
    public RefreshWebView webView;
    public PageConfig pageConfig;
    /**
     * DialogManager task key: the MD5 hex of fromUrl, set by setupNotifications and used by
     * releaseResources to remove the same tasks. It stays null when fromUrl is blank.
     */
    public String notification;
    public RelativeLayout toolbar;
    /**
     * Becomes true on the first onPageShow; after that each onResume also calls the page's
     * onShow().
     */
    public boolean pageShown = false;
    /**
     * Start URL. Its host decides which pages get the bridges, and a blank value makes onCreate
     * finish at once.
     */
    public String fromUrl;
    /**
     * Single-file callback from the older openFileChooser overloads; cleared once onActivityResult
     * has answered it.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Multi-file callback from onShowFileChooser. When it is set, onActivityResult answers it
     * instead of filePathCallback.
     */
    public ValueCallback<Uri[]> filePathsCallback;
    /**
     * Last Referer header seen on any WebView request, sent again with http(s) navigations in
     * shouldOverrideUrlLoading.
     */
    public String referer;
    /**
     * Kept so that a result with request code 17 can pass the same request to UsageAccessHelper
     * again.
     */
    public AdRequestParams pendingRequest;
    public JsBridge jsInterface;
    public JsBridge2 bridge2019;
    /**
     * Runs delayed work (loading auto-hide, delayed video ads); onDestroy removes all of its
     * pending callbacks and messages.
     */
    public AdReporter handler;
    public DownloadReceiverHost.DownloadReceiver downloadReceiver;
    public DownloadReceiverHost.ShareReceiver shareReceiver;

    /**
     * Opens this activity with a fixed look: the given title (or empty), back button only, toolbar
     * shown and a fixed status-bar colour. The page config goes into the intent as the string
     * extra that readIntentArgs reads back.
     */
    public static void startActivity(Activity activity, WebViewModel webViewModel) {
        Intent intent = new Intent();
        WebViewModel.Builder builder = new WebViewModel.Builder();
        builder.title(JsonUtils.isEmpty(webViewModel.getTitle()) ? "" : webViewModel.getTitle())
                .url(webViewModel.getUrl())
                .orientation(1)
                .hasRefresh(false)
                .hasBack(true)
                .hasClose(false)
                .toolbarStatus(1)
                .statusBarColor("#ee4235");
        intent.putExtra("ext_webView_pageconfig", builder.build().toPageConfig());
        intent.putExtra("ext_webView_from_url", webViewModel.getUrl());
        intent.setClass(activity, WebViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Static pass-throughs such as this one are how the anonymous listeners and clients below
     * reach fields and methods of the enclosing activity. finishPage, dismissPage and leavePage
     * all end up in closeDialog.
     */
    public static void finishPage(WebViewActivity activity) {
        activity.closeDialog();
    }

    public static JsBridge getJsBridge(WebViewActivity activity) {
        return activity.jsInterface;
    }

    public static void setLoadingVisible(WebViewActivity activity, int visibility) {
        activity.toggleLoading(visibility);
    }

    /**
     * Stores the callback and returns it, so the chooser result can be delivered later in
     * onActivityResult.
     */
    public static ValueCallback setFilePathCallback(WebViewActivity activity, ValueCallback callback) {
        activity.filePathCallback = callback;
        return callback;
    }

    public static void dismissPage(WebViewActivity activity) {
        activity.closeDialog();
    }

    public static String setReferer(WebViewActivity activity, String referer) {
        activity.referer = referer;
        return referer;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(WebViewActivity activity) {
        return activity.refreshLayout;
    }

    public static void closeSafely(WebViewActivity activity) {
        activity.closeSafely();
    }

    public static ValueCallback setFilePathsCallback(WebViewActivity activity, ValueCallback callback) {
        activity.filePathsCallback = callback;
        return callback;
    }

    public static RefreshWebView getWebViewOf(WebViewActivity activity) {
        return activity.webView;
    }

    public static void leavePage(WebViewActivity activity) {
        activity.closeDialog();
    }

    public static void openFileChooserIntent(WebViewActivity activity) {
        activity.launchFileChooser();
    }

    public static PageConfig getPageConfig(WebViewActivity activity) {
        return activity.pageConfig;
    }

    public static String getReferer(WebViewActivity activity) {
        return activity.referer;
    }

    public static String getFromUrl(WebViewActivity activity) {
        return activity.fromUrl;
    }

    public static Context getContextOf(WebViewActivity activity) {
        return activity.context;
    }

    /**
     * Request code 10000 belongs to launchFileChooser. Code 17 re-runs the app-running check on
     * the stored pending request, and any other code is ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {
            // With no callback waiting, such as after a second result for one request, there is
            // nothing to answer.
            if (filePathCallback == null && filePathsCallback == null) {
                return;
            }
            Uri result = null;
            // A cancelled pick or a missing intent leaves result null, so the page's callback gets
            // null rather than a stale URI.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            // The multi-file callback wins if both are set; handleFileChooserResult builds the
            // array and clears that callback.
            if (filePathsCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
                // Clearing the callback after answering stops a second result from reaching the
                // same callback.
                filePathCallback = null;
            }
        } else if (requestCode == 17) {
            // Passes the same request again, which repeats UsageAccessHelper.checkAppRunning.
            setPendingRequest(this.pendingRequest);
        }
    }

    /**
     * The system back action always closes the page and never steps back through web history;
     * onKeyDown handles the back key first when a button config exists.
     */
    @Override
    public void onBackPressed() {
        closeSafely();
    }

    /**
     * The bridges and handler are created before any view exists, because bindViews and
     * registerReceivers pass them on.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        bridge2019 = new JsBridge2(this);
        jsInterface = new JsBridge(this);
        handler = new AdReporter();
        // Saved state takes priority over the intent, so a recreated activity gets its URL and
        // config from onSaveInstanceState.
        readIntentArgs(savedInstanceState);
        if (DeviceInfo.isBlank(this.fromUrl)) {
            finish();
        } else {
            overrideTransitionAnim();
            setupContentView();
            bindViews();
            // Uses the same config that setupContentView used, so the toolbar views match the
            // layout that was inflated.
            applyToolbarConfig(this.pageConfig);
            // A restore without a token2 from AdManager ends the page. finish() only schedules the
            // close, so the rest of setup still runs.
            if (savedInstanceState != null) {
                if (AdManager.getInstance().getToken2() == null) {
                    finish();
                }
            }
            // Must follow bindViews, since the download receiver host keeps the WebView given to
            // it here.
            registerReceivers();
            setupNotifications();
            loadInitialUrl();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed work (loading auto-hide, delayed video ads) so none of it touches
        // the WebView after destroy.
        this.handler.removeCallbacksAndMessages(null);
        if (this.webView != null) {
            // The WebView is detached from its parent before being stopped and destroyed.
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            // Turning JavaScript off first keeps page scripts from running during teardown.
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView.destroy();
        }
        if (this.downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.downloadReceiver);
        }
        if (this.shareReceiver != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.shareReceiver);
        }
        // If closeSafely already ran, releaseResources is skipped here so the DialogManager tasks
        // are not removed twice.
        if (this.closed) {
            super.onDestroy();
        } else {
            releaseResources();
            super.onDestroy();
        }
    }

    /**
     * The back key is only taken over when the config has button info. Then it goes to the page's
     * onBack() if interception is on, otherwise one step back in history, otherwise it closes the
     * page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.pageConfig != null && this.pageConfig.getButtonInfo() != null) {
            // Interception comes before history, so the page's onBack() decides even when the
            // WebView could go back.
            if(keyCode == KeyEvent.KEYCODE_BACK && this.pageConfig.getButtonInfo().isHasInterceptBackBtn()){
                this.webView.loadUrl("javascript:onBack()");
                return true;
            }

            // The bridges are set up for the previous entry before goBack, because exposeBridgeTo
            // compares the host of the URL about to be shown.
            if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
                exposeBridgeTo(backUrl());
                this.webView.goBack();
                return true;
            }

            // closeSafely finishes and releases the tasks, then closeDialog finishes again and
            // replaces the exit transition with the fade.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeSafely();
                closeDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
            // The page's onShow() runs again on resume only after the page has once reported being
            // shown.
            if (this.pageShown) {
                this.webView.loadUrl("javascript:onShow()");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ext_webView_from_url", this.fromUrl);
        if (this.pageConfig != null) {
            // Config is stored as Gson JSON under the intent-extra key, so readIntentArgs can
            // parse restored state the same way.
            outState.putString("ext_webView_pageconfig", new Gson().toJson(this.pageConfig));
        }
    }

    /**
     * Opens a system chooser for any openable file type. Its result comes back to onActivityResult
     * under request code 10000.
     */
    public final void launchFileChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    public final void registerReceivers() {
        // One host instance makes both receivers, so both work with the same WebView and QFQ2019
        // bridge.
        DownloadReceiverHost downloads = new DownloadReceiverHost(this.webView, this.bridge2019);
        downloadReceiver = downloads.new DownloadReceiver();
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(downloadReceiver, downloadFilter);

        // Both receivers are local broadcasts and are unregistered in onDestroy through the same
        // LocalBroadcastManager.
        shareReceiver = downloads.new ShareReceiver();
        IntentFilter shareFilter = new IntentFilter();
        shareFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(shareReceiver, shareFilter);
    }

    /**
     * Shows or hides the animated loading image. Any failure here is caught and printed, so
     * loading display can never break page loading.
     */
    public final void toggleLoading(int visibility) {
        try {
            this.loadingView.setVisibility(visibility);
            if (this.loadingView.getVisibility() == View.VISIBLE) {
                if (this.loadingDrawable == null) {
                    this.loadingDrawable = new GifDrawable(getResources(), R.drawable.qfq_loading);
                }
                this.loadingView.setImageDrawable(this.loadingDrawable);
                // Each show posts its own five-second timer that hides the image again. Earlier
                // timers are not cancelled, so an older timer can hide a newer show early, and
                // onDestroy drops any that remain.
                this.loadingDrawable.start();
                // Start 5s auto-hide timer when showing loading
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingVisible(WebViewActivity.this, View.GONE);
                            }
                        });
                    }
                }, 5000L);
            }else{
                // Hiding stops the animation but keeps the drawable for the next show.
                this.loadingDrawable.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the bridges to page scripts under the names QFQ and QFQ2019. exposeBridgeTo removes
     * them again by these same names.
     */
    public void addJsInterfaces() {
        this.webView.addJavascriptInterface(this.jsInterface, "QFQ");
        this.webView.addJavascriptInterface(this.bridge2019, "QFQ2019");
    }

    /** A page of the start page's host gets the native bridges; a page of any other site loads without them. */
    public void exposeBridgeTo(String url) {
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(this.fromUrl).getHost())) {
            addJsInterfaces();
        } else {
            this.webView.removeJavascriptInterface("QFQ");
            this.webView.removeJavascriptInterface("QFQ2019");
        }
    }

    /**
     * Returns the URL one step back in history. For example, with history [A, B, C] and index 2 it
     * returns B's URL. It is only called after canGoBack() is true, so the index is at least 0.
     */
    public String backUrl() {
        WebBackForwardList history = this.webView.copyBackForwardList();
        return history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
    }

    /**
     * Can be called many times, but only the first call disables JavaScript and runs
     * releaseResources. Every call finishes the activity.
     */
    public final void closeSafely() {
        if (!this.closed) {
            this.closed = true;
            this.webView.getSettings().setJavaScriptEnabled(false);
            releaseResources();
        }
        finish();
    }

    /** Leaves the page with the fade that matches its entry. */
    public void closeDialog() {
        // The exit fade is set right after finish() so it replaces the default close animation.
        finish();
        overridePendingTransition(0, R.anim.qfq_alpha_out);
    }

    /**
     * Runs before setContentView, so the entry slide-in replaces the default open transition.
     */
    public final void overrideTransitionAnim() {
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
    }

    /**
     * Lets the page replace the whole config at run time. The layout chosen in onCreate stays, and
     * only the toolbar and status bar are updated.
     */
    @Override
    public void onPageConfig(String configJson) {
        if(DeviceInfo.isBlank(configJson)){
            return;
        }

        // May be called off the main thread, so only the parse happens here and the view changes
        // are posted to the UI thread.
        this.pageConfig = new Gson().fromJson(configJson, PageConfig.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyToolbarConfig(getPageConfig(WebViewActivity.this));
            }
        });
    }

    /**
     * Only the first report calls the page's onShow(); later reports are ignored, and onResume
     * handles repeat shows.
     */
    @Override
    public void onPageShow() {
        if (!this.pageShown) {
            this.pageShown = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getWebViewOf(WebViewActivity.this).loadUrl("javascript:onShow()");
                }
            });
        }
    }

    /**
     * Looks up the views, installs the WebView and chrome clients, and attaches the bridges to the
     * first page. The view ids must exist in both browser layouts.
     */
    public final void bindViews() {
        this.toolbar = (RelativeLayout) findViewById(R.id.toolbar_rl);
        this.webView = (RefreshWebView) findViewById(R.id.tbsWebview);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        // Pull-to-refresh starts off here; applyToolbarConfig turns it on only for configs that
        // ask for it.
        this.webView.setSwipeRefreshLayout(this.refreshLayout, false);
        this.backView = (ImageView) findViewById(R.id.back_iv);
        this.closeView = (ImageView) findViewById(R.id.close_iv);
        this.titleView = (TextView) findViewById(R.id.title_tv);
        this.refreshView = (ImageView) findViewById(R.id.refresh_iv);
        this.loadingView = (ImageView) findViewById(R.id.loadingIv);
        // The error view is kept on the WebView so showLoadError can show it and onPageStarted can
        // hide it.
        this.webView.errorView = (NetworkErrorView) findViewById(R.id.netErrorView);
        this.backView.setOnClickListener(createBackClickListener());
        this.closeView.setOnClickListener(createCloseClickListener());
        this.refreshView.setOnClickListener(createRefreshClickListener());
        this.webView.errorView.reloadButton.setOnClickListener(createReloadListener());
        // The WebView client drives the loading indicator, the error view, referer tracking and
        // the routing of links either in the page or to other apps.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Each new page shows the loading image and hides any earlier error view.
                setLoadingVisible(WebViewActivity.this, View.VISIBLE);
                getWebViewOf(WebViewActivity.this).errorView.setVisibility(View.GONE);
                super.onPageStarted(webView, url, bitmap);
            }

            // WebView calls this on a background thread for every request, so the last Referer
            // seen can come from a subresource as well as a navigation.
            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String requestUrl = uri.toString();
                Map<String, String> headers = request.getRequestHeaders();
                // The header key is matched exactly as "Referer"; any other casing is not
                // recorded.
                if (headers.containsKey("Referer")) {
                    setReferer(WebViewActivity.this, headers.get("Referer"));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Any SSL error cancels the request, so the page or resource with the bad
                // certificate is not loaded.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Ends both the loading image and any pull-to-refresh spinner.
                setLoadingVisible(WebViewActivity.this, View.GONE);
                getSwipeRefreshLayout(WebViewActivity.this).setRefreshing(false);
                super.onPageFinished(webView, url);
            }

            // Web links load in this WebView after the bridges are set for their host. Any other
            // scheme is opened by a matching app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Loading the URL here and returning true means the navigation uses extraHeaders,
                // which carry the stored referer when one exists.
                if(str.startsWith("http") || str.startsWith("https")){
                    exposeBridgeTo(str);
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    if (!TextUtils.isEmpty(getReferer(WebViewActivity.this))) {
                        extraHeaders.put("referer", getReferer(WebViewActivity.this));
                        webView.loadUrl(str, extraHeaders);
                    } else {
                        webView.loadUrl(str, extraHeaders);
                    }
                    return true;
                }
                // Non-web URLs are sent as a VIEW intent. A short toast is shown instead when no
                // app can handle it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                if (intent.resolveActivity(getPackageManager()) == null) {
                    ToastUtil.showShortToast(WebViewActivity.this, "应用未安装");
                } else {
                    // Opened as a new task, because the target app is another app and should not
                    // join this activity's task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            @TargetApi(21)
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only main-frame failures show the error view; a failed image or script does not
                // replace the page.
                if (webResourceRequest.isForMainFrame()) {
                    getWebViewOf(WebViewActivity.this).showLoadError(getContextOf(WebViewActivity.this), webResourceError.getErrorCode(), webResourceRequest.getUrl().toString());
                }
            }

            // Older callback form. It has no request object, so it shows the error view for any
            // error it gets.
            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                super.onReceivedError(webView, i, str, str2);
                getWebViewOf(WebViewActivity.this).showLoadError(getContextOf(WebViewActivity.this), i, str2);
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            // Stores the callback and opens the chooser. Returning true tells WebView the request
            // will be answered later.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                setFilePathsCallback(WebViewActivity.this, valueCallback);
                openFileChooserIntent(WebViewActivity.this);
                return true;
            }

            // These openFileChooser overloads are not marked @Override; each one stores the
            // single-file callback and opens the same chooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                setFilePathCallback(WebViewActivity.this, valueCallback);
                openFileChooserIntent(WebViewActivity.this);
            }

            public void openFileChooser(ValueCallback valueCallback, String str) {
                setFilePathCallback(WebViewActivity.this, valueCallback);
                openFileChooserIntent(WebViewActivity.this);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
                setFilePathCallback(WebViewActivity.this, valueCallback);
                openFileChooserIntent(WebViewActivity.this);
            }
        });
        // The start page gets the bridges without a host check, because it is the page whose host
        // is the reference.
        addJsInterfaces();
    }

    /**
     * Reads the start URL and optional config JSON from saved state if there is any, otherwise
     * from the launch intent.
     */
    public final void readIntentArgs(@Nullable Bundle bundle) {
        String configJson;
        if (bundle != null) {
            configJson = bundle.getString("ext_webView_pageconfig");
            this.fromUrl = bundle.getString("ext_webView_from_url");
        } else {
            configJson = getIntent().getStringExtra("ext_webView_pageconfig");
            this.fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }

        // A blank config keeps pageConfig null, which selects the plain layout and skips
        // applyToolbarConfig.
        if(!DeviceInfo.isBlank(configJson)){
            this.pageConfig = new Gson().fromJson(configJson, PageConfig.class);
        }
    }

    /**
     * The choice of layout depends only on whether the config has a toolbar section.
     */
    public final void setupContentView() {
        if (this.pageConfig == null || this.pageConfig.getToolbar() == null) {
            setContentView(R.layout.qfq_activity_broswer);
        } else {
            setContentView(R.layout.qfq_activity_broswer2);
        }
    }

    public final View.OnClickListener createReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWebViewOf(WebViewActivity.this).reload();
            }
        };
    }

    /**
     * With a button config, history comes first, then the page's onBack() if interception is on,
     * then closing. Without one, it is history, then closing.
     */
    public final View.OnClickListener createBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPageConfig(WebViewActivity.this) != null) {
                    if (getPageConfig(WebViewActivity.this).getButtonInfo() != null) {
                        if (getWebViewOf(WebViewActivity.this).canGoBack()) {
                            exposeBridgeTo(backUrl());
                            getWebViewOf(WebViewActivity.this).goBack();
                        } else if(getPageConfig(WebViewActivity.this).getButtonInfo().isHasInterceptBackBtn()){
                            getWebViewOf(WebViewActivity.this).loadUrl("javascript:onBack()");
                        } else {
                            closeSafely(WebViewActivity.this);
                            leavePage(WebViewActivity.this);
                        }
                    } else if (getWebViewOf(WebViewActivity.this).canGoBack()) {
                        exposeBridgeTo(backUrl());
                        getWebViewOf(WebViewActivity.this).goBack();
                    } else {
                        closeSafely(WebViewActivity.this);
                        dismissPage(WebViewActivity.this);
                    }
                } else if (getWebViewOf(WebViewActivity.this).canGoBack()) {
                    exposeBridgeTo(backUrl());
                    getWebViewOf(WebViewActivity.this).goBack();
                } else {
                    closeSafely(WebViewActivity.this);
                    dismissPage(WebViewActivity.this);
                }
            }
        };
    }

    /**
     * Closes right away whatever the history, with the fade exit.
     */
    public final View.OnClickListener createCloseClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSafely(WebViewActivity.this);
                finishPage(WebViewActivity.this);
            }
        };
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * The page is hosted directly by this activity, so there is no fragment.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Stores the request so a later result with code 17 can repeat the check.
     */
    public void setPendingRequest(AdRequestParams request) {
        this.pendingRequest = request;
        UsageAccessHelper.checkAppRunning(request, this);
    }

    /**
     * Answers the multi-file callback. A cancel or a missing intent gives null. The selected
     * items' URIs are gathered, but a data string replaces them with that single URI.
     */
    @TargetApi(21)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10000 && this.filePathsCallback != null) {
            Uri[] results = null;

            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        // The array is sized from the clip item count, so each selected item gets
                        // one slot in the same order.
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // Coming after the clip data loop, a data string replaces the array with a
                    // one-element array holding that URI.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // The callback is answered once and cleared, so WebView can accept a new chooser
            // request.
            this.filePathsCallback.onReceiveValue(results);
            this.filePathsCallback = null;
        }
    }

    /**
     * Loads the start URL with no extra headers; later http(s) links go through
     * shouldOverrideUrlLoading.
     */
    public final void loadInitialUrl() {
        this.webView.loadUrl(this.fromUrl);
    }

    public final View.OnClickListener createRefreshClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button spins once per tap while the page reloads.
                Animation animation = AnimationUtils.loadAnimation(getContextOf(WebViewActivity.this), R.anim.qfq_360_anim_rotate);
                view.startAnimation(animation);
                getWebViewOf(WebViewActivity.this).reload();
            }
        };
    }

    /**
     * Announces that the popup finished to DialogManager, then removes this page's two tasks. The
     * removal needs both a key and a non-blank start URL.
     */
    public final void releaseResources() {
        DialogManager.getInstance().dispatchDelayed("notification_popwindow_finish" + this.notification, null);

        if (this.notification != null && !DeviceInfo.isBlank(this.fromUrl)) {
            DialogManager.getInstance().removeTask(this.notification);
            DialogManager.getInstance().removeTask("NOTIFICATION_QFQ_IN_BACKGROUND" + this.notification);
        }
    }

    @Override
    public void reportResult(String callback, int result) {
        // The result is sent as a quoted string. For example, callback "done" and result 3 give
        // "javascript:done('3')".
        final String evalJs = "javascript:" + callback + "('" + result + "')";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(evalJs);
            }
        });
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    /**
     * Passes the ad event's result string on to the page through VideoAdJsBridge.
     */
    @Override
    public void onAdEvent(String result) {
        VideoAdJsBridge.notifyVideoClose(this.webView, result);
    }

    /**
     * Action 1 shows VideoDialog1Activity and action 2 shows VideoDialog2Activity, each with its
     * parsed model. After the model's adConfig.time seconds, a video ad of its type and code is
     * shown. Other actions and blank data do nothing, and parse failures are dropped silently.
     */
    @Override
    public void onVideoDialog(int adAction, String jsonData) {
        if (adAction == 1) {
            if (DeviceInfo.isBlank(jsonData)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(jsonData);
                final RemoteConfig remoteConfig = new RemoteConfig();
                remoteConfig.jsonToObject(json);
                if (!DeviceInfo.isBlank(jsonData)) {
                    Intent intent = new Intent();
                    intent.putExtra("ext_pull_video_dialog_model", remoteConfig);
                    intent.setClass(this, VideoDialog1Activity.class);
                    startActivity(intent);
                }
                // The delay is in seconds, so a time of 3 posts the ad after 3000 ms. The delay is
                // on handler, so onDestroy cancels it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getJsBridge(WebViewActivity.this).showVideoAdWithType(
                                remoteConfig.adConfig.adType, remoteConfig.adConfig.adCode, null);
                    }
                }, remoteConfig.adConfig.time * 1000);
            } catch (Exception ex) {
            }
        } else if (adAction == 2) {
            if (DeviceInfo.isBlank(jsonData)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(jsonData);
                final AdPopupInfo popupInfo = new AdPopupInfo();
                popupInfo.jsonToObject(json);
                if (!DeviceInfo.isBlank(jsonData)) {
                    Intent intent = new Intent();
                    intent.putExtra("ext_pull_video_dialog_2_model", popupInfo);
                    intent.setClass(this, VideoDialog2Activity.class);
                    startActivity(intent);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getJsBridge(WebViewActivity.this).showVideoAdWithType(
                                popupInfo.adConfig.adType, popupInfo.adConfig.adCode, null);
                    }
                }, popupInfo.adConfig.time * 1000);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Applies the config to the views. A toolbar section sets colours and title, and hidden
     * buttons keep their space (INVISIBLE). Otherwise the status-bar section sets the toolbar
     * margin, and hidden buttons take no space (GONE). Any failure, such as a colour string that
     * does not parse, is caught and printed.
     */
    public void applyToolbarConfig(PageConfig config) {
        if (config != null) {
            try {
                // A blank toolbar colour uses the SDK background colour for the toolbar and a
                // fixed red for the status bar.
                if (config.getToolbar() != null) {
                    if (DeviceInfo.isBlank(config.getToolbar().getToolbarBgColor())) {
                        this.toolbar.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                    } else {
                        this.toolbar.setBackgroundColor(Color.parseColor(config.getToolbar().getToolbarBgColor()));
                    }
                    if (!DeviceInfo.isBlank(config.getToolbar().getTitle())) {
                        this.titleView.setText(config.getToolbar().getTitle());
                        this.titleView.setVisibility(View.VISIBLE);
                    } else {
                        this.titleView.setVisibility(View.GONE);
                    }
                    if (DeviceInfo.isBlank(config.getToolbar().getToolbarBgColor())) {
                        DeviceInfo.setStatusBarStyle(this, false, "#ee4235", false);
                    } else {
                        DeviceInfo.setStatusBarStyle(this, false, config.getToolbar().getToolbarBgColor(), false);
                    }
                    if (config.getButtonInfo() != null) {
                        if (config.getButtonInfo().isHasBack()) {
                            this.backView.setVisibility(View.VISIBLE);
                        } else {
                            // In the toolbar layout, hidden buttons keep their place so the title
                            // stays where it is.
                            this.backView.setVisibility(View.INVISIBLE);
                        }
                        if (config.getButtonInfo().isHasClose()) {
                            this.closeView.setVisibility(View.VISIBLE);
                        } else {
                            this.closeView.setVisibility(View.INVISIBLE);
                        }
                        if (config.getButtonInfo().isHasRefresh()) {
                            this.refreshView.setVisibility(View.VISIBLE);
                        } else {
                            this.refreshView.setVisibility(View.INVISIBLE);
                        }
                        if (this.refreshLayout != null) {
                            this.webView.setSwipeRefreshLayout(this.refreshLayout, false);
                        }
                    }
                } else {
                    // A status bar that is not penetrable gets its colour if one is given and a
                    // zero top margin. A penetrable one lets content draw under it, with a top
                    // margin from AdUtils that depends on window focus.
                    if (config.getStatusbar() != null) {
                        if (!config.getStatusbar().isPenetrable()) {
                            if (!DeviceInfo.isBlank(config.getStatusbar().getStatusbarColor())) {
                                DeviceInfo.setStatusBarStyle(this, false, config.getStatusbar().getStatusbarColor(), false);
                            }
                            ((FrameLayout.LayoutParams) this.toolbar.getLayoutParams()).topMargin = 0;
                            // The changed LayoutParams are set again so the new top margin takes
                            // effect.
                            this.toolbar.setLayoutParams(this.toolbar.getLayoutParams());
                        } else {
                            DeviceInfo.setStatusBarStyle(this, true, null, config.getStatusbar().isDark());
                            ((FrameLayout.LayoutParams) this.toolbar.getLayoutParams()).topMargin = AdUtils.hasWindowFocus(this) ? AdUtils.getWindowState(this) : AdUtils.getWindowSize(this);
                            this.toolbar.setLayoutParams(this.toolbar.getLayoutParams());
                        }
                    }
                    if (config.getButtonInfo() != null) {
                        if (config.getButtonInfo().isHasBack()) {
                            this.backView.setVisibility(View.VISIBLE);
                        } else {
                            // In this branch, hidden buttons are GONE and take no space.
                            this.backView.setVisibility(View.GONE);
                        }
                        if (config.getButtonInfo().isHasClose()) {
                            this.closeView.setVisibility(View.VISIBLE);
                        } else {
                            this.closeView.setVisibility(View.GONE);
                        }
                        if (config.getButtonInfo().isHasRefresh()) {
                            this.refreshView.setVisibility(View.VISIBLE);
                        } else {
                            this.refreshView.setVisibility(View.GONE);
                        }
                        if (this.refreshLayout != null) {
                            // Pull-to-refresh passes the gesture to the page's
                            // QFQ.pullToRefreshWeb(). onPageFinished stops the spinner.
                            if(config.getButtonInfo().hasPullToRefresh()){
                                this.webView.setSwipeRefreshLayout(this.refreshLayout, true);
                                this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        getWebViewOf(WebViewActivity.this).loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                    }
                                });
                            }else {
                                this.webView.setSwipeRefreshLayout(this.refreshLayout, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers two DialogManager tasks keyed by the MD5 of the start URL, so pages with the same
     * URL share a key. releaseResources removes both.
     */
    public final void setupNotifications() {
        if (!DeviceInfo.isBlank(this.fromUrl)) {
            this.notification = RequestSigner.md5Hex(this.fromUrl);
            // A dialog result is sent to the page along with the start URL. For a result "ok", the
            // page gets QFQ.onDialogButtonClick('ok','<fromUrl>').
            DialogManager.getInstance().addTask(this.notification, new DialogManager.DialogEventListener() {
                @Override
                public void onResult(String result) {
                    getWebViewOf(WebViewActivity.this).loadUrl("javascript:QFQ.onDialogButtonClick('" + result + "','" + getFromUrl(WebViewActivity.this) + "')");
                }
            });
            // A second task under the prefixed key calls the page's QFQ2019.onQFQInBackground()
            // and ignores the result value.
            DialogManager.getInstance().addTask("NOTIFICATION_QFQ_IN_BACKGROUND" + this.notification, new DialogManager.DialogEventListener() {
                @Override
                public void onResult(String result) {
                    getWebViewOf(WebViewActivity.this).loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

}
