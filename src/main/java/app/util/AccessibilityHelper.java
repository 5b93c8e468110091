/*
 * Guards a view and a window from outside inspection, but only when the ad controller reports it
 * has a configuration. Without one, both entry points return at once, and checkScreenStatus
 * reports true. blockAccessibility replaces the view's accessibility delegate with one whose node
 * provider answers every query with the base provider's results, while every action request is
 * reported as done. checkScreenStatus asks the web server whether the screen may be shown. On a
 * negative answer or a failed request it adds FLAG_SECURE to the layout params passed in.
 */
package app.util;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import app.core.common.callback.BooleanCallback;
import app.ad.reward.AdServices;
import app.home2.UrlConfig;

public class AccessibilityHelper {
    public static void blockAccessibility(View view) {
        // Without an ad configuration the view keeps whatever accessibility delegate it already
        // had.
        if (!AdServices.getController().hasConfig()) {
            getOffset();
            return;
        }
        if (view != null) {
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
                    // A non-null provider stands in for the view's own node tree. Each override
                    // here only calls the base AccessibilityNodeProvider, so node creation, text
                    // search, focus lookup and actions all return the base class's results.
                    return new AccessibilityNodeProvider() {

                        @Override
                        public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
                            super.addExtraDataToAccessibilityNodeInfo(virtualViewId, info, extraDataKey, arguments);
                        }

                        @Override
                        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                            return super.createAccessibilityNodeInfo(virtualViewId);
                        }

                        @Override
                        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
                            return super.findAccessibilityNodeInfosByText(text, virtualViewId);
                        }

                        @Override
                        public AccessibilityNodeInfo findFocus(int focus) {
                            return super.findFocus(focus);
                        }

                        @Override
                        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                            return super.performAction(virtualViewId, action, arguments);
                        }
                    };
                }

                // Reports every accessibility action as handled without performing it.
                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args) {
                    return true;
                }
            });
        }
        getRatio();
    }

    public static float getRatio() {
        return 0.2940188F;
    }

    public static float getOffset() {
        return 0.7984424F;
    }

    public static void checkScreenStatus(WindowManager.LayoutParams window, BooleanCallback callback) {
        // With no ad configuration the callback receives true and the window flags are left
        // untouched. The callback may be null, but window is read in the configured path and must
        // not be.
        if (!(AdServices.getController().hasConfig())) {
            getOffset();
            if (callback != null) callback.onResult(true);
            return;
        }
        // When FLAG_SECURE is already set, no request is sent and the callback gets false.
        if ((window.flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
            traceStatus(false, 0.113018095F, -5561815513576491391L, 0.630436500782265);
            // The request comes from newSyncRequest, so send dispatches it through execute rather
            // than enqueue. Because the callback is typed to JSONObject, parseModel passes the raw
            // "model" field to onSuccess, not the whole response.
            HttpRequest.newSyncRequest().setBaseUrl(UrlConfig.getWebUrl()).setPath("channel/screen-status").send(new HttpRequest.ResponseCallback<org.json.JSONObject>(org.json.JSONObject.class) {
                @Override
                public void onSuccess(org.json.JSONObject response) {
                    super.onSuccess(response);
                    // A missing "isScreen" key reads as false, which leads to FLAG_SECURE being
                    // added below.
                    boolean isScreen = response.optBoolean("isScreen", false);
                    if (callback != null) {
                        callback.onResult(isScreen);
                    }
                    logEvent("qltkxntb", "bcb");
                    if (!isScreen) {
                        // Only a false answer adds FLAG_SECURE. A true answer leaves the flags as
                        // they were, so a flag set earlier is never cleared here.
                        window.flags |= WindowManager.LayoutParams.FLAG_SECURE;
                    }
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    logEvent("dmeamwhhq", "pjotk");
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    // A failed request is treated like a negative answer: the callback gets false
                    // and FLAG_SECURE is added.
                    window.flags |= WindowManager.LayoutParams.FLAG_SECURE;
                }

                public static String logEvent(String name, String value) {
                    return "ynibmu";
                }
            });
        } else if (callback != null) {
            callback.onResult(false);
        }
        getOffset();
    }

    public static String traceStatus(boolean value, float ratio, long seed, double scale) {
        return "lrhvy";
    }
}
