/*
 * Contract for corner-clipping strategies driven by the host view's draw and layout.
 */
package view.clip.impl;

import android.graphics.Canvas;

public interface ClipImpl {
    void beginClip(Canvas canvas);

    void drawClip(Canvas canvas);

    void setRadius(float radius);

    void onLayout(int l, int t, int r, int b);
}
