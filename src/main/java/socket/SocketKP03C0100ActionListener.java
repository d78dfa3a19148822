/*
 * Handles three entries of the KP03C0100 socket's bottom-sheet menu, picked by the action code.
 * Code 0 swaps the sheet for a dialog that sets the power-loss restore mode, code 1 opens energy
 * statistics, and every other code sends the activity's lastClickTime as the delayed relay
 * shutdown. Codes 0 and 1 dismiss the sheet first; the last code dismisses it after sending.
 */
package socket;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.oure.R;

import app.dialog.infrared.RadioCheckListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class SocketKP03C0100ActionListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceSocketKP03C0100 device;
    public final ExpandedBottomSheetDialog dialog;

    public SocketKP03C0100ActionListener(ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100, ExpandedBottomSheetDialog expandedBottomSheetDialog, int action) {
        this.action = action;
        this.device = activityDeviceSocketKP03C0100;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DeviceBaseActivity activityDeviceSocketKP03C0100 = this.device;
                AppCompatDialog appCompatDialog = this.dialog;
                int defaultValue = ActivityDeviceSocketKP03C0100.REQUEST_CODE;
                Objects.requireNonNull(activityDeviceSocketKP03C0100);
                appCompatDialog.dismiss();
                // The layout is inflated without a parent because the AlertDialog hosts it through
                // setView.
                View inflate = View.inflate(activityDeviceSocketKP03C0100, R.layout.view_dialog_power_off_memory_set, null);
                RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radio_group);
                CompoundButton radioButton = (RadioButton) inflate.findViewById(R.id.rb_before_power_off);
                CompoundButton radioButton2 = (RadioButton) inflate.findViewById(R.id.rb_power_off);
                CompoundButton radioButton3 = (RadioButton) inflate.findViewById(R.id.rb_power_on);
                // Unlike the KP03C0600 menu, a missing recover field reads as -1, so no option
                // starts checked; 0, 1 and 2 check the rb_before_power_off, rb_power_off and
                // rb_power_on buttons respectively.
                int asInt = activityDeviceSocketKP03C0100.lastStatus.path("recover").asInt(-1);
                radioButton.setChecked(asInt == 0);
                radioButton2.setChecked(asInt == 1);
                radioButton3.setChecked(asInt == 2);
                AlertDialog.Builder builder = new AlertDialog.Builder(activityDeviceSocketKP03C0100);
                builder.setView(inflate);
                // Cancel carries no listener and just closes the dialog.
                builder.setNegativeButton(R.string.text_cancel, null);
                AlertDialog alertDialog = builder.create();
                // Attached after the initial checks so preselection does not trigger it, and after
                // create because it receives the dialog it belongs to.
                radioGroup.setOnCheckedChangeListener(new RadioCheckListener(activityDeviceSocketKP03C0100, alertDialog, 3));
                alertDialog.show();
                return;
            case 1:
                ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C01002 = this.device;
                AppCompatDialog appCompatDialog2 = this.dialog;
                int defaultValue2 = ActivityDeviceSocketKP03C0100.REQUEST_CODE;
                Objects.requireNonNull(activityDeviceSocketKP03C01002);
                appCompatDialog2.dismiss();
                // The sheet is closed before statistics open, and nothing is passed from here.
                activityDeviceSocketKP03C01002.openEnergyStatistics();
                return;
            default:
                ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C01003 = this.device;
                AppCompatDialog appCompatDialog3 = this.dialog;
                int defaultValue3 = ActivityDeviceSocketKP03C0100.REQUEST_CODE;
                Objects.requireNonNull(activityDeviceSocketKP03C01003);
                // lastClickTime is the value sent as relay_delay_shutdown, the same key the
                // KP03C0600 menu sends from its timestamp field.
                activityDeviceSocketKP03C01003.sendSet(JsonUtils.newObjectNode().put("relay_delay_shutdown", activityDeviceSocketKP03C01003.lastClickTime));
                appCompatDialog3.dismiss();
                return;
        }
    }
}
