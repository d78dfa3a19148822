/*
 * One click listener backs many device dialogs. The kind passed at construction picks a branch in
 * onClick, and that branch casts host, holder and dialog to the exact activity or fragment, view
 * binding or picker, and dialog type it expects, so a mismatched combination fails with a
 * ClassCastException only when the button is pressed. Each branch reads its pickers and then does
 * one of three things: sends a JSON set command through the host's sendSet, updates host fields,
 * views or observable values, or opens another activity. Most branches then dismiss the dialog.
 * The default branch checks a group name and runs an add-group request through RxJava, tied to the
 * fragment's lifecycle.
 */
package app.dialog.infrared;

import io.reactivex.rxjava3.internal.functions.Functions;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import app.api.GroupApi;
import app.binding.EditNameDialogBinding;
import app.binding.MultiLayoutBinding;
import app.binding.PickerBinding;
import app.binding.PickerDialogBinding;
import app.binding.PriceSetDateBinding;
import app.chart.ActionConsumer;
import app.config.DalleRaDayBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ContentUtils;
import app.util.ViewUtils;

import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200TimerDetail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSingleSet;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.app.fragment.FragmentCallback;
import com.fenmedex.app.fragment.RoomEventConsumer;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.core.Maybe;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;


import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import databinding.HorizontalPickerBinding;

// 统一管理对话框内置按钮点击
public final class DialogActionListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 14 have their own cases, and any other value
     * falls to the default group-name branch, which needs a DeviceCenterFragment host, an
     * EditNameDialogBinding and an AlertDialog.
     */
    public final int kind;

    /**
     * Activity or fragment whose fields and methods the chosen branch reads and writes; it is
     * typed as Object so unrelated hosts can share this class.
     */
    public final Object host;
    /**
     * Its type depends on kind: a view binding holding the pickers, a bare NumberPicker (kinds 7
     * and 10), or a Pair of channel name and number (kind 3).
     */
    public final Object holder;
    /**
     * An ExpandedBottomSheetDialog for most kinds, a PopupWindow for kind 2 and an AlertDialog for
     * the default branch.
     */
    public final Object dialog;

    /**
     * Takes the dialog before the holder, unlike the other constructor; both fill the same four
     * fields, so callers must mind the argument order.
     */
    public DialogActionListener(BaseActivity activity, ExpandedBottomSheetDialog dialog, Object holder, int kind) {
        this.kind = kind;
        this.host = activity;
        this.dialog = dialog;
        this.holder = holder;
    }

    /**
     * General form with host, holder, dialog and kind in that order, for hosts that are not a
     * BaseActivity or dialogs that are not bottom sheets.
     */
    public DialogActionListener(Object host, Object holder, Object dialog, int kind) {
        this.kind = kind;
        this.host = host;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ActivityDeviceInfraredACK5C12 activity = (ActivityDeviceInfraredACK5C12) this.host;
                HorizontalPickerBinding holder = (HorizontalPickerBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                final int ZERO = ActivityDeviceInfraredACK5C12.ZERO;

                // 关机时间为当前时间戳(秒)加上所选分钟数
                int setTime1 = ((NumberPicker) holder.numberPicker).getValue() * 60;
                // Calendar time is epoch milliseconds whatever the locale, so dividing by 1000
                // gives Unix seconds. For example, a picker value of 30 adds 1800, turning
                // 1,700,000,000 into 1,700,001,800: an absolute shutdown time, not a delay.
                long timer = (Calendar.getInstance(Locale.getDefault()).getTime().getTime() / 1000) + setTime1;

                // The device receives the timestamp under ir_delay_shutdown, and the sheet closes
                // only after the command has been handed to sendSet.
                activity.sendSet(JsonUtils.newObjectNode().put("ir_delay_shutdown", timer));
                sheetDialog.dismiss();
                break;
            }
            case 1: {
                ActivityDeviceInfraredACKD7P2 activity = (ActivityDeviceInfraredACKD7P2) this.host;
                HorizontalPickerBinding holder = (HorizontalPickerBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                final int INITIAL_INDEX = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;

                // Same absolute-timestamp computation as kind 0, for the other air-conditioner
                // screen.
                int setTime1 = ((NumberPicker) holder.numberPicker).getValue() * 60;
                long timer = (Calendar.getInstance(Locale.getDefault()).getTime().getTime() / 1000) + setTime1;

                activity.sendSet(JsonUtils.newObjectNode().put("ir_delay_shutdown", timer));
                sheetDialog.dismiss();
                break;
            }
            case 2: {
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer) this.host;
                DalleRaDayBinding holder = (DalleRaDayBinding) this.holder;
                // This timer picker is shown in a PopupWindow rather than a bottom sheet, so the
                // cast differs from the other branches.
                PopupWindow sheetDialog = (PopupWindow) this.dialog;

                final int DEFAULT_VALUE = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.DEFAULT_VALUE;

                // b30 门状态
                int status = ((NumberPicker) holder.fourthView).getValue() == 1 ? 1 : 0;
                // A picker value of 1 sets the door-status bit, and every other value leaves it
                // clear. The word starts from this bit alone, so the masks below only clear bits
                // that are already zero.
                int timer = status << 30;

                int h = ((TimePicker) holder.fifthView).getCurrentHour();
                int m = ((TimePicker) holder.fifthView).getCurrentMinute();

                // 小时写入 b14~b10 与 b25~b21
                timer = (timer & ~0x7c00) | h << 10;
                // The same hour goes into two five-bit fields, bits 14–10 and 25–21. Hours 0 to 23
                // fit in five bits, and 0xfc1fffff is the mask that clears bits 25–21.
                timer = (timer & 0xfc1fffff) | h << 21;

                // 分钟写入 b9~b4 与 b20~b15
                timer = (timer & ~0x3f0) | m << 4;
                // Minutes 0 to 59 fit both six-bit fields. Example, 14:35 with status 1:
                // 0x40000000 | 14<<10 (0x3800) | 14<<21 (0x1C00000) | 35<<4 (0x230) | 35<<15
                // (0x118000).
                timer = (timer & ~0x1f8000) | m << 15;

                // b29 使能标志
                timer = (timer & 0xdfffffff) | 0x20000000;

                // b3~b0 记录用于保存时的定时序号
                timer = (timer & ~0xf) | activity.timerList.size();

                // The index is the list size before the add, so the first timer gets 0. Adding the
                // enable bit 0x20000000 and index 2 to the 14:35 example gives 0x61D1BA32. The
                // timer is only stored locally and the adapter redrawn; nothing is sent to the
                // device here.
                activity.timerList.add(timer);
                activity.timerAdapter.notifyDataSetChanged();

                sheetDialog.dismiss();
                break;
            }
            case 3: {
                ActivityDeviceSelraRiaAndStbChannelList activity = (ActivityDeviceSelraRiaAndStbChannelList) this.host;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;
                // The first element is the channel name, passed as a String extra; the second is
                // the channel number, passed as a Serializable extra.
                Pair<?, ?> pair = (Pair<?, ?>) this.holder;

                final int REQUEST_CODE = ActivityDeviceSelraRiaAndStbChannelList.REQUEST_CODE;
                // The sheet closes before the config screen starts, so it is not left open behind
                // it.
                sheetDialog.dismiss();

                // The config screen gets the host's device, brand, model and IR type plus the
                // channel's num and name from the pair. It is started with startActivity, so no
                // result comes back to this host.
                Intent intent = new Intent(activity, ActivityDeviceSelraRiaAndStbConfigChannel.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("brand", activity.brand);
                intent.putExtra("model", activity.model);
                intent.putExtra("ir_type", activity.irType);
                intent.putExtra("num", (Serializable) pair.second);
                intent.putExtra("name", (String) pair.first);

                activity.startActivity(intent);
                break;
            }
            case 4: {
                ActivityDeviceKP1C8812 activity = (ActivityDeviceKP1C8812) this.host;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;
                MultiLayoutBinding holder = (MultiLayoutBinding) this.holder;

                final int DEFAULT_INT = ActivityDeviceKP1C8812.DEFAULT_INT;
                sheetDialog.dismiss();

                // The picker's raw value, with no mapping, is sent as season_mode after the sheet
                // has closed.
                int value = ((NumberPicker) holder.messageView).getValue();

                activity.sendSet(JsonUtils.newObjectNode().put("season_mode", value));
                break;
            }
            case 5: {
                ActivityDeviceWelteTraKP99C0200TimerDetail activity = (ActivityDeviceWelteTraKP99C0200TimerDetail) this.host;
                PickerBinding holder = (PickerBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                final int DEFAULT_VALUE = ActivityDeviceWelteTraKP99C0200TimerDetail.DEFAULT_VALUE;

                // Total minutes from the time picker; for example, 2 h 15 min gives 135.
                int delayminutes = ((TimePicker) holder.switchReceiv).getCurrentHour() * 60
                        + ((TimePicker) holder.switchReceiv).getCurrentMinute();
                // Closing the sheet is left to ContentUtils.dismissAfter, which also receives the
                // host's timeValue; this branch sends nothing itself.
                ContentUtils.dismissAfter(delayminutes, activity.timeValue, sheetDialog);
                break;
            }
            case 6: {
                ActivityDeviceSmartSwitchKP04C0400TimerDetail activity = (ActivityDeviceSmartSwitchKP04C0400TimerDetail) this.host;
                MultiLayoutBinding holder = (MultiLayoutBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                final int DEFAULT_INDEX = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;

                // Same hand-off as kind 5, with the picker value and the host's switchIndex.
                ContentUtils.dismissAfter(((NumberPicker) holder.messageView).getValue(), activity.switchIndex, sheetDialog);
                break;
            }
            case 7: {
                // 状态点名称:relay_delay_shutdown[时间戳]
                // 状态点数值:10长度位的时间戳
                ActivityDeviceSocketKD7P1 activity = (ActivityDeviceSocketKD7P1) this.host;
                // The holder here is the NumberPicker itself, not a binding.
                NumberPicker holder = (NumberPicker) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                final int REQUEST_CODE_NONE = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;

                // Computed as in kind 0 (picker minutes times 60, added to now in seconds) and
                // sent under relay_delay_shutdown.
                int setTime1 = holder.getValue() * 60;
                long timer = (Calendar.getInstance(Locale.getDefault()).getTime().getTime() / 1000) + setTime1;

                activity.sendSet(JsonUtils.newObjectNode().put("relay_delay_shutdown", timer));
                sheetDialog.dismiss();
                break;
            }
            case 8: {
                ActivityDeviceSocketKP03C0600SafetyMonitor activity = (ActivityDeviceSocketKP03C0600SafetyMonitor) this.host;
                MultiLayoutBinding holder = (MultiLayoutBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                // Nothing is sent to the device here; the host is marked modified and
                // securityValue takes the picker value.
                activity.modified = true;
                activity.securityValue.setValue(((NumberPicker) holder.messageView).getValue());
                sheetDialog.dismiss();
                break;
            }
            case 9: {
                ActivityDeviceThermostatHighOrderMode activity = (ActivityDeviceThermostatHighOrderMode) this.host;
                MultiLayoutBinding holder = (MultiLayoutBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                final int defaultIndex = ActivityDeviceThermostatHighOrderMode.defaultIndex;

                int value = ((NumberPicker) holder.messageView).getValue();

                // valueHolder is updated before saveConfig runs, so a save that reads it picks up
                // this selection.
                activity.valueHolder.setValue(value);
                activity.saveConfig();

                sheetDialog.dismiss();
                break;
            }
            case 10: {
                ActivityDeviceThermostatK5C6Argument activity = (ActivityDeviceThermostatK5C6Argument) this.host;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;
                NumberPicker holder = (NumberPicker) this.holder;

                final int DEFAULT_FLAG = ActivityDeviceThermostatK5C6Argument.DEFAULT_FLAG;

                // The sheet closes first. The new maximum is then shown on firstText (30 becomes
                // "30℃") and only put into params under temp_max; it is not sent.
                sheetDialog.dismiss();

                activity.selectedTempMax = holder.getValue();
                activity.binding.firstText.setText(String.format(Locale.getDefault(), "%d℃", activity.selectedTempMax));
                activity.params.put("temp_max", activity.selectedTempMax);
                break;
            }
            case 11: {
                ActivityDeviceElectricityPriceSingleSet activity = (ActivityDeviceElectricityPriceSingleSet) this.host;
                PriceSetDateBinding holder = (PriceSetDateBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                final int DEFAULT_INDEX = ActivityDeviceElectricityPriceSingleSet.DEFAULT_INDEX;

                // DatePicker months are zero-based, hence the +1 to get 1–12; days of month are
                // already 1-based. The start month and day go into selectedPeriod and
                // selectedPriceIndex, and the end month and day into selectedOtherPriceIndex and
                // selectedSavePriceIndex.
                activity.selectedPeriod = ((DatePicker) holder.datePickerStart).getMonth() + 1;
                activity.selectedPriceIndex = ((DatePicker) holder.datePickerStart).getDayOfMonth();
                activity.selectedOtherPriceIndex = ((DatePicker) holder.datePickerEnd).getMonth() + 1;
                activity.selectedSavePriceIndex = ((DatePicker) holder.datePickerEnd).getDayOfMonth();

                // January 1 to December 31 is treated as the whole year: the range shows the
                // text_year string, and the start time, end time and edit field are disabled. Any
                // other range re-enables them.
                if (activity.selectedPeriod == 1 && activity.selectedPriceIndex == 1 &&
                        activity.selectedOtherPriceIndex == 12 && activity.selectedSavePriceIndex == 31) {
                    ((TextView) activity.binding.textDateRange).setText(activity.getString(R.string.text_year));
                    ((TextView) activity.binding.textTimeStart).setEnabled(false);
                    ((TextView) activity.binding.textTimeEnd).setEnabled(false);
                    ((EditText) activity.binding.gpsLayoutView).setEnabled(false);
                } else {
                    // Month names are indexed by month minus one; for example, March 5 to June 20
                    // renders as months[2] + "5~" + months[5] + "20".
                    String[] months = activity.getResources().getStringArray(R.array.array_month_long);
                    ((TextView) activity.binding.textDateRange).setText(String.format(Locale.getDefault(), "%s%d~%s%d",
                            months[activity.selectedPeriod - 1], activity.selectedPriceIndex,
                            months[activity.selectedOtherPriceIndex - 1], activity.selectedSavePriceIndex));

                    ((TextView) activity.binding.textTimeStart).setEnabled(true);
                    ((TextView) activity.binding.textTimeEnd).setEnabled(true);
                    ((EditText) activity.binding.gpsLayoutView).setEnabled(true);
                }
                sheetDialog.dismiss();
                break;
            }
            case 12: {
                ActivityDeviceThermostatKP01C5610Param activity = (ActivityDeviceThermostatKP01C5610Param) this.host;
                app.binding.SevenViewBinding holder = (app.binding.SevenViewBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                final int DEFAULT_VALUE = ActivityDeviceThermostatKP01C5610Param.DEFAULT_VALUE;

                int timeHour = ((NumberPicker) holder.thirdView).getValue();
                int timeMinute = ((NumberPicker) holder.fourthView).getValue();
                int timeZone = ((NumberPicker) holder.fifthView).getValue();
                // The third picker acts as a sign, and a value of 0 makes the result negative. For
                // example, third 0 and fourth 8 give -8, while third 1 and fourth 8 give 8. The
                // pair holds the signed value and the fifth picker's value.
                int flag = timeHour == 0 ? -timeMinute : timeMinute;
                activity.timeZoneState.setValue(Pair.create(flag, timeZone));
                sheetDialog.dismiss();
                break;
            }
            case 13: {
                KP01C1510ParamSettingActivity activity = (KP01C1510ParamSettingActivity) this.host;
                app.binding.SevenViewBinding holder = (app.binding.SevenViewBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                // Unlike kind 12, this branch marks the host as modified before publishing the
                // time-zone pair.
                activity.modified = true;

                int timeHour = ((NumberPicker) holder.thirdView).getValue();
                int timeMinute = ((NumberPicker) holder.fourthView).getValue();
                int timeZone = ((NumberPicker) holder.fifthView).getValue();
                // Same sign rule as kind 12: a third-picker value of 0 negates the fourth picker's
                // value.
                int flag = timeHour == 0 ? -timeMinute : timeMinute;
                activity.timeZone.setValue(Pair.create(flag, timeZone));
                sheetDialog.dismiss();
                break;
            }
            case 14: {
                KP01C1510ParamSettingActivity activity = (KP01C1510ParamSettingActivity) this.host;
                PickerDialogBinding holder = (PickerDialogBinding) this.holder;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) this.dialog;

                activity.modified = true;

                // messageText holds the start time and titleText the end time, each converted to
                // minutes since midnight (0 to 1439).
                int startTime = ((TimePicker) holder.messageText).getCurrentHour() * 60
                        + ((TimePicker) holder.messageText).getCurrentMinute();
                int endTime = ((TimePicker) holder.titleText).getCurrentHour() * 60
                        + ((TimePicker) holder.titleText).getCurrentMinute();
                // Start goes in the low 16 bits and end in the high 16, and 1439 fits in 16 bits.
                // For example, 22:30 to 07:00 gives 1350 | 420<<16 = 27,526,470.
                int data = startTime | (endTime << 16);
                activity.sleepTimer.setValue(data);
                // Both sleepTimer observers and paramData under sleep_cl_t receive the same packed
                // value.
                activity.paramData.put("sleep_cl_t", data);
                sheetDialog.dismiss();
                break;
            }
            default: {
                // Reached by any kind outside 0 to 14.
                DeviceCenterFragment fragment = (DeviceCenterFragment) this.host;
                EditNameDialogBinding holder = (EditNameDialogBinding) this.holder;
                AlertDialog alertDialog = (AlertDialog) this.dialog;

                final int DEFAULT_VALUE = DeviceCenterFragment.DEFAULT_VALUE;

                // The text is trimmed first, so a name made only of spaces counts as empty.
                String name = ViewUtils.getTrimmedText(holder.editText);

                // On an empty name the dialog stays open, the field shows an error and takes focus
                // back, and no request is made.
                if (TextUtils.isEmpty(name)) {
                    holder.editText.setError(fragment.getString(R.string.msg_error_cannot_be_empty));
                    holder.editText.requestFocus();
                } else {
                    // The dialog closes before the request is built. houseData must already hold a
                    // House, whose id is sent with the new group name.
                    alertDialog.dismiss();
                    Maybe request = GroupApi.addGroup(((House) fragment.houseData.getValue()).id, name);
                    FragmentCallback startCallback = new FragmentCallback(fragment, 14);
                    // MaybePeek's second argument is the onSubscribe hook, so FragmentCallback
                    // kind 14 runs when the request is subscribed; the other hooks do nothing.
                    MaybePeek hookedRequest = new MaybePeek<>(request, startCallback,
                            Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    FragmentCallback finishCallback = new FragmentCallback(fragment, 4);
                    // MaybeDoFinally runs FragmentCallback kind 4 after success, error, empty
                    // completion or disposal. The chain is converted with bindUntilDestroy, so it
                    // is disposed when the fragment is destroyed. Success goes to ActionConsumer
                    // with the name, and errors go to RoomEventConsumer.
                    MaybeDoFinally finallyRequest = new MaybeDoFinally<>(hookedRequest, finishCallback);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) fragment.bindUntilDestroy()).apply(finallyRequest))
                            .subscribe(new ActionConsumer(fragment, name, 15), new RoomEventConsumer(fragment, 11));
                }
            }
        }
    }
}
