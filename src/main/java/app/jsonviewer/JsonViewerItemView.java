/*
 * Row view for a JSON viewer: each constructor chains to the three-argument one, which inflates a
 * layout into this vertical LinearLayout and looks up a left label, a right value text and an
 * icon. Callers fill and show these parts through the setters, which all rely on initView having
 * run. Text size lives in a static field, so the value from the latest setTextSize call is shared
 * by all instances, though only the calling row's views are resized.
 */
package app.jsonviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.host.main.R;
import app.host.main.lib.jsonviewer.theme.ThemeColors;

public class JsonViewerItemView extends LinearLayout {

    public TextView leftText;
    public TextView rightText;
    public  ImageView icon;
    public Context context;
    public static int textSize = 12;

    public JsonViewerItemView(Context context) {
        this(context, null);
    }

    public JsonViewerItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsonViewerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public CharSequence getRightText() {
        return rightText.getText();
    }

    public void setIconClickListener(View.OnClickListener listener) {
        icon.setOnClickListener(listener);
    }

    public void setRightColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setTextSize(float textSize) {
        // Sizes are clamped to 12–30 and truncated to an int: 8 becomes 12, 40 becomes 30, 15.7
        // becomes 15.
        if (textSize < 12) {
            textSize = 12;
        } else if (textSize > 30) {
            textSize = 30;
        }
        JsonViewerItemView.textSize = (int) textSize;
        leftText  .setTextSize(JsonViewerItemView.textSize);
        rightText .setTextSize(JsonViewerItemView.textSize);
        // This also resets the right text to ThemeColors.textColor, replacing any colour set
        // earlier through setRightColor.
        rightText.setTextColor(ThemeColors.textColor);
        // The icon is made square with the text size read as dp: at 20 and density 2.0, vih is 40
        // px and the top margin 8 px.
        int vih = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, JsonViewerItemView.textSize, getResources().getDisplayMetrics());
        LayoutParams layoutParams = (LayoutParams) icon.getLayoutParams();
        layoutParams.height = vih;
        layoutParams.width  = vih;
        layoutParams.topMargin  = vih / 5;
        icon.setLayoutParams(layoutParams);
    }

    public void setLeftText(CharSequence text) {
        leftText.setVisibility(VISIBLE);
        // A null text still makes the label visible but keeps its previous text.
        if (text != null) {
            leftText.setText(text);
        }
    }

    public void addItemView(View itemView) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = generateDefaultLayoutParams();
            if (layoutParams == null) {
                throw new IllegalArgumentException("generateDefaultLayoutParams() cannot return null");
            }
        }
        // Index -1 appends the child at the end; a child without params gets
        // generateDefaultLayoutParams, and addViewInLayout itself requests no new layout.
        addViewInLayout(itemView, -1, layoutParams);
    }

    public void hideLeftText() {
        leftText.setVisibility(GONE);
    }

    public void hideIcon() {
        icon.setVisibility(GONE);
    }

    public final void initView() {
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true adds the layout's views to this row, which is why the
        // findViewById lookups after it succeed.
        LayoutInflater.from(context).inflate(R.layout.jsonviewer_layout_item_view, this, true);
        leftText  =  findViewById(R.id.tv_left);
        rightText =  findViewById(R.id.tv_right);
        icon      =  findViewById(R.id.iv_icon);
    }

    public void setIconExpanded(boolean expanded) {
        icon.setVisibility(VISIBLE);
        // expanded true shows the plus drawable described as "expand"; false shows minus described
        // as "collapse".
        icon.setImageResource(expanded?R.drawable.jsonviewer_plus:R.drawable.jsonviewer_minus);
        icon.setContentDescription(expanded?"expand":"collapse");
    }

    public void setRightText(CharSequence text) {
        rightText.setVisibility(VISIBLE);
        if (text != null) {
            rightText.setText(text);
        }
    }
}
