/*
 * Turns a chart value into an hour label: the value is cut to an index into node, and that
 * element's integer prints as two-digit HH:00, or 00:00 if it is absent.
 */
package com.fenmedex.app.device.kp1c8812;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class HourLabelFormatter extends ValueFormatter {


    public final JsonNode node;

    public HourLabelFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%02d:00", node.path((int)value).asInt(0));
    }
}
