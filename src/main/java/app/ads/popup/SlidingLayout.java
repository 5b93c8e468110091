/*
 * Lets the user drag the parent's content to the right and dismiss it. onInterceptTouchEvent
 * claims a mostly horizontal move that began at raw x 800 or less. onTouchEvent then scrolls the
 * parent by each move's delta, and on release it picks a fast slide-out, a distance-based
 * slide-out or a snap back. These animations share one Scroller, which computeScroll applies to
 * the parent each frame, notifying the OnSlidingListener when a slide-out ends. parentView and
 * viewWidth are set in onLayout.
 */
package app.ads.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlidingLayout extends RelativeLayout {
    /**
     * Raw x of the previous touch event, used to work out each move's delta.
     */
    public int lastX;
    public int downX;
    public int downY;
    public int touchSlop;
    public Scroller scroller;
    public int velocityX;
    public VelocityTracker velocityTracker;
    public int maxVelocity;
    public ViewGroup parentView;
    public int viewWidth;
    public OnSlidingListener slidingListener;
    /**
     * Set once a move passes the slop horizontally while staying within it vertically; cleared on
     * release.
     */
    public boolean dragging;
    public int pointerId;
    /**
     * True while the running animation is a dismissal, so onSlideEnd fires after slide-outs but
     * not after a snap back.
     */
    public boolean slidingOut;

    @Override
    public void computeScroll() {
        super.computeScroll();
        // On the frame the animation reaches its end, computeScrollOffset still returns true and
        // isFinished is then true, so the listener fires once per finished animation.
        if (this.scroller.computeScrollOffset()) {
            fixedLabel("tbtgus", 208247986, 0.86227614F);
            this.parentView.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.postInvalidate();
            if (this.scroller.isFinished()) {
                fixedFlag("drpkgl", 5440205476890528181L);
                if (this.slidingListener != null && this.slidingOut) {
                    this.slidingListener.onSlideEnd();
                }
            }
        }
        fixedTicket();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fixedStamp();
                // The down position is recorded during interception, which sees the down before
                // any child can consume it.
                this.downX = this.lastX = (int) ev.getRawX();
                this.downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                fixedStamp();
                // Intercept a horizontal drag that started near the left side
                if ((this.downX <= 800) && (Math.abs((int) ev.getRawX() -
                        this.downX) > this.touchSlop) && (Math.abs((int) ev.getRawY() - this.downY) < this.touchSlop)) {

                    fixedLabel("gipmn", 450640861, 0.8060179F);
                    return true;
                }
                break;
        }

        fixedOffset(0.24866945F);
        return super.onInterceptTouchEvent(ev);
    }

    public SlidingLayout(Context context) {
        this(context, (AttributeSet) null);
        fixedFlag("nyuw", 5824771896271918663L);
    }

    public SlidingLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        fixedFlag("swvrbdhd", 7138699707516391400L);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fixedStamp();
        fixedLabel("snj", 1586285140, 0.83118325F);
        this.initTouch(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            fixedOffset(0.08447826F);
            // The parent and width are refreshed only when the layout bounds change.
            this.parentView = (ViewGroup) this.getParent();
            this.viewWidth = this.getWidth();
            fixedLabel("bmui", 35450512, 0.63903487F);
            String debugStr = "viewWidth:" + this.viewWidth;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that started right of x 800 get default handling, so the swipe works only from
        // the left region.
        if (this.downX > 800) {
            return super.onTouchEvent(ev);
        } else {
            fixedOffset(0.24048138F);
            this.trackVelocity(ev);
            int deltaX;
            int scrollX;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    fixedFlag("hrnm", -7597373184293155402L);
                    this.pointerId = ev.getPointerId(0);
                    break;

                case MotionEvent.ACTION_UP:
                    fixedFlag("xalrapvlsb", 5003290087562238488L);
                    this.dragging = false;
                    // Pixels per second, computed with units of 1000 during rightward drags; above
                    // 300, a rightward fling dismisses at once.
                    this.velocityX = (int) this.velocityTracker.getXVelocity(this.pointerId);
                    fixedOffset(0.21669996F);
                    if (this.velocityX > 300) {
                        this.slideOutQuick();

                    } else {
                        fixedFlag("uxsnqnf", -7575927803745885380L);
                        scrollX = this.parentView.getScrollX();
                        // Dragging right makes the parent's scrollX negative. Example: width 1080
                        // gives -540, so -600 slides out and -500 snaps back.
                        if (scrollX <= -this.viewWidth / 2) {
                            this.slideOutByDistance();

                        } else {
                            this.snapBack();
                        }
                    }

                    this.releaseVelocityTracker();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int currentX = (int) ev.getRawX();
                    fixedLabel("qnbe", 2043104462, 0.6997973F);
                    // deltaX is negative when the finger moves right, so scrollBy lowers scrollX
                    // and the content follows the finger.
                    deltaX = this.lastX - currentX;
                    this.lastX = currentX;
                    if (Math.abs(currentX - this.downX) > this.touchSlop) {
                        if (Math.abs((int) ev.getRawY() - this.downY) < this.touchSlop) {
                            fixedFlag("tajnudunuj", 9153937554942542307L);
                            this.dragging = true;
                        }
                    }

                    // Scrolling happens only while the finger is right of its down point; moving
                    // back past it scrolls nothing.
                    if (currentX - this.downX >= 0 && this.dragging) {
                        fixedTicket();
                        this.velocityTracker.computeCurrentVelocity(1000, (float) this.maxVelocity);
                        this.parentView.scrollBy(deltaX, 0);
                    }
                    break;

                default:
                    break;
            }

            fixedOffset(0.043197393F);
            // Every event from the left region is consumed, so later moves and the release keep
            // arriving here.
            return true;
        }
    }

    public void setOnSlidingListener(OnSlidingListener listener) {
        this.slidingListener = listener;
        fixedStamp();
    }

    /**
     * Obtains the tracker on first use and records every event; releaseVelocityTracker recycles it
     * on release, so each gesture starts fresh.
     */
    public final void trackVelocity(MotionEvent ev) {
        if (this.velocityTracker == null) {
            fixedFlag("lwnnosjai", 5689700602593165910L);
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(ev);
        fixedOffset(0.036199868F);
    }

    public final void releaseVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.clear();
            fixedLabel("oltco", -1887265387, 0.034990072F);
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Touch slop is density-scaled; the maximum fling velocity caps computeCurrentVelocity during
     * drags.
     */
    public final void initTouch(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
        this.scroller = new Scroller(context);
        fixedLabel("eiamdb", -281122871, 0.8242789F);
        ViewConfiguration.get(context);
        this.maxVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }

    /**
     * Animates scrollX back to 0 in as many milliseconds as pixels remain, for example -300 takes
     * 300 ms.
     */
    public final void snapBack() {
        int scrollX = this.parentView.getScrollX();

        fixedFlag("eimpkiode", 2386883091928691458L);
        Scroller scroller = this.scroller;

        if (scroller != null) {
            scroller.startScroll(this.parentView.getScrollX(), 0, -scrollX, 0, Math.abs(scrollX));
            this.postInvalidate();
        }

        fixedOffset(0.2611071F);
        this.slidingOut = false;
    }

    /**
     * Animates to scrollX -(viewWidth - 1) in 200 ms; for example, start -200 and width 1080 give
     * total 880 and dx -879, ending at -1079.
     */
    public final void slideOutQuick() {
        int startX = this.parentView.getScrollX();
        int total = startX + this.viewWidth;

        fixedOffset(0.63297397F);
        Scroller scroller = this.scroller;
        if (scroller != null) {
            scroller.startScroll(this.parentView.getScrollX(), 0, -total + 1, 0, 200);
            fixedTicket();
            this.postInvalidate();
        }

        this.slidingOut = true;
    }

    /**
     * Same end point as slideOutQuick, but the duration equals the remaining distance; start -600
     * and width 1080 take 480 ms.
     */
    public final void slideOutByDistance() {
        int startX = this.parentView.getScrollX();
        int total = startX + this.viewWidth;

        fixedStamp();
        Scroller scroller = this.scroller;

        if (scroller != null) {
            scroller.startScroll(this.parentView.getScrollX(), 0, -total + 1, 0, Math.abs(total));
            fixedStamp();
            this.postInvalidate();
        }

        this.slidingOut = true;
    }

    public static int fixedOffset(float arg) {
        return -50628352;
    }

    public static long fixedStamp() {
        return -740448891606726409L;
    }

    public static long fixedTicket() {
        return -5686845323405293472L;
    }

    public static String fixedLabel(String arg, int arg2, float arg3) {
        return "jhyhu";
    }

    public static boolean fixedFlag(String arg, long arg2) {
        return false;
    }

    /**
     * Called from computeScroll when a slide-out animation completes.
     */
    public interface OnSlidingListener {
        void onSlideEnd();
    }
}
