/*
 * Labels chart axis positions: the float position is cast to an int index into a label array. When
 * that index falls outside the array, a toast shows the exception message and the label comes from
 * the same index in a JSON array instead.
 */
package app.chart;

import app.ui.widget.ToastUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ArrayOrJsonAxisFormatter extends ValueFormatter {
    public final ThermostatYearFragment fragment;
    public final String[] labels;
    public final JsonNode json;

    public ArrayOrJsonAxisFormatter(ThermostatYearFragment fragment, String[] labels, JsonNode json) {
        this.fragment = fragment;
        this.labels = labels;
        this.json = json;
    }

    @Override
    public final String getFormattedValue(float value) {
        String str;
        try {
            str = labels[(int) value];
        } catch (IndexOutOfBoundsException exception) {
            ToastUtil.show(fragment.getActivity(), exception.getLocalizedMessage());

            str = json.path((int) value).asText("");
        }
        return str;
    }
}
