/*
 * Freezes a ValueAnimator at the point where it is enabled. The first update while enabled
 * captures the current play time and fraction, then installs a ValueInterpolator that always
 * returns that fraction. Every enabled update also schedules a one-frame timer that rewinds the
 * animator to the captured play time. When disabled, the interpolator is reset to null, which the
 * platform treats as linear.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;

    public final class AnimationLoopListener implements ValueAnimator.AnimatorUpdateListener {

        public boolean enabled;

        /**
         * Read on every frame by ValueInterpolator as its output.
         */
        public float fraction;

        public long playTime;

        /**
         * Guards the one-time capture. It is never cleared here, so a later re-enable keeps the
         * first captured values.
         */
        public boolean interpolatorSet;

        public AnimationLoopListener() {
            this.enabled = false;
            this.interpolatorSet = false;
            this.fraction = 0.0f;
            this.playTime = 0L;
        }

        @Override
        public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
            if (this.enabled) {
                if (this.interpolatorSet ^ true) {
                    this.playTime = valueAnimator.getCurrentPlayTime();
                    this.fraction = valueAnimator.getAnimatedFraction();
                    valueAnimator.setInterpolator(new ValueInterpolator(this));
                    this.interpolatorSet = true;
                }
                // holds the animation at the saved play time after one frame
                new CountDownTimer(ValueAnimator.getFrameDelay(), ValueAnimator.getFrameDelay()) {
                    @Override
                    public void onFinish() {
                        valueAnimator.setCurrentPlayTime(AnimationLoopListener.this.playTime);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
            }
            else {
                valueAnimator.setInterpolator(null);
            }
        }

    }
