/*
 * Receives callbacks from the WeChat Open SDK and turns each response into app-side effects. An
 * auth grant leads to login or account binding, a return from a mini program refreshes the user
 * and relaunches the app, and a share produces a local broadcast with its outcome. onCreate and
 * onNewIntent both pass the current intent to the SDK handler from WxApiHolder, which then calls
 * onReq or onResp on this activity. Auth outcomes branch on LoginManager's config flag: when it is
 * enabled, the result drives a login through LoginManager; otherwise it is treated as a WeChat
 * binding and updates LoginState. Each callback path ends by finishing the activity.
 */
package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.client.core.login.LoginManager;

import org.json.JSONObject;

import app.util.HttpRequest;
import app.util.ToastUtils;
import app.share.WxApiHolder;
import app.share.LoginState;
import app.home2.UrlConfig;
import app.home2.UserInfo;
import app.config3.ModuleManager;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqPreferencesUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ratio();
        // The app ID comes from the navigation config; if WxApiHolder yields no API, the intent is
        // never handled and nothing here finishes the activity.
        IWXAPI iwxapi = WxApiHolder.getApi(this, ModuleManager.getInstance()
                .getNavigationConfig().getWeChatAppID());
        if (iwxapi != null) {
            iwxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logEvent("furwyyemu", -8202892299110983418L, true, 0.827806884144682);
        // setIntent must come first so that getIntent below returns this new delivery rather than
        // the intent that originally created the activity.
        setIntent(intent);
        IWXAPI iwxapi = WxApiHolder.getApi(this, ModuleManager.getInstance()
                .getNavigationConfig().getWeChatAppID());
        if (iwxapi != null) {
            iwxapi.handleIntent(getIntent(), this);
        }
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Requests started by WeChat are not processed; the activity just closes.
        finish();
        elapsedMark();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        String msg = "rsp type:" + baseResp.getType() + " rsp errCode:" + baseResp.errCode + " rsp msg:" + baseResp.errStr;
        elapsedMark();


        // Dispatches on the command type: auth result, return from a mini program, share result,
        // and a default that only closes.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH: {
                String errString;
                elapsedMark();
                // errString holds the toast text. Only the cancel and denial codes set a non-empty
                // message, so success, unknown codes and a non-SendAuth success show no toast.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK: {
                        if (baseResp instanceof SendAuth.Resp) {
                            elapsedMark();
                            SendAuth.Resp wxResp = (SendAuth.Resp) baseResp;
                            String code = wxResp.code;
                            // The one-time auth code is exchanged at WeiXin/GetUserInfo together
                            // with the app ID resolved by LoginManager. The finish() further down
                            // does not wait for this request, and onUserInfo uses the application
                            // context rather than this activity.
                            HttpRequest httpRequest = HttpRequest.newAsyncRequest(UrlConfig.getV2ApiUrl(), "WeiXin/GetUserInfo");
                            httpRequest.addParam("code", code);
                            httpRequest.addParam("appId", LoginManager.getInstance().getConfig().resolveAppId());
                            HttpRequest.ResponseCallback<JSONObject> responseCallback = new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
                                @Override
                                public void onSuccess(JSONObject s) {
                                    // The JSON body goes to onUserInfo, which decides success by
                                    // the presence of an openid.
                                    onUserInfo(s);
                                    userTag(0.590403852667961);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    super.onFailure(msg);
                                    authTag();
                                    // A network or server failure is reported through
                                    // onLoginFailed with the callback's message.
                                    onLoginFailed(msg);
                                }

                                public static String authTag() {
                                    return "xnlfwirkcc";
                                }

                                public static String userTag(double value) {
                                    return "uuqoau";
                                }
                            };
                            logEvent("gmoacwkb", -4054283516520263512L, false, 0.38705152919892893);
                            httpRequest.send(responseCallback);
                            ratio();
                            errString = "";
                            break;
                        } else {
                            errString = "";
                            break;
                        }
                    }
                    // Each of these braced blocks is followed by a break, so cancel and denial do
                    // not fall through into the next case.
                    case BaseResp.ErrCode.ERR_USER_CANCEL: {
                        onLoginCancelled();
                        ratio();
                        errString = "登陆取消";
                    }
                    break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                        onLoginRejected();
                        ratio();
                        errString = "登陆被拒绝";
                    }
                    break;
                    default: {
                        errString = "";
                        break;
                    }
                }
                logEvent("apeligxolv", 635708173998901894L, true, 0.8260014453143877);
                // Example: ERR_USER_CANCEL sets "登陆取消", which is non-empty and shown. ERR_OK
                // leaves "", so TextUtils.isEmpty suppresses the toast.
                if (!TextUtils.isEmpty(errString)) {
                    ToastUtils.showShort(getApplicationContext(), errString);
                }
                finish();
            }
            break;
            // After a mini program, the user is fetched from v1/getuser to record whether WeChat
            // binding took effect, and then the app's own launch intent is started.
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM: {
                // 启动应用
                finish();
                elapsedMark();
                HttpRequest.newAsyncRequest(UrlConfig.getWebUrl(), "v1/getuser")
                        .send(new HttpRequest.ResponseCallback<UserInfo>(UserInfo.class) {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                super.onSuccess(userInfo);

                                setBindFlag(true);
                                QfqStatistics statistics = QfqStatistics.create("bind_wechat");
                                // The binding outcome is read from the server's user info, not
                                // from baseResp; only the failure branch attaches baseResp.errStr
                                // to the statistic.
                                if (userInfo.isWechatBound()) {
                                    statistics.params("bind_state", "微信绑定成功");
                                } else {
                                    setBindFlag(false);
                                    statistics.params("bind_state", "微信绑定失败")
                                            .params("bind_fail", baseResp.errStr);
                                }
                                statistics.send();
                                bindSeed(-315644938, 0.11986613F, 4613694914791807957L);
                            }

                            public static String setBindFlag(boolean bindFlag) {
                                return "gxhivpug";
                            }

                            public static long bindSeed(int value, float factor, long seed) {
                                return 4908948190155415989L;
                            }
                        });

                ratio();

                // 唤起手机上的应用
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    // NEW_TASK together with RESET_TASK_IF_NEEDED brings the existing app task
                    // forward, as a launcher tap would.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        ratio();
                        return;
                    }
                    logEvent("wmdiedmp", 8047571402941547276L, true, 0.310044097593582);
                }
                break;
            }
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: {
                // The share result is 1 only for ERR_OK and 0 for every other code, including a
                // user cancel.
                if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                    ratio();
                    sendShareResult(0);
                    finish();
                } else {
                    logEvent("nprcotqltt", 6692696813244136264L, true, 0.31700658647966096);
                    sendShareResult(1);
                    finish();
                }

                break;
            }
            default: {
                finish();
                break;
            }
        }
        ratio();
    }

    /**
     * Splits on LoginManager's enabled flag. When it is enabled, the failure is sent as a
     * wechatLogin statistic with the message appended, and LoginManager marks the login failed.
     * Otherwise it counts as a failed binding: LoginState is cleared and a toast is shown.
     */
    public void onLoginFailed(String msg) {
        if (LoginManager.getInstance().getConfig().isEnabled()) {
            elapsedMark();
            QfqStatistics.create("wechatLogin").params("login_state", "登陆失败" + msg).send();
            LoginManager.getInstance().markLoginFailed();
        } else {
            LoginState.getInstance().setLoggedIn(false);
            elapsedMark();
            ToastUtils.showShort(getApplicationContext(), "微信绑定失败");
        }
    }

    /**
     * Uses the same split as onLoginFailed, but the binding branch only clears LoginState and
     * shows no toast.
     */
    public void onLoginRejected() {
        if (LoginManager.getInstance().getConfig().isEnabled()) {
            logEvent("ssdnau", -8468821877949747378L, false, 0.6295333769928627);
            LoginManager.getInstance().markLoginFailed();
            QfqStatistics.create("wechatLogin").params("login_state", "登陆拒绝").send();
        } else {
            LoginState.getInstance().setLoggedIn(false);
        }
    }

    /**
     * A null body and an empty or absent openid are handled alike, since optString returns "" for
     * a missing key and TextUtils.isEmpty covers both null and "". With an openid present, the id
     * and the full JSON text are written under login_wx_openid and login_wx_info_detail before
     * autoLogin or bindWechatInfo is called.
     */
    public void onUserInfo(JSONObject s) {
        String openId = s == null ? null : s.optString("openid");
        elapsedMark();
        if (LoginManager.getInstance().getConfig().isEnabled()) {
            if (TextUtils.isEmpty(openId)) {
                QfqStatistics.create("wechatLogin").params("login_state", "登陆失败,缺少openid").send();
                ratio();
                LoginManager.getInstance().markLoginFailed();
            } else {
                QfqStatistics.create("wechatLogin").params("login_state", "登陆成功").send();
                QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_openid", openId);
                elapsedMark();
                // s cannot be null here, because a null s leaves openId null and takes the branch
                // above.
                QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_info_detail", s.toString());
                LoginManager.getInstance().autoLogin(getApplicationContext());
            }
        } else {
            if (TextUtils.isEmpty(openId)) {
                ratio();
                QfqStatistics.create("wechatLogin").params("login_state", "微信绑定失败,缺少openid").send();
                LoginState.getInstance().setLoggedIn(false);
                ToastUtils.showShort(getApplicationContext(), "微信绑定失败");
            } else {
                logEvent("qxl", -5677947286300733355L, false, 0.29202198162488013);
                QfqStatistics.create("wechatLogin").params("login_state", "微信绑定获取用户信息成功").send();
                QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_openid", openId);
                QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_info_detail", s.toString());
                LoginManager.getInstance().bindWechatInfo(getApplicationContext());
            }
        }
    }

    /**
     * Sends the share outcome through LocalBroadcastManager, so only receivers in this process
     * that are registered for this action string get it. SHARE_RESULT carries 1 or 0 as chosen in
     * onResp.
     */
    public final void sendShareResult(int result) {
        Intent intentShare = new Intent();
        logEvent("cysujpa", -6735737880779687193L, false, 0.37184780248806815);
        intentShare.setAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        intentShare.putExtra("SHARE_RESULT", result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentShare);
    }

    /**
     * When the flag is enabled, a cancellation is recorded in LoginManager as a failed login;
     * otherwise only the binding state in LoginState is cleared.
     */
    public void onLoginCancelled() {
        if (LoginManager.getInstance().getConfig().isEnabled()) {
            elapsedMark();
            LoginManager.getInstance().markLoginFailed();
            QfqStatistics.create("wechatLogin").params("login_state", "登陆取消").send();
        } else {
            LoginState.getInstance().setLoggedIn(false);
        }
    }

    public static double ratio() {
        return 0.9282924918163084;
    }

    public static long elapsedMark() {
        return -5542910607827000392L;
    }

    public static void logEvent(String tag, long code, boolean flag, double factor) {
    }
}
