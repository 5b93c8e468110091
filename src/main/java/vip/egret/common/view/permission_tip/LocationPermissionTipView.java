package vip.egret.common.view.permission_tip;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner at the top of the page that says why the location permission is asked; it goes
 * away after a few seconds.
 */
public class LocationPermissionTipView {

    public static void show(Activity activity) {
        TextView tip = new TextView(activity);
        tip.setText("需要定位权限，用于获取您所在的城市");
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(Color.parseColor("#CC333333"));
        tip.setPadding(32, 24, 32, 24);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        tip.postDelayed(() -> content.removeView(tip), 3000);
    }
}
