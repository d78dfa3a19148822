/*
 * Shared TimeInterpolator instances: a cubic ease-out and bounce curves in both directions. The
 * bounce curves split time into four parabolic segments at 1, 2 and 2.5 over 2.75. BounceIn
 * mirrors BounceOut by evaluating it at 1 - t and subtracting the result from 1.
 */
package ui.animation;

import android.animation.TimeInterpolator;

public final class Interpolators {
    public static final EaseOutCubic EASE_OUT_CUBIC = new EaseOutCubic();
    public static final BounceIn BOUNCE_IN = new BounceIn();
    public static final BounceOut BOUNCE_OUT = new BounceOut();

    public static final class EaseOutCubic implements TimeInterpolator {
        @Override
        public float getInterpolation(float v) {
            // (v - 1)^3 + 1 maps 0 to 0 and 1 to 1, and 0.5 to 0.875, so motion slows near the
            // end.
            return (float) Math.pow(v - 1, 3) + 1;
        }
    }

    public static final class BounceIn implements TimeInterpolator {
        @Override
        public float getInterpolation(float t) {
            float v = 1.0f - t;
            float f;
            if (v < 1 / 2.75f) {
                f = 7.5625f * v * v;
            } else if (v < 2 / 2.75f) {
                f = 7.5625f * (v -= 1.5f / 2.75f) * v + .75f;
            } else if (v < 2.5f / 2.75f) {
                f = 7.5625f * (v -= 2.25f / 2.75f) * v + .9375f;
            } else {
                f = 7.5625f * (v -= 2.625f / 2.75f) * v + .984375f;
            }

            // For t = 0, v is 1 and the last segment yields 1.0, so the result is 0; for t = 1 the
            // first segment gives 0 and the result is 1.
            return 1.0f - f;
        }
    }

    public static final class BounceOut implements TimeInterpolator {
        @Override
        public float getInterpolation(float t) {
            float v = t;
            if (v < 1 / 2.75f) {
                // 2.75 squared is 7.5625, so this segment reaches exactly 1 at v = 1/2.75; the
                // later segments dip and return to 1 with smaller bounces, ending at 1 when v = 1.
                return 7.5625f * v * v;
            } else if (v < 2 / 2.75f) {
                return 7.5625f * (v -= 1.5f / 2.75f) * v + 0.75f;
            } else if (v < 2.5f / 2.75f) {
                return 7.5625f * (v -= 2.25f / 2.75f) * v + 0.9375f;
            } else {
                return 7.5625f * (v -= 2.625f / 2.75f) * v + 0.984375f;
            }
        }
    }

}
