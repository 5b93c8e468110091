/*
 * Shows a web page in a pull-to-refresh com.tencent.smtt WebView with a toolbar, and wires it to
 * native features. These include JS bridges named QFQ and QFQ2019, local-broadcast receivers for
 * download and share results, dialog callbacks keyed by an MD5 of the page URL, an image file
 * chooser, and rewarded-video and popup dialogs. onCreate reads the page URL and PageConfig from
 * saved state or arguments. onCreateView builds the bridges, binds views, applies the config and
 * registers receivers and keys, then loads the page once SDK init has reported. The start URL is
 * persisted under FROM_URL in the default MMKV store, and native events reach the page by loading
 * javascript: URLs.
 */
package com.adsdk.app.core.ui.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.adsdk.app.R;
import app.videodialog.VideoDialog2Activity;
import app.videodialog.VideoDialog1Activity;
import ad.core.model.PageConfig;
import ad.core.model.MemberInfo;
import app.download.model2.AdRequestParams;
import app.download.model2.AdPopupInfo;
import app.download.model2.RemoteConfig;
import app.ads.popup.RefreshWebView2;

import org.json.JSONObject;

import ad.load.HostContextProvider;
import app.ad.AdManager;
import ad.SdkCallbackBase;
import app.util2.ApiUrls;
import app.util2.RequestSigner;
import app.util2.UsageAccessHelper;
import app.util2.DeviceInfo;
import app.util2.ToastUtil;
import app.ad.bridge.AdPageHost;
import app.ad.reward.AdUtils;
import app.ads.jsbridge.JsBridge;
import lib.ad.support.common.jsbridge.JsBridge2;
import ad.rewardvideo.DialogManager;
import ad.rewardvideo.VideoAdJsBridge;
import ad.rewardvideo.AdReporter;
import lib.ad.support.common.download.receiver.DownloadReceiverHost;
import pl.droidsonroids.gif.GifDrawable;

@SensorsDataFragmentTitle(title = "QfqWebViewFragment")
public class WebViewFragment extends Fragment implements AdPageHost, HostContextProvider {

    /**
     * Set in onAttach by casting the attaching context; every later finish, runOnUiThread and
     * receiver registration in this class goes through it.
     */
    public Activity activity;
    public String fromUrl;
    public String referer;
    /**
     * MD5 hex of fromUrl, set in registerNotificationKeys; it keys the two DialogManager tasks and
     * stays null when fromUrl was blank.
     */
    public String notificationKey;
    /**
     * Pending answers for the page's file chooser: the single-Uri form comes from openFileChooser
     * and the array form from onShowFileChooser, and each is cleared once answered in
     * onActivityResult.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Guards loadPage so the page loads only once; loadWithData resets it to force a new load.
     */
    public boolean loaded;

    public RelativeLayout toolbarLayout;
    public ImageView backIv, closeIv, refreshIv, loadingIv;
    public RefreshWebView2 webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public JsBridge jsBridge;
    public JsBridge2 jsBridge2;

    public DownloadReceiverHost.DownloadReceiver downloadReceiver;
    public DownloadReceiverHost.ShareReceiver wxShareReceiver;

    /**
     * Created lazily the first time the loading indicator is shown, then reused for every later
     * show.
     */
    public GifDrawable loadingDrawable;

    // 为空时加载默认启动页
    public PageConfig pageConfig;

    /**
     * Incremented by each notifyShown call and reset to zero by loadWithData; onPageShow fires
     * onShow() only if it is above zero.
     */
    public int resumeCount = 0;
    /**
     * In this class only onPageShow sets it to true; until then onPause and onResume are not
     * forwarded to the WebView and notifyShown does not call onShow().
     */
    public boolean pageVisible = false;

    /**
     * Used here only through postDelayed, to schedule the delayed ad in onVideoDialog and the
     * automatic hiding of the loading GIF.
     */
    public AdReporter handler;

    /**
     * 从外部页面返回后重新检查的参数，见 {@link UsageAccessHelper}
     */
    public AdRequestParams pendingCallback;

    /**
     * Request code sent with the image chooser and matched in onActivityResult and
     * handleFileChooserResult.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Request code for returns from an external activity; a result carrying it re-runs
     * setPendingCallback with the saved params.
     */
    private final int STARTACTIVITY_REQUESTCODE = 17;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Counts every show, but the page's onShow() runs only after onPageShow has marked the page
     * visible; before that, the count lets onPageShow fire onShow() itself.
     */
    public void notifyShown() {
        resumeCount++;
        if (webView != null && pageVisible && resumeCount > 0) {
            webView.loadUrl("javascript:onShow()");
        }
    }

    /**
     * Tells the page it is hidden via QFQ.onHide(); unlike notifyShown this does not check
     * pageVisible.
     */
    public void notifyHidden() {
        if (webView != null) {
            webView.loadUrl("javascript:QFQ.onHide()");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    /**
     * The host activity is exposed only through getHostActivity; getFragment and getActivity2
     * below return null.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Activity getActivity2() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because bindViews, applyButtonConfig and
        // registerNotificationKeys read pageConfig and fromUrl.
        readArguments(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bridges are created before the views are bound, because bindViews ends by adding
        // them to the WebView as JS interfaces.
        jsBridge2 = new JsBridge2(this);
        jsBridge = new JsBridge(this);
        jsBridge.setFragment(this);

        // Must exist before bindViews: the web client's onPageStarted calls setLoadingVisibility,
        // which posts through this handler.
        handler = new AdReporter();

        // 加载布局
        View rootView = inflateLayout(inflater);
        // 绑定组件和事件
        bindViews(rootView);
        // 应用 ButtonConfig
        applyButtonConfig(pageConfig);

        // 恢复状态时 token 为空则关闭页面
        if (savedInstanceState != null && app.ad.sdk.core.manager.AdManager.getInstance().getToken2() == null) {
            // When the fragment is recreated from saved state and the SDK holds no token, the host
            // activity is finished, though the view is still built and returned below.
            activity.finish();
        }

        // 注册下载和微信分享的广播接收器
        registerReceivers();
        // 广告通知key
        registerNotificationKeys();
        // app config
        initAppConfig();

        // The calls above keep this order: registerReceivers needs webView and jsBridge2 from
        // bindViews, registerNotificationKeys sets the key that onDestroy removes, and
        // initAppConfig comes last because loadPage uses the bound WebView.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // 注销下载和微信分享的广播接收器
        if (downloadReceiver != null) {
            // Both receivers are unregistered and nulled here, so their lifetime matches the view
            // built in onCreateView.
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        if (wxShareReceiver != null) {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(wxShareReceiver);
            wxShareReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // 移除对话框和后台通知的回调
        unregisterNotifications();

        super.onDestroy();
    }

    /**
     * 移除对话框和后台通知的回调
     */
    public final void unregisterNotifications() {
        // Removes both keys added in registerNotificationKeys: the plain MD5 key and the one with
        // the background prefix.
        if (notificationKey != null && !DeviceInfo.isBlank(fromUrl)) {
            // 移除事件
            DialogManager.getInstance().removeTask(notificationKey);
            DialogManager.getInstance().removeTask("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView pause and resume are forwarded only after onPageShow has set pageVisible.
        if (pageVisible && webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageVisible && webView != null) {
            webView.onResume();
        }
    }

    /**
     * 页面显示时调用
     */
    @Override
    public void onPageShow() {
        // Acts only once: later calls while already visible do nothing, and onShow() fires here
        // only if notifyShown counted a show before the page became visible.
        if (!pageVisible) {
            pageVisible = true;
            if (resumeCount > 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getWebView().loadUrl("javascript:onShow()");
                    }
                });
            }
        }
    }

    /**
     * 回调 JS 方法
     * @param methodName 回调方法名
     * @param code 状态码
     */
    @Override
    public void reportResult(final String methodName, int code) {
        // Example: methodName onPay and code 200 give javascript:onPay('200'); the code is passed
        // as a quoted string, and the load is posted to the UI thread.
        final String jsUrl = "javascript:" + methodName + "('" + code + "')";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(jsUrl);
            }
        });
    }

    @Override
    public void onRewardClose() {
        // Rewarded-video events are forwarded to the page through VideoAdJsBridge helpers, using
        // this fragment's WebView.
        VideoAdJsBridge.notifyRewardClose(webView);
    }

    @Override
    public void onVideoError() {
        VideoAdJsBridge.notifyVideoError(webView);
    }

    @Override
    public void onAdEvent(String jsEvent) {
        VideoAdJsBridge.notifyVideoClose(webView, jsEvent);
    }

    @Override
    public void onPageConfig(final String message) {
        // Do nothing
    }

    @Override
    public void onVideoDialog(int type, String json) {
        // Type 1 opens VideoDialog1Activity with a RemoteConfig, type 2 opens VideoDialog2Activity
        // with an AdPopupInfo, and any other type is ignored.
        if (type == 1) {
            if (!DeviceInfo.isBlank(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final RemoteConfig remoteConfig = new RemoteConfig();
                    remoteConfig.jsonToObject(jsonObject);
                    if (!DeviceInfo.isBlank(json)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", remoteConfig);
                        intent.setClass(getActivity(), VideoDialog1Activity.class);
                        startActivity(intent);
                    }
                    // Schedules the video ad adConfig.time seconds later, so time 3 gives 3000 ms,
                    // regardless of what the dialog does. Any parse or field exception is
                    // swallowed, and nothing after the failing step runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WebViewFragment.this.jsBridge.showVideoAdWithType(remoteConfig.adConfig.adType, remoteConfig.adConfig.adCode, null);
                        }
                    }, remoteConfig.adConfig.time * 1000);
                } catch (Exception e) {

                }
            }

        } else if (type == 2) {
            if (!DeviceInfo.isBlank(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final AdPopupInfo popupInfo = new AdPopupInfo();
                    popupInfo.jsonToObject(jsonObject);
                    if (!DeviceInfo.isBlank(json)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", popupInfo);
                        intent.setClass(getActivity(), VideoDialog2Activity.class);
                        startActivity(intent);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WebViewFragment.this.jsBridge.showVideoAdWithType(popupInfo.adConfig.adType, popupInfo.adConfig.adCode, null);
                        }
                    }, popupInfo.adConfig.time * 1000);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 设置等待回调并检查
     */
    public void setPendingCallback(AdRequestParams callback) {
        this.pendingCallback = callback;
        // The params are stored first so that a return with STARTACTIVITY_REQUESTCODE can rerun
        // the same check.
        UsageAccessHelper.checkAppRunning(callback, this);
    }

    public final void initAppConfig() {
        // This AdManager is app.ad.AdManager, not the fully qualified manager used for the token
        // and risk checks. With no init callback set, a new one loads the page on init result and
        // does nothing on failure; otherwise the page loads at once.
        if (AdManager.getInstance().getCallback() == null) {
            AdManager.getInstance().setCallback(new SdkCallbackBase.InitCallback() {
                @Override
                public void onInitResult(MemberInfo memberInfo, String msg) {
                    loadPage();
                }

                @Override
                public void onInitFailed(String error) {
                }
            });
        } else {
            loadPage();
        }
    }

    public final void loadPage() {
        if (loaded) {
            return;
        }

        // No PageConfig means the default start page from resolveStartUrl; otherwise fromUrl is
        // loaded directly.
        if (pageConfig == null) {
            webView.loadUrl(resolveStartUrl());
        } else {
            webView.loadUrl(fromUrl);
        }
        loaded = true;
    }

    /**
     * 重新加载数据，并刷新页面
     */
    public void loadWithData(String url, String data) {
        // Both url and JSON data are required; if either is empty, or the JSON parses to null, a
        // toast is shown and the current page stays.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(data)) {
            Toast.makeText(WebViewFragment.this.getContext(), "数据已丢失，无法重新加载", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        pageConfig = gson.fromJson(data, PageConfig.class);

        if (pageConfig == null) {
            Toast.makeText(WebViewFragment.this.getContext(), "数据已丢失，无法重新加载", Toast.LENGTH_SHORT).show();
            return;
        }

        // Resets the show counter, persists the new URL for later default starts, and clears
        // loaded so that loadPage loads it.
        resumeCount = 0;
        fromUrl = url;
        MMKV.defaultMMKV().encode("FROM_URL", fromUrl);

        loaded = false;

        loadPage();
    }

    public final String resolveStartUrl() {
        // Prefers the URL last saved under FROM_URL in the default MMKV store, which outlives this
        // fragment.
        String fromUrl = MMKV.defaultMMKV().decodeString("FROM_URL");
        if (!DeviceInfo.isBlank(fromUrl)) {
            // 使用上次存的 fromUrl
            return fromUrl;
        } else {
            // 默认启动地址
            String startUrl = ApiUrls.reloadUrl;
            // The test reload URL replaces the normal one only when sdkConfig is present and
            // rejectRiskUser returns true.
            if (app.ad.sdk.core.manager.AdManager.getInstance().sdkConfig != null && app.ad.sdk.core.manager.AdManager.getInstance().rejectRiskUser()) {
                // 风险用户使用测试地址
                startUrl = ApiUrls.testReloadUrl;
            }
            return startUrl;
        }
    }

    public final void readArguments(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String configJson;
        // Saved state wins over arguments; without saved state the fragment must have arguments,
        // since the bundle is read with no null check.
        if (savedInstanceState != null) {
            configJson = savedInstanceState.getString("ext_webView_pageconfig");
            // 恢复 fromUrl
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            configJson = bundle.getString("ext_webView_pageconfig");
            fromUrl = bundle.getString("ext_webView_from_url");
        }

        // A non-blank URL is persisted so resolveStartUrl can reuse it when a later page has no
        // config.
        if (!DeviceInfo.isBlank(fromUrl)) {
            MMKV.defaultMMKV().encode("FROM_URL", fromUrl);
        }

        // A blank config leaves pageConfig unset, which selects the default start page in
        // loadPage.
        if (!DeviceInfo.isBlank(configJson)) {
            Gson gson = new Gson();
            pageConfig = gson.fromJson(configJson, PageConfig.class);
        }
    }

    /**
     * 关闭按钮响应
     */
    public final View.OnClickListener createBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not only this fragment.
                activity.finish();
            }
        };
    }

    public final View.OnClickListener createEmptyClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Do nothing
            }
        };
    }

    public final View.OnClickListener createRetryClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        };
    }

    /**
     * 刷新按钮响应
     */
    public final View.OnClickListener createRefreshClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 旋转动画
                Animation rotateAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.qfq_360_anim_rotate);
                // Spins the tapped icon once per tap while the WebView reloads.
                v.startAnimation(rotateAnimation);
                // 重新加载页面
                webView.reload();
            }
        };
    }

    /**
     * 绑定页面的组件和事件
     */
    public final void bindViews(View view) {
        toolbarLayout = view.findViewById(R.id.toolbar_rl);
        webView = view.findViewById(R.id.tbsWebview);
        backIv = view.findViewById(R.id.back_iv);
        closeIv = view.findViewById(R.id.close_iv);
        TextView titleTv = view.findViewById(R.id.title_tv);
        refreshIv = view.findViewById(R.id.refresh_iv);
        loadingIv = view.findViewById(R.id.loadingIv);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);

        // Pull-to-refresh starts disabled; applyButtonConfig may enable it.
        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);

        // The error view and its reload button are attached to the WebView, whose showError uses
        // them; onPageStarted hides the view again.
        webView.networkErrorView = view.findViewById(R.id.netErrorView);
        webView.networkErrorView.reloadButton = view.findViewById(R.id.reloadPageBtn);

        // 返回按钮：屏蔽功能
        backIv.setOnClickListener(createEmptyClickListener());
        // 关闭页面
        closeIv.setOnClickListener(createBackClickListener());
        // 刷新按钮：刷新点击事件
        refreshIv.setOnClickListener(createRefreshClickListener());

        // 网络错误时重连按钮
        webView.networkErrorView.reloadButton.setOnClickListener(createRetryClickListener());

        // 在这些系统上通过反射直接给内部的系统 WebView 设置 WebViewClient
        if (DeviceInfo.getSdkVersion() <= 25 && DeviceInfo.isVivoDevice()) {
            // On SDK level 25 or lower when DeviceInfo.isVivoDevice is true, the client goes on
            // the inner platform WebView, read from a declared field of the runtime class. Any
            // reflection or cast exception is swallowed, leaving no custom client. In this branch
            // referer is never captured, and no start or error callbacks are installed.
            try {
                Field field = webView.getClass().getDeclaredField("g");
                field.setAccessible(true);

                android.webkit.WebView innerWebView = (android.webkit.WebView) field.get(webView);

                innerWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(android.webkit.WebView view, String url) {
                        setLoadingVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                        // http and https URLs are reloaded in the same WebView, with a referer
                        // header when one was captured. Other schemes go to an external app via
                        // ACTION_VIEW, or show a toast if none resolves. Returning true stops the
                        // WebView's own handling.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            HashMap<String, String> header = new HashMap<>();
                            if (!TextUtils.isEmpty(referer)) {
                                header.put("referer", referer);
                                getWebView().loadUrl(url, header);
                            } else {
                                getWebView().loadUrl(url, header);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                                ToastUtil.showShortToast(activity, "应用未安装");
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(intent);
                            }
                        }
                        return true;
                    }
                });

            } catch (Exception ex) {
            }

        } else {
            // 支持自定义 WebViewClient
            webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

                /**
                 * 页面开始加载时调用
                 */
                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    // Shows the loading GIF and hides any earlier network error view for each new
                    // load.
                    setLoadingVisibility(View.VISIBLE);
                    WebViewFragment.this.webView.networkErrorView.setVisibility(View.GONE);
                    super.onPageStarted(webView, s, bitmap);
                }

                /**
                 * 页面加载完时调用
                 */
                @Override
                public void onPageFinished(WebView webView, String s) {
                    // Hides the loading GIF and ends a pull-to-refresh spinner started by a pull.
                    setLoadingVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    super.onPageFinished(webView, s);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    // Same routing as the reflective client above, except that here referer is
                    // filled in by shouldInterceptRequest.
                    if (s.startsWith("http") || s.startsWith("https")) {
                        HashMap<String, String> header = new HashMap<>();
                        if (!TextUtils.isEmpty(referer)) {
                            header.put("referer", referer);
                            webView.loadUrl(s, header);
                        } else {
                            webView.loadUrl(s, header);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        if (intent.resolveActivity(activity.getPackageManager()) == null) {
                            ToastUtil.showShortToast(activity, "应用未安装");
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intent);
                        }
                    }
                    return true;
                }

                /**
                 * 连接错误时调用（包括断网）
                 */
                @Override
                public void onReceivedError(WebView webView, final int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    // Both error callbacks hand the error code and failing URL to
                    // RefreshWebView2.showError with the host activity.
                    WebViewFragment.this.webView.showError(activity, errorCode, failingUrl);

                }

                /**
                 * 连接错误时调用（包括断网）
                 */
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    RefreshWebView2 webView = WebViewFragment.this.webView;
                    webView.showError(activity, error.getErrorCode(), request.getUrl().toString());
                }

                @TargetApi(21)
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                    super.onReceivedSslError(view, sslErrorHandler, sslError);
                }

                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                    String urlNow = webResourceRequest.getUrl().toString();
                    Map<String, String> header = webResourceRequest.getRequestHeaders();
                    // Records the last Referer header the page sent, so later overridden
                    // navigations can carry it; the request itself is left to default handling.
                    if (header.containsKey("Referer")) {
                        referer = header.get("Referer");
                    }
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            });
        }

        // 处理加载进度和文件选择
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            // Older single-Uri chooser path, which stores the callback for onActivityResult; the
            // accept type and capture hints are not used, since openImageChooser always asks for
            // images.
            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                WebViewFragment.this.filePathCallback = filePathCallback;
                WebViewFragment.this.openImageChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                WebViewFragment.this.filePathCallbacks = filePathCallback;
                WebViewFragment.this.openImageChooser();
                // Returning true claims the request, so the array callback must then be answered
                // in onActivityResult.
                return true;
            }
        });

        registerJsBridges();
    }

    /**
     * Page scripts reach jsBridge as QFQ and jsBridge2 as QFQ2019, the same names the javascript:
     * calls in this class use.
     */
    public void registerJsBridges() {
        // 支持 Js 调用
        webView.addJavascriptInterface(jsBridge, "QFQ");
        webView.addJavascriptInterface(jsBridge2, "QFQ2019");
    }

    public final View inflateLayout(LayoutInflater inflater) {
        // With a null root, the layout's root attributes are not turned into parent layout params
        // at inflation.
        View rootView = inflater.inflate(R.layout.qfq_fragment_broswer, null);
        return rootView;
    }

    /**
     * 注册广播
     */
    public final void registerReceivers() {

        // 下载文件回调接收器
        DownloadReceiverHost downloadHelper = new DownloadReceiverHost(webView, this.jsBridge2);
        // One DownloadReceiverHost, bound to this WebView and jsBridge2, supplies both inner
        // receivers; both listen only on the local broadcast manager.
        this.downloadReceiver = downloadHelper.new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(downloadReceiver, filter);
        // 微信分享回调接收器
        this.wxShareReceiver = downloadHelper.new ShareReceiver();
        IntentFilter wxFilter = new IntentFilter();
        wxFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(wxShareReceiver, wxFilter);
    }

    public final void registerNotificationKeys() {
        if (!DeviceInfo.isBlank(fromUrl)) {
            // The key is the MD5 hex of fromUrl, so two pages with the same URL register under the
            // same DialogManager keys.
            this.notificationKey = RequestSigner.md5Hex(fromUrl);
            // 对话框按钮点击的回调
            DialogManager.getInstance().addTask(this.notificationKey, new DialogManager.DialogEventListener() {
                @Override
                public void onResult(String actionName) {
                    // Passes the button action and the page URL to the page, for example
                    // javascript:QFQ.onDialogButtonClick('ok','<fromUrl>').
                    getWebView().loadUrl("javascript:QFQ.onDialogButtonClick('" + actionName + "','" + fromUrl + "')");
                }
            });

            // 退到后台
            DialogManager.getInstance().addTask("NOTIFICATION_QFQ_IN_BACKGROUND" + this.notificationKey, new DialogManager.DialogEventListener() {
                @Override
                public void onResult(String actionName) {
                    // The background task uses the same key with the
                    // NOTIFICATION_QFQ_IN_BACKGROUND prefix and calls QFQ2019.onQFQInBackground().
                    getWebView().loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

    /**
     * 文件选择结果返回处理
     */
    @TargetApi(21)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        // Handles only the array callback; results stays null on cancel or missing data, and that
        // null is still delivered so the pending request completes.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && filePathCallbacks != null) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                // Multiple picks give one Uri per ClipData item, and a non-null data string then
                // replaces them with a single Uri. With 3 clip items and no data string the array
                // has 3 Uris; with a data string it holds just that one.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }

            filePathCallbacks.onReceiveValue(results);
            filePathCallbacks = null;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Chooser results go to whichever file callback is pending, while a return with
        // STARTACTIVITY_REQUESTCODE reruns setPendingCallback with the stored params.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // If neither callback is pending, the chooser result is dropped.
            if (null == filePathCallback && null == filePathCallbacks) return;
            // The single-Uri result is null when the pick was canceled or no intent came back.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            // The array callback takes priority over the single one.
            if (filePathCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }
            }
        } else if (requestCode == STARTACTIVITY_REQUESTCODE) {
            // 从外部跳转回来
            setPendingCallback(this.pendingCallback);
        }
    }


    public final void openImageChooser() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Wrapped in a system chooser and started from the fragment, so the result arrives in this
        // fragment's onActivityResult.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    public final void setLoadingVisibility(int visibility) {
        try{
            // Each VISIBLE call starts the shared GIF and posts a hide 5 * 1000 = 5000 ms later on
            // the UI thread, so every show is hidden after five seconds even if the page never
            // finishes. Exceptions are printed and swallowed.
            loadingIv.setVisibility(visibility);
            if (loadingIv.getVisibility() == View.VISIBLE) {
                if (loadingDrawable == null) {
                    loadingDrawable = new GifDrawable(getResources(), R.drawable.qfq_loading);
                }

                loadingIv.setImageDrawable(loadingDrawable);
                loadingDrawable.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingVisibility(View.GONE);
                            }
                        });

                    }
                }, 5 * 1000);
            } else {
                // Hiding stops the GIF animation so it no longer runs in the background.
                loadingDrawable.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public WebView getWebView() {
        return webView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void applyButtonConfig(PageConfig pageConfig) {
        // Without a PageConfig, no status-bar, toolbar margin, refresh or pull-to-refresh settings
        // are applied.
        if (pageConfig != null) {
            try {
                // 沉浸式
                applyStatusBar();
                // 浸入状态栏从而设置标题栏的位置
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();

                // The toolbar's top margin comes from AdUtils.getWindowState when the activity
                // window has focus, and from AdUtils.getWindowSize otherwise.
                if (AdUtils.hasWindowFocus(activity)) {
                    rlp.topMargin = AdUtils.getWindowState(activity);
                } else {
                    rlp.topMargin = AdUtils.getWindowSize(activity);
                }
                toolbarLayout.setLayoutParams(rlp);

                if (pageConfig.getButtonInfo() != null) {
                    // 是否有刷新按钮
                    if (pageConfig.getButtonInfo().isHasRefresh()) {
                        refreshIv.setVisibility(View.VISIBLE);
                    } else {
                        refreshIv.setVisibility(View.GONE);
                    }

                    // A missing swipe layout ends the method here, after the refresh button has
                    // already been set.
                    if (this.swipeRefreshLayout == null) {
                        return;
                    }
                    // 是否支持下拉刷新
                    if (pageConfig.getButtonInfo().hasPullToRefresh()) {
                        // When enabled, a pull asks the page to refresh through
                        // QFQ.pullToRefreshWeb(), and the spinner stops in onPageFinished.
                        webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                getWebView().loadUrl(
                                        "javascript:QFQ.pullToRefreshWeb()");
                            }
                        });
                    } else {
                        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as toolbar params that are not FrameLayout params, is printed,
                // and the remaining setup is skipped.
                e.printStackTrace();
            }
        }
    }

    public void applyStatusBar() {
        // 浸入状态栏
        if (pageConfig != null && pageConfig.getStatusbar() != null) {
            // Applies the status bar style using the config's dark flag; nothing happens when the
            // config or its status bar entry is missing.
            DeviceInfo.setStatusBarStyle(this.getActivity(), true, null, pageConfig.getStatusbar().isDark());
        }
    }
}
