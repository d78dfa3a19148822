/*
 * Handles a click on one of many bottom-sheet, swipe-row or popup actions, with kind choosing both
 * the screen and the action. Some branches only ask again: kinds 0 and 1 dismiss the sheet and
 * open an AlertDialog whose OK button is a ConfirmDeleteListener, and kind 8 opens a rename
 * dialog. Other branches act at once. They remove an entry from an adapter or list and mark the
 * screen modified, or they send a ubus or device request bound to the owner's lifecycle. target,
 * dialog and position are read per kind, so a caller must pass the types the chosen branch casts
 * to, or the click throws ClassCastException.
 */
package app.house.handlers;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import app.api.DeviceApi;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import app.device.dispatch.DeviceClickDispatcher;
import app.device.dispatch.RenameClickListener;
import app.device.handlers.ErrorMessageHandler;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;
import app.json.JsonUtils;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import app.net.api.UbusClient;
import app.api.DeviceRequests;
import app.scene.ui.OneTouchListConsumer;
import app.scene.ui.OneTouchListFragment;
import app.scene.ui.ScenePageErrorConsumer;
import thermostat2.SmartConfigErrorHandler;
import app.thermostat.ui.ResultConsumer;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import com.fenmedex.app.user.UserAuthStore;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public final class DialogActionListener implements View.OnClickListener {

    // Selects which screen's action this listener performs.
    public final int kind;
    /**
     * Owner of the action, cast per branch: an activity, a fragment (kind 2) or a swipe adapter
     * (kinds 5, 7, 13, 14 and 15).
     */
    public final Object target;
    /**
     * The view that opened the action: a SwipeLayout in kinds 5, 7, 13, 14 and 15, a PopupWindow
     * in kind 9, and an ExpandedBottomSheetDialog in every other kind.
     */
    public final Object dialog;
    /**
     * Usually a list index. Kind 2 sends it as the onetouch_id, kind 9 reads it as a colour
     * option, and kinds 16 and above read it as a menu option.
     */
    public final int position;

    /**
     * Constructor for a sheet opened from an activity; the activity is stored as target, so this
     * form suits the activity-based kinds.
     */
    public DialogActionListener(BaseActivity activity, ExpandedBottomSheetDialog dialog, int position, int kind) {
        this.kind = kind;
        this.target = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ActivityHouseKeeping activityHouseKeeping = (ActivityHouseKeeping) target;
                AppCompatDialog dialogInterface = (ExpandedBottomSheetDialog) dialog;
                int position = this.position;
                // The sheet is closed before the confirmation dialog is built. The house is then
                // read by position from the adapter's current data, so position must still be in
                // range.
                dialogInterface.dismiss();
                House editHouse = (House) activityHouseKeeping.adapter.getData().get(position);
                AlertDialog.Builder deleteHouseDialogBuilder =
                        new AlertDialog.Builder(activityHouseKeeping);
                deleteHouseDialogBuilder.setTitle(activityHouseKeeping.getString(
                        R.string.text_confirm_to_delete,
                        editHouse.name
                ));
                // Only OK sends the delete: ConfirmDeleteListener kind 0 posts house_del for this
                // house and position. Cancel has a null listener, which just closes the dialog.
                deleteHouseDialogBuilder.setPositiveButton(
                        activityHouseKeeping.getString(R.string.button_ok),
                        new ConfirmDeleteListener(
                                activityHouseKeeping,
                                editHouse,
                                position,
                                0
                        )
                );
                deleteHouseDialogBuilder.setNegativeButton(activityHouseKeeping.getString(R.string.button_cancel), null);
                deleteHouseDialogBuilder.create().show();
                break;
            case 1:
                ActivityRoomManage roomManage = (ActivityRoomManage) target;
                AppCompatDialog dialogInterface2 = (ExpandedBottomSheetDialog) dialog;
                int position2 = this.position;
                dialogInterface2.dismiss();
                Group editGroup = (Group) roomManage.adapter.getData().get(position2);
                AlertDialog.Builder deleteGroupDialogBuilder =
                        new AlertDialog.Builder(roomManage);
                deleteGroupDialogBuilder.setTitle(roomManage.getString(
                        R.string.text_confirm_to_delete,
                        editGroup.name
                ));
                // Same flow as kind 0, but ConfirmDeleteListener kind 1 posts group_del for the
                // room at position2.
                deleteGroupDialogBuilder.setPositiveButton(
                        roomManage.getString(R.string.button_ok),
                        new ConfirmDeleteListener(
                                roomManage,
                                editGroup,
                                position2,
                                1
                        )
                );
                deleteGroupDialogBuilder.setNegativeButton(roomManage.getString(R.string.button_cancel), null);
                deleteGroupDialogBuilder.create().show();
                break;
            case 2:
                OneTouchListFragment oneTouchListFragment = (OneTouchListFragment) target;
                // Here position carries the onetouch id, not a list index; for example, 42 sends
                // onetouch_id 42 as intel_mgr / user_del_onetouch.
                int removeId = this.position;
                AppCompatDialog dialogInterface3 = (ExpandedBottomSheetDialog) dialog;
                ObjectNode deleteBody = JsonUtils
                        .newObjectNode()
                        .put("user_id", UserAuthStore.Holder.INSTANCE.getUserId())
                        .put("onetouch_id", removeId);
                Maybe deleteObservable = UbusClient.INSTANCE.call(
                        "intel_mgr",
                        "user_del_onetouch",
                        deleteBody
                );
                // The request is scoped to the fragment's lifecycle through
                // AndroidLifecycleScopeProvider. ScenePageErrorConsumer kind 3 is the success
                // consumer and OneTouchListConsumer kind 3 is the error consumer.
                AutoDisposeConverter fragmentScope = AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(oneTouchListFragment));
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) fragmentScope).apply(deleteObservable))
                        .subscribe(
                                new ScenePageErrorConsumer(
                                        oneTouchListFragment,
                                        3
                                ),
                                new OneTouchListConsumer(
                                        oneTouchListFragment,
                                        3
                                )
                        );
                // The sheet closes right after subscribing and does not wait for the reply.
                dialogInterface3.dismiss();
                break;
            case 3:
                OneTouchDetailsActivity oneTouchDetails = (OneTouchDetailsActivity) target;
                int deleteIndex = this.position;
                AppCompatDialog dialogInterface4 = (ExpandedBottomSheetDialog) dialog;
                // Removal only changes the local adapter; no request is sent in this branch.
                oneTouchDetails.adapter.remove(deleteIndex);
                oneTouchDetails.adapter.notifyDataSetChanged();
                dialogInterface4.dismiss();
                break;
            case 4:
                ActivityDeviceTimerV2 timerV2 = (ActivityDeviceTimerV2) target;
                int removeIndex = this.position;
                AppCompatDialog dialogInterface5 = (ExpandedBottomSheetDialog) dialog;
                timerV2.adapter.remove(removeIndex);
                // Only the local list changes and no request is sent; the activity's changed flag
                // is set to true.
                timerV2.changed = true;
                dialogInterface5.dismiss();
                break;
            case 5:
                ActivityDeviceSmartConfigDetail.SmartConfigTimeAdapter smartConfigAdapter = (ActivityDeviceSmartConfigDetail.SmartConfigTimeAdapter) target;
                int removeSlotIndex = this.position;
                SwipeLayout swipeLayout = (SwipeLayout) dialog;
                // Open swipe rows are closed before the slot is removed, and swipeCount goes back
                // to 0 after the removal.
                smartConfigAdapter.closeAllItems();
                smartConfigAdapter.activity.timeSlots.remove(removeSlotIndex);
                smartConfigAdapter.swipeCount = 0;
                ActivityDeviceSmartConfigDetail activity5 = smartConfigAdapter.activity;
                // The adapter's slotList is pointed back at timeSlots before notifyDataSetChanged
                // redraws the rows.
                activity5.timeAdapter.slotList = activity5.timeSlots;
                activity5.timeAdapter.notifyDataSetChanged();
                // SwipeLayout.close(true, true) closes this row with animation and notifies its
                // listeners.
                swipeLayout.close(true, true);
                break;
            case 6:
                ActivityDeviceTimerV1 timerV1 = (ActivityDeviceTimerV1) target;
                int deleteTimerIndex = this.position;
                AppCompatDialog dialogInterface6 = (ExpandedBottomSheetDialog) dialog;
                timerV1.modified = true;
                // As in kind 4, only the local adapter changes; here modified is set before the
                // removal.
                timerV1.adapter.remove(deleteTimerIndex);
                dialogInterface6.dismiss();
                break;
            case 7:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter timerAdapter = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter) target;
                int removeTimerIndex = this.position;
                SwipeLayout timerSwipeLayout = (SwipeLayout) dialog;
                // The timer is removed from the adapter's own timers list, and then the activity's
                // timerAdapter is refreshed.
                timerAdapter.timers.remove(removeTimerIndex);
                timerAdapter.swipeCount = 0;
                timerAdapter.activity.timerAdapter.notifyDataSetChanged();
                timerSwipeLayout.close(true, true);
                break;
            case 8:
                ActivityDeviceSelraRiaAndStbMyCode myCode = (ActivityDeviceSelraRiaAndStbMyCode) target;
                int codeIndex = this.position;
                AppCompatDialog dialogInterface7 = (ExpandedBottomSheetDialog) dialog;
                // A new rename view is inflated on every click and stored on the activity as
                // headerBinding.
                myCode.headerBinding = app.binding.ChartBinding.inflateCodeNameDialog(
                        LayoutInflater.from(myCode)
                );
                // Each adapter item is a Pair whose second element is the code's ObjectNode. pp
                // fills secondView and xh fills the EditText, and either one gives empty text when
                // its field is missing.
                Object obj2 = ((Pair) myCode.adapter.getData().get(codeIndex)).second;
                ObjectNode codeNode = (ObjectNode) obj2;
                String oldName = codeNode.path("pp").asText("");
                String oldCode = codeNode.path("xh").asText("");
                ((TextView) myCode.headerBinding.secondView).setText(oldName);
                ((EditText) myCode.headerBinding.firstView).setText(oldCode);
                AlertDialog.Builder renameDialogBuilder =
                        new AlertDialog.Builder(myCode);
                renameDialogBuilder.setTitle(
                        myCode.getString(R.string.change_name));
                renameDialogBuilder.setView(
                        myCode.headerBinding.getRoot());
                renameDialogBuilder.setNegativeButton(
                        myCode.getString(R.string.button_cancel), null
                );
                // OK gets a null listener here and a real one after show(), because AlertDialog
                // buttons exist only once the dialog is shown. A listener set this way does not
                // close the dialog by itself on click.
                renameDialogBuilder.setPositiveButton(
                        myCode.getString(R.string.button_ok), null
                );
                AlertDialog alertDialog = renameDialogBuilder.create();
                ((TextView) myCode.headerBinding.secondView).setOnClickListener(
                        new DeviceClickDispatcher(
                                myCode,
                                1
                        )
                );
                alertDialog.show();
                // RenameClickListener receives the old pp and xh values, the node, its index and
                // the dialog.
                alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new RenameClickListener(
                                myCode,
                                oldName,
                                oldCode,
                                codeNode,
                                codeIndex,
                                alertDialog
                        )
                );
                dialogInterface7.dismiss();
                break;
            case 9:
                ActivityDeviceLedK12C1SelectColor colorSelect = (ActivityDeviceLedK12C1SelectColor) target;
                int colorOption = this.position;
                PopupWindow popupWindow = (PopupWindow) dialog;
                // Option 1, 2 or 3 shows the matching check mark, and any other value, such as 0
                // or 4, shows colorCheck4. setVisibility(0) is View.VISIBLE, and the other marks
                // are left as they are.
                if (colorOption == 1) {
                    colorSelect.binding.colorCheck1.setVisibility(0);
                } else if (colorOption == 2) {
                    colorSelect.binding.colorCheck2.setVisibility(0);
                } else if (colorOption == 3) {
                    colorSelect.binding.colorCheck3.setVisibility(0);
                } else {
                    colorSelect.binding.colorCheck4.setVisibility(0);
                }
                popupWindow.dismiss();
                break;
            case 10:
                ActivityDeviceWelteTraKP99C0200Timer motorTimer = (ActivityDeviceWelteTraKP99C0200Timer) target;
                int motorTimerIndex = this.position;
                AppCompatDialog dialogInterface8 = (ExpandedBottomSheetDialog) dialog;
                // Local removal only, followed by setting modified; kind 11 does the same for the
                // switch timer.
                motorTimer.adapter.remove(motorTimerIndex);
                motorTimer.modified = true;
                dialogInterface8.dismiss();
                break;
            case 11:
                ActivityDeviceSmartSwitchKP04C0400Timer switchTimer = (ActivityDeviceSmartSwitchKP04C0400Timer) target;
                int switchTimerIndex = this.position;
                AppCompatDialog dialogInterface9 = (ExpandedBottomSheetDialog) dialog;
                switchTimer.timerAdapter.remove(switchTimerIndex);
                switchTimer.modified = true;
                dialogInterface9.dismiss();
                break;
            case 12:
                ActivityDeviceThermostatHighOrderModeDetail modeDetail = (ActivityDeviceThermostatHighOrderModeDetail) target;
                AppCompatDialog dialogInterface10 = (ExpandedBottomSheetDialog) dialog;
                int removeModeIndex = this.position;
                // The sheet closes before the item is removed from the list shown.
                dialogInterface10.dismiss();
                modeDetail.adapter.remove(removeModeIndex);
                modeDetail.modified = true;
                break;
            case 13:
                ActivityDeviceThermostatKD5P601TimeConfig.TimeAdapter time5P601ConfigAdapter = (ActivityDeviceThermostatKD5P601TimeConfig.TimeAdapter) target;
                int removeConfigIndex = this.position;
                SwipeLayout configSwipeLayout = (SwipeLayout) dialog;
                // Unlike kind 14, this branch only edits the activity's timeList and sends no
                // request.
                time5P601ConfigAdapter.activity.timeList.remove(removeConfigIndex);
                ActivityDeviceThermostatKD5P601TimeConfig config5P601 = time5P601ConfigAdapter.activity;
                config5P601.timeAdapter.values = config5P601.timeList;
                config5P601.timeAdapter.notifyDataSetChanged();
                // swipeCount returns to 0 and every row is closed after the list is redrawn.
                time5P601ConfigAdapter.swipeCount = 0;
                configSwipeLayout.close(true, true);
                time5P601ConfigAdapter.closeAllItems();
                break;
            case 14:
                ActivityDeviceThermostatKD5P601TimeList.TimeAdapter time5P601Adapter = (ActivityDeviceThermostatKD5P601TimeList.TimeAdapter) target;
                int deleteTimeIndex = this.position;
                SwipeLayout timeSwipeLayout = (SwipeLayout) dialog;
                // groupValues is static on the activity class, so the removal is seen by every
                // holder of that list.
                ActivityDeviceThermostatKD5P601TimeList.groupValues.remove(deleteTimeIndex);
                time5P601Adapter.swipeCount = 0;
                time5P601Adapter.closeAllItems();
                ActivityDeviceThermostatKD5P601TimeList.TimeAdapter listAdapter = time5P601Adapter.activity.adapter;
                listAdapter.values = ActivityDeviceThermostatKD5P601TimeList.groupValues;
                listAdapter.notifyDataSetChanged();
                // The remaining entries are serialised to ints and sent in full. For example,
                // deleting row 1 sends smart_cfg with the remaining values, smart_cfg_index 0 and
                // smart_cfg_del_index 1, plus p_w set to device.info.
                int[] time5P601Data = ActivityDeviceThermostatKD5P601TimeList.serializeTimes(time5P601Adapter.activity);
                ObjectNode alternate = JsonUtils.newObjectNode();
                ArrayNode array = JsonUtils.newArrayNode();
                for (int value : time5P601Data) {
                    array.add(value);
                }
                alternate.put("p_w", time5P601Adapter.activity.device.info);
                alternate.put("smart_cfg_index", 0);
                alternate.set("smart_cfg", array);
                alternate.put("smart_cfg_del_index", deleteTimeIndex);
                Device device5P601 = time5P601Adapter.activity.device;
                // The list is already changed locally before the request is sent. The reply goes
                // to ResultConsumer.kd5p601AltHandler and a failure goes to ErrorMessageHandler
                // kind 1.
                Maybe time5P601Operation = DeviceApi.setDeviceParams(
                        device5P601.deviceId, device5P601.info, alternate
                );
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) time5P601Adapter.activity.bindUntilDestroy())
                        .apply(time5P601Operation))
                        .subscribe(
                                ResultConsumer.kd5p601AltHandler,
                                new ErrorMessageHandler(
                                        time5P601Adapter,
                                        1
                                )
                        );
                timeSwipeLayout.close(true, true);
                break;
            case 15:
                ActivityDeviceThermostatT4SmartConfig.GroupAdapter t4GroupAdapter = (ActivityDeviceThermostatT4SmartConfig.GroupAdapter) target;
                int deleteGroupIndex = this.position;
                SwipeLayout t4SwipeLayout = (SwipeLayout) dialog;
                // Same shape as kind 14, for the T4 thermostat: the static groupValues list loses
                // the entry, the adapter is redrawn, and then the rest is sent.
                ActivityDeviceThermostatT4SmartConfig.groupValues.remove(deleteGroupIndex);
                t4GroupAdapter.swipeCount = 0;
                t4GroupAdapter.closeAllItems();
                ActivityDeviceThermostatT4SmartConfig.GroupAdapter configAdapter = t4GroupAdapter.activity.adapter;
                configAdapter.groups = ActivityDeviceThermostatT4SmartConfig.groupValues;
                configAdapter.notifyDataSetChanged();
                int[] groupData = ActivityDeviceThermostatT4SmartConfig.toIntArray(t4GroupAdapter.activity);
                Device t4Device = t4GroupAdapter.activity.device;
                // setSmartConfig gets the device id, its info, the serialised groups, 0 and the
                // deleted index, for example 2 for the third group.
                Maybe requestObservable = DeviceRequests.setSmartConfig(
                        t4Device.deviceId, t4Device.info, groupData, 0, deleteGroupIndex
                );
                // This request is scoped with AndroidLifecycleScopeProvider on the activity rather
                // than with bindUntilDestroy.
                ActivityDeviceThermostatT4SmartConfig t4Config = t4GroupAdapter.activity;
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(t4Config)))
                        .apply(requestObservable))
                        .subscribe(
                                ResultConsumer.t4AltHandler,
                                new SmartConfigErrorHandler(
                                        t4GroupAdapter,
                                        1
                                )
                        );
                t4SwipeLayout.close(true, true);
                break;
            case 16:
                ActivityDeviceThermostatKP1C6 kp1c6 = (ActivityDeviceThermostatKP1C6) target;
                int kp1c6Option = this.position;
                AppCompatDialog dialogInterface15 = (ExpandedBottomSheetDialog) dialog;
                // Options 7 and 3 only show a function-locked toast and leave the sheet open. Any
                // other option opens the argument settings and then closes the sheet.
                if ((kp1c6Option == 7) || (kp1c6Option == 3)) {
                    ToastUtil.show(
                            kp1c6,
                            kp1c6.getString(R.string.text_function_locked)
                    );
                } else {
                    kp1c6.showArgumentSettings();
                    dialogInterface15.dismiss();
                }
                break;
            default:
                ActivityDeviceThermostatKP1C7 kp1c7 = (ActivityDeviceThermostatKP1C7) target;
                int kp1c7Option = this.position;
                AppCompatDialog dialogInterface16 = (ExpandedBottomSheetDialog) dialog;
                // The KP1C7 also locks option 2, so options 2, 3 and 7 show the toast and keep the
                // sheet open.
                if ((kp1c7Option == 7) || (kp1c7Option == 3) || (kp1c7Option == 2)) {
                    ToastUtil.show(
                            kp1c7,
                            kp1c7.getString(R.string.text_function_locked)
                    );
                } else {
                    Intent argIntent = new Intent();
                    argIntent.setClass(kp1c7, ActivityDeviceThermostatKP1C7Argument.class);
                    // The bg_cfg node is passed as JSON text in the args extra. cool_heat is
                    // handled by ViewUtils.putIntFromPath, with 0 as its third argument.
                    String bgCfgJson = kp1c7.lastStatus.path("bg_cfg").toString();
                    argIntent.putExtra("args", bgCfgJson);
                    ViewUtils.putIntFromPath(
                            kp1c7.lastStatus,
                            "cool_heat",
                            0,
                            argIntent,
                            "cool_heat"
                    );
                    // Request code 18 identifies this screen's result when it comes back to
                    // onActivityResult.
                    kp1c7.startActivityForResult(argIntent, 18);
                    dialogInterface16.dismiss();
                }
                break;
        }
    }

    /**
     * General constructor that takes the owner, position and view as plain Objects; its argument
     * order differs from the other constructor.
     */
    public DialogActionListener(Object target, int position, Object dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.dialog = dialog;
    }
}
