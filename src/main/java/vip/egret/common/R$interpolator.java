/*
 * Makes interpolator resource IDs available under this package. The checkbox and radio curves,
 * plus a general fast-out-slow-in one, come from one source class; the mtrl curves come from
 * another. A private constructor prevents instantiation. One static helper returns a fixed double
 * regardless of its inputs.
 */
package vip.egret.common;

public final class R$interpolator {
  /**
   * The numeric suffix separates the curves that make up one checkbox animation, and each suffix
   * resolves to its own ID from the source class.
   */
  public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 =
            vip.qqf.common.R
            .interpolator
            .btn_checkbox_checked_mtrl_animation_interpolator_0;

  public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 =
            vip.qqf.common.R
            .interpolator
            .btn_checkbox_checked_mtrl_animation_interpolator_1;

  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 =
            vip.qqf.common.R
            .interpolator
            .btn_checkbox_unchecked_mtrl_animation_interpolator_0;

  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 =
            vip.qqf.common.R
            .interpolator
            .btn_checkbox_unchecked_mtrl_animation_interpolator_1;

  public static final int btn_radio_to_off_mtrl_animation_interpolator_0 =
            vip.qqf.common.R
            .interpolator
            .btn_radio_to_off_mtrl_animation_interpolator_0;

  public static final int btn_radio_to_on_mtrl_animation_interpolator_0 =
            vip.qqf.common.R
            .interpolator
            .btn_radio_to_on_mtrl_animation_interpolator_0;

  public static final int fast_out_slow_in =
            vip.qqf.common.R
            .interpolator
            .fast_out_slow_in;

  /**
   * From here the source class changes, so these mtrl IDs follow a different package's numbering
   * than the fields above.
   */
  public static final int mtrl_fast_out_linear_in =
            com.balloon.idiomplayer.R
            .interpolator
            .mtrl_fast_out_linear_in;

  public static final int mtrl_fast_out_slow_in =
            com.balloon.idiomplayer.R
            .interpolator
            .mtrl_fast_out_slow_in;

  public static final int mtrl_linear =
            com.balloon.idiomplayer.R
            .interpolator
            .mtrl_linear;

  public static final int mtrl_linear_out_slow_in =
            com.balloon.idiomplayer.R
            .interpolator
            .mtrl_linear_out_slow_in;

  /**
   * Private and empty, so no instance can be created from outside.
   */
  private R$interpolator() {
  }

  /**
   * Returns the same double literal; start, end, depth and f are never read, so no combination of
   * them changes the result or throws.
   */
  public static double fixedDoubleCurve(long start, long end, int depth, float f) {
    return 0.7103794831608641;
  }
}
