/*
 * Shows a number that counts from a start value to an end value, with fixed text before and after
 * it. setNumberString stores both strings and checks them with isNumeric, which also sets
 * integerMode; numeric input goes to startAnimation, and other input is shown as plain text. Each
 * animation frame passes the interpolated BigDecimal through formatNumber and then buildSpannable,
 * which colours and sizes the number and suffix using values read from XML by readAttributes.
 * Prefix, suffix, duration and enableAnim should be set before setNumberString, because
 * startAnimation reads duration and enableAnim when it begins.
 */
package app.ads.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import app.R;

@SuppressLint("AppCompatCustomView")
public class AnimTextView extends TextView {
    public int normalTextSize;
    /**
     * Text sizes from the animtext attributes, applied by buildSpannable as dp values
     * (AbsoluteSizeSpan with dip true); animTextSize covers the prefix and number, normalTextSize
     * covers the suffix.
     */
    public int animTextSize;
    public int animTextColor;
    public String postfixString;
    public String startValue;
    public String endValue;
    /**
     * Set as a side effect of isNumeric and read by formatNumber, so it always reflects the last
     * pair of strings checked.
     */
    public boolean integerMode;
    public boolean enableAnim;
    public String prefixString;
    public long duration;
    /**
     * Holds the most recently started animator so onDetachedFromWindow can cancel it; stays null
     * until an animation has been started.
     */
    public ValueAnimator animator;

    /**
     * Each constructor sets the same defaults (start "0", 2000 ms, empty prefix and suffix,
     * animation on) before reading attributes; endValue stays null until setNumberString is
     * called.
     */
    public AnimTextView(Context context) {
        super(context);
        startValue = "0";
        duration = 2000L;
        prefixString = "";
        postfixString = "";
        enableAnim = true;
        readAttributes(context, null);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startValue = "0";
        duration = 2000L;
        prefixString = "";
        postfixString = "";
        enableAnim = true;
        readAttributes(context, attrs);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startValue = "0";
        duration = 2000L;
        prefixString = "";
        postfixString = "";
        enableAnim = true;
        readAttributes(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling also fires onAnimationEnd, so a detached view is left with the final text
        // rather than receiving further frame updates.
        if (animator != null) {
            animator.cancel();
        }

    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    /**
     * Counts up from "0", which lets a decimal end value such as "3.5" pass isNumeric through its
     * second branch even though "0" has no decimal point.
     */
    public void setNumberString(String endValue) {
        this.setNumberString("0", endValue);
    }

    public void setNumberString(String startValue, String endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        if (this.isNumeric(startValue, endValue)) {
            this.startAnimation();
        } else {
            this.setText(this.prefixString + endValue + this.postfixString);
        }

    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString;
    }

    public void setPrefixString(String prefixString) {
        this.prefixString = prefixString;
    }

    /**
     * Accepts three cases: both strings are digit runs with an optional minus (integer mode);
     * start is exactly "0" and end is a decimal with a point; or both are such decimals. For
     * example ("0","12") and ("0","0.5") pass, while ("1","0.5") fails because "1" has no point
     * and is not "0".
     */
    public final boolean isNumeric(String start, String end) {
        this.integerMode = end.matches("-?\\d*") && start.matches("-?\\d*");
        if (this.integerMode) {
            return true;
        } else if ("0".equals(start) && end.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*")) {
            return true;
        } else {
            return end.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*") && start.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*");
        }
    }

    /**
     * Builds a DecimalFormat pattern and formats value with it. Integer mode uses "#,###", so
     * 1234567 becomes "1,234,567". Decimal mode uses "#,##0" plus as many zero places as the
     * fractional part of whichever string has more dot-separated parts: start "0" and end "12.50"
     * give "#,##0.00", so 1234.5 becomes "1,234.50".
     */
    public final String formatNumber(BigDecimal value) {
        StringBuilder sb = new StringBuilder();
        char tag = ',';
        if (this.integerMode) {
            sb.append("#").append(tag).append("###");
        } else {
            String[] startParts = this.startValue.split("\\.");
            String[] endParts = this.endValue.split("\\.");
            // use whichever value has more parts; on a tie the end value wins
            String[] parts = startParts.length > endParts.length ? startParts : endParts;
            int pl = parts.length;
            int pf = 0;
            // A value such as "12." splits into a single part, because split drops trailing empty
            // strings, so it gets no decimal places.
            if (pl > 1) {
                String decimals = parts[1];
                pf = decimals != null ? decimals.length() : 0;
            }

            sb.append("#").append(tag).append("##0");
            if (pf > 0) {
                sb.append(".");

                for(int i = 0; i < pf; ++i) {
                    sb.append("0");
                }
            }
        }

        // DecimalFormat rounds surplus digits half-even, which trims the long exact expansions
        // that BigDecimalEvaluator produces.
        return (new DecimalFormat(sb.toString())).format(value);
    }

    /**
     * With animation off, the formatted end value is shown once, without spans; otherwise a new
     * animator interpolates between the two BigDecimals over duration with ease-in-out timing.
     */
    public final void startAnimation() {
        if (!this.enableAnim) {
            this.setText(this.prefixString + this.formatNumber(new BigDecimal(this.endValue)) + this.postfixString);
        } else {
            this.animator = ValueAnimator.ofObject(new AnimTextView.BigDecimalEvaluator(), new Object[]{new BigDecimal(this.startValue), new BigDecimal(this.endValue)});
            this.animator.setDuration(this.duration);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BigDecimal value = (BigDecimal)animation.getAnimatedValue();
                    AnimTextView.this.setText(AnimTextView.this.buildSpannable(AnimTextView.this.formatNumber(value)));
                }
            });
            // The final text takes endValue as passed to setNumberString rather than through
            // formatNumber.
            this.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimTextView.this.setText(AnimTextView.this.buildSpannable(AnimTextView.this.endValue));
                }
            });
            this.animator.start();
        }

    }

    /**
     * Colours the whole string with animTextColor, gives the prefix plus number animTextSize, and
     * gives the suffix normalTextSize. With prefix "$", text "1,000" and suffix " pts", the first
     * size span covers 0 to 6 and the second covers 6 to 10.
     */
    public final SpannableString buildSpannable(String text) {
        int allLength = (this.prefixString + text + this.postfixString).length();
        SpannableString spannableString = new SpannableString(this.prefixString + text + this.postfixString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.animTextColor);
        AbsoluteSizeSpan sp1 = new AbsoluteSizeSpan(this.animTextSize, true);
        AbsoluteSizeSpan sp2 = new AbsoluteSizeSpan(this.normalTextSize, true);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sp1, 0, this.prefixString.length() + text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sp2, this.prefixString.length() + text.length(), allLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Reads the colour and both sizes from the animtext styleable, each defaulting to 0 when
     * absent or when attrs is null, and recycles the TypedArray after reading, as the API
     * requires.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.animtext);
        this.animTextColor = array.getColor(R.styleable.animtext_animTextColor, 0);
        this.animTextSize = array.getInt(R.styleable.animtext_animTextSize, 0);
        this.normalTextSize = array.getInt(R.styleable.animtext_normalTextSize, 0);
        array.recycle();
    }

    /**
     * Linear interpolation for BigDecimal values, which ValueAnimator.ofObject needs because it
     * has no built-in evaluator for them.
     */
    public static class BigDecimalEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal start = (BigDecimal)startValue;
            BigDecimal end = (BigDecimal)endValue;
            BigDecimal result = end.subtract(start);
            // Computes start + (end - start) * fraction; for start 0, end 200 and fraction 0.25
            // the result is 50. The float fraction is converted through new BigDecimal(double),
            // which keeps its exact binary value.
            return result.multiply(new BigDecimal((double)fraction)).add(start);
        }

    }
}
