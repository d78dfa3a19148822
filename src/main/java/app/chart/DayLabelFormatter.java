/*
 * Labels a chart X value by truncating it to an index into a JSON array and inserting that entry
 * into the fragment's text_chart_day string; an absent entry inserts an empty string.
 */
package app.chart;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayLabelFormatter extends ValueFormatter {

    public final ThermostatShowTempMonthFragment fragment;
    public final JsonNode labels;

    public DayLabelFormatter(final ThermostatShowTempMonthFragment instance, final JsonNode node) {
        this.fragment = instance;
        this.labels = node;
    }

    @Override
    public String getFormattedValue(float value) {
        final int id = R.string.text_chart_day;
        final String text = this.labels.path((int) value).asText("");
        return this.fragment.getString(id, text);
    }
}
