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

    // The K5C12 swing sheet's names (chart2.DialogClickListener): the button whose state stays
    // (up/down, mode bit 7, built as negativeButton) and the one the click toggles (left/right,
    // bit 8, built as positiveButton).
    public final Button primaryButton;
    public final Button secondaryButton;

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
        this.primaryButton = negativeButton;
        this.secondaryButton = positiveButton;
    }
}
