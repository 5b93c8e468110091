package app.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads.AdManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ToastUtils;

import app.ad.reward.AdUtils;

import app.egret.bridge.annotation.JsMethod;
import app.jsbridge.JsBridge;
import app.util.ActivityLauncher;
import app.util2.JsonUtils;
import app.egret.bridge.EgretHost;
import app.egret.bridge.LocationHelper;
import app.net.http.EgretHttpClient;
import app.ads.loading.BaseLoadingView;
import app.ads.loading.ProgressLoadingView;
import org.greenrobot.eventbus.EventBus;
import app.loader.impl.ConfigInterfaceLoader;

import vip.egret.common.event.InitGameFinishEvent;
import vip.egret.common.event.JsResponseEvent;
import vip.egret.common.event.KeyBackPressEvent;
import vip.egret.common.storage.EgretRequest;
import vip.egret.common.ui.main.EgretGameActivity;
import vip.egret.common.ui.web.MyWebViewActivity;
import vip.qqf.common.utils.QfqPreferencesUtil;

public class EgretGameJsBridge extends JsBridge {

    public EgretGameJsBridge(Activity activity) {
        super(activity);
    }

    /**
     * Runs through invokeWithActivity. The only difference from bindWechat is that this passes
     * false to commonBindWechat instead of true.
     */
    @Override
    @JsMethod
    public void bindWechatOnly() {
        invokeWithActivity(this::bindWechatOnGame);
    }

    private void bindWechatOnGame(Activity activity) {
        // The start callback is made only when the referenced activity is still present and is an
        // EgretGameActivity. Binding then goes ahead either way.
        if (null != activityRef && null != activityRef.get() && activityRef.get() instanceof EgretGameActivity) {
            ((EgretGameActivity) activityRef.get()).onBindWechatStart();
        }
        commonBindWechat(activity, false);
    }

    @Override
    @JsMethod
    public void bindWechat() {
        invokeWithActivity(this::bindWechatInGame);
    }

    private void bindWechatInGame(Activity activity) {
        if (null != activityRef && null != activityRef.get() && activityRef.get() instanceof EgretGameActivity) {
            ((EgretGameActivity) activityRef.get()).onBindWechatStart();
        }
        commonBindWechat(activity, true);
    }


    @JsMethod
    public void fetchAbTest(final String id) {
        // An id that is empty or not all digits is ignored and no reply is sent. A digit string
        // beyond the int range, such as "3000000000", still makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
            // The reply is sent under the key "fetchAbTest" with the id and the "parameters"
            // string. That string is "" when data is null or has no such field.
            ConfigInterfaceLoader.abTestManager.loadAbTest(Integer.valueOf(id),
                    data -> EgretHost.getInstance().sendActiveToJs("qfqPassiveSendToJS", "QFQ2019", "fetchAbTest", id,
                            data != null ? data.optString("parameters", "") : ""));
        }
    }

    @JsMethod
    public void openWebModuleWithType(final String type, final String data, final String params) {
        if (isActivityDestory()) {
            return;
        }

        // Type "0" opens MyWebViewActivity on the given URL. The page config extra is added only
        // when it is non-empty.
        if ("0".equals(type)) {
            Intent intent = new Intent(getContext(), MyWebViewActivity.class);
            intent.putExtra("ext_webView_from_url", data);
            if (!TextUtils.isEmpty(params)) {
                intent.putExtra("ext_webView_pageconfig", params);
            }
            ActivityLauncher.startActivity(getActivity(), intent);
        } else {
            // Any other type must parse as an int. A value such as "abc", or a null, throws
            // NumberFormatException here.
            int typeNum = Integer.parseInt(type);
            AdUtils.handleAdClick(typeNum, data, params, getActivity());
        }
    }

    /**
     * 发送toast
     *
     * @param type toast类型,弱提示，弹出loading
     */
    @JsMethod
    public void showToastWithType(final String type, final String text) {
        // Type "1" shows a short toast. Types "2" and "3" attach a new ProgressLoadingView to the
        // content view and pass the numeric type as its status. Other values do nothing, and a
        // null type throws in the switch.
        if (isActivityDestory()) {
            return;
        }
        switch (type) {
            case "1":
                ToastUtils.showShort(getContext(), text);
                break;

            case "2":
            case "3":
                if ((null != getActivity().getWindow()) && (null != getActivity().getWindow().getDecorView())) {
                    ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                    if (decorView == null) return;
                    BaseLoadingView loadingView = new ProgressLoadingView();
                    loadingView.attachTo(decorView);
                    loadingView.onStatus(Integer.valueOf(type));
                }
                break;
        }
    }

    /**
     * An unLockType of "0" maps to true. When the activity is gone, a failure is sent at once so
     * the page still gets an answer.
     */
    @JsMethod
    public void openVideoAd(final String pageConfig, final String unLockType) {
        if (isActivityDestory()) {
            sendToJs4OpenVideoAdResult(false, null);
            return;
        }

        AdManager.loadRewardedVideoWithCallback(getActivity(), pageConfig, "0".equals(unLockType), this::onOpenVideoAdResult);
    }

    /**
     * Full-screen video results are reported under the same "openVideoAd" key as rewarded video,
     * so the page cannot tell the two apart by key.
     */
    @JsMethod
    public void openFullVideoAd(final String pageConfig, final String unLockType) {
        if (isActivityDestory()) {
            sendToJs4OpenVideoAdResult(false, null);
            return;
        }

        AdManager.loadFullScreenVideoSimple(getActivity(), pageConfig, "0".equals(unLockType), this::onOpenFullVideoAdResult);
    }

    private void onOpenVideoAdResult(final boolean isSuccess, final String transId) {
        sendToJs4OpenVideoAdResult(isSuccess, transId);
    }

    private void onOpenFullVideoAdResult(final boolean isSuccess, final String transId) {
        sendToJs4OpenVideoAdResult(isSuccess, transId);
    }

    /**
     * The page receives "1" for success and "0" for failure, followed by the transId, which may be
     * null.
     */
    private void sendToJs4OpenVideoAdResult(final boolean isSuccess, final String transId) {
        EgretHost.getInstance().sendActiveToJs("qfqPassiveSendToJS", "QFQ2019", "openVideoAd",
                null, isSuccess ? "1" : "0", transId);
    }

    /**
     * 收到了js 加载状态回调
     */
    @JsMethod
    public String onLoadGameFinished() {
        // The event is posted sticky, so subscribers that register after this call still receive
        // it. The page always gets "{}" back.
        EventBus.getDefault().postSticky(new InitGameFinishEvent());
        return "{}";
    }

    @JsMethod
    public void openPopV3Window(final String pageConfig) {
        // A destroyed activity or an empty config is reported through sendPassiveToJs as
        // "popWindowOnError" instead of opening anything.
        if (isActivityDestory() || TextUtils.isEmpty(pageConfig)) {
            EgretHost.getInstance().sendPassiveToJs("qfqPassiveSendToJS", "QFQ2019", "popWindowOnError", "");
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(pageConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When the config fails to parse, dialogType falls back to 0 and fromUrl to "". The
            // raw pageConfig string is still passed on unchanged.
            final int dialogType = jsonObject == null ? 0 : jsonObject.optInt("dialogType");
            final String fromUrl = jsonObject == null ? "" : jsonObject.optString("fromUrl", "");
            // When the window closes, "popWindowClose" is sent with the close value and the
            // fromUrl taken from the config.
            AdManager.loadPopWindow(getActivity(), fromUrl, dialogType, pageConfig, value -> EgretHost.getInstance().sendActiveToJs("qfqPassiveSendToJS", "QFQ2019", "popWindowClose", "", value, fromUrl));
        }
    }


    @JsMethod
    public void onKeyBackPress(final String isEntryGame) {
        // Only the exact string "1" counts as entering the game. Any other value, including null,
        // posts false.
        EventBus.getDefault().post(new KeyBackPressEvent("1".equals(isEntryGame)));
    }

    /**
     * 获取当前位置
     */
    @JsMethod
    public String getLocationAddress() {
        // An address stored under "first_location_address" is returned straight away. Otherwise
        // this only starts a location lookup, opens location settings, or requests permission
        // (codes 10011 and 10010), and returns "".
        if (!isActivityDestory()) {
            String firstAddress = QfqPreferencesUtil.getString(getContext(), "first_location_address");
            if (!TextUtils.isEmpty(firstAddress)) {
                return firstAddress;
            } else if (LocationHelper.getInstance().hasLocationPermission(getContext())) {
                if (LocationHelper.getInstance().isLocationEnabled(getContext())) {
                    LocationHelper.getInstance().getLocationAddress(getActivity());
                } else {
                    ToastUtils.showShort(getContext(), "请开启定位服务！");
                    LocationHelper.getInstance().openLocationSettings(getActivity(), 10011);
                }
            } else {
                LocationHelper.getInstance().requestPermission(getActivity(), 10010);
            }
        }
        return "";
    }

    @JsMethod
    public void httpRequest(final String body) {
        // If the body does not yield a request, nothing is sent and no response event is posted.
        EgretRequest request = JsonUtils.fromJson(body, EgretRequest.class);
        if (request != null) {
            // The response comes back as a JsResponseEvent tagged "httpRequest" on EventBus, not
            // through EgretHost.
            EgretHttpClient.getInstance().send(request,
                    response -> EventBus.getDefault().post(
                            new JsResponseEvent("httpRequest", JsonUtils.toJson(response))));
        }
    }

    /**
     * Despite the method name, this returns the ad token from AdUtils.
     */
    @JsMethod
    public String getFromUrl() {
        return AdUtils.getAdToken();
    }
}
