/*
 * Click handler that dismisses its bottom sheet dialog; each of the three kind branches does the
 * same dismiss, so kind has no effect on the outcome.
 */
package app.melnonor.paramdialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissClick implements View.OnClickListener {

    public final BottomSheetDialog dialogRef;
    public final int kind;

    /**
     * onClick dereferences the dialog without a check, so it must not be null.
     */
    public DialogDismissClick(BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialogRef = dialog;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                BottomSheetDialog alertDialog = dialogRef;
                alertDialog.dismiss();
            } else {
                BottomSheetDialog alertDialog = dialogRef;
                alertDialog.dismiss();
            }
        } else {
            BottomSheetDialog alertDialog = dialogRef;
            alertDialog.dismiss();
        }
    }
}
