/*
 * Timer entry decoded from one packed int. setValues splits packedTime into minutes of day, a day
 * mask, a repeat bit and an on/off byte. It passes hour and minute to TimezoneSchedule and takes
 * the final hour, minute and week array from it.
 */
package app.device.ui;

import app.common.TimezoneSchedule;
import app.common.WeekdayLabels;
import com.orhanobut.logger.Logger;

public final class TimerSetting {

    public int hour;

    public int minute;

    public boolean repeat;

    public boolean onOff;

    /**
     * One flag per day, seven entries.
     */
    public boolean[] week = new boolean[7];

    public void setValues() {
        int v = this.packedTime;
        // A packedTime of zero leaves every field as it was, so week stays all false on a new
        // instance.
        if (v != 0) {
            // upper 16 bits (arithmetic shift) hold the time in minutes
            int cycle = (v & ~0xffff) >> 16;
            // Example: packedTime (450 << 16) | (0x81 << 8) | 1 gives cycle 450, hour 7, minute
            // 30, mask 0x81, repeat true and onOff true.
            int hour = ((cycle / 60) % 24);
            int minute = (cycle % 60);
            int mask = (v >> 8) & 0xff;
            // Bit 15 is also the top bit of mask, so the repeat flag is passed along inside the
            // day mask too.
            this.repeat = ((v >> 15) & 0x1) == 1;
            this.onOff = (v & 0xff) != 0;

            TimezoneSchedule tz = new TimezoneSchedule(hour, minute, 1);

            this.hour = tz.getHour();
            this.minute = tz.getMinute();
            this.week = tz.maskToShiftedDays(mask);
            Logger.d("onSuccess setValues hour=" + this.hour +
                    "\tminute=" + this.minute +
                    "\tonOfOff=" + this.onOff +
                    "\tweek=" + WeekdayLabels.formatShortWeekdays(this.week));
        }
    }

    public int packedTime;

    public int extra;
}
