/*
 * Chart axis formatter that prints values with as many decimals as the metric's display mode
 * gives.
 */
package app.device.config;

import app.device.property.MetricType;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public final class DecimalAxisFormatter extends ValueFormatter {

    public final MetricType source;

    @Override
    public final String getFormattedValue(float property) {
        // The doubled percent becomes a literal one, so display mode 1 builds "%.1f" and 3.14159
        // prints as "3.1", using the default locale's decimal separator.
        final String pattern = "%%.%df";
        final String originFormat = String.format(Locale.getDefault(),
                pattern, this.source.getDisplayMode());
        return String.format(Locale.getDefault(), originFormat, property);
    }

    public DecimalAxisFormatter(MetricType source) {
        super();
        this.source = source;
    }

}
