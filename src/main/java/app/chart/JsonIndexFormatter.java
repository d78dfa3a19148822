/*
 * Labels chart X positions with text from a JSON array; the float is truncated to an index, so 2.7
 * reads element 2, and an index outside the array yields an empty string.
 */
package app.chart;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonIndexFormatter extends ValueFormatter {
    public final JsonNode labels;

    public JsonIndexFormatter(JsonNode labels) {
        super();
        this.labels = labels;
    }

    @Override
    public final String getFormattedValue(float floatingIndex) {
        int someIndex = (int) floatingIndex;
        return this.labels.path(someIndex).asText("");
    }
}
