/*
 * Closes a bottom sheet dialog when a view is clicked. Every branch of the switch, including the
 * default, makes the same dismiss call, so the outcome never depends on the variant.
 */
package app.device.callback;

import android.view.View;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {

    /**
     * Only picks a case label. Because all 29 numbered cases and the default behave the same, any
     * int is accepted, including ones with no case of their own, such as a negative number.
     */
    public final int variant;
    /**
     * The dialog this listener dismisses. It is passed in by the code that builds and shows the
     * dialog, and every click acts on this same instance.
     */
    public final ExpandedBottomSheetDialog dialog;

    public DialogDismissListener(ExpandedBottomSheetDialog dialog, final int variant) {
        this.dialog = dialog;
        this.variant = variant;
    }

    @Override
    public final void onClick(View v) {
        // Callers give each button its own variant number, but the result is always the same. For
        // example, a cancel button built with variant 8 and one built with an unlisted 40 both
        // reach dismiss, one through case 8 and the other through default.
        switch (variant) {
            case 0:
                dialog.dismiss();
                break;

            case 1:
                dialog.dismiss();
                break;

            case 2:
                dialog.dismiss();
                break;

            case 3:
                dialog.dismiss();
                break;

            case 4:
                dialog.dismiss();
                break;

            case 5:
                dialog.dismiss();
                break;

            case 6:
                dialog.dismiss();
                break;

            case 7:
                dialog.dismiss();
                break;

            case 8:
                dialog.dismiss();
                break;

            case 9:
                dialog.dismiss();
                break;

            case 10:
                dialog.dismiss();
                break;

            case 11:
                dialog.dismiss();
                break;

            case 12:
                dialog.dismiss();
                break;

            case 13:
                dialog.dismiss();
                break;

            case 14:
                dialog.dismiss();
                break;

            case 15:
                dialog.dismiss();
                break;

            case 16:
                dialog.dismiss();
                break;

            case 17:
                dialog.dismiss();
                break;

            case 18:
                dialog.dismiss();
                break;

            case 19:
                dialog.dismiss();
                break;

            case 20:
                dialog.dismiss();
                break;

            case 21:
                dialog.dismiss();
                break;

            case 22:
                dialog.dismiss();
                break;

            case 23:
                dialog.dismiss();
                break;

            case 24:
                dialog.dismiss();
                break;

            case 25:
                dialog.dismiss();
                break;

            case 26:
                dialog.dismiss();
                break;

            case 27:
                dialog.dismiss();
                break;

            case 28:
                dialog.dismiss();
                break;

            // Any variant outside 0 to 28 still dismisses, so a new number can be used without
            // adding a case.
            default:
                dialog.dismiss();
                break;
        }
    }
}
