/*
 * Chains the second half of a card flip on the colour selection screen. When the first animation
 * ends, the front view is removed (GONE), the back view is shown and the stored animator starts.
 * The swap happens between the two animations, so the back is already visible when the second one
 * runs. The cancel, repeat and start callbacks do nothing.
 */
package app.led.listeners;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;

public final class ForwardFlipAnimatorListener implements Animator.AnimatorListener {
    public final ActivityDeviceLedK12C1SelectColor activity;
    /**
     * The second-half animation, started once the first half ends.
     */
    public final ObjectAnimator animator;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled first half still swaps the
     * views and starts the second.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.activity.binding.viewFlipFront.setVisibility(8);
        this.activity.binding.viewFlipBack.setVisibility(0);
        this.animator.start();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    public ForwardFlipAnimatorListener(ActivityDeviceLedK12C1SelectColor activityDeviceLedK12C1SelectColor, ObjectAnimator objectAnimator) {
        this.activity = activityDeviceLedK12C1SelectColor;
        this.animator = objectAnimator;
    }
}
