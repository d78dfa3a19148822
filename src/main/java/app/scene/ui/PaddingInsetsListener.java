/*
 * One shared insets listener that sets the view's top padding to the system window's top inset,
 * zeroing start, end and bottom padding. It returns the insets unconsumed so child views still
 * receive them.
 */
package app.scene.ui;

import android.view.View;
import android.view.WindowInsets;

public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {

    public static final PaddingInsetsListener INSTANCE = new PaddingInsetsListener();

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int w_old = OneTouchListFragment.NO_CODE;
        view.setPaddingRelative(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
        return windowInsets;
    }
}
