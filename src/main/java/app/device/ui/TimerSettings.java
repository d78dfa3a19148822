/*
 * Decodes a packed int timer value into hour, minute, weekday flags, an on/off flag and a high-bit
 * flag. decode must be called after value is set, and hour and minute come back through
 * TimezoneSchedule rather than straight from the bits.
 */
package app.device.ui;

import app.common.TimezoneSchedule;
import app.common.WeekdayLabels;
import com.orhanobut.logger.Logger;
import app.util.ViewUtils;

public final class TimerSettings {

    public int value;

    public int hour;

    public int minute;

    public boolean enabled;

    public boolean highFlag;

    public boolean[] weekDays = new boolean[7];

    // Upper 16 bits: minutes of the day; bits 8-15: weekday mask (bit 15 also read as a flag); low 8 bits: on/off
    public final void decode() {
        int value = this.value;
        // A value of 0 leaves every field as it was.
        if (value != 0) {
            // Example: value 0x01FE7F01 holds 510 minutes, which gives hour 8 and minute 30 before
            // conversion. Its weekday mask is 0x7F with highFlag false, and its low byte is 1, so
            // enabled is true.
            int hour = (((-65536) & value) >> 16) / 60 % 24;
            int minute = (((-65536) & value) >> 16) % 60;
            int weekMask = (65280 & value) >> 8;
            boolean on = true;
            this.highFlag = ((value >> 15) & 1) == 1;
            if ((value & 255) == 0) {
                on = false;
            }
            this.enabled = on;
            TimezoneSchedule timezoneSchedule = new TimezoneSchedule(hour, minute, 1);
            this.hour = timezoneSchedule.getHour();
            this.minute = timezoneSchedule.getMinute();
            this.weekDays = timezoneSchedule.maskToShiftedDays(weekMask);
            Logger.d(ViewUtils.newBuilderWith("onSuccess setValues hour=").append(this.hour).append("\tminute=").append(this.minute).append("\tonOfOff=").append(this.enabled).append("\tweek=").append(WeekdayLabels.formatShortWeekdays(this.weekDays)).toString());
        }
    }
}
