package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Viewbinding类
 */
public final class DialogButtonsBinding {
    public final int variant;

    public final LinearLayout rootView;

    public final Button negativeButton;

    public final Button positiveButton;

    /**
     * Parameters run positive then negative, the reverse of the field declarations. Both are
     * Buttons, so swapping them still compiles.
     */
    public DialogButtonsBinding(
            LinearLayout rootView,
            Button positiveButton,
            Button negativeButton,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
