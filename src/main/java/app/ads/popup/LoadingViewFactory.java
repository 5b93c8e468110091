/*
 * Supplies the loading overlay view for LoadingManager: a full-size layer that absorbs touches,
 * with a centred, rounded, translucent box holding a spinner and a "加载中" label. createView reuses
 * a passed-in GlobalLoadingStatusView when it can, otherwise builds a new one, and then forwards
 * the status code so that status 2 hides it.
 */
package app.ads.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.loading.LoadingManager;
import app.util2.DisplayUtils;

public class LoadingViewFactory implements LoadingManager.ViewFactory {
    /**
     * A convertView of any other type, or null, is ignored, and a fresh view is built from the
     * bridge's context, with the bridge task passed to the constructor.
     */
    @Override public View createView(LoadingManager.AdBridge bridge, View convertView, int status) {
        GlobalLoadingStatusView statusView = (convertView instanceof GlobalLoadingStatusView) ?
                (GlobalLoadingStatusView)convertView : null;
        if (statusView == null) {
            statusView = new GlobalLoadingStatusView(bridge.getContext(), bridge.getTask());
        }
        // Status is applied on every call, including reuse, so the returned view reflects the
        // latest code.
        statusView.onStatusChanged(status);
        return statusView;
    }

    /**
     * Declared as an inner class, so each instance is tied to the factory instance that created
     * it.
     */
    public class GlobalLoadingStatusView extends LinearLayout {

        public GlobalLoadingStatusView(Context context, Runnable run) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            addView(buildLayout(context));
        }

        public final View buildLayout(Context context) {
            // The root fills its parent so the overlay covers the whole host area, and the two
            // addRule calls centre the loading box both ways inside it.
            RelativeLayout rlRoot = new RelativeLayout(context);
            RelativeLayout.LayoutParams rootParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            rlRoot.setLayoutParams(rootParams);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(context, 6));
            // ARGB colour: black with alpha 0xc0, so content behind the box shows through dimly.
            gradientDrawable.setColor(0xc0000000);

            LinearLayout llLoading = new LinearLayout(context);
            llLoading.setBackground(gradientDrawable);
            llLoading.setOrientation(LinearLayout.HORIZONTAL);
            int padding = DisplayUtils.dpToPx(context, 10);
            llLoading.setPadding(padding, padding, padding, padding);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            llLoading.setLayoutParams(params);

            // Built with the inverse Holo light progress style and sized to 25 dp square, centred
            // in the horizontal row beside the label.
            ProgressBar proBar = new ProgressBar(context, null, 0,
                    android.R.style.Widget_Holo_Light_ProgressBar_Inverse);
            LinearLayout.LayoutParams proParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 25),
                    DisplayUtils.dpToPx(context, 25));
            proParams.gravity = Gravity.CENTER;
            int ml = DisplayUtils.dpToPx(context, 5);
            proParams.setMargins(ml, 0, ml, 0);
            proBar.setLayoutParams(proParams);

            TextView tvTitle = new TextView(context);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 30));
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setText("加载中");
            tvTitle.setTextSize(16);
            tvTitle.setGravity(Gravity.CENTER);
            int padding_ = DisplayUtils.dpToPx(context, 5);
            tvTitle.setPadding(padding_, 0, padding_, 0);
            tvTitle.setLayoutParams(titleParams);

            llLoading.addView(proBar);
            llLoading.addView(tvTitle);
            rlRoot.addView(llLoading);
            // The root is clickable and focusable, so it consumes taps and focus and the views
            // underneath do not react while the overlay is shown.
            rlRoot.setClickable(true);
            rlRoot.setFocusableInTouchMode(true);
            rlRoot.setFocusable(true);
            return rlRoot;
        }

        /**
         * Only status 2 changes anything, setting the view to GONE; other codes leave visibility
         * as it was, so a reused view that was hidden stays hidden.
         */
        public void onStatusChanged(int status) {
            if (status == 2) {
                setVisibility(GONE);
            }
        }
    }
}
