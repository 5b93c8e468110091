/*
 * Horizontal scroll view that keeps touch gestures to itself and snaps to a configured x offset
 * after each layout pass.
 */
package app.ads.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.R;

public class OriginHorizontalScrollView extends HorizontalScrollView {

    /**
     * While true, touches pass through to the children; otherwise onInterceptTouchEvent takes
     * every gesture.
     */
    public boolean intercepting;
    public int originX = 0;

    public OriginHorizontalScrollView(Context context) {
        super(context);
    }

    public OriginHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.QfqHorizontalScrollView);
        // Only the two-argument constructor reads origin_x; the other constructors leave originX
        // at 0.
        originX = (int) array.getDimension(R.styleable.QfqHorizontalScrollView_origin_x, 0);
        array.recycle();
    }

    public OriginHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercepting) {
            return false;
        }

        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout, so any change that triggers a relayout resets the scroll
        // position to originX.
        scrollTo(originX, 0);
    }
}
