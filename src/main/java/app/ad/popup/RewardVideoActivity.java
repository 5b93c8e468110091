/*
 * Shows a reward video ad in a full-screen web view. On create it reads the ad code and ad info
 * from the launching intent, fetches an ad list from the "Ads/List" endpoint, then base64-decodes
 * the first entry's HTML and loads it. The page drives the flow through the QFQAd JavaScript
 * bridge, which reports video length, show, click, error and download requests. The video length
 * starts a one-second countdown; when it ends, the close button is enabled and the page's
 * onTimeout is called. Events go to the static listener in AdEventHolder, and a local broadcast
 * receiver tracks download progress so onResume can notice when the downloaded package becomes
 * installed.
 */
package app.ad.popup;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.rewardads.sdk.R;
import app.popup.activity.base.FixedOrientationActivity;
import app.download.DownloadService;
import ad.core.model.AdInfo3;
import ad.core.model.response.AdResponse;
import app.download.model2.PackageInfo2;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.sdk.core.manager.AdManager;
import app.sdk.core.internal.support.net.NetworkError;
import app.sdk.core.internal.support.net.NetworkCallbacks;
import app.ads.webview.WebViewLauncher;
import app.ads.webview.AdEventHolder;
import app.util2.ApiUrls;
import app.util2.DeviceInfo;
import app.util2.AdSourceSelector;
import app.util2.ToastUtil;
import app.tracking.network.ApiClient;

public class RewardVideoActivity extends FixedOrientationActivity {
    public WebView webView;
    public TextView skipText;
    public ImageView skipIcon;
    public RelativeLayout closeLayout;
    public CountDownTimer countDownTimer;

    /**
     * Video length in seconds, taken from the "time" field the page passes to onAdVideoInfo.
     */
    public int totalTime;
    /**
     * Holds the seconds left on the countdown: set to totalTime by onAdVideoInfo, then rewritten
     * on every tick, so onResume can restart from where the timer stood.
     */
    public int playedSeconds;
    /**
     * Set by DownloadReceiver once a download passes 99 percent; onResume checks it for
     * installation.
     */
    public String packageName;
    public boolean downloadFinished;
    public boolean backPressAllowed = false;//初始不允许按返回键
    /**
     * With a positive originality style, the first close click only sets this flag, and a later
     * click closes; onAdClicked also sets it.
     */
    public boolean skipAllowed = false;//初始不允许按监视广告关闭按钮

    /**
     * Becomes true the first time the downloaded package is found installed, after which onResume
     * stops checking and onAdLog is not sent again.
     */
    public boolean appLaunched = false;

    public AdResponse adResponse;
    public AdInfo3 adInfo;
    public String adCode;
    public DownloadReceiver downloadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        setContentView(R.layout.qfq_reward_video_layout);
        // initViews must run first so the web view and its bridge exist before the request
        // callback loads HTML; readIntent must come before requestAdList, which finishes the
        // activity when adInfo is null.
        initViews();
        readIntent();
        requestAdList();
        registerDownloadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
        // The listener is a static field shared with other code; after this, any event path here
        // finds null and skips the call.
        AdEventHolder.listener = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default handling, so Back and every
        // other key do nothing while this flag is false.
        if (!backPressAllowed) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                // Resumes the web view through reflection; any reflection or JSON failure is
                // printed and the rest of the block is skipped.
                Method resume = webView.getClass().getMethod("onResume");
                resume.invoke(webView);
                // Example: totalTime 15, playedSeconds 10 gives 5 elapsed; since 5 > 3 the page
                // gets currentTime "2", playedSeconds becomes 13, and a 14-second timer starts.
                if (playedSeconds > 1) {
                    JSONObject param = new JSONObject();
                    int currentTime = totalTime - playedSeconds;
                    if (currentTime > 3) {
                        currentTime = currentTime - 3;
                        playedSeconds = playedSeconds + 3;
                    }
                    param.put("currentTime", currentTime + "");
                    webView.loadUrl("javascript:onVideoPlay('" + param + "')");
                    getCountDownTimer(playedSeconds).start();
                } else {
                    closeLayout.setEnabled(true);
                    skipIcon.setVisibility(View.VISIBLE);
                    skipText.setVisibility(View.GONE);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!appLaunched) {
            // Checked on each resume until the package shows up as installed.
            if (!DeviceInfo.isBlank(packageName)) {
                appLaunched = DeviceInfo.isAppInstalled(this, packageName);
                if (appLaunched) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AdEventHolder.listener != null) {
                                AdEventHolder.listener.onAdLog(packageName);
                            }
                        }
                    });
                }
            }
        }
    }

    public void loadAdHtml() {
        // Only the first ad is used; requestAdList calls this only after confirming the list is
        // non-empty.
        AdResponse.QfqActionInfo adInfo = adResponse.getModel().getAdsList().get(0);
        // The content field holds base64 text; the decoded bytes become a String in the platform
        // default charset and are loaded with no base URL.
        String content = new String(Base64.decode(adInfo.getContent().getBytes(), Base64.DEFAULT));
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public final void readIntent() {
        Intent intent = getIntent();
        adCode = intent.getStringExtra("code");
        adInfo = (AdInfo3) intent.getSerializableExtra("adInfo");
    }

    public final void registerDownloadReceiver() {
        downloadReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        // Registered through LocalBroadcastManager, so only in-process broadcasts with the action
        // above reach the receiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, intentFilter);
    }

    public final void requestAdList() {
        // Without ad info there is no ad id to request, so the activity closes at once.
        if (adInfo == null) {
            finish();
            return;
        }
        int originalityStyle = 0;
        // Any failure in the style lookup leaves 0, which turns off the two-step close in the
        // click listener.
        try {
            originalityStyle = AdSourceSelector.getOriginalityStyle(adCode, "official");
        } catch (Exception e) {
            // keep the default style
        }
        String url = getVideoUrl();
        JSONObject param = new JSONObject();
        // A failed put is only printed; the request is still sent with whatever fields were added.
        try {
            param.put("appId", AdSourceSelector.getPlatformIdByChannel("official"));
            param.put("codeId", adInfo.getAdId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Effectively-final copy so the anonymous callback can read the style.
        int finalOriginalityStyle = originalityStyle;
        ApiClient.getInstance().get(url, "Ads/List", param, new NetworkCallbacks.ResultCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                // A null body is ignored: no error is reported and the activity stays open.
                if (object != null) {
                    AdResponse response = new Gson().fromJson(object.toString(), AdResponse.class);
                    // Success needs a model with a non-empty ads list; any other parsed response
                    // reports 1400 and closes.
                    if (response != null && response.getModel() != null && response.getModel().getAdsList() != null && response.getModel().getAdsList().size() > 0) {
                        response.setOriginalityStyle(finalOriginalityStyle);
                        adResponse = response;
                        loadAdHtml();
                        return;
                    }
                    if (AdEventHolder.listener != null) {
                        AdEventHolder.listener.onError(1400, "激励视频异常");
                    }
                    finish();
                }
            }
        }, new NetworkCallbacks.ErrorCallback() {
            @Override
            public void onError(NetworkError error) {
                if (AdEventHolder.listener != null) {
                    AdEventHolder.listener.onError(1400, "激励视频异常");
                }
                finish();
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; callers pass the remaining seconds.
     */
    public final void showSkipCountdown(int playedSeconds) {
        skipIcon.setVisibility(View.GONE);
        skipText.setVisibility(View.VISIBLE);
        getCountDownTimer(playedSeconds).start();
    }

    public final void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
    }

    public final CountDownTimer getCountDownTimer(int playedSeconds) {
        long playTotalTime = 0L;
        // Example: 15 seconds left gives a 16,000 ms timer ticking once per second; zero or a
        // negative value gives a 0 ms timer that goes straight to onFinish.
        if (playedSeconds > 0) {
            playTotalTime = (playedSeconds + 1) * 1000;
        }
        // Cancelling first ensures only one timer drives the label; as a result, the null check
        // below is always true.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(playTotalTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Stores the remaining whole seconds so onResume can pick up from them.
                    RewardVideoActivity.this.playedSeconds = (int) (millisUntilFinished / 1000);
                    skipText.setText("" + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // Ending the countdown unlocks closing, tells the page the time is up, and
                    // reports completion to the listener.
                    closeLayout.setEnabled(true);
                    skipIcon.setVisibility(View.VISIBLE);
                    skipText.setVisibility(View.GONE);
                    webView.loadUrl("javascript:onTimeout()");
                    if (AdEventHolder.listener != null) {
                        AdEventHolder.listener.onVideoComplete();
                    }
                    cancel();
                }
            };
        }
        return countDownTimer;
    }

    public final void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        settings.setJavaScriptEnabled(true);
        // Applies from API 22; on lower levels the WebView default mixed-content mode stays in
        // effect.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setBlockNetworkImage(false);

        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure hides the web view; failed subresources leave the page
                // shown.
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String s,
                                        String s1) {

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true takes over the chooser request, and the callback is never invoked
                // here.
                return true;
            }
        });

        // Lets the ad video autoplay without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The page calls these methods as QFQAd.name(...); calls arrive off the UI thread, which
        // is why most of them post to runOnUiThread.
        webView.addJavascriptInterface(new AdJsInterface(), "QFQAd");
    }

    // Computes a random point inside the web view and its screen location; the values are not used.
    public final void measureWebView() {
        try {
            int width = webView.getMeasuredWidth();
            int height = webView.getMeasuredHeight();
            int startX = (int) (width / 2 + (Math.random() - 0.5) * width);
            int startY = (int) (height / 2 + (Math.random() - 0.5) * height);
            int[] thisEventShootXY = new int[2];
            webView.getLocationOnScreen(thisEventShootXY);
        } catch (Exception e) {
        }
    }

    public final void initViews() {
        webView = findViewById(R.id.qfq_self_video_webView);
        skipIcon = findViewById(R.id.qfq_self_video_skip_iv);
        closeLayout = findViewById(R.id.qfq_self_close_Rl);
        skipText = findViewById(R.id.qfq_self_video_skip_tv);
        // Stays disabled until the countdown finishes or onResume finds one second or less left.
        closeLayout.setEnabled(false);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with style 1 and no prior ad click, the first tap only sets
                // skipAllowed; the next tap closes. Both onAdClose and finish run only when a
                // listener is set.
                if (!skipAllowed && adResponse != null && adResponse.getOriginalityStyle() > 0) {
                    skipAllowed = true;
                    measureWebView();
                } else {
                    if (AdEventHolder.listener != null) {
                        AdEventHolder.listener.onAdClose();
                        finish();
                    }
                }
            }
        });
        // Must run after webView is looked up above, since it configures that instance.
        initWebView();
    }

    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final PackageInfo2 info = intent.getParcelableExtra("download_apk_info");
            // A progress value of 100 counts as finished; lower values are ignored.
            if (info.progress > 99) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fields are written on the UI thread, the same thread onResume reads
                        // them on.
                        downloadFinished = true;
                        packageName = info.pkName;
                        if (AdEventHolder.listener != null) {
                            AdEventHolder.listener.onAdEvent(packageName);
                        }
                    }
                });
            }
        }
    }

    public class AdJsInterface {
        @JavascriptInterface
        public void downloadApp(String appIcon, String appTitle, String packageName, String downloadUrl) {
            if (DeviceInfo.isBlank(appIcon) || DeviceInfo.isBlank(appIcon)) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts the download with progress 0; completion later comes back through
                    // DownloadReceiver.
                    PackageInfo2 info = new PackageInfo2(appIcon, appTitle, packageName, downloadUrl, 0);
                    DownloadService.download(RewardVideoActivity.this, info);
                    ToastUtil.showShortToast(RewardVideoActivity.this, "已开始下载");
                }
            });
        }

        @JavascriptInterface
        public void onAdShow() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AdEventHolder.listener != null) {
                        AdEventHolder.listener.onAdShow();
                    }
                }
            });
        }

        @JavascriptInterface
        public void onAdClicked() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AdEventHolder.listener != null) {
                        AdEventHolder.listener.onAdClicked();
                    }
                    // After an ad click, the next tap on close finishes the activity even with a
                    // positive originality style.
                    skipAllowed = true;
                }
            });
        }

        @JavascriptInterface
        public void openInnerUrl(String description, String title, String url) {
            // Reports the call, then opens the URL in an in-app page; unlike the other bridge
            // methods, this one does not post to the UI thread.
            WebViewLauncher.reportJsResult(url, "openInnerUrl", description, -1);
            WebViewLauncher.openWebPage(RewardVideoActivity.this, description, title, url);
        }

        @JavascriptInterface
        public void onError(int code, String errorMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AdEventHolder.listener != null) {
                        AdEventHolder.listener.onError(code, errorMsg);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onAdVideoInfo(String params) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // Without a "time" field, both totals keep their earlier values; the UI update
                // below runs either way.
                if (jsonObject.has("time")) {
                    totalTime = jsonObject.optInt("time");
                    playedSeconds = totalTime;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A positive time starts the countdown label; zero shows the skip icon at
                    // once, with no timer.
                    if (playedSeconds > 0) {
                        showSkipCountdown(playedSeconds);
                    } else {
                        skipIcon.setVisibility(View.VISIBLE);
                        skipText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public String getVideoUrl() {
        String baseUrl = ApiUrls.baseUrl;
        // Risk users are sent to testBaseUrl; when sdkConfig is null or the user is not flagged,
        // baseUrl is used.
        if (AdManager.getInstance().sdkConfig != null && AdManager.getInstance().sdkConfig.isRiskUser()) {
            baseUrl = ApiUrls.testBaseUrl;
        }
        return baseUrl;
    }
}
