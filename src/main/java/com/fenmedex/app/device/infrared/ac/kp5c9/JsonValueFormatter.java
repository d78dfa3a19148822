/*
 * Chart labels taken from a JSON node: the value is truncated to an index, so 2.7 reads element 2.
 * A missing element gives empty text.
 */
package com.fenmedex.app.device.infrared.ac.kp5c9;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonValueFormatter extends ValueFormatter {

    public final JsonNode node;

    public JsonValueFormatter(final JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(final float value) {
        return node.path((int) value).asText();
    }
}
