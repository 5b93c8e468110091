/*
 * Shows an external web page in an activity with a toolbar (back, close and refresh buttons, a
 * title) and a progress bar. onCreate reads a JSON page configuration and a start URL, from
 * savedInstanceState when the activity is recreated and otherwise from the launching intent. It
 * parses the configuration with Gson, applies it to the status bar, toolbar and buttons, and then
 * loads the URL. While pages load, the web client keeps the progress bar and error view in step
 * and remembers the most recent Referer header it saw, which it sends again on later http
 * navigations; other URL schemes are handed to external apps.
 */
package app.ad.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import com.sdk.app.R;
import app.popup.activity.base.FixedOrientationActivity;
import ad.core.model.PageConfig;
import app.ads.popup.RefreshWebView;

import app.util2.DeviceInfo;
import app.util2.StatusBarUtil;

/**
 * System : Android <br>
 * Function : 外部加载的webview activity <br>
 */
public class ExtWebActivity extends FixedOrientationActivity {

    /**
     * Holds the activity itself from construction on; the click listeners and the error display
     * use it as their Context.
     */
    private Context context = this;

    //工具栏布局
    private RelativeLayout toolbarLayout;
    //标题
    private TextView titleTv;
    //webview
    private RefreshWebView webView;
    //加载进度条
    private ProgressBar progressBar;
    //判断是否使用特殊来源的referer
    private String referer;
    //关闭、返回、刷新按钮
    private ImageView closeIv, backIv, refreshIv;
    //加载页面地址
    private String fromUrl;

    /**
     * Stays null when no configuration string was supplied, and applyConfig then leaves every view
     * at its layout default.
     */
    private PageConfig pageConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTransitionAnimation();
        setContentView(R.layout.qfq_activity_ext_web);

        //沉浸式状态栏
        StatusBarUtil.setStatusBarColor2(this, getResources().getColor(R.color.qfq_colorSdkBg),0);
        // Must run before applyConfig and loadUrl, because both write into the views that
        // initViews looks up.
        initViews();

        /**
         * 如果Activity在持有资源的情况下被系统回收掉，在由桌面重新进入App时会重建该Activity，
         * 但是这时候之前持有资源已经被系统回收，这时候需要根据savedInstanceState保存的数据进行重新初始化
         */
        String configStr;
        if (savedInstanceState != null) {
            configStr = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            Intent intent = getIntent();
            configStr = intent.getStringExtra("ext_webView_pageconfig");
            fromUrl = intent.getStringExtra("ext_webView_from_url");
        }


        // A blank string skips Gson entirely rather than handing it empty input.
        if (!DeviceInfo.isBlank(configStr)) {
            Gson gson = new Gson();
            pageConfig = gson.fromJson(configStr, PageConfig.class);
        }
        applyConfig(pageConfig);

        webView.loadUrl(fromUrl);
    }


    /**
     * init views
     * and add some listener
     */
    public final void initViews() {

        webView = findViewById(R.id.tbsWebview);
        backIv = findViewById(R.id.back_iv);
        closeIv = findViewById(R.id.close_iv);
        titleTv = findViewById(R.id.title_tv);
        progressBar = findViewById(R.id.tbsProgress);
        refreshIv = findViewById(R.id.refresh_iv);
        toolbarLayout = findViewById(R.id.toolbar_rl);

        //网络错误页点击重新加载
        webView.errorView = findViewById(R.id.netErrorView);

        // The error view has to be assigned to the WebView first, since its reload button is
        // reached through that field.
        webView.errorView.reloadButton.setOnClickListener(createReloadListener());

        refreshIv.setOnClickListener(createRefreshListener());
        backIv.setOnClickListener(createBackListener());

        closeIv.setOnClickListener(createCloseListener());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                progressBar.setVisibility(View.VISIBLE);
                ExtWebActivity.this.webView.errorView.setVisibility(View.GONE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Any URL whose text starts with "http" (which includes https) stays in the
                // WebView; anything else, for example a tel: link or an app scheme, is sent out as
                // a browsable VIEW intent.
                if (!s.startsWith("http") && !s.startsWith("https")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);

                    // When no installed app can handle the link, nothing is started, but returning
                    // true still keeps the WebView from trying to load the scheme itself.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }

                    return true;
                }

                // Every http navigation is reloaded by hand and true is returned, so the WebView
                // does not also load it; the captured referer is added as a header only when one
                // has been seen.
                Map<String, String> extraHeaders = new HashMap<>();
                if (!TextUtils.isEmpty(referer)) {
                    extraHeaders.put("referer", referer);
                    webView.loadUrl(s, extraHeaders);
                } else {
                    webView.loadUrl(s, extraHeaders);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only a failure of the main page shows the error view; failing images or scripts
                // inside the page are ignored.
                if (request.isForMainFrame()) {
                    ExtWebActivity.this.webView.showLoadError(context,error.getErrorCode(),request.getUrl().toString());
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
                // WebView calls this for every resource on a background thread, so each request
                // carrying the exact header key "Referer" overwrites the field and the last one
                // seen wins.
                if (requestHeaders.containsKey("Referer")) {//检测是否包含referer字段
                    referer = requestHeaders.get("Referer");
                }
                // Delegates to the URL-string overload, whose default result lets the WebView
                // fetch the resource normally.
                return super.shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // On API 23 and above the request-based overload handles errors, so this older
                // callback reports only on earlier versions and the error is not shown twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ExtWebActivity.this.webView.showLoadError(context,i,s1);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Because loadUrl runs after applyConfig, a page title received here replaces any
                // title set from the configuration.
                titleTv.setText(s);
            }
        });
    }

    /**
     * 重新加载页面listener
     */
    public final View.OnClickListener createReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        };
    }

    /**
     * finish this Activity
     */
    public final View.OnClickListener createCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    public final View.OnClickListener createRefreshListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon spins while the page reloads, giving feedback even if the reload is
                // quick.
                Animation rotate = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                v.startAnimation(rotate);
                webView.reload();
            }
        };
    }

    public final View.OnClickListener createBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back walks the WebView history first and closes the activity only when no
                // earlier page is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    exitAnimation();
                }
            }
        };
    }

    /**
     * do the enter animation of this activity
     */
    public final void applyTransitionAnimation() {
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
    }

    /**
     * 根据页面配置设置状态栏、工具栏和按钮
     */
    public void applyConfig(PageConfig config) {
        // Color.parseColor throws on a string it cannot parse; the catch stops the crash, but
        // every setting after the bad one is skipped, so an invalid status bar colour leaves the
        // toolbar and buttons at their layout defaults.
        try {
            if (config != null) {
                if (config.getStatusbar()!= null) {
                    if (!DeviceInfo.isBlank(config.getStatusbar().getStatusbarColor())) {
                        StatusBarUtil.setStatusBarColor2(this, Color.parseColor(config.getStatusbar().getStatusbarColor()),0);
                    }
                }

                if (config.getToolbar() != null) {
                    // A blank toolbar colour falls back to the same SDK background colour onCreate
                    // gives the status bar.
                    if (DeviceInfo.isBlank(config.getToolbar().getToolbarBgColor())) {
                        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                    } else {
                        toolbarLayout.setBackgroundColor(Color.parseColor(config.getToolbar().getToolbarBgColor()));
                    }
                    // Without a title the text view keeps its layout visibility until the page
                    // reports its own title.
                    if (!DeviceInfo.isBlank(config.getToolbar().getTitle())) {
                        titleTv.setText(config.getToolbar().getTitle());
                        titleTv.setVisibility(View.VISIBLE);
                    }
                }

                if (config.getButtonInfo() != null) {
                    // INVISIBLE rather than GONE keeps each hidden button's space, so the
                    // remaining toolbar items do not shift.
                    if (config.getButtonInfo().isHasBack()) {
                        backIv.setVisibility(View.VISIBLE);
                    } else {
                        backIv.setVisibility(View.INVISIBLE);
                    }

                    if (config.getButtonInfo().isHasClose()) {
                        closeIv.setVisibility(View.VISIBLE);
                    } else {
                        closeIv.setVisibility(View.INVISIBLE);
                    }

                    if (config.getButtonInfo().isHasRefresh()) {
                        refreshIv.setVisibility(View.VISIBLE);
                    } else {
                        refreshIv.setVisibility(View.INVISIBLE);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
