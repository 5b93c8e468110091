package app.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat API registered for an app id. No API is given while WeChat is not installed.
 */
public class WxApiHolder {

    private static IWXAPI api;
    private static String apiAppId;

    public static synchronized IWXAPI getApi(Context context, String appId) {
        if (api == null || !appId.equals(apiAppId)) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
            apiAppId = appId;
        }
        return api.isWXAppInstalled() ? api : null;
    }

    public static void sendAuth(Context context, String appId) {
        IWXAPI wxApi = getApi(context, appId);
        if (wxApi == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = context.getPackageName();
        wxApi.sendReq(req);
    }
}
