/*
 * Writes fields of a JSON sensor status into HumidityStatisticsFragment's binding, with the type
 * code choosing the fields. Code 0 writes "hum" into one text view. Any other code writes the
 * first two entries of the "H" array into two other text views.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.rxjava3.functions.Consumer;

public final class SensorDataConsumer implements Consumer<JsonNode> {


    public final HumidityStatisticsFragment owner;
    public final int type;
    public SensorDataConsumer(HumidityStatisticsFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }


    @Override
    public final void accept(JsonNode node) {


        switch(type){
            case 0:
                HumidityStatisticsFragment activityHumidityDisplayBinding=this.owner;
                JsonNode status=node;

                // A missing or non-numeric "hum" shows as 0.
                int humidity = status.path("hum").asInt(0);
                activityHumidityDisplayBinding.binding.statTwo.setText(String.valueOf(humidity));
                break;
            default:
                HumidityStatisticsFragment activityTemperatureDisplayBinding=this.owner;
                JsonNode status2=node;

                JsonNode h = status2.path("H");
                if (h != null) {
                    // Missing array elements read as 0, so an "H" with one entry shows that value
                    // and then 0.
                    activityTemperatureDisplayBinding.binding.statThree.setText(String.valueOf(h.path(0).asInt(0)));
                    activityTemperatureDisplayBinding.binding.statFour.setText(String.valueOf(h.path(1).asInt(0)));
                }

                break;
        }




    }
}
