/*
 * Clips corners by masking, without outline support. beginClip opens an offscreen layer over the
 * bounds, and the view draws its content into it. drawClip then paints an inverse rounded-rect
 * path with DST_OUT to erase the corners, and restore composites the layer back. Bounds and path
 * are rebuilt whenever layout or the radius changes.
 */
package view.clip.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PathClipImpl extends BaseClipImpl {
    public Path clipPath;

    public Paint maskPaint;

    public RectF bounds;

    public PathClipImpl(View view, Context context, AttributeSet attrs, int styleable[], int defStyleAttr) {
        super(view, context, attrs, styleable, defStyleAttr);
        init();
    }

    @Override
    public void beginClip(Canvas canvas) {
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void drawClip(Canvas canvas) {
        canvas.drawPath(clipPath, maskPaint);
        canvas.restore();
    }

    @Override
    public void setRadius(float radius) {
        super.setRadius(radius);

        // The path is built from the radius, so it is rebuilt at once to keep the two in step.
        rebuildPath();
    }

    @Override
    public void onLayout(int b, int l, int t, int r) {
        // Bounds come from the view's own width and height; the passed coordinates go unused.
        bounds.set(0f, 0f, view.getWidth(), view.getHeight());

        rebuildPath();
    }

    public final void init() {
        bounds = new RectF();

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // DST_OUT clears existing pixels where the inverse path is painted, so drawing the path
        // after the content cuts away the corners.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clipPath = new Path();
    }

    public final void rebuildPath() {
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Inverse winding fills everything outside the rounded rectangle, which is exactly the
        // corner area the mask paint removes.
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }


}
