/*
 * Maps each chart value to the text of the JSON node element at its truncated index, for example
 * 1.9f gives element 1, and a missing element gives an empty label.
 */
package socket;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonNodeLabelFormatter extends ValueFormatter {
    public final JsonNode node;

    public JsonNodeLabelFormatter(JsonNode jsonNode) {
        this.node = jsonNode;
    }

    @Override
    public final String getFormattedValue(float value) {
        return this.node.path((int) value).asText("");
    }
}
