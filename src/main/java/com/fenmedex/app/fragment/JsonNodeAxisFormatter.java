/*
 * Labels axis values from a JSON array by truncating the float to an index, so 2.7 reads element
 * 2; absent elements print 0.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonNodeAxisFormatter extends ValueFormatter {
    public final JsonNode node;

    @Override
    public final String getFormattedValue(float f) {
        return this.node.path((int) f).asText("0");
    }

    public JsonNodeAxisFormatter(JsonNode jsonNode) {
        this.node = jsonNode;
    }
}
