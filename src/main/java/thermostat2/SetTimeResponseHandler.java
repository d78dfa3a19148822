/*
 * Success consumer for the thermostat schedule time screen. Kind 0 loads a day mask and time slots
 * from a detail response into the activity and its list. Any other kind compares a smart
 * configuration array with the activity's group index to choose between saving and refreshing
 * slots. It writes the activity's enabledFlag, weekChecks and timeSlots, which
 * SetTimeClickListener later reads to decide whether adding a slot or loading is allowed.
 */
package thermostat2;

import android.widget.CheckBox;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

    public final class SetTimeResponseHandler implements Consumer {

        public final int kind;

        public final ActivityDeviceThermostatT4SmartConfigSetTime activity;

        @Override
        public final void accept(Object obj) {
            switch (this.kind) {
                case 0: {
                    final ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime = this.activity;
                    final JsonNode jsonNode = (JsonNode)obj;
                    final int invalidIndex = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                    Objects.requireNonNull(activityDeviceThermostatT4SmartConfigSetTime);
                    // The detail array holds the day mask at index 0 and time slots from index 1
                    // on; a missing array reads as mask 0 with no slots.
                    final JsonNode path = jsonNode.path("smart_cfg_dtl");
                    final int enabledFlag = path.path(0).asInt(0);
                    activityDeviceThermostatT4SmartConfigSetTime.enabledFlag = enabledFlag;
                    final boolean[] weekChecks = new boolean[7];
                    // Bit i of the mask maps to day i. For example, a mask of 5 (binary 101)
                    // checks days 0 and 2 and leaves the rest unchecked.
                    for (int i = 0; i < 7; ++i) {
                        if ((enabledFlag >> i & 0x1) != 0x0) {
                            weekChecks[i] = true;
                        }
                        else {
                            weekChecks[i] = false;
                        }
                    }
                    activityDeviceThermostatT4SmartConfigSetTime.weekChecks = weekChecks;
                    // Requires dayBoxes to hold at least seven checkboxes, in the same day order
                    // as the mask bits.
                    for (int j = 0; j < 7; ++j) {
                        ((CheckBox) activityDeviceThermostatT4SmartConfigSetTime.dayBoxes.get(j)).setChecked(activityDeviceThermostatT4SmartConfigSetTime.weekChecks[j]);
                    }
                    // Slots are appended to the existing list; the adapter is pointed at that same
                    // list and notified after each one.
                    for (int k = 1; k < path.size(); ++k) {
                        activityDeviceThermostatT4SmartConfigSetTime.timeSlots.add(path.path(k).asInt(0));
                        final ActivityDeviceThermostatT4SmartConfigSetTime.TimeSlotAdapter timeAdapter = activityDeviceThermostatT4SmartConfigSetTime.timeAdapter;
                        timeAdapter.slots = activityDeviceThermostatT4SmartConfigSetTime.timeSlots;
                        timeAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                default: {
                    final ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime2 = this.activity;
                    final JsonNode jsonNode2 = (JsonNode)obj;
                    final int invalidIndex2 = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                    Objects.requireNonNull(activityDeviceThermostatT4SmartConfigSetTime2);
                    final JsonNode smartConfig = jsonNode2.path("smart_cfg");
                    // a missing or non-array "smart_cfg" is handled like no configuration
                    final ArrayNode arrayNode = smartConfig.isArray() ? (ArrayNode)smartConfig.deepCopy() : null;
                    // The array passed on is a deep copy, independent of the response tree;
                    // without an array, saveSlots receives index 0 and null.
                    if (arrayNode == null) {
                        activityDeviceThermostatT4SmartConfigSetTime2.saveSlots(0, null);
                    }
                    else {
                        final int size = arrayNode.size();
                        final int groupIndex = activityDeviceThermostatT4SmartConfigSetTime2.groupIndex;
                        // An array whose length equals the group index is saved under that index,
                        // and any other length triggers a refresh. For example, with groupIndex 2
                        // a two-element array is saved, while a three-element one is refreshed.
                        if (groupIndex == size) {
                            activityDeviceThermostatT4SmartConfigSetTime2.saveSlots(groupIndex, arrayNode);
                        }
                        else {
                            activityDeviceThermostatT4SmartConfigSetTime2.refreshSlots(groupIndex);
                        }
                    }
                    break;
                }
            }
        }

        public SetTimeResponseHandler(ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime, int n) {
            this.kind = n;
            this.activity = activityDeviceThermostatT4SmartConfigSetTime;
        }

    }
