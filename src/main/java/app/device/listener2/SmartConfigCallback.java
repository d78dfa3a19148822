/*
 * Receives RxJava results for a smart-configuration detail screen and applies them by the kind
 * code given at construction. Kind 0 shows an error's message as a toast, and kind 1 fills the
 * weekday checkboxes and time-slot list from a smart_cfg_dtl array. Kinds 2 and 3 read a smart_cfg
 * array, top-level or under info. They submit it padded with one zero when its length equals
 * groupId, and otherwise request the time slot for groupId. Kind 4 and any other code only request
 * that time slot.
 */
package app.device.listener2;

import android.widget.CheckBox;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigCallback implements Consumer {
    public final int kind;
    public final ActivityDeviceSmartConfigDetail detail;

    public SmartConfigCallback(ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail, int i2) {
        this.kind = i2;
        this.detail = activityDeviceSmartConfigDetail;
    }

    @Override
    public final void accept(Object obj) {
        int i2 = this.kind;
        // Time slots start at index 1, since element 0 of the detail array holds the day flags.
        int i3 = 1;
        int i4 = 0;
        switch (i2) {
            case 0:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail = this.detail;
                Throwable th = (Throwable) obj;
                ToastUtil.show(activityDeviceSmartConfigDetail, th.getLocalizedMessage());
                return;
            case 1:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail2 = this.detail;
                JsonNode jsonNode2 = (JsonNode) obj;
                JsonNode jsonNodePath2 = jsonNode2.path("smart_cfg_dtl");
                if (jsonNodePath2 != null) {
                    // Element 0 is a bitmask where bit n checks box n; for example 5, binary 101,
                    // checks the first and third boxes.
                    int dayFlags = jsonNodePath2.path(0).asInt(0);
                    activityDeviceSmartConfigDetail2.controlFlags = dayFlags;
                    // One bit per weekday
                    boolean[] dayChecked = new boolean[7];
                    for (int day = 0; day < 7; day++) {
                        if ((1 << day & dayFlags) != 0) {
                            dayChecked[day] = true;
                        } else {
                            dayChecked[day] = false;
                        }
                    }
                    // dayCheckBoxes must hold at most seven boxes, or reading dayChecked throws.
                    while (i4 < activityDeviceSmartConfigDetail2.dayCheckBoxes.size()) {
                        ((CheckBox) activityDeviceSmartConfigDetail2.dayCheckBoxes.get(i4)).setChecked(dayChecked[i4]);
                        i4++;
                    }
                    while (i3 < jsonNodePath2.size()) {
                        // Slots are appended to the existing list rather than replacing it, so
                        // each delivery adds to what is already there.
                        activityDeviceSmartConfigDetail2.timeSlots.add(Integer.valueOf(jsonNodePath2.path(i3).asInt(0)));
                        i3++;
                    }
                    ActivityDeviceSmartConfigDetail.SmartConfigTimeAdapter smartConfigTimeAdapter = activityDeviceSmartConfigDetail2.timeAdapter;
                    // The adapter is given the same list object the screen holds, then told to
                    // redraw.
                    smartConfigTimeAdapter.slotList = activityDeviceSmartConfigDetail2.timeSlots;
                    smartConfigTimeAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail3 = this.detail;
                JsonNode jsonNode3 = (JsonNode) obj;
                JsonNode jsonNodePath3 = jsonNode3.path("smart_cfg");
                if (jsonNodePath3 == null) {
                    // With no array, a single zero is submitted.
                    activityDeviceSmartConfigDetail3.submitControlInfo(new int[1]);
                    return;
                }
                // groupId serves as the expected entry count; with groupId 2 and three entries the
                // slot for 2 is requested instead of submitting.
                if (activityDeviceSmartConfigDetail3.groupId != jsonNodePath3.size()) {
                    activityDeviceSmartConfigDetail3.updateTimeSlot(activityDeviceSmartConfigDetail3.groupId);
                    return;
                }
                // One longer than the entries, so the last element stays 0; entries [7, 9] submit
                // [7, 9, 0].
                int[] iArr = new int[jsonNodePath3.size() + 1];
                while (i4 < jsonNodePath3.size()) {
                    iArr[i4] = jsonNodePath3.path(i4).asInt(0);
                    i4++;
                }
                activityDeviceSmartConfigDetail3.submitControlInfo(iArr);
                return;
            case 3:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail4 = this.detail;
                JsonNode jsonNode4 = (JsonNode) obj;
                ArrayNode arrayNodeNewArrayNode = JsonUtils.newArrayNode();
                JsonNode jsonNodePath4 = jsonNode4.path("info");
                if (jsonNodePath4 != null) {
                    // A smart_cfg that is not an array is treated as absent.
                    arrayNodeNewArrayNode = jsonNodePath4.path("smart_cfg").isArray() ? (ArrayNode) jsonNodePath4.path("smart_cfg").deepCopy() : null;
                }
                if (arrayNodeNewArrayNode == null) {
                    activityDeviceSmartConfigDetail4.submitControlInfo(new int[1]);
                    return;
                }
                if (activityDeviceSmartConfigDetail4.groupId != arrayNodeNewArrayNode.size()) {
                    activityDeviceSmartConfigDetail4.updateTimeSlot(activityDeviceSmartConfigDetail4.groupId);
                    return;
                }
                // Same padding as kind 2: entries [4] submit [4, 0].
                int[] iArr2 = new int[arrayNodeNewArrayNode.size() + 1];
                while (i4 < arrayNodeNewArrayNode.size()) {
                    iArr2[i4] = arrayNodeNewArrayNode.path(i4).asInt(0);
                    i4++;
                }
                activityDeviceSmartConfigDetail4.submitControlInfo(iArr2);
                return;
            case 4:
                // Re-requests the time slot for the current groupId; the received value is
                // ignored.
                this.detail.updateTimeSlot(this.detail.groupId);
                return;
            default:
                this.detail.updateTimeSlot(this.detail.groupId);
                return;
        }
    }
}
