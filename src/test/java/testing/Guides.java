package testing;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Test support (not a test): a new user's first-run guides (guideview's overlays over the screen's
 * content) tapped away one after another, as the user taps them.
 */
public final class Guides {

    private Guides() {
    }

    public static void tapAway(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        while (content.getChildCount() > 1) {
            Touch.tap(content.getChildAt(content.getChildCount() - 1));
        }
    }
}
