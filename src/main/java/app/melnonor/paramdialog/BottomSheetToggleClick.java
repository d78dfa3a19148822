/*
 * Click handler that toggles a Material bottom sheet between expanded and collapsed. The kind
 * value selects one of three branches, but each branch runs the same toggle, so the result does
 * not depend on kind.
 */
package app.melnonor.paramdialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetToggleClick implements View.OnClickListener {

    public final BottomSheetBehavior paramDialogBehavior;
    public final int kind;

    public BottomSheetToggleClick(BottomSheetBehavior behavior, int kind) {
        this.kind = kind;
        this.paramDialogBehavior = behavior;
    }

    // toggles the sheet between expanded (3) and collapsed (4)
    @Override
    public void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                // Any state other than expanded, such as collapsed (4) or hidden (5), is sent to
                // 3; only an already expanded sheet is collapsed.
                if (paramDialogBehavior.getState() != 3) {
                    paramDialogBehavior.setState(3);
                } else {
                    paramDialogBehavior.setState(4);
                }
            } else {
                BottomSheetBehavior paramDialogBehavior = this.paramDialogBehavior;
                if (paramDialogBehavior.getState() != 3) {
                    paramDialogBehavior.setState(3);
                } else {
                    paramDialogBehavior.setState(4);
                }
            }
        } else {
            BottomSheetBehavior paramDialogBehavior = this.paramDialogBehavior;
            if (paramDialogBehavior.getState() != 3) {
                paramDialogBehavior.setState(3);
            } else {
                paramDialogBehavior.setState(4);
            }
        }
    }
}
