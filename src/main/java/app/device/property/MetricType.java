/*
 * Contract every metric descriptor fulfils: keys and a numeric type for lookup, a label, display
 * hints and colours, and text for a reading or an average.
 */
package app.device.property;

import android.content.Context;

public interface MetricType {

    String getKey();

    String getAltKey();

    int getType();

    String getName();

    String getLabel(Context context);

    int getDisplayMode();

    boolean isSwitchable();

    int getColor(Context context, double value);

    int getSecondaryColor(Context context, double value);

    String formatValue(Context context, double value);

    String formatSubtitle(double avg);
}
