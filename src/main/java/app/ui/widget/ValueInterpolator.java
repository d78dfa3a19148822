/*
 * Interpolator that ignores elapsed time and returns the listener's current fraction, so the
 * animator stays at that point.
 */
package app.ui.widget;

import android.animation.TimeInterpolator;

    public final class ValueInterpolator implements TimeInterpolator {

        public final AnimationLoopListener listener;

        public ValueInterpolator(AnimationLoopListener listener) {
            this.listener = listener;
        }

        @Override
        public final float getInterpolation(float input) {
            return listener.fraction;
        }

    }
