/*
 * Exposes ad, navigation, loading-view and analytics actions to a WebView page through
 * @JavascriptInterface methods. The bridge holds only a weak reference to its AdPageHost. The host
 * supplies the Activity for UI calls and receives results through onPageShow, onAdEvent,
 * onVideoError, onVideoDialog and onPageConfig. WebView invokes these methods on a background
 * thread, so view work is posted to the WebView or wrapped in runOnUiThread. Ad requests parse
 * optional actionId and taskId from a JSON string, build an AdSlotConfig and pass it to AdManager.
 * A failed standard ad load falls back to a reward-video load with the same slot config.
 */
package app.ads.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.ref.WeakReference;

import app.ad.bridge.AdPageHost;
import app.videodialog.AdInteractionActivity;
import app.ad.popup.WebViewActivity;
import app.popwindow.packreward.PopWindowActivity;
import ad.core.model.EventReport;
import ad.core.model.AdSlotConfig;
import app.download.model2.AdInfo2;
import com.adsdk.app.core.ui.webview.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.notch.NotchManager;
import ad.load.ErrorCodeListener;
import app.ads.loading.BaseLoadingView;
import app.ads.loading.ProgressLoadingView;
import app.ads.loading.TipLoadingView;
import app.ad.AdManager;
import app.ad.AdLoader4;
import app.ad.FullScreenAd;
import app.ad.InterstitialAd;
import app.ad.reward.AdUtils;
import app.ad.reward.SensorsTracker;
import app.util2.AppRouter;
import app.util2.DeviceInfo;
import app.util2.ToastUtil;

public class JsBridge {

	/**
	 * Set through setFragment and read only by stopPullToRefresh; getFragment resolves the
	 * fragment from hostRef instead.
	 */
	public WeakReference<WebViewFragment> fragmentRef;
	/**
	 * Weak so the bridge does not keep the host page and its Activity reachable; every host
	 * callback reads it at call time.
	 */
	public WeakReference<AdPageHost> hostRef;

	public JsBridge(AdPageHost hostAd) {
		this.hostRef = new WeakReference(hostAd);
	}

	/**
	 * Hands the ad info string cached by AdUtils to the page unchanged.
	 */
	@JavascriptInterface
	public static String getConfig(){
		return AdUtils.getCachedAdInfo();
	}

	/**
	 * The page signals it is ready; this is forwarded to the host as onPageShow.
	 */
	@JavascriptInterface
	public void onQfqReady() {
		if (hostRef != null) hostRef.get().onPageShow();
	}

	@JavascriptInterface
	public boolean isAdPopConfirm() {
		return AppRouter.isPopConfirmEnabled();
	}

	@JavascriptInterface
	public String getDistinctId() {
		return SensorsDataAPI.sharedInstance().getDistinctId();
	}

	@JavascriptInterface
	public void pullToRefreshNative(boolean isShow) {
		// Only the hide case (isShow false) does anything: it reloads the page in a
		// WebViewActivity and, independently, in a fragment host, so both can reload if both
		// exist.
		if (isShow) return;
		Activity webActivity;
		if (getActivity() != null) {
			webActivity = getActivity();
			if (webActivity instanceof WebViewActivity) {
				final WebViewActivity webViewActivity = (WebViewActivity) webActivity;
				if (webViewActivity.getWebView() != null) {
					// Posting moves the reload onto the WebView's UI thread, because this method
					// runs on the JavaScript thread.
					webViewActivity.getWebView().post(new Runnable() {
						@Override
						public void run() {
							webViewActivity.getWebView().reload();
						}
					});
				}
			}
		}

		// Checked separately from the Activity branch, so a fragment host is reloaded even when
		// its Activity is not a WebViewActivity.
		if (getFragment() != null && getFragment().getWebView() != null) {
			getFragment().getWebView().post(new Runnable() {
				@Override
				public void run() {
					getFragment().getWebView().reload();
				}
			});
		}
	}

	/**
	 * Stops the refresh spinner in either container; setRefreshing touches a view, so it must run
	 * on the UI thread.
	 */
	@JavascriptInterface
	public void stopPullToRefresh() {
		boolean isActivity = getActivity() instanceof WebViewActivity;
		if (isActivity) {
			final WebViewActivity webViewActivity = (WebViewActivity) getActivity();
			if (webViewActivity.getRefreshLayout() != null)
				webViewActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webViewActivity.getRefreshLayout().setRefreshing(false);
					}
				});
		}

		// The fragment case uses fragmentRef from setFragment, not getFragment, and the Runnable
		// reads the weak reference again when it runs.
		if (fragmentRef.get() != null && fragmentRef.get() instanceof WebViewFragment) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WebViewFragment fragment = fragmentRef.get();
					if (fragmentRef.get().getSwipeRefreshLayout() != null)
						fragmentRef.get().getSwipeRefreshLayout().setRefreshing(false);

				}
			});
		}

	}

	/**
	 * The three turn getters pass AdUtils values through unchanged.
	 */
	@JavascriptInterface
	public int getTurn() {
		return AdUtils.getTurn2();
	}

	@JavascriptInterface
	public int getExAdTurn() {
		return AdUtils.getExAdTurn2();
	}

	@JavascriptInterface
	public int getAdTurn() {
		return AdUtils.getAdTurn2();
	}

	/**
	 * 显示视频弹窗
	 */
	@JavascriptInterface
	public void pullVideoWithDialog(int popType, String value) {
		// The popup is delegated to the host; popType and value are not interpreted here.
		if (hostRef != null)
			hostRef.get().onVideoDialog(popType, value);
	}

	@JavascriptInterface
	public void setupWebPageConfig(String config) {
		// The raw config string goes to the host unparsed.
		if (hostRef != null)
			hostRef.get().onPageConfig(config);
	}

	/**
	 * 页面显示Loading
	 */
	@JavascriptInterface
	public void showLoading(String msg, String optional) {
		// The optional argument is ignored; the tip view is shown for the host Activity.
		TipLoadingView.getInstance().showFrom(getActivity(),msg);
	}

	@JavascriptInterface
	public void hideLoading() {
		TipLoadingView.getInstance().dismissFrom(getActivity());
	}

	/**
	 * 关闭一些弹窗
	 */
	@JavascriptInterface
	public void closeDialog(String dialogId) {
		// Only reports the close through AppRouter with the page's dialog id; this method touches
		// no view.
		AppRouter.reportPopWindowClose(dialogId);
	}

	/**
	 * 1 显示 toast，2、3 显示加载视图
	 */
	@JavascriptInterface
	public void showToastWithType(int type, String msg) {
		// Type 1 shows a short toast, and the empty-string concatenation turns a null msg into the
		// text "null". Types 2 and 3 attach a new progress view and pass the type as its status.
		// Any other type is ignored.
		switch (type) {
			case 1:
				ToastUtil.showShortToast(getActivity(), "" + msg);
				break;
			case 2:
			case 3:
				final Activity activity = getActivity();
				// Views may only be created and attached on the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The content root under the decor view is the attach point; without it
						// the call does nothing.
						ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
						if (rootView == null) return;
						BaseLoadingView view = new ProgressLoadingView();
						view.attachTo(rootView);
						view.onStatus(type);
					}
				});
				break;
		}
	}

	/**
	 * 重新安装APK
	 */
	@JavascriptInterface
	public void reinstallApk(final String downloadUrl, final String functionName, String jsonString) {
		// The action is reported first with returnValue -1, which reportAction turns into an empty
		// return value.
		reportAction(jsonString, "reinstallApk", downloadUrl, -1);
		// Decides once which container owns the WebView that later receives the install result.
		final boolean isActivity = getActivity() instanceof WebViewActivity;
		Activity activity = isActivity ? getActivity() : getFragment().getActivity();
		DeviceInfo.installApk(activity, downloadUrl, new ErrorCodeListener() {
			@Override
			public void onCode(int errorCode) {
				// The error code is delivered by loading a javascript: URL that ends with the
				// page-supplied function name and the code as a quoted string. For example,
				// functionName onInstall and code 3 end the URL with onInstall('3').
				if (isActivity) {
					((WebViewActivity) getActivity()).getWebView().loadUrl("javascript:QFQ:" + functionName + "('" + errorCode + "')");
				} else {
					getFragment().getWebView().loadUrl("javascript:QFQ:" + functionName + "('" + errorCode + "')");
				}
			}
		});
	}

	/**
	 * 弹出广告弹窗，launchActivity 为 false 时直接展示插屏广告
	 *
	 * @param code    弹窗广告 code
	 * @param type    弹窗广告类型
	 * @param dataMap 额外参数 JSON
	 */
	@JavascriptInterface
	public void openInteractionDialog(final String code, final int type, String dataMap) {
		String actionID = "";
		String taskID = "";
		// With no dataMap, launchActivity stays true, so the dialog Activity path is taken.
		boolean isLoadRewardVideo = true;

		if (!DeviceInfo.isBlank(dataMap)) { // String -> JSONObject
			try {
				JSONObject object = new JSONObject(dataMap);
				actionID = object.optString("actionId");
				taskID = object.optString("taskId");
				// optBoolean yields false when the key is absent, so any JSON that omits
				// launchActivity switches to the direct interstitial path.
				isLoadRewardVideo = object.optBoolean("launchActivity");
			} catch (JSONException e) {
				// A parse failure leaves the defaults in place, including launchActivity true.
				e.printStackTrace();
			}
		}
		// The Activity path hands code, type and both ids to AdInteractionActivity as extras.
		if (isLoadRewardVideo) {
			Intent intent = new Intent();
			intent.putExtra("type", type);
			intent.putExtra("code", code);
			intent.putExtra("actionId", actionID);
			intent.putExtra("taskId", taskID);
			intent.setClass(getActivity(), AdInteractionActivity.class);
			getActivity().startActivity(intent);
		} else {
			// The interstitial is built and shown on the UI thread. A null result from
			// loadInteraction means nothing is shown, and every listener callback is empty.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final AdSlotConfig slotConfig = new AdSlotConfig.Builder()
							.adCode(code)
							.interactionType(type)
							.build();
					InterstitialAd interstitialAd = AdManager.getInstance().loadInteraction(slotConfig,
							getActivity());
					if (interstitialAd == null) return;
					interstitialAd.show(null, new InterstitialAd.AdInteractionListener() {
						@Override
						public void onAdShow() {
						}

						@Override
						public void onAdClicked() {
						}

						@Override
						public void onDismiss() {
						}

						@Override
						public void onError(int statusCode, String error) {
						}
					});
				}
			});
		}
	}

	/**
	 * 弹广告型的弹窗
	 */
	@JavascriptInterface
	public void openExpPopDialog(String fromUrl, String dataMap) {
		// The whole dataMap is parsed into AdInfo2 and passed to PopWindowActivity under
		// ext_popwindow_model. Any failure, including malformed JSON, is swallowed and nothing
		// opens.
		try {
			JSONObject object = new JSONObject(dataMap);
			AdInfo2 adInfo = new AdInfo2();
			adInfo.jsonToObject(object);
			adInfo.fromUrl = fromUrl;
			Intent intent = new Intent();
			intent.putExtra("ext_popwindow_model", adInfo);
			intent.setClass(getActivity(), PopWindowActivity.class);
			getActivity().startActivity(intent);
		} catch (Exception e) { }

	}

	/**
	 * The two overloads differ only in the title; this form passes null.
	 */
	@JavascriptInterface
	public void openWebModuleWithType(int jumpType, String jumpValue) {
		AppRouter.openWebViewByType(jumpType, jumpValue, null, getActivity());
	}

	@JavascriptInterface
	public void openWebModuleWithType(int jumpType, String jumpValue, String title) {
		AppRouter.openWebViewByType(jumpType, jumpValue, title, getActivity());
	}

	@JavascriptInterface
	public void openDialogWithType(int type, String adCode, String dataMap) {
		AppRouter.openPopWindow(type, adCode, getActivity(), dataMap);
	}


	/**
	 * 按类型加载广告（4、5），广告不可用时直接回调 onLoaded(null)
	 *
	 * @param adType      广告类型
	 * @param trackingKey 广告 code
	 * @param dataMap     额外参数 JSON
	 */
	@JavascriptInterface
	public void showVideoAdWithType(int adType, String trackingKey, String dataMap) {

		// When ads are disabled, the host gets onAdEvent(null) at once. This is the same callback
		// that carries an action id on success, so the page sees a completion without an ad.
		boolean isDisable = !AdUtils.isAdEnabled();
		if (isDisable) { // 关闭广告
			if (hostRef != null) hostRef.get().onAdEvent(null);
			return;
		}

		dispatchAdType(adType, trackingKey, dataMap);
	}

	/**
	 * Runs on the UI thread: type 4 goes to loadAd and type 5 to loadDownloadAd. Other types, or a
	 * missing Activity, do nothing.
	 */
	public final void dispatchAdType(final int adType, final String trackingKey, final String dataMap) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (adType == 4) {
						loadAd(trackingKey, dataMap);

					} else if (adType == 5) {
						loadDownloadAd(trackingKey, dataMap);
					}
				}
			});
		}
	}

	/**
	 * 加载激励视频
	 */
	public final void loadRewardVideo(final AdSlotConfig adSlotConfig, final String actionID, final String taskID) {
		// Reached as loadAd's fallback. A null loader or a load failure ends in host onVideoError,
		// success forwards the action id through onAdEvent, and the other listener callbacks do
		// nothing.
		AdLoader4 loader = AdManager.getInstance().loadAd(adSlotConfig, getActivity());
		if (loader == null) {
			if (hostRef != null) hostRef.get().onVideoError();
			return;
		}
		loader.load(new AdLoader4.AdLoadListener() {
			@Override
			public void onPlayStart(String s) {

			}

			@Override
			public void onPlayError(int i, String s) {

			}

			@Override
			public void onDownloadFinished() {

			}

			@Override
			public void onInstalled() {

			}

			@Override
			public void onSkippedVideo() {

			}

			@Override
			public void onAdVideoBarClick() {

			}

			@Override
			public void onRewardVerify() {

			}

			@Override
			public void onSuccess(String actionId) {
				if (hostRef != null)
					hostRef.get().onAdEvent(actionId);
			}

			@Override
			public void onFailure(int errorCode, String redirectUrl, String actionId, String msg) {
				if (hostRef != null) hostRef.get().onVideoError();
			}
		});
	}

	public final void loadDownloadAd(String trackingKey, String dataMap) {

        String taskID = "";
        String actionID = "";
        // Ids are parsed as in loadAd; malformed JSON leaves both empty.
        if (!DeviceInfo.isBlank(dataMap)) { // String -> JSONObject
            try {
                JSONObject object = new JSONObject(dataMap);
                actionID = object.optString("actionId");
                taskID = object.optString("taskId");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Requests a full-screen ad with a 1080x1920 accepted size and the SDK's model id as the
        // user id.
        final AdSlotConfig adSlotConfig = new AdSlotConfig.Builder()
                .adCode(trackingKey)
                .adViewAcceptedSize(1080, 1920)
                .userId(app.ad.sdk.core.manager.AdManager.getInstance().getModelId())
                .actionId(actionID)
                .taskId(taskID)
                .build();

        FullScreenAd fullScreenAd = AdManager.getInstance().loadFullScreen(adSlotConfig, getActivity());
        // A null ad returns without notifying the host.
        if (fullScreenAd == null) return;

        // Only onError and onSuccess reach the host; caching, bar clicks and skips are ignored.
        fullScreenAd.show(new FullScreenAd.FullScreenAdCallback() {
            @Override
            public void onCached(String actionId) {

            }

            @Override
            public void onError(int statusCode, String error) {
                if (hostRef != null) hostRef.get().onVideoError();
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onSuccess(String actionId) {
                if (hostRef != null) hostRef.get().onAdEvent(actionId);
            }

            @Override
            public void onSkippedVideo() {

            }
        });


    }

    /**
     * 上报事件
     *
     * @param msgType
     * @param msg
     */
    @JavascriptInterface
    public void track(String msgType, String msg) {
        try {
            // Events are forwarded only when the SDK ad config exists and its turn is above 0. A
            // msg that is not valid JSON drops the event.
            if (app.ad.sdk.core.manager.AdManager.getInstance().getAdConfig() != null) {
                if (app.ad.sdk.core.manager.AdManager.getInstance().getAdConfig().getTurn() > 0)
                    SensorsTracker.trackEventDeferred(msgType, new JSONObject(msg));
            }
        } catch (JSONException e) {
        }

    }

    /**
     * 上报事件
     *
     * @param msgType
     * @param msg
     */
    @JavascriptInterface
    public void trackStrict(String msgType, String msg) {
        try {
            // Unlike track, no config or turn gate applies here. The true flag is passed to
            // trackEventInternal, and any exception, including bad JSON, drops the event.
            SensorsTracker.trackEventInternal(msgType, new JSONObject(msg), true);
        } catch (Exception e) {
        }

    }

    /**
     * 加载广告，失败时改为加载激励视频
     *
     * @param jsonString 额外参数
     */
    public final void loadAd(final String adCode, final String jsonString) {

        String actionID;
        String taskID;
        actionID = taskID = "";
        if (!DeviceInfo.isBlank(jsonString)) {

            try {
                JSONObject object = new JSONObject(jsonString);
                actionID = object.optString("actionId");
                taskID = object.optString("taskId");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Same slot shape as loadDownloadAd. The config is final because the failure callback
        // reuses it for the reward-video fallback.
        final AdSlotConfig adSlotConfig = new AdSlotConfig.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(app.ad.sdk.core.manager.AdManager.getInstance().getModelId())
                .actionId(actionID)
                .taskId(taskID)
                .build();

        AdLoader4 loader = AdManager.getInstance().loadAd(adSlotConfig, getActivity());

        // A null loader skips the fallback and reports onVideoError directly.
        if (loader == null) {
            if (hostRef != null) hostRef.get().onVideoError();
            return;
        }
        loader.load(new AdLoader4.AdLoadListener() {
            @Override
            public void onPlayStart(String s) {

            }

            @Override
            public void onPlayError(int i, String s) {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onSuccess(String s) {
                if (hostRef != null) hostRef.get().onAdEvent(s);
            }

            @Override
            public void onFailure(int i, String s, String actionId, String s2) {
                // On failure the same slot config is retried as a reward video. The outcome then
                // reaches the host through loadRewardVideo's listener, so onVideoError comes only
                // if that second attempt also fails.
                loadRewardVideo(adSlotConfig, actionId, s2);
            }
        });
    }

    public void setFragment(WebViewFragment fragment) {
        // Stored weakly and read only by stopPullToRefresh.
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public final WebViewFragment getFragment() {
        // The fragment is the host itself when the host is a WebViewFragment. Otherwise this
        // returns null, and callers treat the page as Activity-hosted.
        if (hostRef != null && hostRef.get() instanceof WebViewFragment)
            return (WebViewFragment) hostRef.get();
        return null;
    }

    @JavascriptInterface
    public int getStatusBarHeight() {

        // On a notched window the notch height is returned instead of the status bar height; both
        // come from NotchManager for the host Activity's window.
        if (NotchManager.getInstance().hasNotch(getActivity().getWindow())) {
            return NotchManager.getInstance().getNotchHeight(getActivity().getWindow());
        }

        return NotchManager.getInstance().getStatusBarHeight(getActivity().getWindow());
    }

    /**
     * 上报行为
     */
    public void reportAction(String jsonString, String methodName, String paramValue, final int returnValue) {

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // returnValue maps any negative number to an empty string, a positive one to "1" and
            // zero to "0"; reinstallApk's -1 reports "". A malformed jsonString, or any failure
            // while building the report, is logged and nothing is reported.
            EventReport.create()
                    .actionId(jsonObject.optString("actionId") == null ? "" : jsonObject.optString("actionId"))
                    .paramValue(paramValue)
                    .taskId(jsonObject.optString("taskId") == null ? "" : jsonObject.optString("taskId"))
                    .methodName(methodName)
                    .className("QFQ2019")
                    .code(jsonObject.optString("code") == null ? "" : jsonObject.optString("code"))
                    .returnValue(returnValue < 0 ? "" : returnValue > 0 ? "1" : "0")
                    .report();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Activity getActivity() {
        // UI entry points get their Activity from the host at call time; this returns null only
        // when hostRef itself is null.
        if (hostRef != null)
            return hostRef.get().getHostActivity();
        return null;
    }


}
