/*
 * Formats a chart value as the text at that index of a JSON array, with the value truncated to an
 * int, so 1.6 reads element 1. An index past the end gives an empty string.
 */
package com.fenmedex.app.fragment;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class NodeTextFormatter extends ValueFormatter {

    public final JsonNode node;

    public NodeTextFormatter(JsonNode node) {
        this.node = node;
    }

    @NonNull
    @Override
    public final String getFormattedValue(float value) {
        return node.path((int) value).asText();
    }
}
