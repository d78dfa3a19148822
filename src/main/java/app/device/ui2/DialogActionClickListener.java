/*
 * Handles menu and dialog buttons of the KP1C1800 screen, with mode picking the action. Modes 0 to
 * 4 dismiss the bottom sheet and open another screen or sheet, and modes 5 and above send a
 * setting through sendSet. Mode 2 builds a delay-shutdown picker sheet whose confirm button is a
 * new instance of this class in mode 5, bound to that picker sheet. Modes 2 and 5 share
 * activity.lastUpdateTime: mode 2 resets it to 0, and mode 5 sends whatever it holds as
 * delay_shutdown.
 */
package app.device.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.oure.R;

import app.binding.MultiLayoutBinding;
import app.chart2.PickerFormatter;
import app.device.callback.DialogDismissListener;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * 对话框操作点击事件监听器
 */
public final class DialogActionClickListener implements View.OnClickListener {

    public final int mode;
    public final KP1C1800Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public DialogActionClickListener(KP1C1800Activity activity, ExpandedBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                activity.openDeviceInfo();
                return;
            }
            case 1: {
                dialog.dismiss();
                // The high-order thermostat screen gets the device and a setpoint range of 5 to 35
                // as extras.
                var intent = new Intent(activity, ActivityDeviceThermostatHighOrderMode.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("temp_min", 5);
                intent.putExtra("temp_max", 35);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                // The menu sheet is dismissed before the picker sheet is shown, so the two sheets
                // do not stack.
                dialog.dismiss();
                // 延时关机选择对话框
                var binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                var pickerDialog = new ExpandedBottomSheetDialog(activity);
                pickerDialog.setContentView(binding.getRoot());
                // After showing, the picker is limited to 0 through 12, since NumberPicker's
                // minimum defaults to 0. Blocking descendant focus keeps its inner text field from
                // taking focus, so values are scrolled, not typed.
                pickerDialog.show();
                ((NumberPicker) binding.picker).setMaxValue(12);
                ((NumberPicker) binding.picker).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.applyPickerStyle((NumberPicker) binding.picker);
                ((NumberPicker) binding.picker).setFormatter(new PickerFormatter(activity, 16));
                // The reset happens before the change listener is attached, so confirming without
                // moving the picker sends 0.
                activity.lastUpdateTime = 0L;
                ((TextView) binding.textValue).setText("");
                ((NumberPicker) binding.picker).setValue(0);
                ((NumberPicker) binding.picker).setOnValueChangedListener(new ValueChangeHandler(activity, binding, 13));
                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissListener(pickerDialog, 16));
                ((Button) binding.buttonConfirm).setOnClickListener(new DialogActionClickListener(activity, pickerDialog, 5));
                return;
            }
            case 3: {
                dialog.dismiss();
                var bundle = new Bundle();
                bundle.putParcelable("device", activity.device);
                // Energy data opens as a fragment inside SimpleContainerActivity, with the device
                // in the arguments bundle and a light toolbar requested by extra.
                Intent intent = SimpleContainerActivity.createIntent(activity, EnergyStatisticsFragment.class, bundle,
                        activity.getString(R.string.text_energy_consumption_data));
                intent.putExtra("is_light_toolbar", true);
                activity.startActivity(intent);
                return;
            }
            case 4: {
                dialog.dismiss();
                var bundle = new Bundle();
                bundle.putParcelable("device", activity.device);
                // Same container pattern as mode 3, hosting the heating-mode fragment.
                Intent intent = SimpleContainerActivity.createIntent(activity, HeatingModeFragment.class, bundle,
                        activity.getString(R.string.title_heating_mode));
                intent.putExtra("is_light_toolbar", true);
                activity.startActivity(intent);
                return;
            }
            case 5: {
                // Here dialog is the picker sheet from mode 2, and the value is sent before that
                // sheet is dismissed.
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("delay_shutdown", activity.lastUpdateTime);
                activity.sendSet(node);
                dialog.dismiss();
                return;
            }
            case 6: {
                // Preset from the fast-mode sheet; the setpoint is sent as the string 20, not as a
                // number.
                activity.sendSet(JsonUtils.newObjectNode().put("temp_set", String.valueOf(20)));
                dialog.dismiss();
                return;
            }
            default: {
                // Any mode above 6 lands here; PowerClickListener uses 7 for the 24-degree preset.
                activity.sendSet(JsonUtils.newObjectNode().put("temp_set", String.valueOf(24)));
                dialog.dismiss();
                return;
            }
        }
    }
}
