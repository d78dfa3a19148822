/*
 * Chart axis formatter that turns an x position into an "HH:00" label from the hour stored at that
 * index of a JSON array.
 */
package app.device.config;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public final class HourLabelFormatter extends ValueFormatter {

    public final JsonNode hours;

    public HourLabelFormatter(JsonNode hours) {
        super();
        this.hours = hours;
    }

    /** The axis value is an index into the hour list. */
    @Override
    public final String getFormattedValue(float property) {
        // The float is truncated to an index. With hours [8, 9], 1.7 gives index 1 and "09:00". An
        // index out of range, or a non-numeric node, gives "00:00".
        return String.format(Locale.getDefault(), "%02d:00", hours.path((int) property).asInt(0));
    }

}
