/*
 * Converts a timer time and its weekday set between local time and UTC, using the default zone's
 * current offset in whole hours. Mode 1 takes the hour and minute as UTC and keeps the local time
 * in calendar; any other mode takes them as local and keeps the UTC time. getDayShift tells
 * whether that conversion crosses midnight, and toMask and maskToShiftedDays move the weekday set
 * by one day to match.
 */
package app.common;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.TimeZone;

public final class TimezoneSchedule {
    public final int mode;
    public int hour;
    public int minute;
    public Calendar calendar;


    public TimezoneSchedule(int hour, int minute, int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.hour = hour;
            this.minute = minute;

            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone("UTC"));
            c.set(Calendar.HOUR_OF_DAY, this.hour);
            c.set(Calendar.MINUTE, this.minute);
            // Adding the offset in hours lets Calendar roll the day across midnight; for example
            // 01:00 local at UTC+8 becomes 17:00 UTC on the previous day.
            c.add(Calendar.HOUR_OF_DAY, -getTimezoneOffsetHours());

            this.calendar = c;
        } else {
            this.hour = hour;
            this.minute = minute;

            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getDefault());
            c.set(Calendar.HOUR_OF_DAY, this.hour);
            c.set(Calendar.MINUTE, this.minute);
            c.add(Calendar.HOUR_OF_DAY, getTimezoneOffsetHours());
            this.calendar = c;
        }
    }

    public final int positiveMod(int v, int n) {
        switch (mode) {
            case 0:
            case 1:
                // Keeps the result in 0..n-1 for negative v: positiveMod(-1, 7) is -1 + 7 = 6.
                return v >= 0 ? v % n : v % n + n;
        }
        return v >= 0 ? v % n : v % n + n;
    }

    public final int getDayShift() {
        int dayShift = 0;
        switch (mode) {
            case 0:
                // In mode 0 calendar holds UTC, so adding the offset back gives the unwrapped
                // local hour. For example 17 + 8 = 25, which is at least 24, so the local day is
                // one ahead of the UTC day.
                int h = calendar.get(Calendar.HOUR_OF_DAY) + getTimezoneOffsetHours();
                if (h >= 24) {
                    dayShift = +1;
                } else if (h < 0) {
                    dayShift = -1;
                }
                return dayShift;
        }
        // Other modes use the input hour. In mode 1 that hour is UTC, so UTC 20:00 at UTC+8 gives
        // 28 and a shift of +1.
        int h = hour + getTimezoneOffsetHours();
        if (h >= 24) {
            dayShift = +1;
        } else if (h < 0) {
            dayShift = -1;
        }
        return dayShift;
    }

    public final boolean[] maskToShiftedDays(int mask) {
        boolean[] boolDays = new boolean[7];
        for (int i = 0; i < 7; i++) {
            if ((mask & (1 << i)) != 0) {
                boolDays[i] = true;
            }
        }

        boolean[] shiftedBoolDays = new boolean[7];
        if (getDayShift() != 0) {
            if (getDayShift() == +1) {
                for (int i = 0; i < 7; i++) {
                    // With shift +1 each day moves one later, and index 0 (Sunday) takes
                    // Saturday's flag, turning UTC days into local ones.
                    shiftedBoolDays[i] = boolDays[positiveMod(i - 1, 7)];
                }
            } else {
                for (int i = 0; i < 7; i++) {
                    shiftedBoolDays[i] = boolDays[(i + 1) % 7];
                }
            }
            boolDays = shiftedBoolDays;
        }

        return boolDays;
    }

    public final boolean[] shiftDays(boolean[] boolDays) {
        boolean[] shiftedBoolDays = new boolean[7];
        // Moves days the opposite way to maskToShiftedDays: with shift +1 each day moves one
        // earlier, so local Monday becomes UTC Sunday.
        if (getDayShift() != 0) {
            if (getDayShift() == -1) {
                for (int i = 0; i < boolDays.length; i++) {
                    shiftedBoolDays[i] = boolDays[positiveMod(i - 1, boolDays.length)];
                }
            } else {
                for (int i = 0; i < boolDays.length; i++) {
                    shiftedBoolDays[i] = boolDays[(i + 1) % boolDays.length];
                }
            }
            boolDays = shiftedBoolDays;
        }
        return boolDays;
    }

    public final int toMask(boolean[] boolDays) {
        boolean[] shiftedBoolDays = shiftDays(boolDays);
        int mask = 0;
        for (int i = 0; i < shiftedBoolDays.length; ++i) {
            if (shiftedBoolDays[i]) {
                mask |= (1 << i);
            }
        }
        return mask;
    }

    public final int getTimezoneOffsetHours() {
        switch (mode) {
            case 0:
            case 1:
                // getOffset includes daylight saving at the current instant. Integer division
                // drops the minutes, so +5:30 gives 5.
                return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;
        }
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;
    }

    public final int getMinutesOfDay() {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }


    // K5C2's names for the timer word's parts: the converted time in minutes and the day mask.
    public final int getTimeValue() {
        return getMinutesOfDay();
    }

    public final int getDayMask(boolean[] boolDays) {
        return toMask(boolDays);
    }

    public final int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public final int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }
}
