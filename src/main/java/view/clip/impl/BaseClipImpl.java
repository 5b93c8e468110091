/*
 * Shared base for clip strategies that keeps the target view and a corner radius read from styled
 * attributes at construction.
 */
package view.clip.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.util2.DisplayUtils;

public abstract class BaseClipImpl implements ClipImpl {
    /** 默认圆角 4dp */
    public static float defaultRadius = 4f;
    public float radius = 0;
    public View view;

    public BaseClipImpl(View view, Context context, AttributeSet attrs, int styleable[], int defStyleAttr) {
        this.view = view;
        readAttributes(context, attrs, styleable, defStyleAttr);
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public final void readAttributes(Context context, AttributeSet attrs, int styleable[], int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);

        // defStyleAttr serves as the index into the styled array; when unset, 4dp converted to
        // pixels is used. The field is assigned directly, so a subclass's overridden setRadius
        // does not run before its own fields exist.
        radius = a.getDimension(defStyleAttr, DisplayUtils.dpToPx(context, defaultRadius));

        // The TypedArray is returned to the pool here and must not be read afterwards.
        a.recycle();
    }
}
