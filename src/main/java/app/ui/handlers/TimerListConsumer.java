/*
 * Consumer for the timer screen's RxJava streams, where type decides how the emitted object is
 * handled. Type 0 ignores the object and posts a UI action on the activity. Type 1 reads a JSON
 * reply and replaces the adapter's rows. Any other type treats the object as a Throwable and
 * toasts its localized message.
 */
package app.ui.handlers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

import java.util.ArrayList;

public final class TimerListConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceSmartSwitchKP04C0400Timer timer;

    public TimerListConsumer(ActivityDeviceSmartSwitchKP04C0400Timer deviceTimer, int timerId) {
        this.type = timerId;
        this.timer = deviceTimer;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                BaseActivity activity = this.timer;
                activity.postUiAction();
                break;
            case 1:
                ActivityDeviceSmartSwitchKP04C0400Timer deviceTimer2 = this.timer;
                JsonNode jsonNode = (JsonNode) obj;
                JsonNode path = jsonNode.path("timer_setV2");
                // Jackson's path never returns null; a missing "timer_setV2" gives a node of size
                // 0, so the adapter then receives an empty list.
                if (path != null) {
                    ArrayList<JsonNode> arrayList = new ArrayList<>();
                    for (int i4 = 0; i4 < path.size(); i4++) {
                        // Elements are copied by index into a new list, so setNewData gets plain
                        // JsonNode rows rather than the array node itself.
                        arrayList.add(path.path(i4));
                    }
                    deviceTimer2.timerAdapter.setNewData(arrayList);
                    break;
                }
                break;
            default:
                ActivityDeviceSmartSwitchKP04C0400Timer deviceTimer3 = this.timer;
                Throwable t = (Throwable) obj;
                ToastUtil.show(deviceTimer3, t.getLocalizedMessage());
                break;
        }
    }
}
