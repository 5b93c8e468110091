/*
 * Binds the device user with the backend and exposes the result as a MemberInfo. bindUser and
 * bindUserById both go through requestBindUser. It requires the SDK to be initialized, adds the
 * Android ID and MAC address, posts to "binduser" and parses the reply with Gson. It then stores
 * the reply in AdManager and converts it. getMemberInfo reads that stored reply, so it returns
 * null until a bind has succeeded. The callback set via setCallback is used only by reportEvent.
 */
package ad.mediation.core;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import ad.SdkCallbackBase;
import app.EventCenter;
import app.tracking.network.ApiClient;
import app.ad.sdk.core.manager.AdManager;
import app.sdk.core.internal.support.net.NetworkCallbacks;
import app.sdk.core.internal.support.net.NetworkError;
import app.util2.DeviceInfo;
import ad.core.model.MemberInfo;
import ad.core.model.UserInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户模块
 */
public class UserApi implements SdkCallbackBase {

    /**
     * Stays null until setCallback is called; reportEvent drops events until then.
     */
    public Callback callback;

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void bindUser(ResponseCallback responseCallback) {
        // With no params, the request carries only the device identifiers that requestBindUser
        // adds.
        requestBindUser(null, responseCallback);
    }

    @Override
    public void bindUserById(String androidId, JSONObject params, final ResponseCallback responseCallback) {
        // Unlike bindUser, a null params object is rejected here instead of being replaced.
        if (params == null) {
            responseCallback.onError("params为空");
            return;
        }

        // The id key is added to the caller's own JSONObject, and only when androidId is not
        // blank.
        if (!DeviceInfo.isBlank(androidId)) {
            try {
                params.put("id", androidId);
            } catch (JSONException e) {
                e.printStackTrace();
                responseCallback.onError("参数出错");
                return;
            }
        }
        requestBindUser(params, responseCallback);
    }

    /**
     * 补充设备信息后请求绑定用户
     */
    public final void requestBindUser(final JSONObject params, final ResponseCallback responseCallback) {
        // An uninitialized SDK fails at once, before any device data is read.
        if (!AdManager.getInitialized().get()) {
            responseCallback.onError("SDK初始化失败");
            return;
        }

        // Non-null params are used in place, so androidId and mac are also written into the
        // caller's object.
        JSONObject p = params == null ? new JSONObject() : params;
        try {
            final String androidId = DeviceInfo.getAndroidId(AdManager.getInstance().getContext());
            String mac = DeviceInfo.getDeviceMac(AdManager.getInstance().getContext());

            if (!DeviceInfo.isBlank(androidId)) {
                p.put("androidId", androidId);
            }
            if (!DeviceInfo.isBlank(mac)) {
                p.put("mac", mac);
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the request is still sent with whatever keys were added
            // before it.
            e.printStackTrace();
        }
        //注册上报，包含了Android_id上报
        ApiClient.getInstance().post(null, "binduser", p,
                new NetworkCallbacks.ResultCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            responseCallback.onError("数据返回出错");
                            return;
                        }
                        Gson gson = new Gson();
                        UserInfoResponse userInfo = gson.fromJson(response.toString(), UserInfoResponse.class);
                        // Success requires a parsed object with a model and status 0; anything
                        // else is reported as a data error.
                        if (userInfo == null || userInfo.getModel() == null || userInfo.getStatus() != 0) {
                            responseCallback.onError("数据返回出错");
                            return;
                        }
                        // The reply is stored before conversion so that getMemberInfo can return
                        // the same member afterwards.
                        AdManager.getInstance().setAppInfo(userInfo);

                        // convertUser returns null if the SDK is no longer marked initialized, in
                        // which case onSuccess receives null.
                        MemberInfo result = convertUser(userInfo);

                        responseCallback.onSuccess(result, response.toString());
                    }
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onError(NetworkError error) {
                        // The NetworkError details are dropped; the caller gets a fixed message.
                        responseCallback.onError("请求错误");
                    }
                });
    }

    @Override
    public void reportEvent(String event, String content) {
        if (callback != null) {
            callback.onEvent(event, content);
        }
    }

    @Override
    public void setMiniProgramCallback(MiniProgramCallback callback) {
        EventCenter.getInstance().setMiniProgramCallback(callback);
    }

    @Override
    public MemberInfo getMemberInfo() {
        // Returns null until a bind has stored a reply that has a model.
        if (AdManager.getInstance().getAppInfo() != null &&
                AdManager.getInstance().getAppInfo().getModel() != null) {
            return convertUser(AdManager.getInstance().getAppInfo());
        } else {
            return null;
        }
    }

    /**
     * 转化模型
     *
     * @param userInfo 用户信息
     * @return 返回
     */
    public final MemberInfo convertUser(UserInfoResponse userInfo) {
        // Returns null whenever the SDK is not marked initialized, even for a valid userInfo.
        if (!AdManager.getInitialized().get()) {
            return null;
        }
        MemberInfo result = new MemberInfo();
        result.setCoin(userInfo.getExt().getCoin());
        result.setId(userInfo.getModel().getId());
        result.setNewMember(userInfo.getModel().isNewMember());

        // The pattern needs a full date with time to the second; a value missing the time part
        // throws ParseException.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            result.setRegistTime(simpleDateFormat.parse(userInfo.getModel().getTime()));
        } catch (ParseException ignored) {
        }
        return result;
    }
}
