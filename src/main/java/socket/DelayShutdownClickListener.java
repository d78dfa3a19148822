/*
 * Click handler for the KD7P1 socket's menu sheet, with the type given at construction picking the
 * action. Type 0 opens device info. Type 1 starts the alarm message screen for this device. Any
 * other type swaps the menu for a new bottom sheet holding a 0–60 number picker, whose cancel and
 * save buttons are wired to further listeners. Every branch dismisses the menu dialog this
 * instance was built with.
 */
package socket;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialog;

import app.dialog.infrared.DialogActionListener;
import app.device.dialog.DismissClickListener;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Selects the branch in onClick: 0 and 1 have their own cases, and every other value, negative
 * ones included, falls to the delay picker.
 */
public final class DelayShutdownClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSocketKD7P1 socket;
    public final ExpandedBottomSheetDialog dialog;

    public DelayShutdownClickListener(ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.socket = activityDeviceSocketKD7P1;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    DeviceBaseActivity activity = this.socket;
                    AppCompatDialog dialog = this.dialog;
                    int requestCode = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                    // Device info is opened before the menu closes; both calls use the activity
                    // and dialog captured at construction.
                    activity.openDeviceInfo();
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    ActivityDeviceSocketKD7P1 socket = this.socket;
                    AppCompatDialog dialog = this.dialog;
                    int requestCode = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                    Objects.requireNonNull(socket);
                    Intent intent = new Intent();
                    intent.setClass(socket, ActivityDeviceAlarmMsg.class);
                    // The device id travels under the "sn" extra, so the alarm message screen is
                    // scoped to this socket.
                    intent.putExtra("sn", socket.device.deviceId);
                    // The activity gets the result back in onActivityResult with request code 8.
                    socket.startActivityForResult(intent, 8);
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    ActivityDeviceSocketKD7P1 socket = this.socket;
                    AppCompatDialog dialog = this.dialog;
                    int requestCode = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                    Objects.requireNonNull(socket);
                    // The menu sheet closes before the new sheet is built, so the two sheets are
                    // never on screen together.
                    dialog.dismiss();
                    View contentView = View.inflate(socket,
                            R.layout.activity_device_air_conditioner_socket_popupwindow_view_delay_shutdown_set, null);
                    Button button = (Button) contentView.findViewById(R.id.buttonCancel);
                    Button button2 = (Button) contentView.findViewById(R.id.buttonSave);
                    NumberPicker numberPicker = (NumberPicker) contentView.findViewById(R.id.numberPicker);
                    // The picker starts at 0 and its minimum stays at NumberPicker's default of 0,
                    // so the maximum of 60 gives 61 choices.
                    numberPicker.setValue(0);
                    numberPicker.setMaxValue(60);
                    ViewUtils.removeInputFilters(numberPicker);
                    ViewUtils.setDividerColor(numberPicker, 0);
                    ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(socket);
                    bottomSheetDialog.setContentView(contentView);
                    bottomSheetDialog.show();
                    button.setOnClickListener(new DismissClickListener(bottomSheetDialog, 23));
                    // Save receives the picker itself rather than its current value, along with
                    // this activity and the new sheet.
                    button2.setOnClickListener(new DialogActionListener(socket, numberPicker, bottomSheetDialog, 7));
                    return;
                }
        }
    }
}
