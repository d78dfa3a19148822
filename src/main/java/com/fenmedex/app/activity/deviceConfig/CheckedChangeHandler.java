/*
 * One checked-change listener shared by several screens. The type code picks the screen, and
 * target must be an instance of that screen, since each case casts it. Types 0, 3, 4 and the
 * default copy the checked state into a view by enabling a button, switching visibility or
 * updating a label. Types 1 and 2 act only while buttonView.isPressed() is true, so a change made
 * from code does not mark settings modified or send a command. Type 5 pushes the state into the
 * fragment's state holder, and type 6 writes it into the screen's config node.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.c1Camera.ActivityScanCodeConfigNet;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1Timer;
import com.fenmedex.oure.R;

import java.util.Locale;

import binding.FreshAirSetFanBinding;
import app.json.JsonUtils;
import app.device.ui2.DeviceReadyFragment;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final Object target;

    public CheckedChangeHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0:
                ((Button) ((ConfigDeviceGuideActivity) target).binding.cancelButton).setEnabled(isChecked);
                break;
            case 1: {
                ActivityDeviceParamSetting activity = (ActivityDeviceParamSetting) target;
                // 仅处理用户手动切换
                if (buttonView.isPressed()) {
                    activity.modified = true;
                }
                break;
            }
            case 2: {
                DeviceBaseActivity activity = (ActivityDeviceBoilerCompanionKP1C17) target;
                if (buttonView.isPressed()) {
                    ObjectNode node = JsonUtils.newObjectNode();
                    // This sends a one-field set command, {"is_heat": <checked>}, through the
                    // activity's sendSet.
                    node.put("is_heat", isChecked);
                    activity.sendSet(node);
                }
                break;
            }
            case 3:
                ((Button) ((ActivityScanCodeConfigNet) target).binding.editUrl).setEnabled(isChecked);
                break;
            case 4: {
                ActivityDeviceMelnoNorSystemSetFan activity = (ActivityDeviceMelnoNorSystemSetFan) target;
                ((NumberPicker) activity.binding.layoutSecond).setVisibility(isChecked ? View.GONE : View.VISIBLE);
                // For device type 57 the unchecked label shows the picker value as a percentage,
                // so 40 becomes "40%". Other types look the value up in fanLabels, which must
                // therefore be a valid index into that array.
                if (activity.deviceType == 57) {
                    activity.binding.textFourth.setText(isChecked ? activity.getString(R.string.mode_sport_auto)
                            : String.format(Locale.getDefault(), "%d%%",
                            Integer.valueOf(((NumberPicker) activity.binding.layoutSecond).getValue())));
                } else {
                    FreshAirSetFanBinding binding = activity.binding;
                    binding.textFourth.setText(isChecked ? activity.getString(R.string.mode_sport_auto)
                            : activity.fanLabels[((NumberPicker) binding.layoutSecond).getValue()]);
                }
                break;
            }
            case 5:
                ((DeviceReadyFragment) target).state.setValue(isChecked);
                break;
            case 6: {
                ActivityDeviceThermostatKD5P601Argument activity = (ActivityDeviceThermostatKD5P601Argument) target;
                // When hideFloorShowSet is true, toggling changes neither the activity's field nor
                // its config.
                if (!activity.hideFloorShowSet) {
                    activity.showFloorTemp = isChecked;
                    activity.config.put("t_f_show", isChecked);
                }
                break;
            }
            // Every type not listed above, 7 included, targets the K4C1 timer screen. Unchecking
            // makes its view INVISIBLE, which keeps the layout space the view takes up.
            default:
                ((TimePicker) ((ActivityDeviceWaterHeaterK4C1Timer) target).binding.titleText).setVisibility(isChecked ? TimePicker.VISIBLE : TimePicker.INVISIBLE);
        }
    }
}
