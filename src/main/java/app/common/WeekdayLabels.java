/*
 * Turns weekday selections into display text from string resources, with index 0 as Sunday.
 * Boolean arrays become space-separated full or short names. A list of indices becomes names
 * through TempLabelFormatter and the platform's short weekday symbols. No days gives the once-only
 * label and all seven days the every-day label.
 */
package app.common;

import android.text.TextUtils;

import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

import java.util.stream.Collectors;

import java.text.DateFormatSymbols;
import java.util.List;

import app.thermostat.click.TempLabelFormatter;

public final class WeekdayLabels {
    /**
     * The name arrays are filled when the class loads, so App.instance must already exist, and
     * they keep the language in use at that moment.
     */
    public static final String[] WEEKDAY_NAMES = {
            App.instance.getString(R.string.label_sunday),
            App.instance.getString(R.string.label_monday),
            App.instance.getString(R.string.label_tuesday),
            App.instance.getString(R.string.label_wednesday),
            App.instance.getString(R.string.label_thursday),
            App.instance.getString(R.string.label_friday),
            App.instance.getString(R.string.label_saturday)};
    public static final String[] SHORT_WEEKDAY_NAMES = {
            App.instance.getString(R.string.label_sunday_short),
            App.instance.getString(R.string.label_monday_short),
            App.instance.getString(R.string.label_tuesday_short),
            App.instance.getString(R.string.label_wednesday_short),
            App.instance.getString(R.string.label_thursday_short),
            App.instance.getString(R.string.label_friday_short),
            App.instance.getString(R.string.label_saturday_short)};


    public static String formatWeekdayList(List<Integer> weekdayList) {
        // DateFormatSymbols.getShortWeekdays is indexed by Calendar day numbers, Sunday at 1 with
        // index 0 empty; how each list index is mapped onto it is left to TempLabelFormatter.
        String result = TextUtils.join(" ",
                (List) weekdayList.stream().map(
                        new TempLabelFormatter(new DateFormatSymbols().getShortWeekdays(), 1)
                ).collect(Collectors.toList()));

        // Only the list size is checked, so seven entries give the every-day label even if some
        // repeat; in both special cases the joined text is dropped.
        if (weekdayList.size() == 0) {
            result = App.instance.getString(R.string.label_timer_only_once);
        } else if (weekdayList.size() == 7) {
            result = App.instance.getString(R.string.label_timer_every_day);
        }
        return result;
    }


    public static String formatWeekdays(boolean[] weekdays) {
        String result = "";
        int count = 0;

        // weekdays may have at most seven entries, or the name lookup goes out of bounds. Each
        // chosen name is followed by a space, so with Monday and Wednesday set the result is their
        // two names with a trailing space.
        for (int i = 0; i < weekdays.length; ++i) {
            if (weekdays[i]) {
                ++count;
                result = result + WeekdayLabels.WEEKDAY_NAMES[i] + " ";
            }
        }

        if (count == 0) {
            result = App.instance.getString(R.string.label_timer_only_once);
        } else if (count == 7) {
            result = App.instance.getString(R.string.label_timer_every_day);
        }
        return result;
    }

    /**
     * Follows the same rules as formatWeekdays, using the short names.
     */
    public static String formatShortWeekdays(boolean[] weekdays) {
        String result = "";
        int count = 0;

        for (int i = 0; i < weekdays.length; ++i) {
            if (weekdays[i]) {
                ++count;
                result = result + WeekdayLabels.SHORT_WEEKDAY_NAMES[i] + " ";
            }
        }

        if (count == 0) {
            result = App.instance.getString(R.string.label_timer_only_once);
        } else if (count == 7) {
            result = App.instance.getString(R.string.label_timer_every_day);
        }
        return result;
    }

    /**
     * The callers' other names for formatWeekdays and formatWeekdayList.
     */
    public static String format(boolean[] weekdays) {
        return formatWeekdays(weekdays);
    }

    public static String fromFlags(boolean[] weekdays) {
        return formatWeekdays(weekdays);
    }

    public static String labelOf(boolean[] weekdays) {
        return formatWeekdays(weekdays);
    }

    public static String fromIndices(List<Integer> weekdayList) {
        return formatWeekdayList(weekdayList);
    }

    public static final String[] LONG_WEEKDAY_NAMES = {
            App.instance.getString(R.string.label_sunday_long),
            App.instance.getString(R.string.label_monday_long),
            App.instance.getString(R.string.label_tuesday_long),
            App.instance.getString(R.string.label_wednesday_long),
            App.instance.getString(R.string.label_thursday_long),
            App.instance.getString(R.string.label_friday_long),
            App.instance.getString(R.string.label_saturday_long)};
}
