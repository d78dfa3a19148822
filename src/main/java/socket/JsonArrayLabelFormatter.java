/*
 * Chart formatter that labels each position with the text found at that index of a JSON array.
 */
package socket;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.fasterxml.jackson.databind.JsonNode;

public final class JsonArrayLabelFormatter extends ValueFormatter {
    public final JsonNode node;

    public JsonArrayLabelFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float f10) {
        // The cast truncates, so 2.9 reads index 2. An index outside the array gives a missing
        // node, and asText("") turns that into an empty label.
        return this.node.path((int) f10).asText("");
    }
}
