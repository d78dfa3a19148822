/*
 * Turns bar chart x values into day labels by using each value as an index into a JSON array of
 * labels and wrapping the entry in the fragment's text_chart_day string.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ElectricityDayAxisFormatter extends ValueFormatter {
    public final FragmentDeviceElectricityDataBarChartMonth month;
    public final JsonNode node;

    public ElectricityDayAxisFormatter(FragmentDeviceElectricityDataBarChartMonth fragmentDeviceElectricityDataBarChartMonth, JsonNode jsonNode) {
        super();
        this.month = fragmentDeviceElectricityDataBarChartMonth;
        this.node = jsonNode;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The float is truncated, so 2.7 reads index 2, and an index past the end of the array
        // yields an empty label.
        return month.getString(R.string.text_chart_day, node.path((int)value).asText(""));
    }
}
