/*
 * Lets the user remove an infrared control type that was already added, and also serves as an
 * RxJava Action. Tapping a row in the added list opens a confirmation dialog. Answering yes hands
 * the type and its row position to a DialogClickListener in mode 1. run simply delegates to the
 * activity's runOnMainThread.
 */
package app.infrared.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.device.config.InfraredType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import app.scene.ui.DialogClickListener;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.functions.Action;

public final class InfraredDeleteTypeClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener, Action {
    public final ActivityDeviceInfraredAddControlType activity;

    public InfraredDeleteTypeClickListener(ActivityDeviceInfraredAddControlType activityDeviceInfraredAddControlType) {
        this.activity = activityDeviceInfraredAddControlType;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ActivityDeviceInfraredAddControlType addControlType = this.activity;
        // The position indexes addedAdapter's current data, so it must match the row that was
        // tapped. The cast assumes the list holds InfraredType values.
        InfraredType infraredDeviceType = (InfraredType) addControlType.addedAdapter.getData().get(i);
        // The AC type cannot be removed
        if (infraredDeviceType != InfraredType.AC) {
            AlertDialog.Builder aVar = new AlertDialog.Builder(addControlType);
            aVar.setMessage(R.string.text_infrared_delete_type_tips);
            // The negative button has no listener, so choosing it only dismisses the dialog.
            aVar.setNegativeButton(addControlType.getString(R.string.text_no), null);
            // The row position travels with the type so the confirmation handler can act on that
            // same entry.
            aVar.setPositiveButton(addControlType.getString(R.string.text_yes), new DialogClickListener(addControlType, infraredDeviceType, i, 1));
            aVar.show();
        }
    }

    @Override
    public void run() {
        this.activity.runOnMainThread();
    }

}
