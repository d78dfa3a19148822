/*
 * Handles the confirm buttons of many picker, name-entry and week-selection dialogs through one
 * click listener. Each instance holds an integer case selector and three untyped objects captured
 * at construction. onClick switches on the selector, casts the three objects to the types that
 * case expects and reads the dialog's widgets. It then writes the result into an observable state
 * holder on the host screen, sends a setting to the device, or starts a network request tied to
 * the host's lifecycle. Callers must pass the objects in exactly the order and types the chosen
 * case casts to, or the click fails with a ClassCastException.
 */
package app.account;

import android.text.TextUtils;
import io.reactivex.rxjava3.core.Maybe;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.adapter.Device;
import app.api.DeviceApi;
import app.api.IrApi;
import app.binding.DialogButtonsBinding;
import app.binding.EditNameDialogBinding;
import app.binding.MultiLayoutBinding;
import app.binding.PickerBinding;
import app.binding.PickerDialogBinding;
import app.binding.PickerRowBinding;
import app.binding.WeekConfigDialogBinding;
import app.camera.CameraSettingsHandler;
import app.camera.DeviceUpdateConsumer;
import app.camera.DeviceInfoFragment;
import app.chart.ActionConsumer;
import app.chart2.EnergyDataFragment;
import app.chart2.HouseChartFragment;
import app.chart2.ResultConsumer;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import viewbinding.ActivityBinding;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import app.device.ui.ActivityResultConsumer;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP09C0200ModeConfig;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200ParamSet;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200TimerDetail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import app.device.listener2.DeviceActionHandler;
import app.device.listener2.DeviceDetailFragment;
import app.json.JsonUtils;
import app.device.config.OptionItem;
import state.ObservableValue;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.user.UserAuthStore;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Click listener shared by several confirm buttons; {@code caseId} selects which action runs
 * with the three captured objects.
 */
public final class DialogConfirmListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 through 28 have their own cases, and every other
     * value, negative ones included, falls into the default branch.
     */
    public final int caseId;
    /**
     * The meaning of each captured object depends on caseId. first is the host screen in every
     * case except 20, where it is a picker binding. second and third hold a dialog and a view
     * binding, in either order, so each case casts them individually.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the arguments without checking them. The parameters map in order to first, second and
     * third, so a caller must match the cast order of its target case; for example, case 3 expects
     * the activity, then the name binding, then the AlertDialog.
     */
    public DialogConfirmListener(Object obj, Object obj2, Object obj3, int caseId) {
        this.caseId = caseId;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Runs exactly one case per click, and each case returns, so nothing falls through. Casts
     * happen at click time, so a wrong object type shows up only when the button is pressed, not
     * when the listener is built. In most cases Objects.requireNonNull on the host throws
     * NullPointerException before any dialog is touched.
     */
    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                ShareDeviceFragment shareDeviceFragment = (ShareDeviceFragment) this.first;
                PopupWindow popupWindow = (PopupWindow) this.second;
                PopupWindow popupWindow2 = (PopupWindow) this.third;
                int defaultFlag = ShareDeviceFragment.DEFAULT_FLAG;
                Objects.requireNonNull(shareDeviceFragment);
                // Both popups close before the header is set to visibility 8, which is View.GONE,
                // so the header is removed from layout rather than only made invisible.
                popupWindow.dismiss();
                popupWindow2.dismiss();
                ((FrameLayout) shareDeviceFragment.viewBinding.firstView).setVisibility(8);
                // The fragment's and the adapter's selection flags are both switched off, so the
                // screen and its list agree that multi-select mode has ended.
                shareDeviceFragment.selectionMode = false;
                shareDeviceFragment.deviceAdapter.selectionMode = false;
                // Rebinds every row from index 0 to the adapter's data size so each row redraws
                // with selection mode off. An empty list gives a zero-length range.
                shareDeviceFragment.deviceAdapter.notifyItemRangeChanged(0, shareDeviceFragment.deviceAdapter.getData().size());
                // The selected serial set is emptied and then passed to the adapter through
                // setCheckedSns, so both sides see no selection.
                shareDeviceFragment.selectedSns.clear();
                ShareDeviceFragment.ShareDeviceAdapter.setCheckedSns(shareDeviceFragment.deviceAdapter, shareDeviceFragment.selectedSns);
                return;
            case 1:
                // Date confirm for the chart screen. The picked day becomes the new value of the
                // fragment's observable calendar.
                HouseChartFragment houseChartFragment = (HouseChartFragment) this.first;
                // The cast requires an ExpandedBottomSheetDialog, even though only
                // AppCompatDialog's dismiss is used.
                AppCompatDialog appCompatDialog = (ExpandedBottomSheetDialog) this.second;
                PickerDialogBinding pickerDialogBinding = (PickerDialogBinding) this.third;
                int defaultTab = HouseChartFragment.DEFAULT_TAB;
                Objects.requireNonNull(houseChartFragment);
                appCompatDialog.dismiss();
                // The three-argument GregorianCalendar constructor sets the time to midnight.
                // DatePicker months are zero-based like GregorianCalendar's, so getMonth passes
                // through unchanged; picking 15 March gives month 2.
                GregorianCalendar gregorianCalendar = new GregorianCalendar(((DatePicker) pickerDialogBinding.actionText).getYear(), ((DatePicker) pickerDialogBinding.actionText).getMonth(), ((DatePicker) pickerDialogBinding.actionText).getDayOfMonth());
                houseChartFragment.calendar.setValue(gregorianCalendar);
                return;
            case 2:
                // Same date flow as case 1, but the result goes to the energy fragment's
                // calendarState.
                EnergyDataFragment energyDataFragment = (EnergyDataFragment) this.first;
                AppCompatDialog appCompatDialog2 = (ExpandedBottomSheetDialog) this.second;
                PickerDialogBinding pickerDialogBinding2 = (PickerDialogBinding) this.third;
                int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
                Objects.requireNonNull(energyDataFragment);
                appCompatDialog2.dismiss();
                GregorianCalendar gregorianCalendar2 = new GregorianCalendar(((DatePicker) pickerDialogBinding2.actionText).getYear(), ((DatePicker) pickerDialogBinding2.actionText).getMonth(), ((DatePicker) pickerDialogBinding2.actionText).getDayOfMonth());
                energyDataFragment.calendarState.setValue(gregorianCalendar2);
                return;
            case 3:
                // Name-entry confirm for the camera-add screen. The text is read through
                // ViewUtils.getTrimmedText and checked before anything is written.
                ActivityAppDeviceAddCamera activityAppDeviceAddCamera = (ActivityAppDeviceAddCamera) this.first;
                EditNameDialogBinding editNameDialogBinding = (EditNameDialogBinding) this.second;
                AppCompatDialog alertDialog = (AlertDialog) this.third;
                int zero = ActivityAppDeviceAddCamera.ZERO;
                Objects.requireNonNull(activityAppDeviceAddCamera);
                String trimmedText = ViewUtils.getTrimmedText(editNameDialogBinding.editText);
                // An empty result sets an inline error on the field, moves focus back to it and
                // returns without dismissing, so the dialog stays open until a non-empty value is
                // confirmed.
                if (TextUtils.isEmpty(trimmedText)) {
                    editNameDialogBinding.editText.setError(activityAppDeviceAddCamera.getString(R.string.msg_error_cannot_be_empty));
                    editNameDialogBinding.editText.requestFocus();
                    return;
                }
                ((EditText) activityAppDeviceAddCamera.binding.passwordInput).setText(trimmedText);
                // Only a non-empty value reaches the screen's password input, and the dialog is
                // dismissed after that write.
                alertDialog.dismiss();
                return;
            case 4:
                // Time confirm for the scene time-and-week screen. It publishes the picked time as
                // an (hour, minute) pair.
                IntelAutoConfigTimeAndWeekActivity intelAutoConfigTimeAndWeekActivity = (IntelAutoConfigTimeAndWeekActivity) this.first;
                PickerBinding pickerBinding = (PickerBinding) this.second;
                AppCompatDialog appCompatDialog3 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue = IntelAutoConfigTimeAndWeekActivity.DEFAULT_VALUE;
                Objects.requireNonNull(intelAutoConfigTimeAndWeekActivity);
                // TimePicker.getCurrentHour returns 0 to 23 whatever the 12- or 24-hour display,
                // so 7:05 PM becomes the pair (19, 5).
                int currentHour = ((TimePicker) pickerBinding.switchReceiv).getCurrentHour();
                int currentMinute = ((TimePicker) pickerBinding.switchReceiv).getCurrentMinute();
                intelAutoConfigTimeAndWeekActivity.timeSelector.setValue(Pair.create(Integer.valueOf(currentHour), Integer.valueOf(currentMinute)));
                appCompatDialog3.dismiss();
                return;
            case 5:
                IntelAutoConfigTimeAndWeekActivity intelAutoConfigTimeAndWeekActivity2 = (IntelAutoConfigTimeAndWeekActivity) this.first;
                // Week confirm for the same scene screen. Unlike the timer cases, the days go out
                // as a list of positions, not a bitmask.
                WeekConfigDialogBinding weekConfigDialogBinding = (WeekConfigDialogBinding) this.second;
                AppCompatDialog appCompatDialog4 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue2 = IntelAutoConfigTimeAndWeekActivity.DEFAULT_VALUE;
                Objects.requireNonNull(intelAutoConfigTimeAndWeekActivity2);
                // The list's checked states come back as a SparseBooleanArray keyed by row
                // position.
                SparseBooleanArray checkedItemPositions = ((ListView) weekConfigDialogBinding.toolbar).getCheckedItemPositions();
                ArrayNode newArrayNode = JsonUtils.newArrayNode();
                // Positions are tested as keys from 0 up to the number of stored entries, and a
                // key with no entry reads as false. Each checked key is appended, so checked rows
                // 0, 2 and 4 give the JSON array [0,2,4].
                for (int position = 0; position < checkedItemPositions.size(); position++) {
                    if (checkedItemPositions.get(position)) {
                        newArrayNode.add(position);
                    }
                }
                // The array is published before the sheet is dismissed. If nothing is checked, an
                // empty array is published.
                intelAutoConfigTimeAndWeekActivity2.weekSelector.setValue(newArrayNode);
                appCompatDialog4.dismiss();
                return;
            case 6:
                // Time-period confirm for the scene detail screen. It reads two TimePickers from
                // one binding.
                IntelAutoDetailActivity intelAutoDetailActivity = (IntelAutoDetailActivity) this.first;
                PickerDialogBinding pickerDialogBinding3 = (PickerDialogBinding) this.second;
                AppCompatDialog appCompatDialog5 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue3 = IntelAutoDetailActivity.DEFAULT_VALUE;
                Objects.requireNonNull(intelAutoDetailActivity);
                // Both times become minutes since midnight, hour * 60 + minute, so 07:30 gives 450
                // and 22:15 gives 1335. The messageText picker supplies the pair's first element
                // and the titleText picker the second.
                int currentHour2 = (((TimePicker) pickerDialogBinding3.messageText).getCurrentHour() * 60) + ((TimePicker) pickerDialogBinding3.messageText).getCurrentMinute();
                intelAutoDetailActivity.timePeriodState.setValue(Pair.create(Integer.valueOf(currentHour2), Integer.valueOf((((TimePicker) pickerDialogBinding3.titleText).getCurrentHour() * 60) + ((TimePicker) pickerDialogBinding3.titleText).getCurrentMinute())));
                appCompatDialog5.dismiss();
                return;
            case 7:
                // Week confirm for the V2 timer screen. Checked rows become a bitmask rather than
                // a list.
                ActivityDeviceTimerV2Detail activityDeviceTimerV2Detail = (ActivityDeviceTimerV2Detail) this.first;
                WeekConfigDialogBinding weekConfigDialogBinding2 = (WeekConfigDialogBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog = (ExpandedBottomSheetDialog) this.third;
                int defaultState = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
                Objects.requireNonNull(activityDeviceTimerV2Detail);
                SparseBooleanArray checkedItemPositions2 = ((ListView) weekConfigDialogBinding2.toolbar).getCheckedItemPositions();
                // Bit n of the mask is set when row n is checked, so rows 0, 1 and 6 checked give
                // 1 + 2 + 64 = 67. The same loop is used in cases 16, 23, 25 and 27.
                int weekBits = 0;
                for (int position = 0; position < checkedItemPositions2.size(); position++) {
                    if (checkedItemPositions2.get(position)) {
                        weekBits |= 1 << position;
                    } else {
                        weekBits &= ~(1 << position);
                    }
                }
                // The mask, the screen's weekSubject state and the sheet are passed together to
                // ContentUtils.dismissAfter. This case does not dismiss the sheet itself.
                ContentUtils.dismissAfter(Integer.valueOf(weekBits), activityDeviceTimerV2Detail.weekSubject, expandedBottomSheetDialog);
                return;
            case 8:
                // Learn-function confirm for an infrared device screen. The chosen option item
                // comes from the third captured object.
                DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = (DeviceInfraredTypeBaseActivity) this.first;
                AppCompatDialog appCompatDialog6 = (ExpandedBottomSheetDialog) this.second;
                OptionItem optionItem = (OptionItem) this.third;
                int defaultValue4 = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(deviceInfraredTypeBaseActivity);
                // The sheet closes first. The request is then built from the device id, the device
                // info, the screen's infrared type and the option's title, with a final argument
                // of 1.
                appCompatDialog6.dismiss();
                Device device = deviceInfraredTypeBaseActivity.device;
                Maybe singleObservable = IrApi.setIrExtendFuncStudy(device.deviceId, device.info, deviceInfraredTypeBaseActivity.irType, optionItem.title, 1);
                // The converter from bindUntilDestroy ties the subscription to a scope supplied by
                // the host. AutoDispose disposes it when that scope ends, so neither consumer runs
                // afterwards.
                AutoDisposeConverter scopeConverter = deviceInfraredTypeBaseActivity.bindUntilDestroy();
                Objects.requireNonNull(singleObservable);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) scopeConverter).apply(singleObservable)).subscribe(new ActionConsumer(deviceInfraredTypeBaseActivity, optionItem, 7), new ActivityResultConsumer(deviceInfraredTypeBaseActivity, 2));
                return;
            case 9:
                // Condition confirm for the high-order mode screen. It publishes a pair of two
                // NumberPicker values.
                ActivityDeviceHighOrderModeSetCondition activityDeviceHighOrderModeSetCondition = (ActivityDeviceHighOrderModeSetCondition) this.first;
                AppCompatDialog appCompatDialog7 = (ExpandedBottomSheetDialog) this.second;
                PickerDialogBinding pickerDialogBinding4 = (PickerDialogBinding) this.third;
                int defaultValue5 = ActivityDeviceHighOrderModeSetCondition.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceHighOrderModeSetCondition);
                // The sheet is dismissed first. Then the pickerOne value becomes the pair's first
                // element and the actionText picker value its second; NumberPicker.getValue stays
                // within each picker's configured range.
                appCompatDialog7.dismiss();
                activityDeviceHighOrderModeSetCondition.viewModel.setValue(Pair.create(Integer.valueOf(((NumberPicker) pickerDialogBinding4.pickerOne).getValue()), Integer.valueOf(((NumberPicker) pickerDialogBinding4.actionText).getValue())));
                return;
            case 10:
                // Time confirm for the V1 timer screen. It produces the same (hour, minute) pair
                // as case 4.
                ActivityDeviceTimerV1Detail activityDeviceTimerV1Detail = (ActivityDeviceTimerV1Detail) this.first;
                PickerBinding pickerBinding2 = (PickerBinding) this.second;
                AppCompatDialog appCompatDialog8 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue6 = ActivityDeviceTimerV1Detail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceTimerV1Detail);
                // The pair is written to timeState before the sheet is dismissed.
                activityDeviceTimerV1Detail.timeState.setValue(Pair.create(Integer.valueOf(((TimePicker) pickerBinding2.switchReceiv).getCurrentHour()), Integer.valueOf(((TimePicker) pickerBinding2.switchReceiv).getCurrentMinute())));
                appCompatDialog8.dismiss();
                return;
            case 11:
                // Rename confirm for the device detail fragment. A server request does the work,
                // and this case does not dismiss the dialog.
                DeviceDetailFragment deviceDetailFragment = (DeviceDetailFragment) this.first;
                ActivityBinding activityBinding = (ActivityBinding) this.second;
                AlertDialog alertDialog2 = (AlertDialog) this.third;
                int defaultCode = DeviceDetailFragment.DEFAULT_CODE;
                Objects.requireNonNull(deviceDetailFragment);
                // The new name is taken from the edit field as typed, with no trimming or empty
                // check here. It is sent with the user id from UserAuthStore and this device's id.
                String name = ((EditText) activityBinding.thirdView).getText().toString();
                Maybe singleObservable2 = DeviceApi.renameDevice(UserAuthStore.Holder.INSTANCE.getUserId(), deviceDetailFragment.device.deviceId, name);
                // The subscription is bound to the fragment's scope. On success, ResultConsumer
                // receives the name and the still-open dialog; errors go to DeviceActionHandler.
                AutoDisposeConverter scopeConverter2 = deviceDetailFragment.bindUntilDestroy();
                Objects.requireNonNull(singleObservable2);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) scopeConverter2).apply(singleObservable2)).subscribe(new ResultConsumer(deviceDetailFragment, name, alertDialog2, 2), new DeviceActionHandler(deviceDetailFragment, 1));
                return;
            case 12:
                // Antifreeze confirm for the boiler companion screen. The picker value goes to the
                // antifreezeValue state.
                ActivityDeviceBoilerCompanionKP1C17Advance activityDeviceBoilerCompanionKP1C17Advance = (ActivityDeviceBoilerCompanionKP1C17Advance) this.first;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog2 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue7 = ActivityDeviceBoilerCompanionKP1C17Advance.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceBoilerCompanionKP1C17Advance);
                // The boxed picker value, the target state and the sheet go to
                // ContentUtils.dismissAfter, as in the other dismissAfter cases.
                ContentUtils.dismissAfter(Integer.valueOf(((NumberPicker) multiLayoutBinding.messageView).getValue()), activityDeviceBoilerCompanionKP1C17Advance.antifreezeValue, expandedBottomSheetDialog2);
                return;
            case 13:
                // Rename confirm for the camera info fragment. The flow matches case 11, with
                // DeviceUpdateConsumer handling success and CameraSettingsHandler handling errors.
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.first;
                ActivityBinding activityBinding2 = (ActivityBinding) this.second;
                AlertDialog alertDialog3 = (AlertDialog) this.third;
                int requestCode = DeviceInfoFragment.requestCode;
                Objects.requireNonNull(deviceInfoFragment);
                // The name is read untrimmed from the same kind of binding field as in case 11.
                String name2 = ((EditText) activityBinding2.thirdView).getText().toString();
                Maybe singleObservable3 = DeviceApi.renameDevice(UserAuthStore.Holder.INSTANCE.getUserId(), deviceInfoFragment.device.deviceId, name2);
                // The request is scoped to the fragment through AutoDispose, so a pending rename
                // is dropped when that scope ends.
                AutoDisposeConverter scopeConverter3 = deviceInfoFragment.bindUntilDestroy();
                Objects.requireNonNull(singleObservable3);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) scopeConverter3).apply(singleObservable3)).subscribe(new DeviceUpdateConsumer(deviceInfoFragment, name2, alertDialog3, 0), new CameraSettingsHandler(deviceInfoFragment, 3));
                return;
            case 14:
                // Parameter confirm for the K01C0500 screen. The picker value goes to
                // mainDataState through dismissAfter.
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet = (ActivityDeviceMelnoNorSystemK01C0500ParamSet) this.first;
                MultiLayoutBinding multiLayoutBinding2 = (MultiLayoutBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog3 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue8 = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet);
                ContentUtils.dismissAfter(Integer.valueOf(((NumberPicker) multiLayoutBinding2.messageView).getValue()), activityDeviceMelnoNorSystemK01C0500ParamSet.mainDataState, expandedBottomSheetDialog3);
                return;
            case 15:
                // Level confirm for the K9C3 screen. It sends a device command only when the level
                // actually changes.
                ActivityDeviceMelnoNorSystemK9C3 activityDeviceMelnoNorSystemK9C3 = (ActivityDeviceMelnoNorSystemK9C3) this.first;
                PickerRowBinding pickerRowBinding = (PickerRowBinding) this.second;
                AppCompatDialog appCompatDialog9 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue9 = ActivityDeviceMelnoNorSystemK9C3.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK9C3);
                // Here the picker's value is a String parsed as a base-10 int. A non-numeric value
                // throws NumberFormatException before the dialog is dismissed.
                int parseInt = Integer.parseInt(pickerRowBinding.picker.getValue());
                // Sends {"level": n} only when the value differs from currentLevel. With
                // currentLevel 3, picking "3" sends nothing and just closes the dialog.
                if (parseInt != activityDeviceMelnoNorSystemK9C3.currentLevel) {
                    activityDeviceMelnoNorSystemK9C3.sendSet(JsonUtils.newObjectNode().put("level", parseInt));
                }
                // The dialog closes on both paths, changed or not.
                appCompatDialog9.dismiss();
                return;
            case 16:
                // Week confirm for the infrared AC timer screen. It builds the same bitmask as
                // case 7.
                ActivityDeviceInfraredACTimerDetail activityDeviceInfraredACTimerDetail = (ActivityDeviceInfraredACTimerDetail) this.first;
                WeekConfigDialogBinding weekConfigDialogBinding3 = (WeekConfigDialogBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog4 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue10 = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceInfraredACTimerDetail);
                SparseBooleanArray checkedItemPositions3 = ((ListView) weekConfigDialogBinding3.toolbar).getCheckedItemPositions();
                // Checked rows 1 to 5 give 2 + 4 + 8 + 16 + 32 = 62.
                int weekBits2 = 0;
                for (int position = 0; position < checkedItemPositions3.size(); position++) {
                    if (checkedItemPositions3.get(position)) {
                        weekBits2 |= 1 << position;
                    } else {
                        weekBits2 &= ~(1 << position);
                    }
                }
                // The mask goes to weekState through dismissAfter.
                ContentUtils.dismissAfter(Integer.valueOf(weekBits2), activityDeviceInfraredACTimerDetail.weekState, expandedBottomSheetDialog4);
                return;
            case 17:
                // Power confirm for the infrared high-order action screen. The choice can also
                // reset the other action fields.
                ActivityDeviceInfraredHighOrderModeSetAction activityDeviceInfraredHighOrderModeSetAction = (ActivityDeviceInfraredHighOrderModeSetAction) this.first;
                AppCompatDialog appCompatDialog10 = (ExpandedBottomSheetDialog) this.second;
                MultiLayoutBinding multiLayoutBinding3 = (MultiLayoutBinding) this.third;
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                Objects.requireNonNull(activityDeviceInfraredHighOrderModeSetAction);
                // The sheet is dismissed before any state changes.
                appCompatDialog10.dismiss();
                int value = ((NumberPicker) multiLayoutBinding3.messageView).getValue();
                // The power choice is stored whatever its value, before the reset check below.
                activityDeviceInfraredHighOrderModeSetAction.powerState.setValue(value);
                // Values below 2 reset mode, temperature, fan and brightness to -1, each only if
                // that holder is non-null. Values of 2 and above leave the four holders unchanged.
                if (value < 2) {
                    ObservableValue<Integer> observableValue = activityDeviceInfraredHighOrderModeSetAction.modeValue;
                    if (observableValue != null) {
                        observableValue.setValue(-1);
                    }
                    ObservableValue<Integer> observableValue2 = activityDeviceInfraredHighOrderModeSetAction.temperatureValue;
                    if (observableValue2 != null) {
                        observableValue2.setValue(-1);
                    }
                    ObservableValue<Integer> observableValue3 = activityDeviceInfraredHighOrderModeSetAction.fanValue;
                    if (observableValue3 != null) {
                        observableValue3.setValue(-1);
                    }
                    ObservableValue<Integer> observableValue4 = activityDeviceInfraredHighOrderModeSetAction.brightnessValue;
                    if (observableValue4 != null) {
                        observableValue4.setValue(-1);
                        return;
                    }
                    return;
                }
                return;
            case 18:
                // Button-pair confirm for the K5C12 AC screen. Two selected states are packed into
                // the device's mode value.
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = (ActivityDeviceInfraredACK5C12) this.first;
                DialogButtonsBinding dialogButtonsBinding = (DialogButtonsBinding) this.second;
                AppCompatDialog expandedBottomSheetDialog5 = (ExpandedBottomSheetDialog) this.third;
                int zero2 = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(activityDeviceInfraredACK5C12);
                // The XOR with 1 inverts the negative button's state, so isSelected is 1 when that
                // button is not selected. positiveSelected is 1 when the positive button is
                // selected.
                int isSelected = 1 ^ (dialogButtonsBinding.negativeButton.isSelected() ? 1 : 0);
                int positiveSelected = dialogButtonsBinding.positiveButton.isSelected() ? 1 : 0;
                // The current mode comes from the last reported status and defaults to 0 when the
                // field is missing or not convertible to an int.
                int asInt = activityDeviceInfraredACK5C12.lastStatus.path("mode").asInt(0);
                // Because & binds tighter than |, the current mode is first masked with 0xfe7f,
                // which clears bits 7 and 8. The pair is then ORed in, with the positive state in
                // bit 8 and the inverted negative state in bit 7. For example, mode 261 (0x105)
                // masks to 5, and with neither button selected the pair is 1, shifted to 128, so
                // 133 is sent.
                Objects.requireNonNull(activityDeviceInfraredACK5C12.modeHelper);
                // The two button states go into bits 7 and 8 of the mode value
                activityDeviceInfraredACK5C12.sendSet(JsonUtils.newObjectNode().put("mode", (positiveSelected << 1 | isSelected) << 7 | asInt & 0xfe7f));
                // The sheet is dismissed only after the command has been handed to sendSet.
                expandedBottomSheetDialog5.dismiss();
                return;
            case 19:
                // Season confirm for the KP1C8810 screen. The picker value is sent directly to the
                // device.
                DeviceBaseActivity activityDeviceKP1C8810 = (ActivityDeviceKP1C8810) this.first;
                AppCompatDialog appCompatDialog11 = (ExpandedBottomSheetDialog) this.second;
                MultiLayoutBinding multiLayoutBinding4 = (MultiLayoutBinding) this.third;
                int defaultInt = ActivityDeviceKP1C8810.DEFAULT_INT;
                Objects.requireNonNull(activityDeviceKP1C8810);
                // The sheet is dismissed first. The value is sent as {"season_mode": n} with no
                // comparison to a current value, so confirming an unchanged choice still sends a
                // command.
                appCompatDialog11.dismiss();
                activityDeviceKP1C8810.sendSet(JsonUtils.newObjectNode().put("season_mode", ((NumberPicker) multiLayoutBinding4.messageView).getValue()));
                return;
            case 20:
                // Mode confirm with no host screen captured: the target ObservableValue itself is
                // the second object. This case works with whatever holder the caller supplies.
                MultiLayoutBinding multiLayoutBinding5 = (MultiLayoutBinding) this.first;
                ObservableValue<Integer> observableValue5 = (ObservableValue) this.second;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.third;
                int defaultMode = ActivityDeviceWelteTraKP09C0200ModeConfig.DEFAULT_MODE;
                // The value is written before the plain BottomSheetDialog is dismissed. This case
                // has no null check on the holder.
                observableValue5.setValue(((NumberPicker) multiLayoutBinding5.messageView).getValue());
                bottomSheetDialog.dismiss();
                return;
            case 21:
                // Percent confirm for the KP99C0200 parameter screen.
                ActivityDeviceWelteTraKP99C0200ParamSet activityDeviceWelteTraKP99C0200ParamSet = (ActivityDeviceWelteTraKP99C0200ParamSet) this.first;
                AppCompatDialog appCompatDialog12 = (ExpandedBottomSheetDialog) this.second;
                MultiLayoutBinding multiLayoutBinding6 = (MultiLayoutBinding) this.third;
                int defaultValue11 = ActivityDeviceWelteTraKP99C0200ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceWelteTraKP99C0200ParamSet);
                // The sheet is dismissed, then the picker value is written to percentValue.
                appCompatDialog12.dismiss();
                activityDeviceWelteTraKP99C0200ParamSet.percentValue.setValue(((NumberPicker) multiLayoutBinding6.messageView).getValue());
                return;
            case 22:
                // Mode confirm for the KP99C0200 timer screen. The value goes to modeValue through
                // dismissAfter.
                ActivityDeviceWelteTraKP99C0200TimerDetail activityDeviceWelteTraKP99C0200TimerDetail = (ActivityDeviceWelteTraKP99C0200TimerDetail) this.first;
                MultiLayoutBinding multiLayoutBinding7 = (MultiLayoutBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog6 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue12 = ActivityDeviceWelteTraKP99C0200TimerDetail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceWelteTraKP99C0200TimerDetail);
                ContentUtils.dismissAfter(Integer.valueOf(((NumberPicker) multiLayoutBinding7.messageView).getValue()), activityDeviceWelteTraKP99C0200TimerDetail.modeValue, expandedBottomSheetDialog6);
                return;
            case 23:
                // Week confirm for the KP99C0200 timer screen. It uses the same bitmask loop as
                // case 7.
                ActivityDeviceWelteTraKP99C0200TimerDetail activityDeviceWelteTraKP99C0200TimerDetail2 = (ActivityDeviceWelteTraKP99C0200TimerDetail) this.first;
                WeekConfigDialogBinding weekConfigDialogBinding4 = (WeekConfigDialogBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog7 = (ExpandedBottomSheetDialog) this.third;
                int defaultValue13 = ActivityDeviceWelteTraKP99C0200TimerDetail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceWelteTraKP99C0200TimerDetail2);
                SparseBooleanArray checkedItemPositions4 = ((ListView) weekConfigDialogBinding4.toolbar).getCheckedItemPositions();
                // Only row 0 checked gives a mask of 1, and all seven rows checked give 127.
                int weekBits3 = 0;
                for (int position = 0; position < checkedItemPositions4.size(); position++) {
                    if (checkedItemPositions4.get(position)) {
                        weekBits3 |= 1 << position;
                    } else {
                        weekBits3 &= ~(1 << position);
                    }
                }
                // The mask goes to weekValue through dismissAfter.
                ContentUtils.dismissAfter(Integer.valueOf(weekBits3), activityDeviceWelteTraKP99C0200TimerDetail2.weekValue, expandedBottomSheetDialog7);
                return;
            case 24:
                // Time confirm for the KP04C0400 smart switch timer. It sends a single
                // minutes-since-midnight value instead of a pair.
                ActivityDeviceSmartSwitchKP04C0400TimerDetail activityDeviceSmartSwitchKP04C0400TimerDetail = (ActivityDeviceSmartSwitchKP04C0400TimerDetail) this.first;
                PickerBinding pickerBinding3 = (PickerBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog8 = (ExpandedBottomSheetDialog) this.third;
                int defaultIndex2 = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartSwitchKP04C0400TimerDetail);
                // The value is hour * 60 + minute, so 18:45 gives 1125. It goes to the time state
                // through dismissAfter.
                ContentUtils.dismissAfter(Integer.valueOf((((TimePicker) pickerBinding3.switchReceiv).getCurrentHour() * 60) + ((TimePicker) pickerBinding3.switchReceiv).getCurrentMinute()), activityDeviceSmartSwitchKP04C0400TimerDetail.time, expandedBottomSheetDialog8);
                return;
            case 25:
                // Week confirm for the same smart switch timer. The bitmask goes to its week
                // state.
                ActivityDeviceSmartSwitchKP04C0400TimerDetail activityDeviceSmartSwitchKP04C0400TimerDetail2 = (ActivityDeviceSmartSwitchKP04C0400TimerDetail) this.first;
                WeekConfigDialogBinding weekConfigDialogBinding5 = (WeekConfigDialogBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog9 = (ExpandedBottomSheetDialog) this.third;
                int defaultIndex3 = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartSwitchKP04C0400TimerDetail2);
                SparseBooleanArray checkedItemPositions5 = ((ListView) weekConfigDialogBinding5.toolbar).getCheckedItemPositions();
                // The same bitmask loop as case 7, so checked rows 0 and 6 give 65.
                int weekBits4 = 0;
                for (int position = 0; position < checkedItemPositions5.size(); position++) {
                    if (checkedItemPositions5.get(position)) {
                        weekBits4 |= 1 << position;
                    } else {
                        weekBits4 &= ~(1 << position);
                    }
                }
                ContentUtils.dismissAfter(Integer.valueOf(weekBits4), activityDeviceSmartSwitchKP04C0400TimerDetail2.week, expandedBottomSheetDialog9);
                return;
            case 26:
                // On/off confirm for the smart switch timer. A NumberPicker choice is turned into
                // a boolean.
                ActivityDeviceSmartSwitchKP04C0400TimerDetail activityDeviceSmartSwitchKP04C0400TimerDetail3 = (ActivityDeviceSmartSwitchKP04C0400TimerDetail) this.first;
                MultiLayoutBinding multiLayoutBinding8 = (MultiLayoutBinding) this.second;
                AppCompatDialog appCompatDialog13 = (ExpandedBottomSheetDialog) this.third;
                int defaultIndex4 = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceSmartSwitchKP04C0400TimerDetail3);
                // Only picker value 1 maps to true; every other value, including 0 and 2, maps to
                // false.
                activityDeviceSmartSwitchKP04C0400TimerDetail3.switchOn.setValue(((NumberPicker) multiLayoutBinding8.messageView).getValue() == 1);
                appCompatDialog13.dismiss();
                return;
            case 27:
                // Week confirm for the thermostat high-order mode screen. It is the only week case
                // that rejects an empty selection.
                ActivityDeviceThermostatHighOrderModeDetail activityDeviceThermostatHighOrderModeDetail = (ActivityDeviceThermostatHighOrderModeDetail) this.first;
                WeekConfigDialogBinding weekConfigDialogBinding6 = (WeekConfigDialogBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog10 = (ExpandedBottomSheetDialog) this.third;
                // modified is set before validation, so even a rejected empty selection marks the
                // screen as modified.
                activityDeviceThermostatHighOrderModeDetail.modified = true;
                SparseBooleanArray checkedItemPositions6 = ((ListView) weekConfigDialogBinding6.toolbar).getCheckedItemPositions();
                int weekBits5 = 0;
                for (int position = 0; position < checkedItemPositions6.size(); position++) {
                    if (checkedItemPositions6.get(position)) {
                        weekBits5 |= 1 << position;
                    } else {
                        weekBits5 &= ~(1 << position);
                    }
                }
                // With no rows checked the mask is 0, so a toast is shown and the sheet stays open
                // until at least one day is picked.
                if (weekBits5 <= 0) {
                    ToastUtils.showShort(activityDeviceThermostatHighOrderModeDetail.getString(R.string.msg_smart_week_no_set));
                    return;
                } else {
                    // A non-empty mask such as 31 (rows 0 to 4) goes to the week state through
                    // dismissAfter.
                    ContentUtils.dismissAfter(Integer.valueOf(weekBits5), activityDeviceThermostatHighOrderModeDetail.week, expandedBottomSheetDialog10);
                    return;
                }
            case 28:
                // Keep-time confirm for the thermostat screen. It also marks the screen modified.
                ActivityDeviceThermostatHighOrderModeDetail activityDeviceThermostatHighOrderModeDetail2 = (ActivityDeviceThermostatHighOrderModeDetail) this.first;
                MultiLayoutBinding multiLayoutBinding9 = (MultiLayoutBinding) this.second;
                ExpandedBottomSheetDialog expandedBottomSheetDialog11 = (ExpandedBottomSheetDialog) this.third;
                // modified is set first, then the picker value goes to keepTime through
                // dismissAfter.
                activityDeviceThermostatHighOrderModeDetail2.modified = true;
                ContentUtils.dismissAfter(Integer.valueOf(((NumberPicker) multiLayoutBinding9.messageView).getValue()), activityDeviceThermostatHighOrderModeDetail2.keepTime, expandedBottomSheetDialog11);
                return;
            default:
                // Every caseId outside 0 to 28 lands here, so an unknown id runs the thermostat
                // work-flag action. It fails with ClassCastException if the captured objects are
                // of other types.
                ActivityDeviceThermostatHighOrderModeDetail activityDeviceThermostatHighOrderModeDetail3 = (ActivityDeviceThermostatHighOrderModeDetail) this.first;
                MultiLayoutBinding multiLayoutBinding10 = (MultiLayoutBinding) this.second;
                BottomSheetDialog bottomSheetDialog2 = (BottomSheetDialog) this.third;
                int defaultCode2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceThermostatHighOrderModeDetail3);
                // The picker value is written to workFlag before the plain BottomSheetDialog is
                // dismissed.
                activityDeviceThermostatHighOrderModeDetail3.workFlag.setValue(((NumberPicker) multiLayoutBinding10.messageView).getValue());
                bottomSheetDialog2.dismiss();
                return;
        }
    }
}
