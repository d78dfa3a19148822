/*
 * Labels an axis value by truncating it to an index into a JSON array; an out-of-range or
 * non-array lookup gives an empty string.
 */
package app.chart;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class AxisLabelFormatter extends ValueFormatter {

    public final JsonNode labels;

    public AxisLabelFormatter(JsonNode labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        return labels.path((int) value).asText("");
    }

}
