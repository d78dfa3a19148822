/*
 * Click listener that closes an expanded bottom-sheet dialog when its view is tapped. A screen
 * builds one with the dialog it shows and a kind number, then attaches it to a cancel or close
 * button. onClick switches on that number and dismisses the dialog in every branch, including the
 * default one, so no kind value leaves the dialog open.
 */
package app.ui.handlers;

import android.view.View;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogDismissClickListener implements View.OnClickListener {

    /**
     * The dialog this listener closes. It is set in the constructor and never replaced, so one
     * instance only ever serves one dialog.
     */
    public final ExpandedBottomSheetDialog dialog;
    /**
     * Selects the branch in onClick. No value is rejected, because numbers without a case fall
     * through to the default branch.
     */
    public final int kind;

    /**
     * Neither argument is checked here. A null dialog only fails, with a NullPointerException,
     * once the view is clicked.
     */
    public DialogDismissClickListener(ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    /**
     * Runs as the view's click callback; the clicked view v is not read.
     */
    @Override
    public final void onClick(View v) {
        // Every kind closes the dialog; kinds stand for the screens that use this listener
        switch (kind) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            case 3: {
                dialog.dismiss();
                break;
            }
            case 4: {
                dialog.dismiss();
                break;
            }
            case 5: {
                dialog.dismiss();
                break;
            }
            case 6: {
                dialog.dismiss();
                break;
            }
            case 7: {
                dialog.dismiss();
                break;
            }
            case 8: {
                dialog.dismiss();
                break;
            }
            case 9: {
                dialog.dismiss();
                break;
            }
            case 10: {
                dialog.dismiss();
                break;
            }
            case 11: {
                dialog.dismiss();
                break;
            }
            case 12: {
                dialog.dismiss();
                break;
            }
            case 13: {
                dialog.dismiss();
                break;
            }
            case 14: {
                dialog.dismiss();
                break;
            }
            case 15: {
                dialog.dismiss();
                break;
            }
            case 16: {
                dialog.dismiss();
                break;
            }
            case 17: {
                dialog.dismiss();
                break;
            }
            case 18: {
                dialog.dismiss();
                break;
            }
            case 19: {
                dialog.dismiss();
                break;
            }
            case 20: {
                dialog.dismiss();
                break;
            }
            case 21: {
                dialog.dismiss();
                break;
            }
            case 22: {
                dialog.dismiss();
                break;
            }
            case 23: {
                dialog.dismiss();
                break;
            }
            case 24: {
                dialog.dismiss();
                break;
            }
            case 25: {
                dialog.dismiss();
                break;
            }
            case 26: {
                dialog.dismiss();
                break;
            }
            case 27: {
                dialog.dismiss();
                break;
            }
            case 28: {
                dialog.dismiss();
                break;
            }
            // Reached for negative kinds and for any kind above 28, for example 29, and it still
            // dismisses the dialog.
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
