/*
 * Handles a successful V1 timer response. Mode 0 reads the timer_set array into integers and
 * replaces the adapter's list with them; any other mode closes the screen.
 */
package app.device.listener2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceTimerV1;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public

final class TimerV1ResultConsumer implements Consumer<JsonNode> {
    public final ActivityDeviceTimerV1 timer;

    public final int mode;

    public TimerV1ResultConsumer(ActivityDeviceTimerV1 timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }


    @Override
    public void accept(JsonNode response) {
        switch (mode) {
            case 0:
                int Zero = ActivityDeviceTimerV1.ZERO;
                final JsonNode timers = response.path("timer_set");
                if (timers != null) {
                    List<Integer> datas = new ArrayList<>();
                    for (int i = 0; i < timers.size(); i++) {
                        // asInt(0) turns non-numeric entries into 0, so the list keeps the array's
                        // length; with no timer_set field the missing node has size 0 and the
                        // adapter gets an empty list.
                        datas.add(timers.path(i).asInt(0));
                    }
                    timer.adapter.setNewData(datas);
                }
                return;
            default:
                int zeroValue = ActivityDeviceTimerV1.ZERO;
                timer.finish();
        }
    }

}
