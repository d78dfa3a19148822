/*
 * Handles two clicks on the KP03C0600 socket screen, chosen by the action code fixed at
 * construction. Code 0 opens a bottom sheet for picking a delayed relay shutdown, and every other
 * code opens the energy statistics screen for the same device. The picker sheet and
 * MenuItemClickListener share the activity's timestamp field: this class clears it, and the
 * sheet's confirm button, wired to MenuItemClickListener with code 3, later sends it.
 */
package socket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;

import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;

import app.device.dialog.DismissClickListener;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class DeviceActionClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceSocketKP03C0600 device;

    public DeviceActionClickListener(ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600, int action) {
        this.action = action;
        this.device = activityDeviceSocketKP03C0600;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0 falls to the default branch, so codes 1, 2 or 99 all open the
        // statistics screen.
        switch (this.action) {
            case 0:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600 = this.device;
                int defaultValue = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                // Throws NullPointerException at once if the listener was built without an
                // activity, before any dialog is inflated.
                Objects.requireNonNull(activityDeviceSocketKP03C0600);
                MultiLayoutBinding layoutBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activityDeviceSocketKP03C0600));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceSocketKP03C0600);
                expandedBottomSheetDialog.setContentView(layoutBinding.getRoot());
                expandedBottomSheetDialog.show();
                ((TextView) layoutBinding.shareView).setText("");
                // Clearing it here means a confirm with no picker change sends
                // relay_delay_shutdown 0, matching the picker's starting value of 0 rather than a
                // value left over from an earlier sheet.
                activityDeviceSocketKP03C0600.timestamp = 0L;
                ((TextView) layoutBinding.paramView).setVisibility(0);
                ((NumberPicker) layoutBinding.messageView).setMinValue(0);
                ((NumberPicker) layoutBinding.messageView).setMaxValue(60);
                ((NumberPicker) layoutBinding.messageView).setValue(0);
                ((NumberPicker) layoutBinding.messageView).setDescendantFocusability(393216);
                // The picker offers 61 steps, 0 through 60, starting at 0, and its value changes
                // go to DevicePickerValueListener, which receives the same binding.
                ViewUtils.removeInputFilters((NumberPicker) layoutBinding.messageView);
                ((NumberPicker) layoutBinding.messageView).setFormatter(new PickerFormatter(activityDeviceSocketKP03C0600, 22));
                ((NumberPicker) layoutBinding.messageView).setOnValueChangedListener(new DevicePickerValueListener(activityDeviceSocketKP03C0600, layoutBinding, 17));
                ((Button) layoutBinding.cancelButton).setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 25));
                ((Button) layoutBinding.holidayView).setOnClickListener(new MenuItemClickListener(activityDeviceSocketKP03C0600, expandedBottomSheetDialog, 3));
                return;
            // Passes the activity's device object as the device extra so the statistics screen
            // works on the same socket; no sheet is opened on this path.
            default:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C06002 = this.device;
                int defaultValue2 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C06002);
                Intent intent = new Intent(activityDeviceSocketKP03C06002, ActivityDeviceEnergyDataStatistics.class);
                intent.putExtra("device", activityDeviceSocketKP03C06002.device);
                activityDeviceSocketKP03C06002.startActivity(intent);
                return;
        }
    }
}
