/*
 * Holds one timestamp plus the texts and weekday derived from it. formatDates fills dateText
 * ("MM-dd"), timeText ("HH:mm:ss") and weekday from timeMillis, using the default locale and time
 * zone. label and index are plain fields that formatDates does not touch.
 */
package app.device.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateInfo {

    public long timeMillis;

    public String dateText;

    public String timeText;

    public int weekday;

    public String label;

    public int index;

    public void formatDates() {
        DateFormat dateFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        DateFormat timeFmt = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        DateFormat full = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        // timeMillis is read as seconds and scaled to milliseconds here, so a value of 60 becomes
        // one minute past the epoch.
        cal.setTimeInMillis(1000L * timeMillis);
        Date date = cal.getTime();
        this.dateText = dateFmt.format(date);
        this.timeText = timeFmt.format(date);
        full.format(date);
        // Calendar numbers the days from 1 (Sunday) to 7 (Saturday).
        this.weekday = cal.get(Calendar.DAY_OF_WEEK);
    }
}
