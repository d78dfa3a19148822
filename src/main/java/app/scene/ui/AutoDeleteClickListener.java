/*
 * Deletes one row from the automation detail screen, then closes the bottom sheet that offered the
 * delete. Kind 0 removes from the action list and any other kind from the condition list. The
 * position is fixed when the listener is built on long press, so it must still match the adapter's
 * data when the button is tapped.
 */
package app.scene.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class AutoDeleteClickListener implements View.OnClickListener {

    public final int kind;

    public final IntelAutoDetailActivity activity;

    public final int position;

    public final ExpandedBottomSheetDialog dialog;

    public AutoDeleteClickListener(IntelAutoDetailActivity activity, int position, ExpandedBottomSheetDialog dialog,int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                IntelAutoDetailActivity activity = this.activity;
                int mPosition = this.position;
                ExpandedBottomSheetDialog dialog = this.dialog;
                BaseQuickAdapter actionAdapter = activity.actionAdapter;
                // The adapter's remove takes the position captured at construction; for example, a
                // long press on the third action stores 2, and that entry is removed.
                actionAdapter.remove(mPosition);
                dialog.dismiss();
                break;
            }
            default:
                IntelAutoDetailActivity activity = this.activity;
                int mPosition = this.position;
                ExpandedBottomSheetDialog dialog = this.dialog;
                BaseQuickAdapter conditionAdapter = activity.conditionAdapter;
                conditionAdapter.remove(mPosition);
                dialog.dismiss();
                break;
        }
    }
}
