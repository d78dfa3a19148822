/*
 * Consumers for the smart-config detail screen, picked by branch. Branch 0 fills the screen from a
 * loaded JSON response, and every other branch shows a thrown error's localized message as a
 * toast. Loading reads the smart_cfg_dtl array under info: its first element sets the weekday
 * checkboxes through a bitmask, and the rest are appended as time slots to the list the time
 * adapter displays.
 */
package app.device.listener2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigDetailConsumer implements Consumer {
    public final int branch;
    public final ActivityDeviceSmartConfigDetail activity;

    public SmartConfigDetailConsumer(ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail, int branch) {
        this.branch = branch;
        this.activity = activityDeviceSmartConfigDetail;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.branch) {
            case 0:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int defaultIndex = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail);
                // The array starts empty and is replaced by a deep copy of info.smart_cfg_dtl only
                // when that node is an array. Jackson's path() returns a missing node rather than
                // null, so an absent field just leaves the array empty.
                ArrayNode configArray = JsonUtils.newArrayNode();
                JsonNode info = jsonNode.path("info");
                if (info.path("smart_cfg_dtl").isArray()) {
                    configArray = (ArrayNode) info.path("smart_cfg_dtl").deepCopy();
                }
                if (configArray != null) {
                    // First element is the weekday bitmask, the rest are time slots
                    activityDeviceSmartConfigDetail.controlFlags = configArray.path(0).asInt(0);
                    boolean[] dayChecked = new boolean[7];
                    // Bit d of controlFlags maps to day d. For example, 37 (binary 100101) checks
                    // days 0, 2 and 5 and leaves the others clear.
                    for (int day = 0; day < 7; day++) {
                        if (((activityDeviceSmartConfigDetail.controlFlags >> day) & 1) != 0) {
                            dayChecked[day] = true;
                        } else {
                            dayChecked[day] = false;
                        }
                    }
                    // Checkbox i takes day i's flag, so dayCheckBoxes must be ordered like the
                    // bits and hold at most seven boxes.
                    for (int boxIndex = 0; boxIndex < activityDeviceSmartConfigDetail.dayCheckBoxes.size(); boxIndex++) {
                        ((android.widget.CompoundButton) activityDeviceSmartConfigDetail.dayCheckBoxes.get(boxIndex)).setChecked(dayChecked[boxIndex]);
                    }
                    // Slots start at index 1 because index 0 holds the day mask. Each slot is
                    // appended to timeSlots, which is not cleared here, so a second load adds to
                    // the slots already present.
                    for (int slotIndex = 1; slotIndex < configArray.size(); slotIndex++) {
                        activityDeviceSmartConfigDetail.timeSlots.add(Integer.valueOf(configArray.path(slotIndex).asInt(0)));
                    }
                    ActivityDeviceSmartConfigDetail.SmartConfigTimeAdapter smartConfigTimeAdapter = activityDeviceSmartConfigDetail.timeAdapter;
                    // The adapter is handed the same list object and then refreshed, so later
                    // changes to timeSlots show after the next notifyDataSetChanged.
                    smartConfigTimeAdapter.slotList = activityDeviceSmartConfigDetail.timeSlots;
                    smartConfigTimeAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            // Branches 1 to 6 and the default all do the same thing: they show the error's
            // localized message as a toast on this screen.
            case 1:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail2 = this.activity;
                Throwable th = (Throwable) obj;
                int defaultIndex2 = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail2);
                // getLocalizedMessage can be null for a Throwable created without a message, and
                // it is passed to ToastUtil unchanged.
                ToastUtil.show(activityDeviceSmartConfigDetail2, th.getLocalizedMessage());
                return;
            case 2:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail3 = this.activity;
                Throwable th2 = (Throwable) obj;
                int defaultIndex3 = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail3);
                ToastUtil.show(activityDeviceSmartConfigDetail3, th2.getLocalizedMessage());
                return;
            case 3:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail4 = this.activity;
                Throwable th3 = (Throwable) obj;
                int defaultIndex4 = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail4);
                ToastUtil.show(activityDeviceSmartConfigDetail4, th3.getLocalizedMessage());
                return;
            case 4:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail5 = this.activity;
                Throwable th4 = (Throwable) obj;
                int defaultIndex5 = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail5);
                ToastUtil.show(activityDeviceSmartConfigDetail5, th4.getLocalizedMessage());
                return;
            case 5:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail6 = this.activity;
                Throwable th5 = (Throwable) obj;
                int defaultIndex6 = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail6);
                ToastUtil.show(activityDeviceSmartConfigDetail6, th5.getLocalizedMessage());
                return;
            case 6:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail7 = this.activity;
                Throwable th6 = (Throwable) obj;
                int defaultIndex7 = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail7);
                ToastUtil.show(activityDeviceSmartConfigDetail7, th6.getLocalizedMessage());
                return;
            default:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail8 = this.activity;
                Throwable th7 = (Throwable) obj;
                int defaultIndex8 = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail8);
                ToastUtil.show(activityDeviceSmartConfigDetail8, th7.getLocalizedMessage());
                return;
        }
    }
}
