package testing;

import android.animation.ValueAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowValueAnimator;

/**
 * Test helper for a Robolectric 4.18.1 fault: ValueAnimator.getFrameDelay() reaches
 * Choreographer.getFrameDelay(), which Robolectric binds to ShadowChoreographer's own
 * getFrameDelay() returning a Duration, and the call fails. A phone answers the frame delay;
 * this answers Robolectric's. Installed for every test by robolectric.properties.
 */
@Implements(ValueAnimator.class)
public class ShadowValueAnimatorFrameDelay extends ShadowValueAnimator {

    @Implementation
    protected static long getFrameDelay() {
        return ShadowChoreographer.getFrameDelay().toMillis();
    }
}
