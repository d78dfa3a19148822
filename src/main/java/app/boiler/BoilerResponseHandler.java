/*
 * Routes an RxJava emission to the boiler companion activity by mode: type 0 treats the value as a
 * JSON response and fills the sub-device adapter, while any other type treats it as a Throwable
 * and shows its localized message as a toast.
 */
package app.boiler;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;

import java.util.ArrayList;
import java.util.Objects;

import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class BoilerResponseHandler implements Consumer {
    public final int type;
    public final ActivityDeviceBoilerCompanionKP1C14 owner;

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0:
                ActivityDeviceBoilerCompanionKP1C14 activity = owner;
                JsonNode jsonNode = (JsonNode) value;
                int defaultValue = ActivityDeviceBoilerCompanionKP1C14.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                Logger.d("boiler sub rsp:" + jsonNode);
                JsonNode devNode = jsonNode.path("dev");
                ArrayList<JsonNode> nodes = new ArrayList<>();
                for (int index = 0; index < activity.listenSnList.size(); index++) {
                    // Jackson's path yields a missing node rather than null for an absent serial,
                    // so the list keeps one entry per listened serial, in listenSnList order.
                    nodes.add(devNode.path(activity.listenSnList.get(index)));
                }
                activity.subDeviceAdapter.setNewData(nodes);
                return;
            default:
                ActivityDeviceBoilerCompanionKP1C14 host = owner;
                Throwable error = (Throwable) value;
                int fallbackValue = ActivityDeviceBoilerCompanionKP1C14.DEFAULT_VALUE;
                Objects.requireNonNull(host);
                ToastUtil.show(host, error.getLocalizedMessage());
        }
    }

    /**
     * The type picks the branch in accept, so the emitted value must match it or the cast fails.
     */
    public BoilerResponseHandler(ActivityDeviceBoilerCompanionKP1C14 activity, int type) {
        this.type = type;
        this.owner = activity;
    }
}
