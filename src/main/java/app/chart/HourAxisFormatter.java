/*
 * Labels an x position by truncating it to an index into the JSON array and placing that element's
 * text into the text_chart_hour string. An index out of range gives an empty insert.
 */
package app.chart;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class HourAxisFormatter extends ValueFormatter {

    public final JsonNode node;
    public final ThermostatDayFragment fragment;

    public HourAxisFormatter(ThermostatDayFragment fragment, JsonNode node) {
        this.fragment = fragment;
        this.node = node;
    }

    @Override
    public String getFormattedValue(float value) {
        return this.fragment.getString(R.string.text_chart_hour, this.node.path((int) value).asText(""));
    }
}
