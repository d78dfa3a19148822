/*
 * Formats a chart value as the text of the JSON element at that value truncated to an int, so 3.8
 * reads index 3. A missing element gives an empty string.
 */
package com.fenmedex.app.fragment;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class NodeIndexFormatter extends ValueFormatter {

    public final JsonNode node;

    public NodeIndexFormatter(JsonNode node) {
        this.node = node;
    }

    @NonNull
    @Override
    public final String getFormattedValue(float value) {
        return node.path((int) value).asText("");
    }
}
