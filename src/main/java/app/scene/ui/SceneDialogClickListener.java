/*
 * Routes a tap on one option of a bottom-sheet dialog shown by IntelAutoDetailActivity: flag 0
 * opens device selection as a condition, flag 1 starts one-touch selection, and any other value
 * opens plain device selection; each branch dismisses the dialog after launching.
 */
package app.scene.ui;

import android.content.Intent;
import android.view.View;

import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;

public final class SceneDialogClickListener implements View.OnClickListener {
    public final IntelAutoDetailActivity activity;
    public final ExpandedBottomSheetDialog dialog;
    public final int flag;

    public SceneDialogClickListener(IntelAutoDetailActivity activity, ExpandedBottomSheetDialog dialog, int index) {
        this.flag = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (flag) {
            case 0:
                // Case 0 and the default both use request code 0x101, so only the
                // isSelectCondition extra separates their results.
                Intent intent = new Intent(activity, SmartSelectDeviceActivity.class);
                intent.putExtra("isSelectCondition", true);
                activity.startActivityForResult(intent, 0x101);
                dialog.dismiss();
                break;
            case 1:
                activity.startOneTouchSelect(-1, -1);
                dialog.dismiss();
                break;
            default:
                activity.startActivityForResult(new Intent(activity, SmartSelectDeviceActivity.class), 0x101);
                dialog.dismiss();
                break;
        }
    }
}
