/*
 * Second set of K5C2 dialog actions. The type picks a branch that either opens the timer screen
 * with the device's current on and off schedules or sends a fan or mode value, and then the dialog
 * is dismissed. Fan types 1 and 2 and mode types 3 and 4 are wired by K5c2MenuClickListener and
 * K5c2ModeClickListener. The timer branch unpacks two packed ints from lastStatus into eight
 * extras, and its result comes back to the activity under request code 161.
 */
package zalravan;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;

import app.common.TimezoneSchedule;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class K5c2DialogChoiceListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatK5C2 activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    // Timer value: minute of day in the high 16 bits, day mask in bits 8-15, enabled flag in the low byte
                    int timerOpen = activity.lastStatus.path("timer_open").asInt(0);
                    // Clearing the low 16 bits and shifting right by 16 keeps the minute of day.
                    // For example, timer_open 0x01E07F01 gives 0x01E0 = 480 minutes, which is hour
                    // 8 and minute 0, with day mask 0x7F and enabled true.
                    int openMinutes = (timerOpen & ~0xffff) >> 16;
                    // The % 24 folds a minute count of 1440 or more back into one day. For
                    // example, 1500 minutes gives hour 25 % 24 = 1 and minute 1500 % 60 = 0.
                    int openHour = openMinutes / 60 % 24;
                    int openMinute = openMinutes % 60;
                    int openDays = (timerOpen & 0xff00) >> 8;
                    boolean openEnabled = (timerOpen & 0xff) != 0;
                    // The decoded hour, minute and day mask pass through the schedule object. The
                    // hour, minute and days read back from it, not the raw values, go into the
                    // intent.
                    TimezoneSchedule openSchedule = new TimezoneSchedule(openHour, openMinute, 1);
                    int powerOnHour = openSchedule.getHour();
                    int powerOnMinute = openSchedule.getMinute();
                    boolean[] powerOnDays = openSchedule.maskToShiftedDays(openDays);
                    // Decoded exactly like timer_open. When either key is absent, the default 0
                    // from asInt decodes to 00:00, an empty day mask and disabled.
                    int timerClose = activity.lastStatus.path("timer_close").asInt(0);
                    int closeMinutes = (~0xffff & timerClose) >> 16;
                    int closeHour = closeMinutes / 60 % 24;
                    int closeMinute = closeMinutes % 60;
                    int closeDays = (0xff00 & timerClose) >> 8;
                    boolean closeEnabled = (timerClose & 0xff) != 0;
                    TimezoneSchedule closeSchedule = new TimezoneSchedule(closeHour, closeMinute, 1);
                    int powerOffHour = closeSchedule.getHour();
                    int powerOffMinute = closeSchedule.getMinute();
                    boolean[] powerOffDays = closeSchedule.maskToShiftedDays(closeDays);
                    Intent intent = new Intent();
                    intent.setClass(activity, ActivityDeviceTimer.class);
                    intent.putExtra("power_on_hour", powerOnHour);
                    intent.putExtra("power_on_minute", powerOnMinute);
                    intent.putExtra("power_on_day", powerOnDays);
                    intent.putExtra("power_on_enabled", openEnabled);
                    intent.putExtra("power_off_hour", powerOffHour);
                    intent.putExtra("power_off_minute", powerOffMinute);
                    intent.putExtra("power_off_day", powerOffDays);
                    intent.putExtra("power_off_enabled", closeEnabled);
                    // Request code 161 lets the activity tell the timer result apart from the
                    // argument screen's 162.
                    activity.startActivityForResult(intent, 161);
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    // Sent by fanOneButton on the K5C2 fan sheet.
                    activity.sendSet("fan_set", 0);
                    dialog.dismiss();
                    return;
                }
            case 2:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    // Sent by fanThreeButton on the K5C2 fan sheet.
                    activity.sendSet("fan_set", 2);
                    dialog.dismiss();
                    return;
                }
            case 3:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    // Sent by buttonFanHeat on the K5C2 mode sheet.
                    activity.sendSet("mode", 1);
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    // Reached from buttonFanAndWater, which passes type 4; here that is the
                    // default branch.
                    activity.sendSet("mode", 3);
                    dialog.dismiss();
                    return;
                }
        }
    }

    public K5c2DialogChoiceListener(ActivityDeviceThermostatK5C2 activity, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }
}
