package app.host.main.lib.jsonviewer.theme;

import android.graphics.Color;

/**
 * Colours of the JSON viewer.
 */
public class ThemeColors {
    public static int textColor = Color.parseColor("#333333");
}
