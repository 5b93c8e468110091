/*
 * Loads and shows TopOn native feed ads through AdCache, acting as the cache's delegate. requestAd
 * queues a preload and show queues a display listener. The cache then calls loadAdAsync, which
 * builds an ATNative request sized to the screen, and showAd, which renders the ad into a view
 * added to the container and binds click, impression and close handlers. When a load fails for a
 * show listener, the cache calls onLoadError, which reports the error and forwards it.
 */
package ad.mediation.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import app.ad.AdLifecycle;
import app.ad.SplashAd;
import ad.load.LoadCallback;
import app.util2.DeviceInfo;
import app.util2.DisplayUtils;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;

/**
 * 基于TopOn 信息流广告
 */
public class FeedNativeAd extends AdReportBase
    implements SplashAd, AdLifecycle, AdCache.AdDelegate<NativeAd, SplashAd.AdEventListener> {

  public ATNative adLoader = null;
  public NativeAd nativeAd = null;
  public ATNativeAdView adView;
  public NativeExpressRenderer renderer;

  public ViewGroup container;
  public AdCache<NativeAd, SplashAd.AdEventListener> adCache;


  public FeedNativeAd(AdSlotConfig adSlotConfig, AdInfo3 adInfo,
                               Activity activity) {
    super(adSlotConfig, adInfo, activity, false);
    report = EventReport.create(adSlotConfig, 0, getAdConfig());
    renderer = new NativeExpressRenderer(getActivity());
    adView = new ATNativeAdView(getActivity());
    // Model id 0, with a null ad id mapped to "", forms the cache key, so every FeedNativeAd with
    // the same channel and ad id shares one cached ad and one queue.
    adCache = new AdCache<>(getAdConfig().getChannel(), 0, getAdConfig().getAdId() != null ? getAdConfig().getAdId() : "");
  }

  @Override
  public void show(ViewGroup container, @NonNull AdEventListener listener) {
    show(container, listener, true);
  }

  @Override
  public void show(ViewGroup container, @NonNull AdEventListener listener,
      boolean autoRequest) {
    this.container = container;
    // With autoRequest false, this instance's cache stops reloading after shows; the flag stays
    // set for later shows too.
    if (!autoRequest) {
      this.adCache.cancel();
    }
    this.adCache.addListener(this, listener);
  }


  @Override
  public void loadAdAsync(AdCache.AdLoadCallback<NativeAd> callback) {
    // A new ATNative replaces adLoader on each load, and the listener reads the loaded ad back
    // from adLoader.
    adLoader = new ATNative(getActivity(), getAdConfig().getAdId(), new ATNativeNetworkListener() {
      @Override
      public void onNativeAdLoaded() {
        if(adLoader != null){
          nativeAd = adLoader.getNativeAd();
          if (callback != null) {
            callback.onSuccess(getAdConfig().getAdId(), nativeAd);
          }
        }else{
          if (callback != null) {
            // Both failure paths pass code 12000; the SDK's own code and details go only into the
            // message.
            callback.onFail(12000, "没广告返回");
          }
        }
      }

      @Override
      public void onNativeAdLoadFail(AdError adError) {
        String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
        if (callback != null) {
          callback.onFail(12000, msg);
        }
      }
    });
    // Width is the screen width less 76 dp and height is 80% of it: on a 1080 px screen at density
    // 3, 76 dp is 228 px, giving 852 by 681.
    int adWidth = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(),76);

    Map<String, Object> paramMap = new HashMap<String, Object>();
    paramMap.put("key_width", adWidth);
    paramMap.put("key_height", (int) (adWidth * .8));
    paramMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
    // The sizes go to the SDK before makeAdRequest, so the loaded ad matches the view size showAd
    // uses.
    adLoader.setLocalExtra(paramMap);
    adLoader.makeAdRequest();

  }

  @Override
  public void showAd(NativeAd ad, AdEventListener listener) {
    // The view is added to a container only when it has no parent; otherwise it is reused in
    // place, so a different container passed to show doesn't receive it.
    if (adView != null) {
      adView.removeAllViews();
      // Show Ad View
      if (adView.getParent() == null) {
        int adWidth = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(),76);
        container.addView(adView,new ViewGroup.LayoutParams(adWidth,(int)(adWidth * .8)));
      }
    }
    bindEventListeners(ad, listener);
    // Rendering errors are swallowed, and the view is still made visible and prepared.
    try {
      ad.renderAdView(adView, renderer);
    } catch (Exception ignored) {
    }
    adView.setVisibility(View.VISIBLE);

    ad.prepare(adView, null, null);

  }

  @Override
  public void requestAd(@NonNull LoadCallback listener) {
    // Preload request: the LoadCallback hears of success or failure, and nothing is shown.
    adCache.addRequest(this, listener);
  }

  public final void bindEventListeners(final NativeAd ad, AdEventListener listener) {

    ad.setNativeEventListener(new ATNativeEventExListener() {

      @Override
      public void onAdVideoStart(ATNativeAdView atNativeAdView) {

      }

      @Override
      public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
      }

      @Override
      public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
      }

      // 广告被点击
      @Override
      public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        reportSimple("QFQFeedAd", "onAdClicked", "");
        if (listener != null) {
          listener.onAdClicked();
        }

      }

      // 广告被展示
      @Override
      public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        // Report fields are filled in only when the network id maps to a non-blank platform name;
        // the show event is reported either way.
        if (atAdInfo != null) {
          String platform = DeviceInfo.getPlatformName(atAdInfo.getNetworkFirmId());
          if(!DeviceInfo.isBlank(platform)){
            report.platform(platform).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
            report.ecpm(String.valueOf(atAdInfo.getEcpm()));
          }
        }
        reportSimple("QFQFeedAd", "onAdShow", "");
        if (listener != null) {
          listener.onAdShow();
        }
      }

      @Override
      public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
      }
    });

    // Closing through the dislike button empties the container, which also detaches adView, so the
    // next showAd adds it again.
    ad.setDislikeCallbackListener(new ATNativeDislikeListener() {
      @Override
      public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
        if (getContainer() != null) {
          getContainer().removeAllViews();
        }

      }
    });

  }

  @Override
  public void onLoadError(int code, String errMsg, AdEventListener listener) {
    reportSimple("QFQFeedAd", "onError", errMsg);
    if (listener != null) {
      listener.onError(code, errMsg);
    }
  }

  private ViewGroup getContainer() {
    return container;
  }

  @Override
  public void destroy() {
  }

}
