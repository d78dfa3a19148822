/*
 * Describes a work-time metric keyed "run_time", measured in hours and shown in display mode 2.
 * Both its label and its value prefix come from string resources.
 */
package app.device.property;

import android.content.Context;

import com.fenmedex.oure.R;

import java.util.Locale;

import app.util.ContentUtils;

public final class RunTimeType implements MetricType {

    @Override
    public String getKey() {
        return "run_time";
    }

    @Override
    public String getAltKey() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return "run_time";
    }

    @Override
    public String getLabel(Context context) {
        // Resource-based label, so the Context must not be null.
        return context.getString(R.string.text_work_time_2);
    }

    @Override
    public int getDisplayMode() {
        return 2;
    }

    @Override
    public boolean isSwitchable() {
        return false;
    }

    @Override
    public int getColor(Context context, double value) {
        return ContentUtils.getPrimaryColor(context);
    }

    @Override
    public int getSecondaryColor(Context context, double value) {
        return ContentUtils.getThemeColor(context);
    }

    @Override
    public String formatValue(Context context, double value) {
        // The "today" prefix is also a resource, so formatting needs a Context too. For example,
        // 2.005 prints with two decimals under the default locale's rounding.
        return String.format(Locale.getDefault(), "%s：%.2f%s", context.getString(R.string.text_today), value, "h");
    }

    @Override
    public String formatSubtitle(double avg) {
        // Empty, so there is no averaged subtitle.
        return "";
    }
}
