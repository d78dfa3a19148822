package testing;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Test support (not a test): a screen's first-visit guide, which covers the screen (an overlay in
 * its content) until each of its steps is tapped away, as a user does.
 */
public final class GuideOverlay {

    private GuideOverlay() {
    }

    /** Waits for the guide, then taps each step away. */
    public static void tapAway(Activity screen) throws InterruptedException {
        ViewGroup content = screen.findViewById(android.R.id.content);
        Cloud.until("the guide", () -> content.getChildCount() > 1);
        while (content.getChildCount() > 1) {
            Touch.tap(content.getChildAt(content.getChildCount() - 1));
        }
    }
}
