/*
 * Labels chart x positions as hours, read from a JSON array of hour numbers.
 */
package com.fenmedex.app.device.sensor.kp6c2;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class HourAxisFormatter extends ValueFormatter {

    public final JsonNode node;

    public HourAxisFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The float is truncated and used as an index into node, so it must be in range. With [8,
        // 9, 10], 2.7 gives "10:00", and a non-numeric entry gives "00:00".
        return String.format(Locale.getDefault(), "%02d:00", node.get((int) (value)).asInt(0));
    }


}
