package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a short message: as a toast over a context, or as a snackbar on a view.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** Shows the message as a short toast. */
    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message as a snackbar on the view; duration is a Snackbar LENGTH_* value. */
    public static void show(View view, CharSequence message, int duration) {
        Snackbar.make(view, message, duration).show();
    }
}
