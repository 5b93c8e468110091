/*
 * Makes boolean resource IDs available under this package by copying them from other packages'
 * resource classes. It also offers static helpers that return fixed values whatever their
 * arguments.
 */
package vip.egret.common;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs =
            com.kwad.sdk.R
            .bool
            .abc_action_bar_embed_tabs;

  public static final int abc_allow_stacked_button_bar =
            com.kwad.sdk.R
            .bool
            .abc_allow_stacked_button_bar;

  public static final int abc_config_actionMenuItemAllCaps =
            com.kwad.sdk.R
            .bool
            .abc_config_actionMenuItemAllCaps;

  public static final int mtrl_btn_textappearance_all_caps =
            com.balloon.idiomplayer.R
            .bool
            .mtrl_btn_textappearance_all_caps;

  private R$bool() {
  }

  /**
   * Takes no arguments and returns the same float literal on every call.
   */
  public static float fixedFloatValue() {
    return 0.9880597F;
  }

  public static long fixedTimestamp(float f) {
    return -6778545966726856240L;
  }

  /**
   * Neither string is read, so null text or extra is accepted, and the same literal comes back
   * every time.
   */
  public static String fixedTextValue(long l, String text, int n, String extra) {
    return "jtdafjioj";
  }

  public static long fixedDoubleToLong(double d) {
    return -4026567086265371027L;
  }
}
