/*
 * Marker label formatter that rounds a value to the number of decimals set by the metric's display
 * mode.
 */
package app.device.config;

import android.content.Context;

import app.device.property.MetricType;
import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class DecimalLabelFormatter extends ValueMarkerView {

    public final MetricType source;

    @Override
    public final String formatValue(float property) {
        // The format runs in two steps: display mode 2 first yields "%.2f", so 7.0 then becomes
        // "7.00".
        final String pattern = "%%.%df";
        final String originFormat = String.format(Locale.getDefault(),
                pattern, this.source.getDisplayMode());
        return String.format(Locale.getDefault(), originFormat, property);
    }

    public DecimalLabelFormatter(Context context, int layoutResource, MetricType source) {
        super(context, layoutResource);
        this.source = source;
    }

}
