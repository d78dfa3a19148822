/*
 * Closes the bottom-sheet dialog it was built with when clicked. Every case, 1 through 27 and
 * default, only calls dismiss. So kind has no effect on the outcome, and any int, including 0 or a
 * negative number, gives the same result.
 */
package app.thermostat.ui;

import android.view.View;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogDismissClickListener implements android.view.View.OnClickListener {


    /**
     * Stored and switched on, but no value selects different behaviour.
     */
    public final int kind;
    /**
     * Must be non-null. A null dialog throws NullPointerException on the first click, whatever
     * kind is.
     */
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (kind) {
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
            default:
                dialog.dismiss();
                break;

        }
    }

    /**
     * Takes the dialog first and the kind second. Both fields are final, so a listener stays bound
     * to one dialog for its whole life.
     */
    public DialogDismissClickListener(ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
