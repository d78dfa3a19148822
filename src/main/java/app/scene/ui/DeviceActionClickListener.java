/*
 * Handles taps on option items in bottom sheets, swipe rows and popups across several device
 * screens, with the integer kind given at construction choosing the branch. Each branch casts
 * target to the screen or adapter it acts on, and extra to the sheet, swipe layout or popup it
 * closes. The caller must pair each kind with matching object types, or the casts throw
 * ClassCastException. Most branches remove the entry at position from a list adapter and then
 * close the sheet. Others ask for confirmation first, hide a color slot, or open a settings screen
 * with limits read from the last device status.
 */
package app.scene.ui;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.JsonNode;
import app.account.RemoveItemClickListener;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

public final class DeviceActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 through 9 each name one screen or adapter, and any other
     * value falls to the KP1C7 thermostat branch.
     */
    public final int kind;
    /**
     * The fragment, activity, adapter or binding owner that the branch for kind casts to and acts
     * on.
     */
    public final Object target;
    /**
     * Row or slot index passed straight to the branch; for the list kinds it is the adapter
     * position to remove.
     */
    public final int position;
    /**
     * The sheet, SwipeLayout or PopupWindow that the branch closes after acting.
     */
    public final Object extra;

    public DeviceActionClickListener(Object target, int position, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    /**
     * Form for the sheet-based kinds; the sheet is stored as extra so onClick can dismiss it like
     * any other extra.
     */
    public DeviceActionClickListener(Object target, ExpandedBottomSheetDialog bottomSheetDialog, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = bottomSheetDialog;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                IntelAutoFragment callback = (IntelAutoFragment) target;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) extra;
                int index = position;

                JsonNode item;

                // The sheet is dismissed first, and the item is read at index before anything is
                // deleted, so the confirmation listener receives the entry and index as they are
                // now.
                sheetDialog.dismiss();
                item = (JsonNode) callback.adapter.getData().get(index);
                AlertDialog.Builder dialog = new AlertDialog.Builder(callback.requireContext());
                String str = callback.getString(R.string.msg_warning_delete);
                dialog.setTitle(str);
                // Deletion only happens on confirm; DialogClickListener kind 0 receives the
                // fragment, the item and its index.
                dialog.setPositiveButton(callback.getString(R.string.button_ok), new DialogClickListener(callback, item, index, 0));
                // A null listener makes Cancel just close the dialog with no other effect.
                dialog.setNegativeButton(callback.getString(R.string.button_cancel), null);
                dialog.create().show();
                break;
            }
            case 1: {
                ActivityDeviceLoopTimer outer = (ActivityDeviceLoopTimer) target;
                int index = position;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) extra;

                // Flags the timer list as changed before the row at index is removed; the sheet
                // closes last.
                outer.modified = true;
                outer.adapter.remove(index);
                sheetDialog.dismiss();
                break;
            }
            case 2: {
                ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter outerAdapter = (ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter) target;
                int index = position;
                SwipeLayout swipeLayout = (SwipeLayout) extra;

                // The row is removed from the activity's own list, then that same list is handed
                // back to the adapter and a full refresh is requested, so the adapter and activity
                // keep sharing one list.
                outerAdapter.outer.timers.remove(index);
                // swipeCount is reset to 0 before the swiped row is closed.
                outerAdapter.swipeCount = 0;
                outerAdapter.outer.timerAdapter.timers = outerAdapter.outer.timers;
                outerAdapter.outer.timerAdapter.notifyDataSetChanged();
                swipeLayout.close(true, true);
                break;
            }
            case 3: {
                ActivityDeviceInfraredACTimer outer = (ActivityDeviceInfraredACTimer) target;
                int index = position;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) extra;

                outer.modified = true;
                outer.adapter.remove(index);
                sheetDialog.dismiss();
                break;
            }
            case 4: {
                ActivityDeviceInfraredHighOrderMode outer = (ActivityDeviceInfraredHighOrderMode) target;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) extra;
                int index = position;

                // Unlike kinds 1 and 3, the config is saved right after removal instead of only
                // being flagged as modified.
                sheetDialog.dismiss();
                outer.adapter.remove(index);
                outer.saveConfig();
                break;
            }
            case 5: {
                ActivityDeviceInfraredHighOrderModeDetail outer = (ActivityDeviceInfraredHighOrderModeDetail) target;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) extra;
                int index = position;

                sheetDialog.dismiss();
                outer.adapter.remove(index);
                outer.modified = true;
                break;
            }
            case 6: {
                ActivityDeviceSelraRiaAndStbMyCode activityDeviceSelraRiaAndStbMyCode = (ActivityDeviceSelraRiaAndStbMyCode) target;
                int index = position;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) extra;

                // Clearing needs Yes, which hands the activity and index to
                // RemoveItemClickListener kind 1; No closes the dialog, and the sheet is dismissed
                // as soon as the dialog shows.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activityDeviceSelraRiaAndStbMyCode);
                dialog.setMessage(R.string.text_clear_current_brand);
                dialog.setNegativeButton(activityDeviceSelraRiaAndStbMyCode.getString(R.string.text_no), null);
                dialog.setPositiveButton(activityDeviceSelraRiaAndStbMyCode.getString(R.string.text_yes), new RemoveItemClickListener(activityDeviceSelraRiaAndStbMyCode, index, 1));
                dialog.show();
                sheetDialog.dismiss();
                break;
            }
            case 7: {
                ActivityDeviceLedK12C1SelectColor activityDeviceLedK12C1SelectColor = (ActivityDeviceLedK12C1SelectColor) target;
                int index = position;
                PopupWindow popupWindow = (PopupWindow) extra;

                // Positions 1 to 3 hide the matching color slot; every other value, including 0,
                // hides slot 4.
                if (index == 1) {
                    activityDeviceLedK12C1SelectColor.binding.colorSlot1.setVisibility(View.GONE);
                } else if (index == 2) {
                    activityDeviceLedK12C1SelectColor.binding.colorSlot2.setVisibility(View.GONE);
                } else if (index == 3) {
                    activityDeviceLedK12C1SelectColor.binding.colorSlot3.setVisibility(View.GONE);
                } else {
                    activityDeviceLedK12C1SelectColor.binding.colorSlot4.setVisibility(View.GONE);
                }
                popupWindow.dismiss();
                break;
            }
            case 8: {
                ActivityDeviceThermostatHighOrderMode outer = (ActivityDeviceThermostatHighOrderMode) target;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) extra;

                int index = position;

                // Same order as kind 4: close the sheet, remove the timer, then save the config at
                // once.
                sheetDialog.dismiss();
                outer.timerAdapter.remove(index);
                outer.saveConfig();
                break;
            }
            case 9: {
                ActivityDeviceThermostatT4SmartConfigSetTime.TimeSlotAdapter outerAdapter = (ActivityDeviceThermostatT4SmartConfigSetTime.TimeSlotAdapter) target;
                int index = position;
                SwipeLayout swipeLayout = (SwipeLayout) extra;

                // Same pattern as kind 2: remove from the activity's list, give that list back to
                // the adapter, refresh, reset swipeCount, close the row.
                outerAdapter.outer.timeSlots.remove(index);
                outerAdapter.outer.timeAdapter.slots = outerAdapter.outer.timeSlots;
                outerAdapter.outer.timeAdapter.notifyDataSetChanged();
                outerAdapter.swipeCount = 0;
                swipeLayout.close(true, true);
                break;
            }
            default: {
                ActivityDeviceThermostatKP1C7 outer = (ActivityDeviceThermostatKP1C7) target;
                int index = position;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) extra;

                int tempLimit, tempLowerLimit;
                // Positions 3 and 7 only show a locked notice and return before the sheet is
                // dismissed, so the sheet stays open.
                if (index == 7 || index == 3) {
                    ToastUtil.show(outer, outer.getString(R.string.text_function_locked));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(outer, ActivityDeviceThermostatT4SmartConfig.class);
                intent.putExtra("device", outer.device);

                // With cool_heat 0, or missing since asInt defaults to 0, the upper limit is
                // bg_cfg element 1 and the lower is fixed at 5. Otherwise the lower limit is
                // bg_cfg element 3 and the upper is fixed at 40. For example, cool_heat 1 with
                // bg_cfg [a, 30, b, 10] passes 10 to 40; missing elements read as 0.
                if (outer.lastStatus.path("cool_heat").asInt(0) == 0) {
                    tempLimit = outer.lastStatus.path("bg_cfg").path(1).asInt(0);
                    tempLowerLimit = 5;
                } else {
                    tempLowerLimit = outer.lastStatus.path("bg_cfg").path(3).asInt(0);
                    tempLimit = 40;
                }
                intent.putExtra("tempLimit", tempLimit);
                intent.putExtra("tempLowerLimit", tempLowerLimit);
                // A fixed 26 is passed alongside the limits as the default temperature.
                intent.putExtra("noConfigDefaultTemp", 26);
                // The settings screen is started before the sheet is dismissed.
                outer.startActivity(intent);
                sheetDialog.dismiss();
                break;
            }
        }
    }
}
