/*
 * Handles clicks on the device screen's power, season, mode and settings controls, choosing the
 * action by the mode fixed at construction. Commands are built as JSON object nodes and sent
 * through activity.sendSet. The season picker and the air-fresh settings screen are both seeded
 * from activity.lastStatus. The settings screen is started through activity.airFreshSetLauncher,
 * not startActivity.
 */
package listeners2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.dialog.infrared.DialogActionListener;

import app.binding.MultiLayoutBinding;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.oure.R;

import app.device.dialog.DismissClickListener;

import extras.IntentExtras;

import app.chart2.PickerFormatter;

import app.json.JsonUtils;
import app.json.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class DeviceMenuClickListener implements View.OnClickListener {
    // Selects which control of the screen this listener handles.
    public final int mode;
    public final ActivityDeviceKP1C8812 device;

    public DeviceMenuClickListener(ActivityDeviceKP1C8812 device, int mode) {
        this.mode = mode;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ActivityDeviceKP1C8812 activity = this.device;
                // powerOn holds the current state and turnOn is its inverse. k_close is sent as
                // !turnOn, which equals the current powerOn value: for example, powerOn true gives
                // turnOn false and sends k_close true. A null powerOn value throws on unboxing.
                boolean turnOn = !(Boolean) activity.powerOn.getValue();
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", !turnOn));
                break;
            }
            case 1: {
                ActivityDeviceKP1C8812 activity = this.device;
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                // path().asInt() yields 0 when season_mode is missing, so the picker then starts
                // at 0. The picker's range is 0 to 2, and each value is shown through
                // PickerFormatter.
                int seasonMode = activity.lastStatus.path("season_mode").asInt();
                ((TextView) binding.title).setText(R.string.text_season_mode);
                ((NumberPicker) binding.messageView).setMinValue(0);
                ((NumberPicker) binding.messageView).setMaxValue(2);
                ((NumberPicker) binding.messageView).setValue(seasonMode);
                ((NumberPicker) binding.messageView).setFormatter(new PickerFormatter(activity, 20));
                // FOCUS_BLOCK_DESCENDANTS: keeps the keyboard from opening on the picker
                ((NumberPicker) binding.messageView).setDescendantFocusability(393216);
                ViewUtils.removeInputFilters((NumberPicker) binding.messageView);
                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 10));
                ((Button) binding.holidayView).setOnClickListener(new DialogActionListener(activity, dialog, binding, 4));
                break;
            }
            case 2: {
                // Modes 2 and 3 send qj_mode 2 and 4. These complement the values 1 and 3 that
                // DeviceClickListener sends.
                this.device.sendSet(JsonUtils.newObjectNode().put("qj_mode", 2));
                break;
            }
            case 3: {
                this.device.sendSet(JsonUtils.newObjectNode().put("qj_mode", 4));
                break;
            }
            case 4: {
                this.device.onControlClicked();
                break;
            }
            default: {
                // Any mode other than 0 to 4 opens the air-fresh settings screen.
                ActivityDeviceKP1C8812 activity = this.device;
                Intent intent = new Intent(activity, ActivityDeviceKP1C8810AirFreshSet.class);
                // IntentExtras.putBooleanExtra copies xf_k_close from lastStatus into the intent,
                // passing true as its third argument. The next line copies xf_speed, which becomes
                // 0 when it is missing.
                IntentExtras.putBooleanExtra(activity.lastStatus, "xf_k_close", true, intent, "xf_k_close");
                intent.putExtra("xf_speed", activity.lastStatus.path("xf_speed").asInt());
                activity.airFreshSetLauncher.launch(intent);
                break;
            }
        }
    }
}
