/*
 * Labels the month chart's x-axis by truncating each axis value to an index into the days array;
 * 3.7 reads entry 3. An index past the end gives an empty day text inside the label.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayAxisFormatter2 extends ValueFormatter {

    public final ThermostatMonthChartFragment owner;
    public final JsonNode days;

    @Override
    public final String getFormattedValue(float f) {
        return owner.getString(R.string.text_chart_day, days.path((int) f).asText(""));
    }

    public DayAxisFormatter2(ThermostatMonthChartFragment fragment, JsonNode jsonNode) {
        this.owner = fragment;
        this.days = jsonNode;
    }
}
