/*
 * Makes animator resource IDs available under this package, each field copying the same-named ID
 * from another package's resource class when this class is initialized. The three static helpers
 * ignore their arguments and return fixed literals. A private constructor keeps the class from
 * being instantiated.
 */
package vip.egret.common;

public final class R$animator {
  /**
   * Every field here reads from the same source class. Renaming or removing a resource there
   * therefore breaks compilation of this file, rather than failing at run time.
   */
  public static final int design_appbar_state_list_animator =
            com.balloon.idiomplayer.R
            .animator
            .design_appbar_state_list_animator;

  public static final int design_fab_hide_motion_spec =
            com.balloon.idiomplayer.R
            .animator
            .design_fab_hide_motion_spec;

  public static final int design_fab_show_motion_spec =
            com.balloon.idiomplayer.R
            .animator
            .design_fab_show_motion_spec;

  public static final int mtrl_btn_state_list_anim =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_btn_state_list_anim;

  public static final int mtrl_btn_unelevated_state_list_anim =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_btn_unelevated_state_list_anim;

  public static final int mtrl_card_state_list_anim =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_card_state_list_anim;

  public static final int mtrl_chip_state_list_anim =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_chip_state_list_anim;

  public static final int mtrl_extended_fab_change_size_motion_spec =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_extended_fab_change_size_motion_spec;

  public static final int mtrl_extended_fab_hide_motion_spec =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_extended_fab_hide_motion_spec;

  public static final int mtrl_extended_fab_show_motion_spec =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_extended_fab_show_motion_spec;

  public static final int mtrl_extended_fab_state_list_animator =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_extended_fab_state_list_animator;

  public static final int mtrl_fab_hide_motion_spec =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_fab_hide_motion_spec;

  public static final int mtrl_fab_show_motion_spec =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_fab_show_motion_spec;

  public static final int mtrl_fab_transformation_sheet_collapse_spec =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_fab_transformation_sheet_collapse_spec;

  public static final int mtrl_fab_transformation_sheet_expand_spec =
            com.balloon.idiomplayer.R
            .animator
            .mtrl_fab_transformation_sheet_expand_spec;

  /**
   * Private and empty; only the static members are meant to be reached.
   */
  private R$animator() {
  }

  /**
   * Returns one fixed long literal; neither f nor flag is read.
   */
  public static long fixedLongTiming(float f, boolean flag) {
    return -1862974926144738360L;
  }

  /**
   * Returns the same string literal for any d, including NaN. Because a literal is interned,
   * repeated calls return the identical instance.
   */
  public static String fixedStringValue(double d) {
    return "wjkaoiogmy";
  }

  /**
   * Returns a fixed literal; none of the four arguments is read, so a null text is accepted
   * without error.
   */
  public static String fixedLabel(boolean flag1, boolean flag2, String text, boolean flag3) {
    return "ihll";
  }
}
