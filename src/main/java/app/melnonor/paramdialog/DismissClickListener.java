/*
 * Dismisses the bottom sheet dialog it was built with when the bound view is clicked. Every branch
 * of the switch, including the default, makes the same dismiss call.
 */
package app.melnonor.paramdialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        // Any action code, in range or not, ends in the same dismiss call, so a click always
        // closes the dialog.
        switch (action) {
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
            default:
                dialog.dismiss();
                break;
        }
    }

    /**
     * The dialog must be non-null, because onClick calls dismiss on it without a check.
     */
    public DismissClickListener(BottomSheetDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
