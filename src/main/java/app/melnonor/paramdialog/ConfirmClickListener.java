/*
 * Writes the value picked in a bottom-sheet parameter dialog into one of the activity's observable
 * settings, then closes the sheet. The dialog builders in ParamMenuClickListener and
 * ParamSheetClickListener create one of these per dialog and attach it to the confirm button
 * (holidayView). The type number picks the target: 0 is mainData, 1 is fanMidOn, 2 is xfMode, 3 is
 * blOn, 4 is blOff, and any other value is adjustment. Types 0, 2, 3 and 4 also set the activity's
 * modified flag. Type 1 and the default branch leave that flag as it was.
 */
package app.melnonor.paramdialog;

import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;

import java.util.Objects;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. It must match the formatter and value-listener types used
     * when this dialog's picker was set up, because the picker value only makes sense under that
     * mapping.
     */
    public final int type;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;
    public final MultiLayoutBinding binding;
    public final BottomSheetDialog dialog;

    public ConfirmClickListener(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity,
            MultiLayoutBinding binding, BottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // 20 serves two cases. It is the stored intensity for level 1 in case 3, and the stored
        // brightness for level 3 in case 4, since each chain only reassigns it for the other
        // levels. z starts true and is cleared in case 1 unless the picker reads 1.
        int i = 20;
        boolean z = true;
        switch (type) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding3 = this.binding;
                BottomSheetDialog dialog3 = this.dialog;
                // The flag is raised before the observable is written, so anything reacting to the
                // new value already sees the setting as modified.
                activity.modified = true;
                activity.mainData.setValue(
                        ((NumberPicker) binding3.messageView).getValue());
                dialog3.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding2 = this.binding;
                BottomSheetDialog dialog2 = this.dialog;
                int i1 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                int value = ((NumberPicker) binding2.messageView).getValue();
                // Only picker value 1 means supported. Any other value stores false. This matches
                // ParamFormatter type 1, which labels only 1 as supported.
                if (value != 1) {
                    z = false;
                }
                activity.fanMidOn.setValue(z);
                dialog2.dismiss();
                return;
            }
            case 2: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding = this.binding;
                BottomSheetDialog dialog = this.dialog;
                activity.modified = true;
                activity.xfMode.setValue(
                        ((NumberPicker) binding.messageView).getValue());
                dialog.dismiss();
                return;
            }
            case 3: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding5 = this.binding;
                BottomSheetDialog dialog5 = this.dialog;
                activity.modified = true;
                int value = ((NumberPicker) binding5.messageView).getValue();
                // Picker level to stored intensity: 1 -> 20, 2 -> 30, 3 -> 50, otherwise 51
                if (value != 1) {
                    if (value == 2) {
                        i = 30;
                    } else if (value == 3) {
                        i = 50;
                    } else {
                        i = 51;
                    }
                }
                // Trace: level 3 leaves the chain with 50. Level 0, which the dialog shows for
                // stored values above 50, falls through to 51. This is the inverse of the level
                // mapping in ParamMenuClickListener case 2.
                activity.blOn.setValue(i);
                dialog5.dismiss();
                return;
            }
            case 4: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding4 = this.binding;
                BottomSheetDialog dialog4 = this.dialog;
                activity.modified = true;
                int value = ((NumberPicker) binding4.messageView).getValue();
                // Picker level to stored brightness: 1 -> 5, 2 -> 10, 3 -> 20, otherwise 51
                if (value == 1) {
                    i = 5;
                } else if (value == 2) {
                    i = 10;
                } else if (value != 3) {
                    i = 51;
                }
                // Trace: level 2 stores 10, and level 0 stores 51. This reverses the
                // brightness-to-level mapping in ParamSheetClickListener case 1.
                activity.blOff.setValue(i);
                dialog4.dismiss();
                return;
            }
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding6 = this.binding;
                BottomSheetDialog dialog6 = this.dialog;
                int i6 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                int value2 = ((NumberPicker) binding6.messageView).getValue();
                // The dialog loads the picker with adjustment + 9, so 9 is subtracted here to undo
                // the shift. For example, picker 12 stores 3, and picker 0 stores -9.
                activity.adjustment.setValue(value2 - 9);
                dialog6.dismiss();
                return;
            }
        }
    }
}
