/*
 * Turns an x-axis position on the yearly line chart into a day label by reading the x array of the
 * response and passing that text to the text_chart_day string.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayAxisFormatter extends ValueFormatter {
    public final YearLineChartFragment fragment;
    public final JsonNode labels;

    public DayAxisFormatter(YearLineChartFragment yearLineChartFragment, JsonNode jsonNode) {
        super();
        this.fragment = yearLineChartFragment;
        this.labels = jsonNode;
    }

    @Override
    public final String getFormattedValue(float value) {
        // Positions are truncated to an index, so 2.7 reads element 2; a missing element gives an
        // empty label text.
        return this.fragment.getString(R.string.text_chart_day, this.labels.path((int) value).asText(""));
    }
}
