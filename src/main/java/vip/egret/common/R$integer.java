/*
 * Makes integer resource IDs available under this package, each copied from the resource class of
 * the package that defines it when this class is initialized. The IDs come from several source
 * classes, chosen per resource. The static helpers ignore their arguments and return fixed values;
 * one returns nothing at all. A private constructor keeps the class from being instantiated.
 */
package vip.egret.common;

public final class R$integer {
  /**
   * The value is the resource ID, not the integer the resource holds. Callers still have to
   * resolve it through the platform's resources to get the configured number.
   */
  public static final int abc_config_activityDefaultDur =
            com.kwad.sdk.R
            .integer
            .abc_config_activityDefaultDur;

  public static final int abc_config_activityShortDur =
            com.kwad.sdk.R
            .integer
            .abc_config_activityShortDur;

  public static final int app_bar_elevation_anim_duration =
            com.balloon.idiomplayer.R
            .integer
            .app_bar_elevation_anim_duration;

  public static final int bottom_sheet_slide_duration =
            com.balloon.idiomplayer.R
            .integer
            .bottom_sheet_slide_duration;

  public static final int cancel_button_image_alpha =
            com.kwad.sdk.R
            .integer
            .cancel_button_image_alpha;

  public static final int config_tooltipAnimTime =
            com.kwad.sdk.R
            .integer
            .config_tooltipAnimTime;

  public static final int design_snackbar_text_max_lines =
            com.balloon.idiomplayer.R
            .integer
            .design_snackbar_text_max_lines;

  public static final int design_tab_indicator_anim_duration_ms =
            com.balloon.idiomplayer.R
            .integer
            .design_tab_indicator_anim_duration_ms;

  public static final int hide_password_duration =
            com.balloon.idiomplayer.R
            .integer
            .hide_password_duration;

  /**
   * Read from a source class that differs from the ones used by both its neighbours, so it follows
   * that package's own resource numbering.
   */
  public static final int min_screen_width_bucket =
            com.qq.e.R
            .integer
            .min_screen_width_bucket;

  public static final int mtrl_badge_max_character_count =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_badge_max_character_count;

  public static final int mtrl_btn_anim_delay_ms =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_btn_anim_delay_ms;

  public static final int mtrl_btn_anim_duration_ms =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_btn_anim_duration_ms;

  public static final int mtrl_calendar_header_orientation =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_calendar_header_orientation;

  public static final int mtrl_calendar_selection_text_lines =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_calendar_selection_text_lines;

  public static final int mtrl_calendar_year_selector_span =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_calendar_year_selector_span;

  public static final int mtrl_card_anim_delay_ms =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_card_anim_delay_ms;

  public static final int mtrl_card_anim_duration_ms =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_card_anim_duration_ms;

  public static final int mtrl_chip_anim_duration =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_chip_anim_duration;

  public static final int mtrl_tab_indicator_anim_duration_ms =
            com.balloon.idiomplayer.R
            .integer
            .mtrl_tab_indicator_anim_duration_ms;

  public static final int show_password_duration =
            com.balloon.idiomplayer.R
            .integer
            .show_password_duration;

  public static final int status_bar_notification_info_maxnum =
            com.kwad.sdk.R
            .integer
            .status_bar_notification_info_maxnum;

  /**
   * Private and empty, so only the static members are reachable.
   */
  private R$integer() {
  }

  /**
   * Returns one fixed long literal; n, f and flag are never read.
   */
  public static long fixedLongDuration(int n, float f, boolean flag) {
    return -5455922036159764511L;
  }

  /**
   * Returns the same float literal whatever it is passed; null text and NaN doubles are accepted,
   * since no argument is read.
   */
  public static float fixedFloatRatio(double d, String text, int n, double dbl) {
    return 0.30662596F;
  }

  /**
   * Returns one fixed int for any f and flag.
   */
  public static int fixedIntCode(float f, boolean flag) {
    return 1129693931;
  }

  /**
   * Returns true whether flag is true or false.
   */
  public static boolean isAlwaysTrue(boolean flag) {
    return true;
  }

  /**
   * Has an empty body, so calling it has no effect and flag is ignored.
   */
  public static void doNothing(boolean flag) {
  }
}
