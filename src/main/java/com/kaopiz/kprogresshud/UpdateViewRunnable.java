/*
 * Advances the spin view's rotation by 30 degrees per run, keeps it below 360, and redraws it; the
 * existing comment covers how it repeats.
 */
package com.kaopiz.kprogresshud;

public final class UpdateViewRunnable implements Runnable {
    public final SpinView a;

    public UpdateViewRunnable(SpinView spinView) {
        this.a = spinView;
    }

    @Override
    public final void run() {
        a.rotateDegrees = a.rotateDegrees + 30.0f;
        // Wraps past a full turn, so 340 plus 30 gives 10.
        a.rotateDegrees = (a.rotateDegrees < 360.0f) ? a.rotateDegrees : (a.rotateDegrees - 360.0f);
        a.invalidate();
        // Reschedules itself only while a.needToUpdateView is true, every a.frameTime ms.
        if (a.needToUpdateView)
            a.postDelayed(this, a.frameTime);
    }
}
