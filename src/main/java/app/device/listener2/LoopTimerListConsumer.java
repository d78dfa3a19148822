/*
 * Rx consumer for the loop-timer screen that takes an Object, so the caller must pass a JsonNode
 * for mode 0 and a Throwable for every other mode. Mode 0 fills the adapter from the response's
 * timer_circle array; the other modes show the error's message as a toast.
 */
package app.device.listener2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public

final class LoopTimerListConsumer implements Consumer<Object> {
    public final ActivityDeviceLoopTimer timer;

    public final int mode;

    public LoopTimerListConsumer(ActivityDeviceLoopTimer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }


    @Override
    public void accept(Object response) {
        switch (mode) {
            case 0:
                int defaultValue = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                // If the response has no timer_circle field, path yields a missing node of size 0,
                // so the adapter gets an empty list.
                final JsonNode timerList = ((JsonNode) response).path("timer_circle");
                List<JsonNode> dataList = new ArrayList<>();
                if (timerList != null) {
                    for (int i = 0; i < timerList.size(); i++) {
                        dataList.add(timerList.path(i));
                    }
                }
                // setNewData replaces the whole list rather than appending to it.
                timer.adapter.setNewData(dataList);
                return;
            default:
                int defaultValueF = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                ToastUtil.show(timer, ((Throwable) response).getLocalizedMessage());
        }
    }
}
