/*
 * Handles taps on the two add-row options of a bottom-sheet menu: kind 0 opens the time-and-week
 * condition editor, and any other kind opens the delay action editor. Both then dismiss the sheet
 * that offered the option.
 */
package app.scene.ui;

import android.view.View;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class AutoAddRowClickListener implements View.OnClickListener {

    public final int kind;

    public final IntelAutoDetailActivity activity;

    public final ExpandedBottomSheetDialog dialog;

    public AutoAddRowClickListener(IntelAutoDetailActivity activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                IntelAutoDetailActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                // Passes -1 rather than a row index; taps on existing rows in the lists pass that
                // row's position instead.
                activity.startTimeAndWeekConfig(-1);
                dialog.dismiss();
                break;
            }
            default: {
                IntelAutoDetailActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                activity.startDelayConfig(-1);
                dialog.dismiss();
                break;
            }
        }
    }
}
