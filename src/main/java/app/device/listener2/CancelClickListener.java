/*
 * Dismisses an ExpandedBottomSheetDialog when a view is clicked, acting as a View.OnClickListener
 * that holds the dialog and an integer type set at construction. Every branch of the switch on
 * type makes the same dismiss call, cases 0 through 28 and the default alike, so the outcome is
 * the same whatever type the caller passes.
 */
package app.device.listener2;

import android.view.View;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class CancelClickListener implements View.OnClickListener {

    /**
     * Selector read by the switch in onClick; any int is accepted, because values outside 0 to 28
     * fall to the default branch, which also dismisses.
     */
    public final int type;
    /**
     * Dialog closed on each click; the listener keeps this reference for as long as it lives.
     */
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        // For example, type 3 and type 99 both end in a single dismiss call, and no branch reads
        // the clicked view.
        switch (type) {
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
            default:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Takes the dialog before the type; neither argument is checked, so a null dialog shows up
     * only as a NullPointerException on the first click.
     */
    public CancelClickListener(ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
}
