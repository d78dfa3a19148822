/*
 * Records each tick in a multi-choice days dialog straight into the owning screen's days array,
 * using the tapped item's index, which must fit that array.
 */
package app.device.listener2;

import android.content.DialogInterface;

import com.fenmedex.app.device.ActivityDeviceTimerDetail;

public

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final ActivityDeviceTimerDetail.DaysChooser owner;

    public MultiChoiceListener(ActivityDeviceTimerDetail.DaysChooser owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // 多个可选项
        owner.outer.days[which] = isChecked;
    }
}
