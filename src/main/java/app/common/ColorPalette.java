/*
 * Holds a fixed list of colours and returns its first entry as the default colour under three
 * method names.
 */
package app.common;

import android.graphics.Color;

public final class ColorPalette {

    /**
     * The last entry is white at alpha 153 of 255, which is 60% opacity.
     */
    public static final int[] COLORS = {
            Color.parseColor("#FE339999"),
            Color.BLACK,
            Color.MAGENTA,
            Color.GRAY,
            Color.RED,
            Color.GREEN,
            Color.YELLOW,
            Color.LTGRAY,
            Color.CYAN,
            Color.DKGRAY,
            Color.WHITE,
            Color.argb(153, 255, 255, 255)};

    public static int getDefaultColor() {
        // 0 % COLORS.length is always 0, so this is the first entry.
        return COLORS[0 % COLORS.length];
    }

    /** The callers' other names for getDefaultColor (chart line and statistics value colour). */
    public static int getThemeColor() {
        return getDefaultColor();
    }

    public static int lineColor() {
        return getDefaultColor();
    }
}
