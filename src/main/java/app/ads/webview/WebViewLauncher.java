/*
 * Opens the in-app browser activity from a URL plus a JSON string of page options, and reports the
 * result of a JS-triggered action as an event. Both methods parse their JSON argument first. A
 * malformed string means no activity is started, or no report is sent.
 */
package app.ads.webview;

import android.app.Activity;
import android.content.Intent;

import app.ad.popup.WebViewActivity;

import ad.core.model.WebViewModel;
import ad.core.model.EventReport;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewLauncher {
    /**
     * 打开内置浏览器
     * @param activity
     * @param url
     * @param paramsJson
     * @param resultParams
     */
    public static void openWebPage(Activity activity, String url, String paramsJson, String resultParams) {
        try {
            WebViewModel.Builder builder = new WebViewModel.Builder();
            JSONObject jsonObject = new JSONObject(paramsJson);
            builder.url(url);
            // Only keys present in the JSON are applied, so absent options keep the builder's
            // defaults.
            if(jsonObject.has("title")) {
                builder.title(jsonObject.optString("title"));
            }
            if(jsonObject.has("orientation")) {
                builder.orientation(jsonObject.optInt("orientation"));
            }
            if(jsonObject.has("hasRefresh")) {
                builder.hasRefresh(jsonObject.optBoolean("hasRefresh"));
            }
            if(jsonObject.has("hasBack")) {
                builder.hasBack(jsonObject.optBoolean("hasBack"));
            }
            if(jsonObject.has("hasClose")) {
                builder.hasClose(jsonObject.optBoolean("hasClose"));
            }
            if(jsonObject.has("hasInterceptBackBtn")) {
                builder.hasInterceptBackBtn(jsonObject.optBoolean("hasInterceptBackBtn"));
            }
            if(jsonObject.has("toolbarStatus")) {
                builder.toolbarStatus(jsonObject.optInt("toolbarStatus"));
            }
            if(jsonObject.has("statusBarColor")) {
                builder.statusBarColor(jsonObject.optString("statusBarColor"));
            }
            Intent intent = new Intent();
            // The receiving activity reads the page's URL from ext_webView_from_url.
            intent.putExtra("ext_webView_pageconfig", builder.build().toPageConfig());
            intent.putExtra("ext_webView_from_url", url);
            intent.setClass(activity, WebViewActivity.class);
            activity.startActivity(intent);
        } catch (JSONException e) {
        }
    }
    /**
     * 上报 JS 方法调用结果
     * @param resultParams
     * @param actionId
     */
    public static void reportJsResult(String resultParams, String actionId, String paramValue, int result) {
        try {
            JSONObject jsonObject = new JSONObject(resultParams);
            // actionId, taskId and code come from resultParams, and optString gives an empty
            // string for a missing key. The actionId parameter becomes the method name. result
            // maps to "1" when positive, "0" when zero, and an empty string when negative; for
            // example, -1 reports "".
            EventReport.create()
                    .actionId(jsonObject.optString("actionId") == null ? "" : jsonObject.optString("actionId"))
                    .taskId(jsonObject.optString("taskId") == null ? "" : jsonObject.optString("taskId"))
                    .code(jsonObject.optString("code") == null ? "" : jsonObject.optString("code"))
                    .className("QFQ2019")
                    .methodName(actionId)
                    .paramValue(paramValue)
                    .returnValue(result >= 0 ? (result > 0 ? "1" : "0") : "")
                    .report();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
