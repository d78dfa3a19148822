/*
 * Click handler for two KD7P1 socket menu entries, chosen by type. Type 0 packs alarm thresholds
 * from the last device status into an int array and starts the alarm setting screen for a result.
 * Any other type closes the menu and opens a dialog of three radio buttons. The buttons mirror the
 * device's recover mode, and a check listener handles any change.
 */
package socket;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.dialog.infrared.RadioCheckListener;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class PowerOffMemoryClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSocketKD7P1 socket;
    public final ExpandedBottomSheetDialog dialog;

    public PowerOffMemoryClickListener(ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.socket = activityDeviceSocketKD7P1;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceSocketKD7P1 socket = this.socket;
                    AppCompatDialog dialog = this.dialog;
                    int requestCode = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                    Objects.requireNonNull(socket);
                    Intent intent = new Intent();
                    intent.setClass(socket, ActivityDeviceAlarmSetting.class);
                    // Array order is fixed: max_I, min_V, max_P, max_temp_i, std_type. Missing
                    // fields become 0, except max_temp_i, which becomes -1 when absent, so a
                    // status without that field differs from one holding 0.
                    intent.putExtra("data",
                            new int[]{socket.lastStatus.path("max_I").asInt(0), socket.lastStatus.path("min_V").asInt(0),
                            socket.lastStatus.path("max_P").asInt(0),
                            socket.lastStatus.has("max_temp_i") ? socket.lastStatus.path("max_temp_i").asInt(0) : -1,
                            socket.lastStatus.path("std_type").asInt(0)});
                    // The alarm setting screen's result comes back to the activity with request
                    // code 7.
                    socket.startActivityForResult(intent, 7);
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    DeviceBaseActivity activity = this.socket;
                    AppCompatDialog dialog = this.dialog;
                    int requestCode = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                    Objects.requireNonNull(activity);
                    dialog.dismiss();
                    View contentView = View.inflate(activity, R.layout.view_dialog_power_off_memory_set, null);
                    RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radio_group);
                    CompoundButton radioButton = (RadioButton) contentView.findViewById(R.id.rb_before_power_off);
                    CompoundButton radioButton2 = (RadioButton) contentView.findViewById(R.id.rb_power_off);
                    CompoundButton radioButton3 = (RadioButton) contentView.findViewById(R.id.rb_power_on);
                    // A missing recover field gives -1, which matches none of 0, 1 or 2, so no
                    // button starts checked; recover 2, for example, checks only the power-on
                    // button.
                    int recover = activity.lastStatus.path("recover").asInt(-1);
                    radioButton.setChecked(recover == 0);
                    radioButton2.setChecked(recover == 1);
                    radioButton3.setChecked(recover == 2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(contentView);
                    // A null listener still closes the dialog on cancel, because AlertDialog
                    // buttons dismiss by default.
                    builder.setNegativeButton(R.string.text_cancel, null);
                    AlertDialog alertDialog = builder.create();
                    // The check listener is attached only after the initial setChecked calls, so
                    // restoring the current mode does not fire it.
                    radioGroup.setOnCheckedChangeListener(new RadioCheckListener(activity, alertDialog, 2));
                    alertDialog.show();
                    return;
                }
        }
    }
}
