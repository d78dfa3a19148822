/*
 * Formats x-axis positions of the monthly thermostat bar chart as day labels, taking each label
 * from the response's label array by index.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ThermostatMonthAxisFormatter extends ValueFormatter {
    public final FragmentDeviceThermostatTimeBarChartMonth fragment;
    public final JsonNode labels;

    public ThermostatMonthAxisFormatter(FragmentDeviceThermostatTimeBarChartMonth fragmentDeviceThermostatTimeBarChartMonth, JsonNode jsonNode) {
        super();
        this.fragment = fragmentDeviceThermostatTimeBarChartMonth;
        this.labels = jsonNode;
    }

    @Override
    public final String getFormattedValue(float value) {
        // When no label exists at the truncated index, the raw float text is used instead, so 3.0
        // shows as "3.0" inside the text_chart_day string.
        return this.fragment.getString(R.string.text_chart_day, this.labels.path((int) value).asText("" + value));
    }
}
