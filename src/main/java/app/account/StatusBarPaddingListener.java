/*
 * Sets the view's top padding to the window's top system inset, sets start, end and bottom padding
 * to zero, and returns the insets unchanged. The shared INSTANCE holds no state.
 */
package app.account;

import android.view.View;
import android.view.WindowInsets;

public final class StatusBarPaddingListener implements View.OnApplyWindowInsetsListener {
    public static final StatusBarPaddingListener INSTANCE = new StatusBarPaddingListener();

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        view.setPaddingRelative(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
        return windowInsets;
    }
}
