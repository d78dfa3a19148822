/*
 * Runnable that shows or hides one view when run, with both the view and the choice fixed at
 * construction.
 */
package app.callback;

import android.view.View;

import com.fenmedex.app.activity.WelcomeActivity;

public final class VisibilitySetter implements Runnable {

    public final View view;
    public final boolean visible;

    public VisibilitySetter(View view, boolean bl) {
        this.view = view;
        this.visible = bl;
    }

    @Override
    public final void run() {
        View view = this.view;

        boolean bl = this.visible;
        int i = WelcomeActivity.CLASS_INIT;
        {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden view still keeps its layout
            // space.
            view.setVisibility(bl ? 0 : 4);
        }
    }
}
