package app.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import graphics.ColorTools;

/**
 * Utility class for manipulating {@link ColorStateList}s.
 */

public final class ColorStateUtils {

    public static final String TAG = ColorStateUtils.class.getSimpleName();

    public static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    public static final int[] SELECTED_PRESSED_STATE =
            new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = new int[]{android.R.attr.state_selected};

    public static final int[] ENABLED_PRESSED_STATE =
            new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};

    /**
     * Builds a list with the selected+pressed color for the selected state and the pressed color
     * for every other state.
     */
    public static ColorStateList buildPressedStateList(ColorStateList rippleColor) {
        // Order matters here. A ColorStateList returns the first spec that matches, and
        // StateSet.NOTHING matches any state, so it must stay last.
        return new ColorStateList(
                new int[][]{SELECTED_STATE, StateSet.NOTHING},
                new int[]{
                        getAlphaColorForState(rippleColor, SELECTED_PRESSED_STATE),
                        getAlphaColorForState(rippleColor, PRESSED_STATE)
                });
    }

    /**
     * Returns the color from a {@link ColorStateList} for the provided {@code state}, with its
     * alpha doubled and capped at 255.
     */
    public static int getAlphaColorForState(ColorStateList colorStateList, int[] state) {
        // A null list yields transparent, and its alpha of 0 doubles to 0.
        int defaultColor = Color.TRANSPARENT;
        if (colorStateList != null) {
            defaultColor = colorStateList.getColorForState(state, colorStateList.getDefaultColor());
        }
        // Example: alpha 0x50 (80) becomes 160, while alpha 0xA0 (160) would be 320 and is capped
        // at 255.
        return ColorTools.withAlpha(defaultColor, Math.min(2 * (Color.alpha(defaultColor)), 0xFF));
    }


    /**
     * Returns the given list, or a transparent one for {@code null}. On API 22 to 27 a warning is
     * logged when the default color is transparent while the enabled+pressed color is not.
     */
    public static ColorStateList ensureNonTransparentDefault(ColorStateList colorStateList) {
        // Callers always get a non-null list back.
        if (colorStateList == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }

        int sdk = Build.VERSION.SDK_INT;
        // Because the fallback color is 0, a list with no enabled+pressed match never triggers the
        // warning.
        if (sdk >= 22 && sdk <= 27 && Color
                .alpha(colorStateList.getDefaultColor()) == 0 &&
                Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
            Log.w(TAG,
                    "Use a non-transparent color for the default color as it will be used to finish"
                            + " ripple animations.");
        }
        return colorStateList;
    }

    /**
     * Returns whether the provided {@code iconState} contains the enabled state together with a
     * focused, pressed or hovered state.
     */
    public static boolean isEnabledAndActive(int[] iconState) {
        boolean enabled = false;
        boolean active = false;
        // An empty array returns false, and a null array throws NullPointerException.
        for (int state : iconState) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                active = true;
            }
        }
        return enabled && active;
    }
}
