/*
 * Describes a formaldehyde reading. Its label comes from a string resource, its two colours come
 * from ContentUtils theme lookups, and the value is shown as a whole number in ug/m³.
 */
package app.device.property;

import android.content.Context;

import com.fenmedex.oure.R;

import java.util.Locale;

import app.util.ContentUtils;

public final class Ch2oType implements MetricType {
    @Override
    public String getKey() {
        return "ch2o";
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
        return "CH2O";
    }

    @Override
    public String getLabel(Context context) {
        // Needs a non-null Context to resolve the resource, unlike the literal labels used by some
        // sibling types.
        return context.getString(R.string.text_ch2o);
    }

    @Override
    public int getDisplayMode() {
        return 0;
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
        // The int cast truncates toward zero: 12.9 shows as 12, and -0.7 shows as 0. Any fraction
        // is dropped rather than rounded.
        return String.format(Locale.getDefault(), "%s：%d%s", "实时", (int) value, "ug/m³");
    }

    @Override
    public String formatSubtitle(double avg) {
        // Empty, so there is no averaged subtitle for this metric.
        return "";
    }
}
