/*
 * Labels a chart value by the text at that position in a JSON array.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonIndexFormatter extends ValueFormatter {
    public final JsonNode node;

    public JsonIndexFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The float is truncated, so 2.7 reads index 2; an index outside the array yields
        // Jackson's missing node, whose text is empty.
        return node.path((int)value).asText();
    }
}
