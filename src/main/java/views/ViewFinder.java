package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The bindings' view lookup under the names their callers use: each finds a view by id among the
 * descendants of a root view, or returns null.
 */
public final class ViewFinder {

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T find(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findRequiredView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChild(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** The update screens' dialog close (app.update listeners and download callback). */
    public static void dismissDialog(android.app.Dialog dialog) {
        dialog.dismiss();
    }
}
