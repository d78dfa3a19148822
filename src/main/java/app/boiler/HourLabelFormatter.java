package app.boiler;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class HourLabelFormatter extends ValueFormatter {

    public final JsonNode hours;

    public HourLabelFormatter(JsonNode hours) {
        this.hours = hours;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The axis value is truncated to an index into hours; entry 7 gives "07:00". An index past
        // the end reads as 0.
        int index = (int) value;
        return String.format(Locale.getDefault(), "%02d:00", hours.path(index).asInt(0));
    }
}
