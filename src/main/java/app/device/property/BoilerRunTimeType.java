/*
 * Describes a boiler run-time metric in hours. It is keyed "run_time", with "heat_time" as its
 * alternate key, and uses display mode 2. It has two fixed colours that ignore the value and the
 * Context.
 */
package app.device.property;

import android.content.Context;
import android.graphics.Color;

import java.util.Locale;

public final class BoilerRunTimeType implements MetricType {
    @Override
    public String getKey() {
        return "run_time";
    }

    @Override
    public String getAltKey() {
        // The only alternate key here that is not null.
        return "heat_time";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getLabel(Context context) {
        return "时长";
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
        return Color.parseColor("#00A4EF");
    }

    @Override
    public int getSecondaryColor(Context context, double value) {
        return Color.parseColor("#5AD8A6");
    }

    @Override
    public String formatValue(Context context, double value) {
        // Worked example: 1.456 prints as the boiler-running label, a full-width colon, then
        // 1.46h. The decimal separator follows the default locale, so it can be a comma.
        return String.format(Locale.getDefault(), "%s：%.2f%s", "锅炉运行", value, "h");
    }

    @Override
    public String formatSubtitle(double avg) {
        // Works from an average, not from a live reading. It needs no Context because every part
        // of the text is a literal.
        return String.format(Locale.getDefault(), "%s：%.2f%s", "今日加热", avg, "h");
    }
}
