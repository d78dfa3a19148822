/*
 * Success consumer for schedule time updates. Kind 0 returns the built slot value to the calling
 * screen and closes it, and any other kind reloads the slots for the stored group. The group ID is
 * fixed at construction and used in both paths.
 */
package thermostat2;

import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

    public final class SetTimeResultHandler implements Consumer {

        public final int kind;

        public final ActivityDeviceThermostatT4SmartConfigSetTime activity;

        /**
         * Group the update belongs to; it is sent back as group_id or passed to refreshSlots.
         */
        public final int groupId;

        @Override
        public final void accept(Object obj) {
            switch (this.kind) {
                case 0: {
                    final ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime = this.activity;
                    final int groupId = this.groupId;
                    final JsonNode jsonNode = (JsonNode)obj;
                    final int invalidIndex = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                    Objects.requireNonNull(activityDeviceThermostatT4SmartConfigSetTime);
                    // The caller receives group_id and, under "value", the first element of
                    // buildSlotArray. -1 is Activity.RESULT_OK, and the result is set before
                    // finish so that it is delivered.
                    final Intent intent = new Intent();
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("value", activityDeviceThermostatT4SmartConfigSetTime.buildSlotArray()[0]);
                    activityDeviceThermostatT4SmartConfigSetTime.setResult(-1, intent);
                    activityDeviceThermostatT4SmartConfigSetTime.finish();
                    break;
                }
                default: {
                    final ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime2 = this.activity;
                    final int groupId2 = this.groupId;
                    final JsonNode jsonNode2 = (JsonNode)obj;
                    final int invalidIndex2 = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                    // Other kinds reload this group's slots without closing the screen.
                    activityDeviceThermostatT4SmartConfigSetTime2.refreshSlots(groupId2);
                    break;
                }
            }
        }

        public SetTimeResultHandler(ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime, int groupId, int n) {
            this.kind = n;
            this.activity = activityDeviceThermostatT4SmartConfigSetTime;
            this.groupId = groupId;
        }

    }
