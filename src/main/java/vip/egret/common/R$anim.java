/*
 * Makes animation resource IDs available under this package by copying each one from the resource
 * class of the package that defines it, so code here can name them all through one class. Most
 * fields take their value from their own initializer when the class is initialized. Two are blank
 * finals that the static block assigns instead. No field is written again after class
 * initialization, so every read returns the same ID for the life of the process. A private
 * constructor and four static helpers that return fixed literals complete the class.
 */
package vip.egret.common;

/**
 * Final and holding only static members, so it carries no instance state and is read purely
 * through its static fields.
 */
public final class R$anim {
  /**
   * Each initializer reads the same-named field from another package's resource class. If that
   * source field is itself a compile-time constant, this one is too, and the compiler may copy the
   * number into callers. A change in the source class then reaches those callers only after they
   * are rebuilt.
   */
  public static final int abc_fade_in =
            com.kwad.sdk.R
            .anim
            .abc_fade_in;

  public static final int abc_fade_out =
            com.kwad.sdk.R
            .anim
            .abc_fade_out;

  public static final int abc_grow_fade_in_from_bottom =
            com.kwad.sdk.R
            .anim
            .abc_grow_fade_in_from_bottom;

  public static final int abc_popup_enter =
            com.kwad.sdk.R
            .anim
            .abc_popup_enter;

  public static final int abc_popup_exit =
            com.kwad.sdk.R
            .anim
            .abc_popup_exit;

  public static final int abc_shrink_fade_out_from_bottom =
            com.kwad.sdk.R
            .anim
            .abc_shrink_fade_out_from_bottom;

  public static final int abc_slide_in_bottom =
            com.kwad.sdk.R
            .anim
            .abc_slide_in_bottom;

  public static final int abc_slide_in_top =
            com.kwad.sdk.R
            .anim
            .abc_slide_in_top;

  public static final int abc_slide_out_bottom =
            com.kwad.sdk.R
            .anim
            .abc_slide_out_bottom;

  public static final int abc_slide_out_top =
            com.kwad.sdk.R
            .anim
            .abc_slide_out_top;

  public static final int abc_tooltip_enter =
            com.kwad.sdk.R
            .anim
            .abc_tooltip_enter;

  public static final int abc_tooltip_exit =
            com.kwad.sdk.R
            .anim
            .abc_tooltip_exit;

  /**
   * From here the source class changes; the source is chosen per resource, so neighbouring fields
   * in this class may resolve through different packages.
   */
  public static final int anythink_reward_activity_close =
            com.anythink.sdk.core.R
            .anim
            .anythink_reward_activity_close;

  public static final int anythink_reward_activity_open =
            com.anythink.sdk.core.R
            .anim
            .anythink_reward_activity_open;

  public static final int anythink_reward_activity_stay =
            com.anythink.sdk.core.R
            .anim
            .anythink_reward_activity_stay;

  /**
   * This group and the interpolator IDs of the same checkbox and radio names come from one shared
   * source class, so they stay consistent with each other.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation =
            vip.qqf.common.R
            .anim
            .btn_checkbox_to_checked_box_inner_merged_animation;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation =
            vip.qqf.common.R
            .anim
            .btn_checkbox_to_checked_box_outer_merged_animation;

  public static final int btn_checkbox_to_checked_icon_null_animation =
            vip.qqf.common.R
            .anim
            .btn_checkbox_to_checked_icon_null_animation;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation =
            vip.qqf.common.R
            .anim
            .btn_checkbox_to_unchecked_box_inner_merged_animation;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation =
            vip.qqf.common.R
            .anim
            .btn_checkbox_to_unchecked_check_path_merged_animation;

  public static final int btn_checkbox_to_unchecked_icon_null_animation =
            vip.qqf.common.R
            .anim
            .btn_checkbox_to_unchecked_icon_null_animation;

  public static final int btn_radio_to_off_mtrl_dot_group_animation =
            vip.qqf.common.R
            .anim
            .btn_radio_to_off_mtrl_dot_group_animation;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation =
            vip.qqf.common.R
            .anim
            .btn_radio_to_off_mtrl_ring_outer_animation;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation =
            vip.qqf.common.R
            .anim
            .btn_radio_to_off_mtrl_ring_outer_path_animation;

  public static final int btn_radio_to_on_mtrl_dot_group_animation =
            vip.qqf.common.R
            .anim
            .btn_radio_to_on_mtrl_dot_group_animation;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation =
            vip.qqf.common.R
            .anim
            .btn_radio_to_on_mtrl_ring_outer_animation;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation =
            vip.qqf.common.R
            .anim
            .btn_radio_to_on_mtrl_ring_outer_path_animation;

  /**
   * Fields from here on mostly read from yet another source class, including names such as the
   * fragment and reward-activity animations that other packages also define.
   */
  public static final int design_bottom_sheet_slide_in =
            com.balloon.idiomplayer.R
            .anim
            .design_bottom_sheet_slide_in;

  public static final int design_bottom_sheet_slide_out =
            com.balloon.idiomplayer.R
            .anim
            .design_bottom_sheet_slide_out;

  public static final int design_snackbar_in =
            com.balloon.idiomplayer.R
            .anim
            .design_snackbar_in;

  public static final int design_snackbar_out =
            com.balloon.idiomplayer.R
            .anim
            .design_snackbar_out;

  /**
   * Blank final: it has no initializer, so the static block below must assign it exactly once or
   * the class does not compile. Because its value is not a constant expression here, each read
   * goes through this field at run time.
   */
  public static final int egret_ad_view_fade_out;

  public static final int fragment_close_enter =
            com.balloon.idiomplayer.R
            .anim
            .fragment_close_enter;

  public static final int fragment_close_exit =
            com.balloon.idiomplayer.R
            .anim
            .fragment_close_exit;

  public static final int fragment_fade_enter =
            com.balloon.idiomplayer.R
            .anim
            .fragment_fade_enter;

  public static final int fragment_fade_exit =
            com.balloon.idiomplayer.R
            .anim
            .fragment_fade_exit;

  /**
   * Unlike its neighbours, this one reads from the AndroidX fragment library's resource class
   * directly.
   */
  public static final int fragment_fast_out_extra_slow_in =
            androidx.fragment.R
            .anim
            .fragment_fast_out_extra_slow_in;

  public static final int fragment_open_enter =
            com.balloon.idiomplayer.R
            .anim
            .fragment_open_enter;

  public static final int fragment_open_exit =
            com.balloon.idiomplayer.R
            .anim
            .fragment_open_exit;

  public static final int mbridge_anim_bottom_dialog_in =
            com.mbridge.msdk.R
            .anim
            .mbridge_anim_bottom_dialog_in;

  public static final int mbridge_anim_bottom_dialog_out =
            com.mbridge.msdk.R
            .anim
            .mbridge_anim_bottom_dialog_out;

  public static final int mbridge_reward_activity_open =
            com.balloon.idiomplayer.R
            .anim
            .mbridge_reward_activity_open;

  public static final int mbridge_reward_activity_stay =
            com.balloon.idiomplayer.R
            .anim
            .mbridge_reward_activity_stay;

  /**
   * Another blank final with no initializer; its only assignment is in the static block below.
   */
  public static final int money_box_light_anim;

  public static final int mtrl_bottom_sheet_slide_in =
            com.balloon.idiomplayer.R
            .anim
            .mtrl_bottom_sheet_slide_in;

  public static final int mtrl_bottom_sheet_slide_out =
            com.balloon.idiomplayer.R
            .anim
            .mtrl_bottom_sheet_slide_out;

  public static final int mtrl_card_lowers_interpolator =
            com.balloon.idiomplayer.R
            .anim
            .mtrl_card_lowers_interpolator;

  public static final int qfq_360_anim_rotate =
            com.balloon.idiomplayer.R
            .anim
            .qfq_360_anim_rotate;

  public static final int qfq_alpha_in =
            com.balloon.idiomplayer.R
            .anim
            .qfq_alpha_in;

  public static final int qfq_alpha_out =
            com.balloon.idiomplayer.R
            .anim
            .qfq_alpha_out;

  public static final int qfq_bottom_anim_exit =
            com.balloon.idiomplayer.R
            .anim
            .qfq_bottom_anim_exit;

  public static final int qfq_breathe_anim =
            com.balloon.idiomplayer.R
            .anim
            .qfq_breathe_anim;

  public static final int qfq_right_anim_enter =
            com.balloon.idiomplayer.R
            .anim
            .qfq_right_anim_enter;

  public static final int sig_dialog_slide_in_bottom =
            com.sigmob.sdk.R
            .anim
            .sig_dialog_slide_in_bottom;

  public static final int sig_dialog_slide_out_bottom =
            com.sigmob.sdk.R
            .anim
            .sig_dialog_slide_out_bottom;

  public static final int slide_right_in =
            com.qq.e.R
            .anim
            .slide_right_in;

  public static final int slide_up =
            com.qq.e.R
            .anim
            .slide_up;

  // Assigned here so these values are not compile-time constants
  static {
    // Neither assignment depends on the other, so the order of these two statements does not
    // affect either value.
    egret_ad_view_fade_out =
            com.balloon.idiomplayer.R
            .anim
            .egret_ad_view_fade_out;
    // Removing this statement would leave a blank final unassigned, which the compiler rejects.
    money_box_light_anim =
            com.balloon.idiomplayer.R
            .anim
            .money_box_light_anim;
  }

  /**
   * Private and empty, so nothing outside can create an instance; all access is through the static
   * members.
   */
  private R$anim() {
  }

  /**
   * Returns one fixed long literal for every n; the argument is never read, so callers get the
   * same value whatever they pass.
   */
  public static long fixedLongValue(int n) {
    return 6873097580844385020L;
  }

  /**
   * Neither float is read, so the result is the same fixed int for any input, including NaN or
   * infinite arguments.
   */
  public static int readFixedInt(float f2, float f3) {
    return -596037101;
  }

  /**
   * Always returns true; none of the three arguments is read, so a null text causes no exception.
   */
  public static boolean isEnabled(boolean flag, String text, boolean extra) {
    return true;
  }

  /**
   * Always returns false for any n, including zero and negative values.
   */
  public static boolean isDisabled(int n) {
    return false;
  }
}
