package socket;

import charts.ValueLabelFormatter;

import java.util.Locale;

public final class DecimalLabelFormatter extends ValueLabelFormatter {
    public DecimalLabelFormatter() {
    }

    @Override
    public final String getLabel(float f10) {
        // Two decimals in the device locale, e.g. 12.5 gives "12.50".
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f10));
    }
}
