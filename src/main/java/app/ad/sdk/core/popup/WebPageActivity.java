/*
 * Shows a web page inside the ad module and links it to native features. The start URL and an
 * optional JSON page config arrive as intent extras or from saved state. The config chooses the
 * layout and sets the toolbar, status bar, buttons and pull-to-refresh. Two JavaScript bridge
 * objects are exposed as "QFQ" and "QFQ2019" only while the current page has the start URL's host,
 * and back navigation and link clicks re-check this. Native events such as dialog clicks,
 * background notices, video callbacks and file picks reach the page as loaded javascript: URLs.
 * onCreate reads params, builds views, applies config, registers receivers and dialog tasks, then
 * loads; closeActivity and onDestroy undo this, and the closing flag stops the dialog cleanup from
 * running twice.
 */
package app.ad.sdk.core.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.ad.sdk.R;
import app.videodialog.VideoDialog2Activity;
import app.videodialog.VideoDialog1Activity;
import app.popup.activity.base.FixedOrientationActivity;
import ad.core.model.PageConfig;
import ad.core.model.WebViewModel;
import app.download.model2.AdRequestParams;
import app.download.model2.AdPopupInfo;
import app.download.model2.RemoteConfig;
import app.ads.popup.RefreshWebView2;
import lib.ad.support.common.download.receiver.DownloadReceiverHost;
import pl.droidsonroids.gif.GifDrawable;
import app.ads.jsbridge.JsBridge;
import lib.ad.support.common.jsbridge.JsBridge2;
import ad.load.HostContextProvider;
import app.util2.RequestSigner;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.ad.reward.AdUtils;
import app.util2.DeviceInfo;
import app.util2.UsageAccessHelper;
import app.ad.sdk.core.manager.AdManager;
import app.ad.bridge.AdPageHost;
import ad.rewardvideo.VideoAdJsBridge;
import ad.rewardvideo.DialogManager;
import ad.rewardvideo.AdReporter;

public class WebPageActivity extends FixedOrientationActivity implements AdPageHost,HostContextProvider {

    /**
     * Becomes true on the first onPageShow call and never resets, so from then on each onResume
     * also calls the page's onShow().
     */
    public boolean pageVisible;

    public TextView titleView;

    public RefreshWebView2 webView;

    public RelativeLayout toolbarLayout;

    public ImageView  backButton;
    public ImageView closeButton;

    /**
     * Created in registerReceivers and null until then; onDestroy checks for null before
     * unregistering it, and the same holds for shareReceiver.
     */
    public DownloadReceiverHost.DownloadReceiver downloadReceiver;

    public DownloadReceiverHost.ShareReceiver shareReceiver;

    public Context appContext;

    /**
     * Stays null when no config extra or saved value exists; applyPageConfig, setupLayout,
     * onKeyDown and the back listener all branch on that.
     */
    public PageConfig pageConfig;

    public JsBridge2 jsBridge2;

    /**
     * Exposed to the page as "QFQ"; onVideoDialog also uses it to show a video ad after a delay.
     */
    public JsBridge adManager;

    public ImageView refreshButton;

    /**
     * The start URL. If it is blank, onCreate finishes at once. Its host decides whether the
     * bridges are exposed, and its MD5 hex becomes notificationKey.
     */
    public String fromUrl;

    /**
     * Taken from the Referer header of requests seen in shouldInterceptRequest and sent again on
     * http loads that shouldOverrideUrlLoading takes over.
     */
    public String referer;

    /**
     * Set by the first closeActivity call so its cleanup runs only once; onDestroy skips the
     * dialog cleanup when it is set.
     */
    public boolean closing;

    /**
     * MD5 hex of fromUrl, used as the DialogManager task key; it stays null if fromUrl is blank,
     * and cleanupNotifications then skips task removal.
     */
    public String notificationKey;

    /**
     * Pending callback from onShowFileChooser. It is answered once in handleFileChooserResult and
     * then cleared, and it wins over fileCallback when both are set.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Pending callback from the older openFileChooser path. It gets one Uri, or null on cancel,
     * and is then cleared.
     */
    public ValueCallback<Uri> fileCallback;

    /**
     * Used as a handler for delayed runnables: the five-second loading timeout and the delayed
     * video ads. onDestroy removes every pending one.
     */
    public AdReporter uiHandler;

    /**
     * Created on the first display of the loading image and reused for later displays.
     */
    public GifDrawable loadingDrawable;

    public ImageView  loadingImage;

    public SwipeRefreshLayout swipeRefreshLayout;

    public WebPageActivity() {
        markStep(true);
        pageVisible = false;
        markStep(false);
        closing = false;
    }

    /**
     * Starts this page for a plain WebViewModel. The config has the title (empty if blank), the
     * URL, orientation 1, a back button, no refresh or close button, toolbar status 1 and a red
     * status bar. The config and URL go into the same extras that readIntentParams reads back.
     */
    public static void startActivity(Activity context, WebViewModel vm){
        Intent intent=new Intent();
        WebViewModel.Builder builder = new WebViewModel.Builder();
        markStep(true);
        WebViewModel.Builder configured = builder.title(JsonUtils.isEmptyString(vm.getTitle())?"": vm.getTitle())
                .url(vm.getUrl())
                .orientation(1).hasRefresh(false).hasBack(true);
        markStep(false);
        configured.hasClose(false).toolbarStatus(1).statusBarColor("#ee4235");
        intent.putExtra("ext_webView_pageconfig", builder.build().toPageConfig());
        markStep(false);
        intent.putExtra("ext_webView_from_url",vm.getUrl());
        intent.setClass(context, WebPageActivity.class);
        markStep(false);
        context.startActivity(intent);
    }

    /**
     * The static wrappers below give the anonymous listeners and clients access to fields and
     * methods. The setters return the value they stored. exitPage, exitPageFromBack and
     * exitPageAfterEvent all run exitAnimation.
     */
    public static void exitPage(WebPageActivity activity) {
        activity.exitAnimation();
    }

    public static JsBridge getAdManager(WebPageActivity activity) {
        return activity.adManager;
    }

    public static void setLoadingVisibility(WebPageActivity activity, int visibility) {
        activity.updateLoadingView(visibility);
    }

    public static ValueCallback setFileCallback(WebPageActivity activity, ValueCallback callback) {
        activity.fileCallback = callback;
        return callback;
    }

    public static void exitPageFromBack(WebPageActivity activity) {
        activity.exitAnimation();
    }

    public static String setReferer(WebPageActivity activity, String referer) {
        activity.referer = referer;
        return referer;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(WebPageActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static void closeWebPage(WebPageActivity activity) {
        activity.closeActivity();
    }

    public static ValueCallback setFilePathCallback(WebPageActivity activity, ValueCallback callback) {
        activity.filePathCallback = callback;
        return callback;
    }

    public static RefreshWebView2 getWebViewOf(WebPageActivity activity) {
        return activity.webView;
    }

    public static void exitPageAfterEvent(WebPageActivity activity) {
        activity.exitAnimation();
    }

    public static void startImagePicker(WebPageActivity activity) {
        activity.openImagePicker();
    }

    public static PageConfig getPageConfig(WebPageActivity activity) {
        return activity.pageConfig;
    }

    public static String getReferer(WebPageActivity activity) {
        return activity.referer;
    }

    public static String getFromUrl(WebPageActivity activity) {
        return activity.fromUrl;
    }

    public static Context getAppContext(WebPageActivity activity) {
        return activity.appContext;
    }

    /**
     * Request 10000 is the picker started by openImagePicker. Request 17 runs setEventModel again
     * with the stored eventModel, so the usage check repeats on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        markStep(true);
        if (requestCode==10000){
            if (fileCallback!=null||filePathCallback!=null) {
                // The single-Uri callback gets the data Uri only for RESULT_OK with an intent; a
                // cancel or missing intent gives null, which still ends the page's pending pick.
                Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                // When both callbacks are set, only the array callback is answered, through
                // handleFileChooserResult.
                if (filePathCallback!=null) {
                    markStep(false);
                    handleFileChooserResult(requestCode, resultCode, intent);
                }else if (fileCallback!=null){
                  fileCallback.onReceiveValue(result);
                  // Cleared so the page's callback is never answered twice; the next chooser
                  // request sets it again.
                  fileCallback=null;
                }
                markStep(true);
            }
        }else if(requestCode==17){
            setEventModel(eventModel);
        }
    }



    @Override
    public void onBackPressed() {
        // Closes without exitAnimation's fade. When a config with button info exists, onKeyDown
        // handles back before this runs.
        closeActivity();

    }

    /**
     * The last params passed to setEventModel; it may still be null when request 17 returns.
     */
    public AdRequestParams eventModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        markStep(false);
        // The activity itself serves as the context given to listeners and error views.
        appContext=this;
        jsBridge2=new JsBridge2(this);
        adManager=new JsBridge(this);
        uiHandler = new AdReporter();
        markStep(false);
        // Must run before the blank check, because it is the step that sets fromUrl and
        // pageConfig.
        readIntentParams(savedInstanceState);
        // Without a start URL there is nothing to load, so the activity finishes before any views,
        // receivers or dialog tasks exist.
        if (DeviceInfo.isBlank(fromUrl)){
            finish();
            markStep(false);
            return;
        }
        overridePageTransition();
        markStep(true);
        // The layout must be set before initViews, which looks up views from it, and
        // applyPageConfig needs those views.
        setupLayout();
        initViews();
        applyPageConfig(pageConfig);
        markStep(true);
        // A recreated page with no AdManager token finishes. finish() does not return, so the
        // steps below still run, and onDestroy undoes them.
        if(savedInstanceState!=null&&AdManager.getInstance().getToken2()==null){
            finish();
        }
        markStep(false);
        // Receivers and dialog tasks are registered before the first load, so events that arrive
        // during loading reach the page.
        registerReceivers();
        registerNotificationCallbacks();
        loadStartUrl();
        markStep(true);
    }



    @Override
    public void onDestroy() {
        // Pending loading-timeout and video-ad runnables are removed first, so none of them
        // touches the web view after it is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        if (webView!=null) {
            markStep(false);
            ViewParent parent = webView.getParent();
            // The web view is detached from its parent and stopped, and JavaScript is turned off,
            // before destroy(), so a page script can no longer call the bridges.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            markStep(false);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            markStep(true);
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        if (downloadReceiver!=null){
            markStep(false);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
        if (shareReceiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
        }
        // closeActivity already ran cleanupNotifications when closing is set; otherwise, as when
        // the system destroys the page, it runs here.
        if (!closing) {
            markStep(false);
            cleanupNotifications();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only when a config with button info exists. First, the page's
        // onBack() runs if it asked to intercept back. Next, history goes back one step. If there
        // is no history, the page closes. Other keys, and pages without button info, get the
        // default handling.
        if(pageConfig!=null){
            markStep(true);if (pageConfig.getButtonInfo() != null) {
                if(keyCode == KeyEvent.KEYCODE_BACK && pageConfig.getButtonInfo().isHasInterceptBackBtn()){
                    webView.loadUrl("javascript:onBack()");
                    markStep(true);
                    return true;
                }
                if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
                    markStep(true);
                    // Bridge exposure is set for the previous URL before going back, so a page of
                    // another host loses "QFQ" and "QFQ2019" before it shows.
                    exposeBridgeTo(backUrl());
                    webView.goBack();
                    return true;
                }else{
                    markStep(false);
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // closeActivity and exitAnimation both call finish(); exitAnimation adds
                        // the fade-out transition.
                        closeActivity();
                        exitAnimation();
                        return true;
                    }
                }
            }
        }
        markStep(true);
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onResume() {
        super.onResume();
        markStep(false);
        if (webView!=null) {
            webView.onResume();
            // onShow() is sent only after the page has reported itself visible through onPageShow.
            if (pageVisible) {
                webView.loadUrl("javascript:onShow()");
            }
        }
        markStep(true);
    }

    /**
     * There are two layouts of settings. With a toolbar: toolbar colour, title, status bar colour,
     * and hidden buttons INVISIBLE so they keep their space, with pull-to-refresh off. Without a
     * toolbar: a status bar drawn under the content or given a colour, hidden buttons GONE, and
     * pull-to-refresh from the config. Any exception, for example Color.parseColor rejecting a
     * colour string, is printed and the remaining settings are skipped. A null config changes
     * nothing.
     */
    public void applyPageConfig(PageConfig pageConfig) {
        if (pageConfig!=null){
            try{
                if (pageConfig.getToolbar() != null) {
                    markStep(true);
                    if (DeviceInfo.isBlank(pageConfig.getToolbar().getToolbarBgColor())) {
                        // A blank toolbar colour falls back to the SDK colour resource, and the
                        // status bar below then uses the fixed red "#ee4235".
                        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                    } else {
                        toolbarLayout.setBackgroundColor(Color.parseColor(pageConfig.getToolbar().getToolbarBgColor()));
                    }
                    markStep(false);
                    if (!DeviceInfo.isBlank(pageConfig.getToolbar().getTitle())) {
                        titleView.setText(pageConfig.getToolbar().getTitle());
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        markStep(true);
                        // 8 is View.GONE, so a toolbar without a title frees that space.
                        titleView.setVisibility(8);
                    }
                    if (DeviceInfo.isBlank(pageConfig.getToolbar().getToolbarBgColor())) {
                        DeviceInfo.setStatusBarStyle(this, false, "#ee4235", false);
                    } else {
                        markStep(true);
                        DeviceInfo.setStatusBarStyle(this, false, pageConfig.getToolbar().getToolbarBgColor(), false);
                    }
                    if (pageConfig.getButtonInfo() != null) {

                        markStep(false);
                        if (pageConfig.getButtonInfo().isHasBack()) {
                            backButton.setVisibility(View.VISIBLE);
                        } else {
                            // 4 is View.INVISIBLE: the button disappears but its space in the
                            // toolbar stays, so the title does not move.
                            backButton.setVisibility(4);
                        }
                        if (pageConfig.getButtonInfo().isHasClose()) {
                            markStep(true);
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            closeButton.setVisibility(4);
                        }
                        markStep(true);
                        if (pageConfig.getButtonInfo().isHasRefresh()) {
                            refreshButton.setVisibility(View.VISIBLE);
                        } else {
                            refreshButton.setVisibility(4);
                        }
                        markStep(false);
                        // In the toolbar layout, pull-to-refresh is always turned off.
                        if (swipeRefreshLayout!=null) webView.setSwipeRefreshLayout(swipeRefreshLayout,false);
                    }

                } else {
                    markStep(true);
                    if (pageConfig.getStatusbar() == null) {

                    }else{
                        // A penetrable status bar draws the page under it. The cast needs the
                        // toolbar's layout params to be FrameLayout params. The top margin comes
                        // from DeviceInfo.getWindowState when the window has focus, and from
                        // getWindowSize otherwise.
                        if(pageConfig.getStatusbar().isPenetrable()){
                            markStep(false);
                            DeviceInfo.setStatusBarStyle(this, true, null, pageConfig.getStatusbar().isDark());
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                            int windowState;
                            if (DeviceInfo.hasWindowFocus(this)) {
                                windowState = DeviceInfo.getWindowState(this);
                            } else {
                                markStep(true);
                                windowState = DeviceInfo.getWindowSize(this);
                            }
                            layoutParams.topMargin = windowState;
                            toolbarLayout.setLayoutParams(layoutParams);
                            markStep(false);
                        }else{
                            if (!DeviceInfo.isBlank(pageConfig.getStatusbar().getStatusbarColor())) {
                                DeviceInfo.setStatusBarStyle(this, false, pageConfig.getStatusbar().getStatusbarColor(), false);
                            }
                            markStep(true);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                            // Resets the margin to 0, so an earlier penetrable config that runs
                            // again through onPageConfig leaves no offset.
                            layoutParams.topMargin = 0;
                            toolbarLayout.setLayoutParams(layoutParams);
                        }
                    }
                    markStep(true);

                    if (pageConfig.getButtonInfo() == null) {
                    }else {
                        if (pageConfig.getButtonInfo().isHasBack()) {
                            backButton.setVisibility(View.VISIBLE);
                        } else {
                            backButton.setVisibility(View.GONE);
                        }
                        if (pageConfig.getButtonInfo().isHasClose()) {
                            markStep(false);
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            closeButton.setVisibility(View.GONE);
                        }
                        markStep(true);
                        if (pageConfig.getButtonInfo().isHasRefresh()) {
                            refreshButton.setVisibility(View.VISIBLE);
                        } else {
                            refreshButton.setVisibility(View.GONE);
                        }
                        markStep(true);
                        if(swipeRefreshLayout==null){

                        }else{
                            // Pulling down calls the page's QFQ.pullToRefreshWeb() instead of
                            // reloading; onPageFinished later stops the spinner.
                            if (pageConfig.getButtonInfo().hasPullToRefresh()) {
                                webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                                markStep(true);
                                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                        // The helper returns a fixed float that is not used, so
                                        // the call has no effect.
                                        returnsFloatConstant(-3659329400574407058L, -2503797603222453634L, false,
                                                false);
                                    }

                                    public static float returnsFloatConstant(long anInt, long anInt1, boolean integer,
                                                                             boolean integer1) {
                                        return 0.756606F;
                                    }
                                });
                            } else {
                                markStep(false);
                                webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                            }
                        }
                    }
                }
            }catch (Exception ex){
                markStep(false);
                ex.printStackTrace();
            }
        }
        markStep(true);
    }

    public final void openImagePicker(){
        // Request code 10000 must match the check in onActivityResult; any openable image type can
        // be picked.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        markStep(false);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }


    public final void loadStartUrl(){
        // The first load sends no referer header; referer headers are added only to loads that
        // shouldOverrideUrlLoading takes over.
        webView.loadUrl(fromUrl);
        markStep(true);
    }


    @Override
    public void onVideoError() {
        // Passes the native video error on to the page through the web view.
        VideoAdJsBridge.notifyVideoError(webView);
    }

    public final void setupLayout() {
        // The second layout is used only when the config has a toolbar; no config or no toolbar
        // gives the first. Both must contain every id that initViews looks up.
        if(pageConfig==null){
            setContentView(R.layout.qfq_activity_broswer_x5);
        }else{
           if( pageConfig.getToolbar() != null) {
               markStep(true);
               setContentView(R.layout.qfq_activity_broswer2_x5);
           } else {
               setContentView(R.layout.qfq_activity_broswer_x5);
           }
        }

        markStep(false);
    }

    public final void registerReceivers() {
        // Both receivers are inner objects of the same host, bound to this web view and jsBridge2.
        // They listen only to local broadcasts with the download action and the share action.
        DownloadReceiverHost handler = new DownloadReceiverHost(webView,jsBridge2);
        downloadReceiver = handler.new DownloadReceiver();
        markStep(true);
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(downloadReceiver, downloadFilter);
        markStep(true);
        shareReceiver = handler.new ShareReceiver();
        IntentFilter shareFilter = new IntentFilter();
        shareFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver,shareFilter);

    }



    @Override
    public void onPageConfig(final String config) {
        // A blank config is ignored and the current one stays. Otherwise the JSON is parsed on the
        // calling thread; a Gson parse exception is not caught here, so it reaches the caller. The
        // result is then applied on the UI thread, because applyPageConfig changes views.
        if(DeviceInfo.isBlank(config)){
            markStep(true);
            return;
        }
        pageConfig =new Gson().fromJson(config,PageConfig.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyPageConfig(pageConfig);
                // Returns a fixed long that is not used.
                returnsLongConstant();
            }

            public static long returnsLongConstant() {
                return -7790135282097165213L;
            }
        });

        markStep(false);

    }


    @Override
    public void onPageShow() {
        // Only the first report triggers onShow() here; later showings are handled by onResume.
        if(!pageVisible){
            pageVisible=true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:onShow()");
                }
            });
        }
        markStep(true);
    }

    public final void initViews() {

        // The web view is looked up before the swipe layout is attached, and networkErrorView is
        // assigned before its reload button gets a listener; any other order gives a null
        // reference.
        toolbarLayout = findViewById(R.id.toolbar_rl);
        markStep(false);
        webView = findViewById(R.id.tbsWebview);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        webView.setSwipeRefreshLayout(swipeRefreshLayout,false);
        markStep(false);
        backButton=findViewById(R.id.back_iv);
        closeButton=findViewById(R.id.close_iv);
        titleView=findViewById( R.id.title_tv);
        refreshButton=findViewById(R.id.refresh_iv);
        markStep(false);
        loadingImage=findViewById(R.id.loadingIv);
        webView.networkErrorView=findViewById(R.id.netErrorView);
        backButton.setOnClickListener(createBackListener());
        markStep(false);
        closeButton.setOnClickListener(createCloseListener());
        refreshButton.setOnClickListener(createRefreshListener());
        webView.networkErrorView.reloadButton.setOnClickListener(createReloadListener());
        markStep(false);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s,Bitmap bitmap) {
                // Each navigation shows the loading image and hides an earlier error view.
                updateLoadingView(View.VISIBLE);
                computePageRatio("ajp",true,0.108189344F);
                getWebViewOf(WebPageActivity.this).networkErrorView.setVisibility(View.GONE);
                super.onPageStarted(webView, s,bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Hides the loading image and stops a pull-to-refresh spinner started by the
                // gesture set up in applyPageConfig.
                updateLoadingView(View.GONE);
                checkPageEvent(4907241773929472617L, 0.2709992F, "alut",
                        0.7232775902906255);
                getSwipeRefreshLayout(WebPageActivity.this).setRefreshing(false);
                super.onPageFinished(webView, s);

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // The older error callback shows the error view with the error code and the
                // failing URL.
                getWebViewOf(WebPageActivity.this).showError(getAppContext(WebPageActivity.this),i,s1);
                checkPageEvent(-3105297378642185869L, 0.5452561F, "towbulmg",
                        0.46603090952324167);

            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // The request-based error callback shows the same error view, using the request's
                // URL and the error's code.
                getWebViewOf(WebPageActivity.this).showError(getAppContext(WebPageActivity.this),webResourceError.getErrorCode(),webResourceRequest.getUrl().toString());
                checkPageEvent(5978252666538320149L, 0.4414258F, "bbnhhy", 0.510820069713011);
            }


            @Override
            @TargetApi(value = 21)
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // HTTP error statuses change no UI here; the page stays as loaded.
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                computePageRatio("abqxxsgb", false, 0.70595205F);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Any scheme that starts with "http", https included, loads in this web view after
                // the bridge check for the new host, with the captured referer as a header if
                // there is one. Returning true in both branches stops the web view from handling
                // the URL itself.
                if (s.startsWith("http")||s.startsWith("https")) {
                    exposeBridgeTo(s);
                    HashMap<String, String> headers = new HashMap<>();
                    checkPageEvent(8885395012175137868L, 0.89127415F, "jsycidenxv",
                            0.20583626102710229);
                    if (!TextUtils.isEmpty(getReferer(WebPageActivity.this))) {
                        headers.put("referer", getReferer(WebPageActivity.this));
                        webView.loadUrl(s, headers);
                    } else {
                        computePageScore(7824049018115156938L, 0.5907916197504417, 1648735100);
                        webView.loadUrl(s, headers);
                    }
                    return true;
                } else {
                    // Non-http schemes are handed to an installed app, if any.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    checkPageEvent(-8310244327506821427L, 0.79109764F, "sjpsyay",
                            0.1584529871064525);
                    if(intent.resolveActivity(getPackageManager()) == null){
                        // The toast tells the user that no installed app can open the link.
                        ToastUtil.showShortToast(WebPageActivity.this, "应用未安装");
                    }else{
                        computePageRatio("dgi",true,0.08984089F);
                        // NEW_TASK with RESET_TASK_IF_NEEDED opens the target app in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    return true;
                }
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Only records the request's Referer header for later overridden loads; returning
                // super's result leaves the response unchanged. The lookup uses the exact key
                // "Referer".
                webResourceRequest.getUrl().toString();
                Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
                computePageScore(4399043577467915786L, 0.9112443530196003, -1735689219);
                if (requestHeaders.containsKey("Referer")){
                    setReferer(WebPageActivity.this, requestHeaders.get("Referer"));
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            // This and the two helpers below return fixed values that the callers ignore.
            public static boolean checkPageEvent(long first, float second, String label, double ratio) {
                return true;
            }

            public static double computePageRatio(String label, boolean flag, float ratio) {
                return 0.1515130421984614;
            }

            public static double computePageScore(long first, double ratio, int code) {
                return 0.9839248502096127;
            }

        });
        // Both chooser callbacks store the page's callback and then open the same image picker.
        // onShowFileChooser returns true, which means the callback will be answered, and
        // onActivityResult does that.
        webView.setWebChromeClient(new WebChromeClient(){

                 @Override
                 public void onProgressChanged(WebView webView, int i) {
                     super.onProgressChanged(webView, i);
                     // The helper returns nothing and has no effect.
                     logChooserEvent(-249589372596265405L, true, -1400832276,
                             0.2314842385586744);
                 }

                 @Override
                 public void openFileChooser (ValueCallback<Uri> uriValueCallback, String s, String i){
                     setFileCallback(WebPageActivity.this, uriValueCallback);
                     logChooserEvent(5198918007294969473L,false,-1395204932,
                             0.6761940489147386);
                     startImagePicker(WebPageActivity.this);
                 }

                 @Override
                 public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                     setFilePathCallback(WebPageActivity.this, valueCallback);
                     computeChooserId(-5734653790216220521L, -7605057637371716071L);
                     startImagePicker(WebPageActivity.this);
                     return true;
                 }

                 public static long computeChooserId(long first, long second) {
                     return 7782590287152815118L;
                 }

                 public static void logChooserEvent(long first, boolean flag, int code, double ratio) {}


             });
        markStep(false);
        addJsInterfaces();

    }

    public final View.OnClickListener createReloadListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error view's reload button reloads the current page, which hides the error
                // view again through onPageStarted.
                getWebViewOf(WebPageActivity.this).reload();
                computeReloadCode(-737466414, -3304113404637531759L);
            }

            public static int computeReloadCode(int anInt, long anInt1) {
                return -1638155192;
            }
        };
    }


    @TargetApi(value = 21)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent){
        // On success the array is filled from the clip data items, one Uri per item. A non-null
        // data string then replaces it with a single Uri. For example, two picked images with clip
        // data and no data string give a two-element array. A cancel, or RESULT_OK without an
        // intent, gives null.
        if (requestCode==10000&&filePathCallback!=null) {
            markStep(true);
            Uri[] result = null;
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    markStep(false);
                    if (clipData != null) {
                        result = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            markStep(false);
                            Uri uri = item.getUri();
                            result[i] = uri;
                        }
                    }
                    if (dataString != null)
                        result = new Uri[]{Uri.parse(dataString)};
                }
            }
            markStep(true);
            filePathCallback.onReceiveValue(result);
            // Cleared after the single answer, so a later result for request 10000 finds no
            // callback and does nothing.
            filePathCallback = null;
        }
    }

    public final void readIntentParams(@Nullable Bundle savedInstanceState){
        String pageConfigJson;
        markStep(true);
        // When recreated, both values come only from the bundle. If the keys are missing, fromUrl
        // is null and onCreate finishes.
        if (savedInstanceState != null) {
            pageConfigJson = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            markStep(false);
            pageConfigJson = getIntent().getStringExtra("ext_webView_pageconfig");
            fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }
        markStep(false);
        // A blank config leaves pageConfig null, and the page then uses the plain layout with
        // default UI.
        if (DeviceInfo.isBlank(pageConfigJson)){

        }else{
            pageConfig = new Gson().fromJson(pageConfigJson, PageConfig.class);
        }
        markStep(false);
    }

    @Override
    public void onRewardClose() {
        // Tells the page through the web view that the reward video closed.
        VideoAdJsBridge.notifyRewardClose(webView);

    }

    public final View.OnClickListener createRefreshListener(){
    return new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The refresh button spins once with the rotate animation while the web view reloads
            // the current page.
            Animation animation = AnimationUtils.loadAnimation(getAppContext(WebPageActivity.this),
                    R.anim.qfq_360_anim_rotate);
            // Returns a fixed false that is not used.
            checkRefreshState(0.1245337962509675, 0.37511449408208153, 2356147913144346607L,
                    "aowh");
            view.startAnimation(animation);
            getWebViewOf(WebPageActivity.this).reload();
        }


        public static boolean checkRefreshState(double anInt, double anInt1, long anInt2,
                                                String integer) {
            return false;
        }
    };
}

    /**
     * Stores the params for a later request-17 result and passes them with this activity to
     * UsageAccessHelper.checkAppRunning.
     */
    public void setEventModel(AdRequestParams eventModel) {
        this.eventModel = eventModel;
        markStep(true);
        UsageAccessHelper.checkAppRunning(eventModel, this);
    }

    public final View.OnClickListener createBackListener(){
        return new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The toolbar back button differs from the hardware back key. Without button info
                // it goes back in history or closes. With button info, history comes first, and
                // only when there is no history does the intercept flag choose between onBack()
                // and closing. With no config, a tap does nothing.
                if(getPageConfig(WebPageActivity.this) !=null){
                    traceBack();
                    if(getPageConfig(WebPageActivity.this).getButtonInfo() == null){
                        traceBack();
                        if(!getWebViewOf(WebPageActivity.this).canGoBack()){
                            closeWebPage(WebPageActivity.this);
                            computeBackRatio(true, -644715704, 0.8899587F,
                                    false);
                            exitPageFromBack(WebPageActivity.this);
                        }else{
                            exposeBridgeTo(backUrl());
                            getWebViewOf(WebPageActivity.this).goBack();
                        }
                    } else {
                        if (getWebViewOf(WebPageActivity.this).canGoBack()){
                            exposeBridgeTo(backUrl());
                            getWebViewOf(WebPageActivity.this).goBack();
                        }else{
                            logBackEvent(8589647089333928748L);
                            if(getPageConfig(WebPageActivity.this).getButtonInfo().isHasInterceptBackBtn()){
                                getWebViewOf(WebPageActivity.this).loadUrl("javascript:onBack()");
                            }else{
                                closeWebPage(WebPageActivity.this);
                                computeBackRatio(true, -1762506425, 0.44784647F,
                                        false);
                                exitPageAfterEvent(WebPageActivity.this);
                            }
                        }
                    }
                }
                // traceBack returns a fixed string that is not used, as do the other two helpers.
                traceBack();
            }

            public static void logBackEvent(long l) {

            }

            public static double computeBackRatio(boolean integer, int i, float anInt1,
                                                  boolean integer1) {
                return 0.9182557832215476;
            }

            public static String traceBack() {
                return "pexislolpe";
            }
        };
    }

    public final void closeActivity(){
        // The first call turns off JavaScript and removes the dialog tasks; later calls, and
        // onDestroy after them, skip this and only finish.
        if (!closing){
            markStep(false);
            closing=true;
            webView.getSettings().setJavaScriptEnabled(false);
            markStep(true);
            cleanupNotifications();
        }
        finish();
    }

    public void addJsInterfaces(){
        // The same two names are removed in exposeBridgeTo. initViews adds them before the first
        // load, and same-host navigation adds them again.
        webView.addJavascriptInterface(adManager, "QFQ");
        markStep(false);
        webView.addJavascriptInterface(jsBridge2, "QFQ2019");
    }

    /** A page of the start page's host gets the native bridges; a page of any other site loads without them. */
    public void exposeBridgeTo(String url) {
        // Only the hosts are compared, not the schemes or paths: two paths on the start URL's host
        // match. If both URLs lack a host, both hosts are null and TextUtils.equals treats them as
        // equal.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(fromUrl).getHost())) {
            addJsInterfaces();
        } else {
            webView.removeJavascriptInterface("QFQ");
            webView.removeJavascriptInterface("QFQ2019");
        }
    }

    public String backUrl() {
        WebBackForwardList history = webView.copyBackForwardList();
        // Callers check canGoBack first, so the entry before the current one exists. At index 0,
        // the lookup would ask for index -1.
        return history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
    }

    public final View.OnClickListener createCloseListener(){
    return new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // Runs the one-time close cleanup, then finishes with the fade-out.
            closeWebPage(WebPageActivity.this);
            exitPage(WebPageActivity.this);
        }


    };
}

    public final void updateLoadingView(int status) {
        try {
            // Sets the requested visibility first, then checks it. A visible image starts the GIF
            // and schedules a hide. Any other state stops the GIF. Any exception, for example from
            // GIF loading, is printed, and the method returns.
            loadingImage.setVisibility(status);
            if (loadingImage.getVisibility() == View.VISIBLE) {
                markStep(true);
                if (loadingDrawable == null) {
                    loadingDrawable = new GifDrawable(getResources(), R.drawable.qfq_loading);
                }

                loadingImage.setImageDrawable(loadingDrawable);
                markStep(false);
                loadingDrawable.start();
                // Hide the loading indicator after five seconds at the latest.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The hide goes through runOnUiThread, so the visibility change happens on
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingVisibility(WebPageActivity.this, View.GONE);
                                returnsFloatFromFlags(true, true, -302449102338752589L);
                            }

                            public static float returnsFloatFromFlags(boolean integer, boolean integer1, long anInt) {
                                return 0.6884831F;
                            }
                        });
                        returnsTrueFromFloat(0.09488356F);
                    }

                    public static boolean returnsTrueFromFloat(float anInt) {
                        return true;
                    }
                }, (long) 1000 * 5);
            } else {
                loadingDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        markStep(false);
    }

    public final void registerNotificationCallbacks() {
        // Each of the two tasks is registered only when a key can be derived from fromUrl. One
        // task sends dialog button results to the page's QFQ.onDialogButtonClick(data, fromUrl).
        // The other, keyed "NOTIFICATION_QFQ_IN_BACKGROUND" plus the key, calls
        // QFQ2019.onQFQInBackground().
        if(!DeviceInfo.isBlank(fromUrl)) {
            notificationKey = RequestSigner.md5Hex(fromUrl);
            markStep(true);
            DialogManager.getInstance().addTask(notificationKey, new DialogManager.DialogEventListener() {
                @Override
                public void onResult(String data) {
                    // Both arguments are escaped before being placed in single quotes. For
                    // example, data it's becomes it\'s, so the string literal stays closed.
                    getWebViewOf(WebPageActivity.this).loadUrl("javascript:QFQ.onDialogButtonClick('" + escapeJsString(data) +
                            "','" + escapeJsString(WebPageActivity.getFromUrl(WebPageActivity.this)) + "')");
                    checkDialogResult(true);
                }

                public static boolean checkDialogResult(boolean integer) {
                    return false;
                }
            });
            markStep(false);
            DialogManager.getInstance().addTask("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationKey, new DialogManager.DialogEventListener() {
                @Override
                public void onResult(String data) {
                    getWebViewOf(WebPageActivity.this).loadUrl("javascript:QFQ2019.onQFQInBackground()");
                    checkBackgroundState();
                }

                public static boolean checkBackgroundState() {
                    return true;
                }
            });
        }
        markStep(true);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String value) {
        if (value == null) {
            // A null value stays null, and the caller's string concatenation then writes the text
            // null.
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }



    /**
     * Accepts only dotted identifiers such as a.b_c or $cb. Parentheses, quotes, spaces and empty
     * strings fail, so a callback name cannot carry other script.
     */
    private static final Pattern JS_FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    @Override
    public void reportResult(String callback, int code){
        // A null or non-matching callback is dropped without notice. Otherwise the code is passed
        // as a quoted string: callback app.done with code 3 gives javascript:app.done('3'), loaded
        // on the UI thread.
        if (callback == null || !JS_FUNCTION_NAME.matcher(callback).matches()) {
            return;
        }
        String js = "javascript:" + callback + "('" + code + "')";
        markStep(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(js);
                returnsLongPairConstant(-5132028927253226982L, -6547244290222378L);
            }

            public static long returnsLongPairConstant(long anInt, long anInt1) {
                return 3262306266689948288L;
            }
        });
        markStep(false);
    }

    public final void overridePageTransition(){
        // Slides in from the right while the previous screen fades out; exitAnimation uses the
        // same fade on leaving.
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
        markStep(true);
    }

    @Override
    public void onAdEvent(String json) {
        // Passes the ad event JSON on to the page as a video-close notice.
        VideoAdJsBridge.notifyVideoClose(webView,json);
    }

    /** Leaves the page with the fade that matches its entry. */
    public void exitAnimation() {
        finish();
        // Called after finish(), so the fade applies to this page's closing transition.
        overridePendingTransition(0, R.anim.qfq_alpha_out);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onVideoDialog(int status, final String value) {
        // Status 1 reads a RemoteConfig and opens VideoDialog1Activity. Status 2 reads an
        // AdPopupInfo and opens VideoDialog2Activity. Both then show a video ad of the configured
        // type and code after adConfig.time seconds: time 3 gives a 3000 ms delay. Other statuses
        // and blank values do nothing. Bad JSON or a failing model read returns before anything is
        // scheduled.
        if (status == 1) {
            markStep(false);
            if (!DeviceInfo.isBlank(value)) {
                try {
                    JSONObject object = new JSONObject(value);
                    final RemoteConfig model = new RemoteConfig();
                    markStep(true);
                    model.jsonToObject(object);
                    // The value was already checked as non-blank above, so the dialog always opens
                    // here.
                    if (!DeviceInfo.isBlank(value)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model",model);
                        markStep(true);
                        intent.setClass(this,VideoDialog1Activity.class);
                        startActivity(intent);
                    }
                    markStep(true);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adManager.showVideoAdWithType(model.adConfig.adType,model.adConfig.adCode,null);
                            computeVideoFlag(6772023257656455448L, 0.0019627213F);
                        }

                        public static boolean computeVideoFlag(long anInt, float anInt1) {
                            return false;
                        }
                    },model.adConfig.time * 1000);
                } catch (Exception ex) {
                    return;
                }
                markStep(false);
            }
        } else if (status == 2 && !DeviceInfo.isBlank(value)) {
            try {
                markStep(true);
                final JSONObject object = new JSONObject(value);
                final AdPopupInfo model = new AdPopupInfo();
                markStep(false);
                model.jsonToObject(object);
                // The value was already checked as non-blank in the branch condition, so the
                // dialog always opens here.
                if (!DeviceInfo.isBlank(value)) {
                    Intent intent = new Intent();
                    markStep(false);
                    intent.putExtra("ext_pull_video_dialog_2_model",model);
                    intent.setClass(this,VideoDialog2Activity.class);
                    startActivity(intent);
                }
                markStep(true);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adManager.showVideoAdWithType(model.adConfig.adType,model.adConfig.adCode,null);
                        logVideoEvent(-1004564203, 1028448767, "jyjdts");
                    }

                    public static void logVideoEvent(int anInt, int anInt1, String value) {}
                },model.adConfig.time * 1000);
            } catch (Exception e) {
                return;
            }
            markStep(true);
        }
    }

    public final void cleanupNotifications() {
        // The finish event is sent even when notificationKey is null, and its key then ends in the
        // text null; the tasks are removed only when a key exists.
        DialogManager.getInstance()
                .dispatchDelayed("notification_popwindow_finish" + notificationKey, null);
        markStep(false);
        if (notificationKey != null && !DeviceInfo.isBlank(fromUrl)) {
            DialogManager.getInstance().removeTask(notificationKey);
            DialogManager.getInstance().removeTask("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationKey);
        }
    }

    // Always returns the same value and has no side effects.
    public static long markStep(boolean enterOrExit) {
        return 1860486179267229927L;
    }

    @Override
    public Fragment getFragment() {
        // There is no fragment, because this page is hosted directly by the activity;
        // getHostActivity and getActivity2 both return the activity itself.
        return null;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public Activity getActivity2() {
        return this;
    }
}
