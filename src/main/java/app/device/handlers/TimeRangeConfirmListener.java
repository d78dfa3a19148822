/*
 * Confirms a time range picked in a bottom-sheet dialog and stores it as one packed int in the
 * owning screen's list. The default kind serves the T4 smart schedule: group and slot hold the
 * allowed start and end bounds, and the first picker's value fills the low byte. Kind 0 serves the
 * electricity price screen: group picks the collection and slot the segment type, and the range is
 * checked against two lists before it is stored. In both, index -1 appends and any other index
 * replaces, and the dialog stays open when validation fails.
 */
package app.device.handlers;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import app.binding.ThermostatPopupBinding;
import app.binding.WeekConfigDialogBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;

import java.util.Objects;

/**
 * binding has no fixed type because each kind casts it to its own dialog binding.
 */
public final class TimeRangeConfirmListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;
    public final Object binding;
    public final int group;
    public final int slot;
    public final int index;
    public final ExpandedBottomSheetDialog dialog;

    public TimeRangeConfirmListener(BaseActivity activity, Object binding, int group, int slot, int index, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
        this.group = group;
        this.slot = slot;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            default:
                ActivityDeviceThermostatT4SmartConfigSetTime x = (ActivityDeviceThermostatT4SmartConfigSetTime) this.activity;
                ThermostatPopupBinding b = (ThermostatPopupBinding) this.binding;
                int currentStartMinMinutes = this.group;
                int currentEndMinMinutes = this.slot;
                int index = this.index;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int INVALID_INDEX = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                Objects.requireNonNull(x);
                // Each end is an index: the first picker times two plus the second picker, so 8
                // and 1 give 17.
                int startMinutes = ((((NumberPicker) b.fifthView).getValue() * 2) + ((NumberPicker) b.sixthView).getValue());
                int endMinutes = ((((NumberPicker) b.thirdView).getValue() * 2) + ((NumberPicker) b.fourthView).getValue());
                // An end of 0 is read as 48, so a range can close at the top of the scale and
                // still sort after its start.
                if (endMinutes == 0) {
                    endMinutes = 48;
                }

                // Here group and slot serve as the lowest allowed start and the highest allowed
                // end.
                if (startMinutes < currentStartMinMinutes || endMinutes > currentEndMinMinutes) {
                    Toast.makeText(x, x.getString(R.string.text_time_conflict), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Equal start and end pass in this branch; only an end before the start is
                // refused.
                if (endMinutes < startMinutes) {
                    Toast.makeText(x, x.getString(R.string.msg_smart_set_time_value_limit), Toast.LENGTH_SHORT).show();
                    return;
                }
                // end << 16 | start << 8 | picker value
                final int timeSlot = ((endMinutes << 8) | startMinutes) << 8;
                // Example: end 20, start 16 and picker text "22" give 1310720 | 4096 | 22 =
                // 1314838. The picker text must parse as an int, or this throws.
                int item = timeSlot | Integer.parseInt(((CustomHorizontalPicker) b.firstView).getValue());
                if (index == -1) {
                    x.timeSlots.add(item);
                } else {
                    x.timeSlots.set(index, item);
                }

                // The adapter is handed the list itself, then told to redraw everything.
                x.timeAdapter.slots = x.timeSlots;
                x.timeAdapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            case 0:
                ActivityDeviceElectricityPriceConfig x2 = (ActivityDeviceElectricityPriceConfig)this.activity;
                WeekConfigDialogBinding b2 = (WeekConfigDialogBinding)this.binding;
                int editingCollection = this.group;
                int editingSegment = this.slot;
                int editingIndex = this.index;
                ExpandedBottomSheetDialog priceDialog = this.dialog;
                int start = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                Objects.requireNonNull(x2);
                // Same index scheme from this dialog's pickers, and an end of 0 again becomes 48.
                int startIndex = (((NumberPicker) b2.titleText).getValue() * 2) + ((NumberPicker) b2.extraView).getValue();
                int endIndex2 = (((NumberPicker) b2.frameRoot).getValue() * 2) + ((NumberPicker) b2.toolbar).getValue();
                if (endIndex2 == 0) {
                    endIndex2 = 48;
                }

                // Unlike the default branch, a zero-length range is refused here, while the order
                // of start and end is not checked.
                if (startIndex == endIndex2) {
                    Toast.makeText(x2, x2.getString(R.string.text_start_time_end_time_can_not_same), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Collection 0 is checked against peakSegments and flatSegments, and collection 1
                // against otherSegments and valleySegments. Each list gets the edited index only
                // when it is the list being edited (segment 1 for the first list, 3 for the
                // second); otherwise it gets -1.
                boolean isTimeLegal = editingCollection == 0 ? (x2.isRangeFree(startIndex, endIndex2, x2.peakSegments, editingIndex == -1 || editingSegment != 1 ? -1 : editingIndex) && x2.isRangeFree(startIndex, endIndex2, x2.flatSegments, editingIndex != -1 && editingSegment == 3 ? editingIndex : -1)) : (x2.isRangeFree(startIndex, endIndex2, x2.otherSegments, editingIndex == -1 || editingSegment != 1 ? -1 : editingIndex) && x2.isRangeFree(startIndex, endIndex2, x2.valleySegments, editingIndex != -1 && editingSegment == 3 ? editingIndex : -1));
                if (!isTimeLegal) {
                    Toast.makeText(x2, x2.getString(R.string.text_time_conflict), Toast.LENGTH_SHORT).show();
                    return;
                }
                // end << 16 | start << 8 | segment
                final int timeSlot2 = (((endIndex2 << 8) | startIndex) << 8) | editingSegment;
                // Both lists of a collection share one adapter, which is handed whichever list
                // changed; only segments 1 and 3 are stored.
                if (editingIndex == -1) {
                    if (editingCollection == 0) {
                        if (editingSegment == 1) {
                            x2.peakSegments.add(timeSlot2);
                            x2.peakAdapter.setNewData(x2.peakSegments);
                        } else if (editingSegment == 3) {
                            x2.flatSegments.add(timeSlot2);
                            x2.peakAdapter.setNewData(x2.flatSegments);
                        }
                    } else if (editingCollection == 1) {
                        if (editingSegment == 1) {
                            x2.otherSegments.add(timeSlot2);
                            x2.otherAdapter.setNewData(x2.otherSegments);
                        } else if (editingSegment == 3) {
                            x2.valleySegments.add(timeSlot2);
                            x2.otherAdapter.setNewData(x2.valleySegments);
                        }
                    }
                } else if (editingCollection == 0) {
                    if (editingSegment == 1) {
                        x2.peakSegments.set(editingIndex, timeSlot2);
                        x2.peakAdapter.setNewData(x2.peakSegments);
                    } else if (editingSegment == 3) {
                        x2.flatSegments.set(editingIndex, timeSlot2);
                        x2.peakAdapter.setNewData(x2.flatSegments);
                    }
                } else if (editingCollection == 1) {
                    if (editingSegment == 1) {
                        x2.otherSegments.set(editingIndex, timeSlot2);
                        x2.otherAdapter.setNewData(x2.otherSegments);
                    } else if (editingSegment == 3) {
                        x2.valleySegments.set(editingIndex, timeSlot2);
                        x2.otherAdapter.setNewData(x2.valleySegments);
                    }
                }
                priceDialog.dismiss();
        }
    }
}
