/*
 * Draws an image span centered vertically on the text's glyph box instead of sitting on the
 * baseline.
 */
package app.ads.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 主要用来增加竖直居中的ImageSpan,google系统的图片均为基线对齐
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int drawableResId) {
        super(context, drawableResId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int transY;
        // The glyph midpoint is (2y + descent + ascent) / 2, minus half the drawable height. For
        // example, y=100, ascent=-40, descent=10 gives 85, and a 30px-high drawable gives transY
        // 70.
        transY = ((y + y + paint.getFontMetricsInt().descent + paint.getFontMetricsInt().ascent) / 2) - b.getBounds().bottom / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
