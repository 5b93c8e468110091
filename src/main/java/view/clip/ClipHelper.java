/*
 * Rounds a view's corners by forwarding each call to a clip strategy chosen once from the platform
 * version: outline clipping on Lollipop and later, and path masking before that. The host view
 * calls beginClip before drawing its content and drawClip after it, because the path strategy
 * opens a layer in the first and restores it in the second. onLayout passes size changes on so the
 * path strategy can rebuild its bounds.
 */
package view.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import view.clip.impl.ClipImpl;
import view.clip.impl.OutlineClipImpl;
import view.clip.impl.PathClipImpl;

public class ClipHelper {
    public ClipImpl impl;

    public ClipHelper(View view, Context context, AttributeSet attrs, int styleable[], int defStyleAttr) {
        init(view, context, attrs, styleable, defStyleAttr);
    }

    public final void init(View view, Context context, AttributeSet attrs, int styleable[], int defStyleAttr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new OutlineClipImpl(view, context, attrs, styleable, defStyleAttr);
        } else {
            impl = new PathClipImpl(view, context, attrs, styleable, defStyleAttr);
        }
    }

    public void drawClip(Canvas canvas) {
        impl.drawClip(canvas);
    }


    /**
     * onLayout执行的时候更新view的尺寸
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The changed flag is dropped; strategies read the size from the view itself.
        impl.onLayout(l, t, r, b);
    }

    public void beginClip(Canvas canvas) {
        impl.beginClip(canvas);
    }

    public void setRadius(float radius) {
        impl.setRadius(radius);
    }

}
