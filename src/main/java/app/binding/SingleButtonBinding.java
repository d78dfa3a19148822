/*
 * Holds a root LinearLayout and one Button stored under two final names, gotoReserv and button,
 * which refer to the same object, plus the int variant the caller passes.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

public final class SingleButtonBinding {
    public SingleButtonBinding(LinearLayout rootView, Button gotoReserv, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.gotoReserv = gotoReserv;
        this.button = gotoReserv;
    }

    public final LinearLayout rootView;

    public final Button gotoReserv;

    /** The single button under the name the cancel-account description uses. */
    public final Button button;

    public final int variant;
}
