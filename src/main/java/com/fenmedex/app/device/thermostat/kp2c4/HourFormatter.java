package com.fenmedex.app.device.thermostat.kp2c4;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Converts an x index to HH:00 using the hour values of the given node.
 */
public final class HourFormatter extends ValueFormatter {
    public final JsonNode hourValues;

    public HourFormatter(JsonNode hourValues) {
        this.hourValues = hourValues;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The float x is truncated to an index into the node, so 2.7 reads entry 2; an entry of 7
        // shows as 07:00 and a non-numeric entry as 00:00.
        return String.format(Locale.getDefault(), "%02d:00", hourValues.get((int) value).asInt(0));
    }
}
