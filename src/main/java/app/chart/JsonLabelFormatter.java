/*
 * Turns an x-axis position into the label text at that index of a JSON array.
 */
package app.chart;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonLabelFormatter extends ValueFormatter {
    public final JsonNode labels;

    public JsonLabelFormatter(JsonNode labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        // The float is truncated, so 2.7 reads index 2, and an index past the end gives an empty
        // string.
        return labels.path((int) value).asText("");
    }
}
