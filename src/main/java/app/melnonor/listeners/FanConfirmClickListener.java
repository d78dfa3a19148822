/*
 * Handles two buttons of the fan setting screen. Kind 0 makes the second fan group the active one
 * by swapping the enabled groups and showing that group's auto switch and picker;
 * FanModeClickListener's kind 0 does the same for the first group. Any other kind packs both
 * groups' choices into one int, returns it as the "fan_set" extra with RESULT_OK, and closes the
 * screen.
 */
package app.melnonor.listeners;

public final class FanConfirmClickListener implements android.view.View.OnClickListener {
    // 0: select the second fan group, otherwise return the chosen setting
    public final int kind;
    public final com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan target;

    public FanConfirmClickListener(com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan activityDeviceMelnoNorSystemSetFan;
        switch (kind) {
            case 0:
                activityDeviceMelnoNorSystemSetFan = target;
                // buttonFifth's group is disabled and imageRight's is enabled;
                // FanModeClickListener's kind 0 does the reverse, so after either click one group
                // is enabled and the other disabled.
                activityDeviceMelnoNorSystemSetFan.setGroupEnabled((android.widget.RelativeLayout) activityDeviceMelnoNorSystemSetFan.binding.buttonFifth, false);
                activityDeviceMelnoNorSystemSetFan.setGroupEnabled((android.widget.RelativeLayout) activityDeviceMelnoNorSystemSetFan.binding.imageRight, true);
                ((androidx.appcompat.widget.SwitchCompat) activityDeviceMelnoNorSystemSetFan.binding.iconSecond).setVisibility(8);
                ((androidx.appcompat.widget.SwitchCompat) activityDeviceMelnoNorSystemSetFan.binding.textTitle).setVisibility(0);
                ((android.widget.NumberPicker) activityDeviceMelnoNorSystemSetFan.binding.layoutSecond).setVisibility(8);
                android.widget.NumberPicker picker = (android.widget.NumberPicker) activityDeviceMelnoNorSystemSetFan.binding.iconFirst;
                // The iconFirst picker is shown only while the textTitle switch is off, and a
                // checked switch hides it (GONE, 8), the same rule FanCheckedChangeListener kind 0
                // applies to iconFirst.
                int visibility = 0;
                if (((androidx.appcompat.widget.SwitchCompat) activityDeviceMelnoNorSystemSetFan.binding.textTitle).isChecked()) {
                    visibility = 8;
                }
                picker.setVisibility(visibility);
                return;
            default:
                activityDeviceMelnoNorSystemSetFan = target;
                boolean lowAuto = ((androidx.appcompat.widget.SwitchCompat) activityDeviceMelnoNorSystemSetFan.binding.textTitle).isChecked();
                boolean highAuto = ((androidx.appcompat.widget.SwitchCompat) activityDeviceMelnoNorSystemSetFan.binding.iconSecond).isChecked();
                // Device type 57 adds 5 to each picker value, while the automatic value 4 is used
                // as is.
                int offset = 0;
                if (activityDeviceMelnoNorSystemSetFan.deviceType == 57) {
                    offset = 5;
                }
                int low = lowAuto ? 4 : ((android.widget.NumberPicker) activityDeviceMelnoNorSystemSetFan.binding.iconFirst).getValue() + offset;
                // High byte: first fan group, low byte: second one; 4 stands for automatic
                int fanSet = (!highAuto ? ((android.widget.NumberPicker) activityDeviceMelnoNorSystemSetFan.binding.layoutSecond).getValue() + offset : 4) << 8 | low;
                android.content.Intent intent = new android.content.Intent();
                intent.putExtra("fan_set", fanSet);
                // -1 is Activity.RESULT_OK, and finish hands the intent with fan_set back to the
                // screen that started this one.
                activityDeviceMelnoNorSystemSetFan.setResult(-1, intent);
                activityDeviceMelnoNorSystemSetFan.finish();
                return;
        }
    }
}
