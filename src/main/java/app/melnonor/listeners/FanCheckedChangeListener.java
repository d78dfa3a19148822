/*
 * Reacts to switch changes on several unrelated screens, with kind choosing both the class target
 * is cast to and what the change does. Kind 0 updates the fan picker and its label on the fan
 * setting screen, and kinds 1 and 2 mark parameter screens as modified. Kind 3 records a floor
 * display flag, and kind 4 shows or hides a time picker. The default branch sends a sub-device
 * configuration from an alarm fragment. Each branch casts without checking, so the kind must match
 * the target's class.
 */
package app.melnonor.listeners;

public final class FanCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    // Selects which screen the target is and how it reacts
    public final int kind;
    /**
     * Typed as Object because the target class differs per kind; a mismatched pair fails with
     * ClassCastException on the first change rather than at construction.
     */
    public final java.lang.Object target;

    public FanCheckedChangeListener(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean checked) {
        app.device.config.SecurityDeviceType safetyDeviceType;
        switch (this.kind) {
            case 0:
                com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan activityDeviceMelnoNorSystemSetFan = (com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan) this.target;
                ((android.widget.NumberPicker) activityDeviceMelnoNorSystemSetFan.binding.iconFirst).setVisibility(checked ? 8 : 0);
                // For device type 57 the label is the picker value as a percentage in the default
                // locale, so 40 becomes "40%"; other types index fanLabels with the value, so the
                // picker's range must stay within that array.
                if (activityDeviceMelnoNorSystemSetFan.deviceType == 57) {
                    activityDeviceMelnoNorSystemSetFan.binding.textThird.setText(checked ? activityDeviceMelnoNorSystemSetFan.getString(com.fenmedex.oure.R.string.mode_sport_auto) : java.lang.String.format(java.util.Locale.getDefault(), "%d%%", new Object[]{Integer.valueOf(((android.widget.NumberPicker) activityDeviceMelnoNorSystemSetFan.binding.iconFirst).getValue())}));
                } else {
                    activityDeviceMelnoNorSystemSetFan.binding.textFourth.setText(checked ? activityDeviceMelnoNorSystemSetFan.getString(com.fenmedex.oure.R.string.mode_sport_auto) : activityDeviceMelnoNorSystemSetFan.fanLabels[((android.widget.NumberPicker) activityDeviceMelnoNorSystemSetFan.binding.iconFirst).getValue()]);
                }
                return;
            case 1:
                com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet kp01c1530ParamSet = (com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet) this.target;
                // isPressed is true only while the switch is being touched, so calls to setChecked
                // from code leave the modified flag as it was.
                if (compoundButton.isPressed()) {
                    kp01c1530ParamSet.modified = true;
                }
                return;
            case 2:
                com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity kp01c1510ParamSetting = (com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity) this.target;
                if (compoundButton.isPressed()) {
                    kp01c1510ParamSetting.modified = true;
                }
                return;
            case 3:
                com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument kp1c6Argument = (com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument) this.target;
                // While hideFloorShowSet is true the change is ignored; otherwise the floorShow
                // field and the "t_f_show" entry of state are kept equal.
                if (!kp1c6Argument.hideFloorShowSet) {
                    kp1c6Argument.floorShow = checked;
                    kp1c6Argument.state.put("t_f_show", checked);
                }
                return;
            case 4:
                ((android.widget.TimePicker) ((com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1Timer) this.target).binding.extraView).setVisibility(!checked ? 4 : 0);
                return;
            default:
                com.fenmedex.app.fragment.AlarmFragment alarmFragment = (com.fenmedex.app.fragment.AlarmFragment) this.target;
                safetyDeviceType = alarmFragment.zoneType;
                // Only detector sub-devices react, and only when the user pressed the switch
                if ((safetyDeviceType == app.device.config.SecurityDeviceType.SmartDoorDetector || safetyDeviceType == app.device.config.SecurityDeviceType.SmartInfraredDetector || safetyDeviceType == app.device.config.SecurityDeviceType.SmartWeatherDetector) && ((androidx.appcompat.widget.SwitchCompat) alarmFragment.binding.toggle).isPressed()) {
                    alarmFragment.sendSubdevRequest(app.json.JsonUtils.newObjectNode().put("subdev_conf", checked ? 15 : 0));
                }
                return;
        }
    }
}
