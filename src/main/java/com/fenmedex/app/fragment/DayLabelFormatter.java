/*
 * Formats chart axis values as day labels. The value, truncated to an int, indexes a JSON array,
 * and the text found there fills the owner fragment's day string resource.
 */
package com.fenmedex.app.fragment;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayLabelFormatter extends ValueFormatter {

    public final JsonNode node;

    public final YearChartFragment2 owner;

    public DayLabelFormatter(YearChartFragment2 owner, JsonNode node) {
        this.owner = owner;
        this.node = node;
    }

    @NonNull
    @Override
    public final String getFormattedValue(float value) {
        // The cast truncates rather than rounds, so 2.9 reads index 2. An index with no element
        // gives an empty day text.
        int index = (int) value;
        String day = node.path(index).asText("");
        return owner.getString(R.string.text_chart_day, day);
    }
}
