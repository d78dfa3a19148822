/*
 * Describes a heating-time metric in hours under the key "heat_time", using display mode 2. Its
 * label comes from a resource, and its colours come from the theme through ContentUtils.
 */
package app.device.property;

import android.content.Context;

import com.fenmedex.oure.R;

import java.util.Locale;

import app.util.ContentUtils;

public final class HeatTimeType implements MetricType {
    @Override
    public String getKey() {
        return "heat_time";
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
        return "heat_time";
    }

    @Override
    public String getLabel(Context context) {
        // Resolving the resource needs a non-null Context.
        return context.getString(R.string.text_heating_time);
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
        // Keeps two decimals with locale-dependent rounding and separator, e.g. 0.333 becomes
        // 0.33h after a fixed "today" prefix.
        return String.format(Locale.getDefault(), "%s：%.2f%s", "今日", value, "h");
    }

    @Override
    public String formatSubtitle(double avg) {
        // Empty, so no averaged subtitle is offered.
        return "";
    }
}
