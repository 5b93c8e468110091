package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small bubble shown above a view, such as a tab.
 */
public class PopupTip extends PopupWindow {

    private final TextView textView;

    public PopupTip(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(24, 12, 24, 12);
        setContentView(textView);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E64A19")));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /** False when the anchor is not in a window yet, so the tip cannot be shown now. */
    public boolean showAt(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return false;
        }
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, 0, -anchor.getHeight() - textView.getMeasuredHeight());
        return true;
    }
}
