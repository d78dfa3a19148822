/*
 * Mutable holder for one ValueAnimator update listener; the field is not final, so the listener
 * can be replaced after construction.
 */
package ui.animation;

import android.animation.ValueAnimator;

public final class AnimatorUpdateHolder {

    public ValueAnimator.AnimatorUpdateListener listener;

    public AnimatorUpdateHolder(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

}
