package host.app.main.ui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A round loading mark: a ring while loading, then a tick on success or a cross on failure, shown
 * for a moment before the overlay that holds the mark leaves its container.
 */
public class LoadingProgressView extends View {

    private static final long RESULT_SHOWN_MS = 1500;

    public enum Status {
        Loading, LoadSuccess, LoadFail
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Status status = Status.Loading;

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void showSuccess() {
        status = Status.LoadSuccess;
        invalidate();
        postDelayed(this::leave, RESULT_SHOWN_MS);
    }

    public void showFail() {
        status = Status.LoadFail;
        invalidate();
        postDelayed(this::leave, RESULT_SHOWN_MS);
    }

    private void leave() {
        if (getParent() instanceof View && getParent().getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent().getParent()).removeView((View) getParent());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2 - 6;
        paint.setColor(status == Status.LoadSuccess ? Color.parseColor("#2E7D32")
                : status == Status.LoadFail ? Color.parseColor("#C62828") : Color.parseColor("#1565C0"));
        canvas.drawCircle(w / 2, h / 2, r, paint);
        if (status == Status.LoadSuccess) {
            canvas.drawLine(w / 2 - r / 2, h / 2, w / 2 - r / 8, h / 2 + r / 3, paint);
            canvas.drawLine(w / 2 - r / 8, h / 2 + r / 3, w / 2 + r / 2, h / 2 - r / 3, paint);
        } else if (status == Status.LoadFail) {
            canvas.drawLine(w / 2 - r / 3, h / 2 - r / 3, w / 2 + r / 3, h / 2 + r / 3, paint);
            canvas.drawLine(w / 2 + r / 3, h / 2 - r / 3, w / 2 - r / 3, h / 2 + r / 3, paint);
        }
    }
}
