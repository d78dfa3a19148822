/*
 * Click listener that closes the ExpandedBottomSheetDialog it was constructed with; the clicked
 * view itself is never read.
 */
package app.account;

import android.view.View;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogDismissListener2 implements View.OnClickListener {

    /**
     * The dialog this listener closes, fixed at construction.
     */
    public final ExpandedBottomSheetDialog dialog;

    /**
     * Picks a case in onClick; it changes nothing about the outcome, since every case, numbered or
     * default, makes the same single call.
     */
    public final int index;

    /**
     * Stores both values as given; any int is accepted for index.
     */
    public DialogDismissListener2(ExpandedBottomSheetDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 各索引对应不同的调用处, 都只关闭对话框
        switch (index) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                return;
            case 12:
                dialog.dismiss();
                return;
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.dismiss();
                return;
            case 15:
                dialog.dismiss();
                return;
            case 16:
                dialog.dismiss();
                return;
            case 17:
                dialog.dismiss();
                return;
            case 18:
                dialog.dismiss();
                return;
            case 19:
                dialog.dismiss();
                return;
            case 20:
                dialog.dismiss();
                return;
            case 21:
                dialog.dismiss();
                return;
            case 22:
                dialog.dismiss();
                return;
            case 23:
                dialog.dismiss();
                return;
            case 24:
                dialog.dismiss();
                return;
            case 25:
                dialog.dismiss();
                return;
            case 26:
                dialog.dismiss();
                return;
            case 27:
                dialog.dismiss();
                return;
            case 28:
                dialog.dismiss();
                return;
            // Covers negative indexes and any above 28, so no index can leave a click without
            // closing the dialog.
            default:
                dialog.dismiss();
                return;
        }
    }
}
