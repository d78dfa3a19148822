/*
 * Chart label formatter that truncates the value to an int index, so 2.7f reads element 2 of the
 * JSON node, and gives an empty string when that element is missing.
 */
package socket;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonArrayLabelFormatter2 extends ValueFormatter {
    public final JsonNode node;

    public JsonArrayLabelFormatter2(JsonNode jsonNode) {
        this.node = jsonNode;
    }

    @Override
    public final String getFormattedValue(float value) {
        return this.node.path((int) value).asText("");
    }
}
