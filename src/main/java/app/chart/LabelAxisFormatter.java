/*
 * Turns an x position into the text of the JSON array element at the truncated index, so 3.0 shows
 * element 3. A position out of range shows "".
 */
package app.chart;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class LabelAxisFormatter extends ValueFormatter {

    public final JsonNode labels;

    public LabelAxisFormatter(JsonNode labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        return this.labels.path((int) value).asText("");
    }

}
