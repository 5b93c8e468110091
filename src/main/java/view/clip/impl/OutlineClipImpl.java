/*
 * Clips a view to a rounded outline on Lollipop and later. beginClip turns on outline clipping,
 * and drawClip installs a provider that gives a rounded rectangle the size of the view. No layer
 * or path is needed, so layout changes need no work here.
 */
package view.clip.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Android 5.0 及以上通过 Outline 裁剪圆角 */
public class OutlineClipImpl extends BaseClipImpl {

    public OutlineClipImpl(View view, Context context, AttributeSet attrs, int styleable[], int defStyleAttr) {
        super(view, context, attrs, styleable, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void beginClip(Canvas canvas) {
        view.setClipToOutline(true);
    }

    @TargetApi(Build.VERSION_CODES
            .LOLLIPOP)
    @Override
    public void drawClip(Canvas canvas) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius field and the view size are read when the outline is computed, not
                // when the provider is created.
                outline.setRoundRect(0,0, OutlineClipImpl.this.view.getWidth(), OutlineClipImpl.this.view.getHeight(), radius);
            }
        });
    }

    @Override
    public void onLayout(int b, int l, int t, int r) {
    }
}
