package com.fenmedex.app.device.kp1c8810;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Turns an axis value into an hour label read from a JSON array. The float is truncated to an
 * index, so values [6, 18] with f = 1.7 give "18:00".
 */
public final class HourLabelFormatter extends ValueFormatter {

    public final JsonNode values;

    public HourLabelFormatter(JsonNode node) {
        this.values = node;
    }

    @Override
    public final String getFormattedValue(float f) {
        // A non-numeric element or an index outside the array reads as 0, giving "00:00".
        return String.format(Locale.getDefault(), "%02d:00", Integer.valueOf(values.path((int) f).asInt(0)));
    }
}
