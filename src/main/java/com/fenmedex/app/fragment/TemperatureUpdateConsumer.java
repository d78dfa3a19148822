/*
 * Fills the temperature statistics labels from JSON: action 0 reads array T into two labels, and
 * any other action reads the temp field into one.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.rxjava3.functions.Consumer;

public final class TemperatureUpdateConsumer implements Consumer {
    public final int action;
    public final TempStatisticsFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                JsonNode updateSensorData = (JsonNode) obj;
                JsonNode path = updateSensorData.path("T");
                // Missing elements, or a missing T node, show 0, since path and asInt(0) fall back
                // to a value instead of throwing.
                if (path != null) {
                    this.fragment.binding.statThree.setText(String.valueOf(path.path(0).asInt(0)));
                    this.fragment.binding.statFour.setText(String.valueOf(path.path(1).asInt(0)));
                    return;
                }
                return;
            default:
                JsonNode updateSensorData2 = (JsonNode) obj;
                // A missing or non-numeric temp field shows 0.
                this.fragment.binding.statTwo.setText(String.valueOf(updateSensorData2.path("temp").asInt(0)));
                return;
        }
    }

    public TemperatureUpdateConsumer(TempStatisticsFragment statisticsFragment, int action) {
        this.action = action;
        this.fragment = statisticsFragment;
    }
}
