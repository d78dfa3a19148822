/*
 * Formats heating chart x values as day labels: each value is truncated to an int, used as an
 * index into the JSON x array, and the entry is wrapped with text_chart_day.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class HeatingDayAxisFormatter extends ValueFormatter {
    public final HeatAndRunTimeMonthFragment fragment;
    public final JsonNode node;

    public HeatingDayAxisFormatter(HeatAndRunTimeMonthFragment fragment, JsonNode jsonNode) {
        super();
        this.fragment = fragment;
        this.node = jsonNode;
    }

    @Override
    public final String getFormattedValue(float value) {
        return fragment.getString(R.string.text_chart_day, node.path((int)value).asText(""));
    }
}
