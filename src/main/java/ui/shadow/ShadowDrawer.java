/*
 * Holds paints and colour stops for drawing a shadow from one base colour. setBaseColor derives
 * three shades of that colour with alpha 68, 20 and 0, and applies the first to startPaint. The
 * constructor calls it with a fixed default colour.
 */
package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowDrawer {
    public static final int[] SHADOW_COLORS = new int[3];
    public static final float[] SHADOW_POSITIONS = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] GLOW_COLORS = new int[4];
    public static final float[] GLOW_POSITIONS = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public final Path path = new Path();
    public Paint clearPaint = new Paint();
    public final Paint startPaint = new Paint();
    public final Paint edgePaint;
    public final Paint blurPaint1;
    public int startColor;
    public int midColor;
    public int endColor;

    public ShadowDrawer() {
        setBaseColor(-16777216);
        // Colour 0 has zero alpha, so this paint is fully transparent.
        this.clearPaint.setColor(0);
        blurPaint1 = new Paint(4);
        blurPaint1.setStyle(Paint.Style.FILL);
        // edgePaint is copied from blurPaint1 after its FILL style is set, so it starts with the
        // same flags and style.
        edgePaint = new Paint(blurPaint1);
    }

    public final void setBaseColor(int color) {
        this.startColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 68);
        this.midColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 20);
        this.endColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0);
        this.startPaint.setColor(this.startColor);
    }
}
