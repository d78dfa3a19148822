/*
 * Success consumer for a smart-config save. Both branches ignore the JSON reply, build an intent
 * carrying the group id fixed at construction and the first element of the activity's time-slot
 * array, set it as the result and close the screen.
 */
package app.device.listener2;

import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigDetailResultHandler implements Consumer {
    public final int branch;
    public final ActivityDeviceSmartConfigDetail activity;
    /**
     * The group id fixed at construction; it is returned to the caller as "group_id", whatever the
     * reply contains.
     */
    public final int groupId;

    public SmartConfigDetailResultHandler(ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail, int groupId, int branch) {
        this.branch = branch;
        this.activity = activityDeviceSmartConfigDetail;
        this.groupId = groupId;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.branch) {
            case 0:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail = this.activity;
                int resultGroupId = this.groupId;
                JsonNode jsonNode = (JsonNode) obj;
                int defaultIndex = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail);
                Intent intent = new Intent();
                intent.putExtra("group_id", resultGroupId);
                // buildTimeSlotArray must return at least one element, since only index 0 is read.
                // That element is the value returned under "value".
                intent.putExtra("value", activityDeviceSmartConfigDetail.buildTimeSlotArray()[0]);
                // -1 is Activity.RESULT_OK, so the caller's onActivityResult sees success before
                // finish() closes this screen.
                activityDeviceSmartConfigDetail.setResult(-1, intent);
                activityDeviceSmartConfigDetail.finish();
                return;
            // The default branch repeats branch 0 step for step, so every branch value produces
            // the same result intent.
            default:
                ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail2 = this.activity;
                int resultGroupId2 = this.groupId;
                JsonNode jsonNode2 = (JsonNode) obj;
                int defaultIndex2 = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartConfigDetail2);
                Intent intent2 = new Intent();
                intent2.putExtra("group_id", resultGroupId2);
                intent2.putExtra("value", activityDeviceSmartConfigDetail2.buildTimeSlotArray()[0]);
                activityDeviceSmartConfigDetail2.setResult(-1, intent2);
                activityDeviceSmartConfigDetail2.finish();
                return;
        }
    }
}
