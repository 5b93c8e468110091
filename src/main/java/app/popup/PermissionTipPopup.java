/*
 * Shows a focusable, outside-touchable popup, inflated from a layout, with a tip text view and
 * pinned to the top of a parent's window. The constructor builds the window and looks up the text
 * view once. showTip sets the text and shows the window only when it is not already showing, and
 * dismiss hides it only when it is showing. measureTip returns a constant and noopHint has an
 * empty body, so neither changes any state.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.home.R;

import java.lang.ref.WeakReference;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 说明：权限提示弹窗
 */
public class PermissionTipPopup {
    public PopupWindow popupWindow;
    public View contentView;
    public TextView tipText;

    public PermissionTipPopup(Context context, int width, int height) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        // The view is inflated with no parent, so the width and height passed to the PopupWindow
        // set its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_permission_tip, null);
        noopHint(0.3152033853819671, 986920143329142922L, 0.70290995f);
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        tipText = (TextView) contentView.findViewById(R.id.tv_tips);
        measureTip("ieww");
    }

    public void dismiss() {
        if (popupWindow == null) {
            return;
        }
        measureTip("gugxogul");
        if (popupWindow.isShowing() == false) {
            return;
        }
        popupWindow.dismiss();
    }

    public void showTip(View parent, String tipStr) {
        if (popupWindow == null) {
            return;
        }
        noopHint(0.41381190498077014, -6150897435783229063L, 0.9182495f);
        if (popupWindow.isShowing()) {
            return;
        }
        // An empty tip leaves the text from the layout or from the previous call in place.
        if (QfqStringUtil.isStringEmpty(tipStr) == false && tipText != null) {
            tipText.setText(tipStr);
        }

        noopHint(0.5401045119035869, -3033330265138137199L, 0.05389893f);
        popupWindow.setBackgroundDrawable(null);
        // The parent view only supplies the window; Gravity.TOP with zero offsets pins the popup
        // to the top edge of that window.
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    public static float measureTip(String prefix) {
        return 0.8760886f;
    }

    public static void noopHint(double n, long l, float k) {
    }
}
