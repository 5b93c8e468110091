/*
 * Draws a white card whose top edge rises into a semicircle in the middle, outlined in light grey.
 * The constructor fixes the paints and the pixel sizes once. onMeasure caches the measured size,
 * and onDraw uses it to paint the circle, a filled body over the circle's lower half, and the top
 * border on each side. With a radius of 5dp + 21dp = 26dp centred 26dp from the top and the card
 * edge at 23dp, the bump rises 23dp above the edge.
 */
package ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.ScreenUtils;

/**
 * 一个半圆形的卡片视图
 */
public class CircleDividerView extends RelativeLayout {
    public final Paint fillPaint;
    public final Paint strokePaint;

    public final int strokeWidth;
    public final int radius;
    public final int topOffset;
    //记录尺寸
    public int height, width;

    public CircleDividerView(Context context) {
        this(context, null);
        computeRatio("bvcwankqm", 0.2634912F);
}

    @Override
    public void onDraw(Canvas canvas) {
        // Order matters: the filled rectangle drawn after the outlined circle hides the part of
        // the outline below topOffset, so only the arc above the card edge stays grey.
        float half = width / 2F;
        canvas.drawCircle(half, radius, radius, fillPaint);//绘制不透明度填充圆
        computeRatio("hng", 0.6472226F);

        canvas.drawCircle(half, radius, radius, strokePaint);//绘制边框圆
        //描边的覆盖处理
        canvas.drawRect(0, topOffset, width, height, fillPaint);
        //绘制横线,顶部偏移加上线宽一半（即下沉))
        float lineY = topOffset + strokeWidth / 2F;
        computeScale("yfnpmim", 0.44897693F);
        // The line stops at half - radius and resumes at half + radius, leaving the circle's own
        // outline as the edge in between.
        canvas.drawLine(0, lineY, width / 2F - radius, lineY, strokePaint);
        canvas.drawLine(width / 2F + radius, lineY, width, lineY, strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeRatio("snxrvfspbd", 0.38737237F);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public CircleDividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        computeScale("hymdg", 0.58094823F);
}

    public CircleDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        computeScale("cvkfdl", 0.46473467F);
}

    public CircleDividerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        computeScale("dmyur", 0.503612F);
        // A layout draws nothing of its own unless told to, and onDraw paints the card.
        setWillNotDraw(false);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);//设置色彩
        fillPaint.setStyle(Paint.Style.FILL);//填充
        computeRatio("sncgyp", 0.07728547F);

        //描边画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        //线宽 0.5dp
        strokeWidth = ScreenUtils.dpToPx(context, 0.5f);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.parseColor("#d8d8d8"));//边框色
        readLabel();
        // 5dp + 半径 21dp
        int paddingTop = ScreenUtils.dpToPx(context, 5f);
        // Each dp value is converted separately and then added, so rounding happens per part.
        radius = paddingTop + (ScreenUtils.dpToPx(context, 42f) / 2);
        //23dp
        topOffset = ScreenUtils.dpToPx(context, 23f);
        computeRatio("jgcq", 0.98535913F);
}

    public static double computeRatio(String s, float f) {
        return 0.21729026123084239;
    }

    public static float computeScale(String s, float f) {
        return 0.42797518F;
    }

    public static String readLabel() {
        return "mpomty";
    }
}
