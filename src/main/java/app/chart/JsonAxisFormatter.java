/*
 * Maps an x position to the text at that index of a JSON array; 2.7 reads index 2, and an index
 * past the end yields an empty label.
 */
package app.chart;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonAxisFormatter extends ValueFormatter {
    public final JsonNode values;

    public JsonAxisFormatter(JsonNode values2) {
        this.values = values2;
    }

    @Override
    public final String getFormattedValue(float f) {
        return this.values.path((int) f).asText("");
    }


}
