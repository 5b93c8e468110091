package app.sdk.component.debug.jsonviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

import app.jsonviewer.JsonViewerItemView;

/**
 * Lists a JSON text as rows of key and value; a tap on a value goes to the listener.
 */
public class InfoListView extends LinearLayout {

    public interface OnValueClickListener {
        void onValueClick(JsonViewerItemView view);
    }

    private float textSize = 14;
    private OnValueClickListener listener;

    public InfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setOnValueClickListener(OnValueClickListener listener) {
        this.listener = listener;
    }

    /** Adds a row per key of an object, or per element of an array; other text is one row. */
    public void addItemView(String json) {
        Object value;
        try {
            value = new JSONTokener(json).nextValue();
        } catch (Exception e) {
            value = json;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                addRow(key, object.opt(key));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                addRow(String.valueOf(i), array.opt(i));
            }
        } else {
            addRow(null, value);
        }
    }

    private void addRow(String key, Object value) {
        JsonViewerItemView row = new JsonViewerItemView(getContext());
        row.setTextSize(textSize);
        row.hideIcon();
        if (key == null) {
            row.hideLeftText();
        } else {
            row.setLeftText(key + ": ");
        }
        row.setRightText(String.valueOf(value));
        row.setRightTextClickListener(v -> {
            if (listener != null) {
                listener.onValueClick(row);
            }
        });
        addView(row);
    }
}
