/*
 * Handles the confirm click of many different pickers and input dialogs, choosing one branch by an
 * integer type fixed at construction. Each branch casts the stored host to one specific screen and
 * casts the stored data and dialog to the binding and dialog that screen built. It then reads the
 * chosen values and writes them into that screen's observable state, its parameter map or a device
 * command. Most branches dismiss the dialog after storing the result. Branches that validate input
 * leave the dialog open and show an error or toast instead. The host, data and dialog objects come
 * from the screen that created the listener, so the type must match the objects it is given.
 */
package app.chart2;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14ParamSet;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.oure.R;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import app.binding.DialogButtonsBinding;
import app.binding.EditNameDialogBinding;
import app.binding.MultiLayoutBinding;
import app.binding.PickerBinding;
import app.binding.PickerDialogBinding;
import app.binding.WeekConfigDialogBinding;
import app.device.config.OptionItem;
import java.util.Optional;
import app.json.JsonUtils;
import viewbinding.ActivityBinding;
import app.device.property.MetricType;
import state.ObservableValue;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import app.device.ui.DialogDismissClickListener;
import app.device.ui.InputLengthLimitConsumer;
import app.device.ui.KeySaveClickListener;
import app.util.ContentUtils;
import app.util.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 28 each have their own case, and any other value,
     * negative ones included, falls to the default branch for the ACK5C12 screen.
     */
    public final int type;

    /**
     * Per-branch payload. It is usually the view binding that holds the pickers, but in some
     * branches it is an AlertDialog, a JsonNode or an OptionItem, and in types 20 and 21 it holds
     * the dialog itself.
     */
    public final Object data;

    /**
     * The dialog to close after a successful pick. In types 1 and 2 it holds the name-edit binding
     * and in types 20 and 21 the picker binding, so each branch decides what this field is cast
     * to.
     */
    public final Object dialog;

    /**
     * The screen or fragment that owns the dialog. Each branch casts it to one concrete class, so
     * a mismatched type and host ends in a ClassCastException at click time.
     */
    public final Object host;

    /**
     * Takes data before the dialog, the reverse of the other constructor's order, so callers must
     * match the argument order to the constructor they use.
     */
    public DialogClickListener(BaseActivity baseActivity, Object data, BottomSheetDialog bottomSheetDialog, int type) {
        this.type = type;
        this.host = baseActivity;
        this.data = data;
        this.dialog = bottomSheetDialog;
    }

    /**
     * Every branch returns on its own. Branches that fail validation return early without
     * dismissing, so the user can correct the input in the same dialog.
     */
    @Override
    public final void onClick(View view) {
        int type = this.type;
        // Loop counter used only by type 3 to walk the checked-item keys starting from zero.
        int position = 0;
        switch (type) {
            // Maps the picker value to a metric type by position in tabFragmentTypes, so the
            // picker's range must stay within that list's size; picking 2 selects the third entry.
            case 0:
                HouseChartFragment houseChartFragment = (HouseChartFragment) this.host;
                AppCompatDialog bottomDialog = (ExpandedBottomSheetDialog) this.dialog;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) this.data;
                int chartFragmentId = HouseChartFragment.DEFAULT_TAB;
                Objects.requireNonNull(houseChartFragment);
                // The dialog closes first, and the picker value is then read from the same view
                // object.
                bottomDialog.dismiss();
                int value = ((NumberPicker) multiLayoutBinding.numberPicker).getValue();
                houseChartFragment.energyType.setValue((MetricType) houseChartFragment.tabFragmentTypes.get(value));
                return;
            // Validates a device name: the trimmed text must be non-empty; otherwise the field
            // shows an error, takes focus and the dialog stays open.
            case 1:
                ActivityAppDeviceAdd activity = (ActivityAppDeviceAdd) this.host;
                EditNameDialogBinding editNameDialogBinding = (EditNameDialogBinding) this.dialog;
                AppCompatDialog deviceDialog = (AlertDialog) this.data;
                int deviceAddId = ActivityAppDeviceAdd.sId;
                Objects.requireNonNull(activity);
                // Trimming before the empty check means input made only of spaces counts as empty
                // and is rejected.
                String textData = ViewUtils.getTrimmedText(editNameDialogBinding.editText);
                if (TextUtils.isEmpty(textData)) {
                    editNameDialogBinding.editText.setError(activity.getString(R.string.msg_error_cannot_be_empty));
                    editNameDialogBinding.editText.requestFocus();
                    return;
                } else {
                    ((EditText) activity.binding.editTitle).setText(textData);
                    deviceDialog.dismiss();
                    return;
                }
            // Same empty-name check as type 1, but on success it appends a new row to the house
            // screen's list instead of writing a title field.
            case 2:
                ActivityAddHouse activityAddHouse = (ActivityAddHouse) this.host;
                EditNameDialogBinding editNameDialogBinding2 = (EditNameDialogBinding) this.dialog;
                AppCompatDialog nameDialog = (AlertDialog) this.data;
                int addHouseId = ActivityAddHouse.DEFAULT_FLAGS;
                Objects.requireNonNull(activityAddHouse);
                String trimmedText2 = ViewUtils.getTrimmedText(editNameDialogBinding2.editText);
                if (TextUtils.isEmpty(trimmedText2)) {
                    editNameDialogBinding2.editText.setError(activityAddHouse.getString(R.string.msg_error_cannot_be_empty));
                    editNameDialogBinding2.editText.requestFocus();
                    return;
                } else {
                    nameDialog.dismiss();
                    // Each new row is a map with the name and a drawable resource id for its icon.
                    // The adapter is told to refresh after the add so that the new row shows up.
                    HashMap<String, Object> item = new HashMap<>();
                    item.put("name", trimmedText2);
                    item.put("image", Integer.valueOf(R.drawable.app_icon_checkboxes));
                    activityAddHouse.items.add(item);
                    activityAddHouse.adapter.notifyDataSetChanged();
                    return;
                }
            // Collects the checked weekday rows of the list into a JSON array of their indexes;
            // checks at rows 1 and 3 give the array [1,3].
            case 3:
                IntelAutoDetailActivity activity3 = (IntelAutoDetailActivity) this.host;
                WeekConfigDialogBinding weekConfigDialogBinding = (WeekConfigDialogBinding) this.data;
                AppCompatDialog weekDialog = (ExpandedBottomSheetDialog) this.dialog;
                int intelAutoId = IntelAutoDetailActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity3);
                SparseBooleanArray checkedItemPositions = ((ListView) weekConfigDialogBinding.toolbar).getCheckedItemPositions();
                ArrayNode createArrayNode = JsonUtils.newArrayNode();
                // Goes key by key from 0 up to the array's size and adds each key whose value is
                // true. SparseBooleanArray.get returns false for keys that have no entry.
                while (position < checkedItemPositions.size()) {
                    if (checkedItemPositions.get(position)) {
                        createArrayNode.add(position);
                    }
                    position++;
                }
                activity3.weekState.setValue(createArrayNode);
                weekDialog.dismiss();
                return;
            // Hands the chosen device JSON to the activity's action editor before closing the
            // selection sheet.
            case 4:
                SmartSelectDeviceActivity smartSelectDeviceActivity = (SmartSelectDeviceActivity) this.host;
                JsonNode jsonNode = (JsonNode) this.data;
                AppCompatDialog deviceSelectDialog = (ExpandedBottomSheetDialog) this.dialog;
                int selectDeviceId = SmartSelectDeviceActivity.REQUEST_NONE;
                smartSelectDeviceActivity.openActionEditor(jsonNode);
                deviceSelectDialog.dismiss();
                return;
            // Converts the picked time to minutes since midnight, so 01:30 gives 90, and passes
            // that value with timeSubject and the dialog to ContentUtils.dismissAfter.
            case 5:
                ActivityDeviceTimerV2Detail activity4 = (ActivityDeviceTimerV2Detail) this.host;
                PickerBinding pickerBinding = (PickerBinding) this.data;
                ExpandedBottomSheetDialog bottomDialog2 = (ExpandedBottomSheetDialog) this.dialog;
                int timerV2TimeId = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
                Objects.requireNonNull(activity4);
                ContentUtils.dismissAfter((((TimePicker) pickerBinding.switchReceiv).getCurrentHour().intValue() * 60) + ((TimePicker) pickerBinding.switchReceiv).getCurrentMinute().intValue(), activity4.timeSubject, bottomDialog2);
                return;
            // Passes the raw number picker value, not an index into a list, with powerSubject to
            // ContentUtils.dismissAfter.
            case 6:
                ActivityDeviceTimerV2Detail activityDeviceTimerV2Detail = (ActivityDeviceTimerV2Detail) this.host;
                MultiLayoutBinding multiLayoutBinding2 = (MultiLayoutBinding) this.data;
                ExpandedBottomSheetDialog bottomDialog3 = (ExpandedBottomSheetDialog) this.dialog;
                int timerV2ValueId = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
                Objects.requireNonNull(activityDeviceTimerV2Detail);
                ContentUtils.dismissAfter(((NumberPicker) multiLayoutBinding2.numberPicker).getValue(), activityDeviceTimerV2Detail.powerSubject, bottomDialog3);
                return;
            // Replaces the option bottom sheet with an alert dialog for renaming the option. The
            // sheet is dismissed first, so only one dialog is on screen.
            case 7:
                DeviceInfraredTypeBaseActivity activity5 = (DeviceInfraredTypeBaseActivity) this.host;
                AppCompatDialog bottomDialog4 = (ExpandedBottomSheetDialog) this.dialog;
                OptionItem optionItem = (OptionItem) this.data;
                int infraredTypeId = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(activity5);
                bottomDialog4.dismiss();
                ActivityBinding activityBinding = ActivityBinding.inflate(LayoutInflater.from(activity5));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity5);
                LinearLayout linearLayout = activityBinding.getRoot();
                builder.setView(linearLayout);
                // builder.show() creates, shows and returns the dialog. Its views are filled in
                // after it is already visible, and the returned instance is the one the button
                // listeners receive.
                AlertDialog alertDialog = builder.show();
                ((TextView) activityBinding.fourthView).setVisibility(View.VISIBLE);
                ((TextView) activityBinding.fourthView).setText(R.string.text_nitify_custom_name);
                ((EditText) activityBinding.thirdView).setText(optionItem.subtitle);
                // Watches the edit text after each change. The subscription goes through the
                // converter from bindUntilDestroy so it ends with the activity, and
                // InputLengthLimitConsumer with mode 0 handles each event. firstView gets a
                // DialogDismissClickListener, and secondView gets a KeySaveClickListener that
                // carries the option item.
                InitialValueObservable request = RxTextView.afterTextChangeEvents((EditText) activityBinding.thirdView);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) activity5.bindUntilDestroy()).apply(request)).subscribe(new InputLengthLimitConsumer(activityBinding, 0));
                ((TextView) activityBinding.firstView).setOnClickListener(new DialogDismissClickListener(alertDialog, 0));
                ((TextView) activityBinding.secondView).setOnClickListener(new KeySaveClickListener(activity5, activityBinding, alertDialog, optionItem));
                return;
            // Stores the picked power value. For values below 2 it then clears the mode,
            // temperature and fan selections by setting each one to an empty Optional.
            case 8:
                ActivityDeviceHighOrderModeSetAction activity6 = (ActivityDeviceHighOrderModeSetAction) this.host;
                AppCompatDialog deviceDialog2 = (ExpandedBottomSheetDialog) this.dialog;
                MultiLayoutBinding multiLayoutBinding3 = (MultiLayoutBinding) this.data;
                int highOrderActionId = ActivityDeviceHighOrderModeSetAction.DEFAULT_VALUE;
                Objects.requireNonNull(activity6);
                deviceDialog2.dismiss();
                int value2 = ((NumberPicker) multiLayoutBinding3.numberPicker).getValue();
                activity6.powerState.setValue(value2);
                if (value2 < 2) {
                    // Each of the three states can be null on this screen, so each is checked
                    // before it is cleared, and a null state is skipped.
                    ObservableValue observableValue = activity6.modeState;
                    if (observableValue != null) {
                        observableValue.setValue(Optional.empty());
                    }
                    ObservableValue observableValue2 = activity6.tempState;
                    if (observableValue2 != null) {
                        observableValue2.setValue(Optional.empty());
                    }
                    ObservableValue observableValue3 = activity6.fanState;
                    if (observableValue3 != null) {
                        observableValue3.setValue(Optional.empty());
                        return;
                    }
                    return;
                }
                return;
            // Reads a start and end time as minutes since midnight. A range whose start is after
            // its end is rejected with a toast, and the dialog stays open.
            case 9:
                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail = (ActivityDeviceLoopTimerDetail) this.host;
                PickerDialogBinding pickerDialogBinding = (PickerDialogBinding) this.data;
                AppCompatDialog loopTimeDialog = (ExpandedBottomSheetDialog) this.dialog;
                int loopTimeId = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceLoopTimerDetail);
                int intValue = ((TimePicker) pickerDialogBinding.startPicker).getCurrentHour().intValue() * 60;
                int minutes = intValue + ((TimePicker) pickerDialogBinding.startPicker).getCurrentMinute().intValue();
                int hour = ((TimePicker) pickerDialogBinding.endPicker).getCurrentHour();
                int minute = ((TimePicker) pickerDialogBinding.endPicker).getCurrentMinute();
                // an end time of 00:00 means midnight at the end of the day
                if (hour == 0 && minute == 0) {
                    // With an end of 00:00 counted as 1440, a range of 08:00 to 00:00 becomes 480
                    // to 1440 and passes the check.
                    hour = 24;
                }
                int endMinutes = minute + (hour * 60);
                // Equal start and end pass. 23:00 to 01:00 gives 1380 against 60, so overnight
                // ranges are rejected here.
                if (minutes > endMinutes) {
                    ToastUtils.showShort(activityDeviceLoopTimerDetail.getString(R.string.text_start_time_can_not_greater_end_time));
                    return;
                } else {
                    // The pair holds start then end in minutes; start runs from 0 to 1439 and end
                    // can reach 1440.
                    activityDeviceLoopTimerDetail.timeRangeState.setValue(Pair.create(minutes, endMinutes));
                    loopTimeDialog.dismiss();
                    return;
                }
            // Copies the checked state of each list row into a seven-slot boolean array, with
            // index 0 for the first row; rows that have no entry stay false.
            case 10:
                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail2 = (ActivityDeviceLoopTimerDetail) this.host;
                WeekConfigDialogBinding weekConfigDialogBinding2 = (WeekConfigDialogBinding) this.data;
                AppCompatDialog loopWeekDialog = (ExpandedBottomSheetDialog) this.dialog;
                int loopWeekId = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceLoopTimerDetail2);
                SparseBooleanArray checkedItemPositions2 = ((ListView) weekConfigDialogBinding2.toolbar).getCheckedItemPositions();
                boolean[] checkedDays = new boolean[7];
                for (int day = 0; day < checkedItemPositions2.size(); day++) {
                    checkedDays[day] = checkedItemPositions2.get(day);
                }
                activityDeviceLoopTimerDetail2.weekState.setValue(checkedDays);
                loopWeekDialog.dismiss();
                return;
            // Marks the settings as changed. It then packs the start and end times, each in
            // minutes since midnight, into one int that is stored both in sleepTimer and under the
            // sleep_cl_t key of params.
            case 11:
                ActivityDeviceParamSetting activityDeviceParamSetting = (ActivityDeviceParamSetting) this.host;
                PickerDialogBinding pickerDialogBinding2 = (PickerDialogBinding) this.data;
                AppCompatDialog bottomSheetBottomDialog = (ExpandedBottomSheetDialog) this.dialog;
                activityDeviceParamSetting.modified = true;
                int intValue2 = ((TimePicker) pickerDialogBinding2.startPicker).getCurrentHour().intValue() * 60;
                int minutes2 = intValue2 + ((TimePicker) pickerDialogBinding2.startPicker).getCurrentMinute().intValue();
                int intValue3 = (((TimePicker) pickerDialogBinding2.endPicker).getCurrentHour().intValue() * 60) + ((TimePicker) pickerDialogBinding2.endPicker).getCurrentMinute().intValue();
                // end minutes in the high 16 bits, start minutes in the low 16 bits
                int packedTime = minutes2 | (intValue3 << 16);
                activityDeviceParamSetting.sleepTimer.setValue(packedTime);
                activityDeviceParamSetting.params.put("sleep_cl_t", packedTime);
                bottomSheetBottomDialog.dismiss();
                return;
            // Builds a signed pair from three pickers: the third view picks the sign, with 0
            // meaning negative, and the fourth and fifth give the two numbers. Sign 0 with 5 and
            // 30 stores the pair (-5, 30) in timeZone; only the first number takes the sign.
            case 12:
                ActivityDeviceParamSetting activityDeviceParamSetting2 = (ActivityDeviceParamSetting) this.host;
                app.binding.SevenViewBinding calibrationBinding = (app.binding.SevenViewBinding) this.data;
                AppCompatDialog deviceParamDialog = (ExpandedBottomSheetDialog) this.dialog;
                activityDeviceParamSetting2.modified = true;
                int value3 = ((NumberPicker) calibrationBinding.thirdView).getValue();
                int value4 = ((NumberPicker) calibrationBinding.fourthView).getValue();
                int value5 = ((NumberPicker) calibrationBinding.fifthView).getValue();
                if (value3 == 0) {
                    value4 = -value4;
                }
                activityDeviceParamSetting2.timeZone.setValue(Pair.create(value4, value5));
                deviceParamDialog.dismiss();
                return;
            // Same seven-day boolean copy as type 10, written to the V1 timer's weekState.
            case 13:
                ActivityDeviceTimerV1Detail activityDeviceTimerV1Detail2 = (ActivityDeviceTimerV1Detail) this.host;
                WeekConfigDialogBinding weekConfigDialogBinding3 = (WeekConfigDialogBinding) this.data;
                AppCompatDialog timerWeekDialog = (ExpandedBottomSheetDialog) this.dialog;
                int timerV1WeekId = ActivityDeviceTimerV1Detail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceTimerV1Detail2);
                SparseBooleanArray checkedItemPositions3 = ((ListView) weekConfigDialogBinding3.toolbar).getCheckedItemPositions();
                boolean[] timerDays = new boolean[7];
                for (int timerDay = 0; timerDay < checkedItemPositions3.size(); timerDay++) {
                    timerDays[timerDay] = checkedItemPositions3.get(timerDay);
                }
                activityDeviceTimerV1Detail2.weekState.setValue(timerDays);
                timerWeekDialog.dismiss();
                return;
            // Passes the raw picker value with powerState to ContentUtils.dismissAfter.
            case 14:
                ActivityDeviceTimerV1Detail activityDeviceTimerV1Detail3 = (ActivityDeviceTimerV1Detail) this.host;
                MultiLayoutBinding multiLayoutBinding4 = (MultiLayoutBinding) this.data;
                ExpandedBottomSheetDialog timerBottomDialog = (ExpandedBottomSheetDialog) this.dialog;
                int timerV1ValueId = ActivityDeviceTimerV1Detail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceTimerV1Detail3);
                ContentUtils.dismissAfter(((NumberPicker) multiLayoutBinding4.numberPicker).getValue(), activityDeviceTimerV1Detail3.powerState, timerBottomDialog);
                return;
            // Sends the picked value straight to the device as a set command: a JSON object whose
            // only field is power. The dialog closes after the send is issued.
            case 15:
                DeviceBaseActivity activityDeviceAromatherapyK1C4 = (ActivityDeviceAromatherapyK1C4) this.host;
                PickerBinding pickerBinding2 = (PickerBinding) this.data;
                AppCompatDialog powerDialog = (ExpandedBottomSheetDialog) this.dialog;
                int aromatherapyId = ActivityDeviceAromatherapyK1C4.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceAromatherapyK1C4);
                int value6 = ((NumberPicker) pickerBinding2.contentView).getValue();
                ObjectNode createObjectNode = JsonUtils.newObjectNode();
                createObjectNode.put("power", value6);
                activityDeviceAromatherapyK1C4.sendSet(createObjectNode);
                powerDialog.dismiss();
                return;
            // The stored correction is the picker value minus 10, so value 0 gives -10 and value
            // 13 gives 3. That result is shown with a degree sign in the fourth view, as "3 ℃".
            case 16:
                ActivityDeviceBoilerCompanionKP1C14ParamSet activityDeviceBoilerCompanionKP1C14ParamSet = (ActivityDeviceBoilerCompanionKP1C14ParamSet) this.host;
                AppCompatDialog paramSetBottomDialog = (ExpandedBottomSheetDialog) this.dialog;
                MultiLayoutBinding multiLayoutBinding5 = (MultiLayoutBinding) this.data;
                int boilerParamId = ActivityDeviceBoilerCompanionKP1C14ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceBoilerCompanionKP1C14ParamSet);
                paramSetBottomDialog.dismiss();
                activityDeviceBoilerCompanionKP1C14ParamSet.tempCorrection = ((NumberPicker) multiLayoutBinding5.numberPicker).getValue() - 10;
                ((TextView) activityDeviceBoilerCompanionKP1C14ParamSet.viewBinding.fourthView).setText(String.format(Locale.getDefault(), "%d ℃", activityDeviceBoilerCompanionKP1C14ParamSet.tempCorrection));
                return;
            // Passes the fourth view's picker value with modeValue to ContentUtils.dismissAfter.
            case 17:
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activityDeviceBoilerCompanionKP1C17LinkageSet = (ActivityDeviceBoilerCompanionKP1C17LinkageSet) this.host;
                app.binding.SevenViewBinding linkageBinding = (app.binding.SevenViewBinding) this.data;
                ExpandedBottomSheetDialog linkageBottomDialog = (ExpandedBottomSheetDialog) this.dialog;
                int boilerLinkageId = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceBoilerCompanionKP1C17LinkageSet);
                ContentUtils.dismissAfter(((NumberPicker) linkageBinding.fourthView).getValue(), activityDeviceBoilerCompanionKP1C17LinkageSet.modeValue, linkageBottomDialog);
                return;
            // The backlight state is true only when the picker value is exactly 1; any other
            // value, including 0, stores false.
            case 18:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet = (ActivityDeviceMelnoNorSystemK01C0500ParamSet) this.host;
                MultiLayoutBinding multiLayoutBinding6 = (MultiLayoutBinding) this.data;
                AppCompatDialog switchDialog = (ExpandedBottomSheetDialog) this.dialog;
                int melnoNorSwitchId = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet);
                activityDeviceMelnoNorSystemK01C0500ParamSet.backlightState.setValue(((NumberPicker) multiLayoutBinding6.numberPicker).getValue() == 1);
                switchDialog.dismiss();
                return;
            // A sign picker value of 0 negates the magnitude, so sign 0 with value 3 gives -3.
            // That result is passed with timezoneState to ContentUtils.dismissAfter.
            case 19:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet2 = (ActivityDeviceMelnoNorSystemK01C0500ParamSet) this.host;
                PickerDialogBinding pickerDialogBinding3 = (PickerDialogBinding) this.data;
                ExpandedBottomSheetDialog templatePickerBottomDialog = (ExpandedBottomSheetDialog) this.dialog;
                int melnoNorOffsetId = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet2);
                int value7 = ((NumberPicker) pickerDialogBinding3.signPicker).getValue();
                int value8 = ((NumberPicker) pickerDialogBinding3.valuePicker).getValue();
                if (value7 == 0) {
                    value8 = -value8;
                }
                ContentUtils.dismissAfter(value8, activityDeviceMelnoNorSystemK01C0500ParamSet2.timezoneState, templatePickerBottomDialog);
                return;
            // Same signed pair as type 12. Here the binding is read from the dialog field and the
            // dialog from the data field, so the creating screen must pass them in that order.
            case 20:
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activityDeviceMelnoNorSystemKP01C1530ParamSet = (ActivityDeviceMelnoNorSystemKP01C1530ParamSet) this.host;
                app.binding.SevenViewBinding melnoNorCalibrationBinding = (app.binding.SevenViewBinding) this.dialog;
                AppCompatDialog calibrationDialog = (BottomSheetDialog) this.data;
                activityDeviceMelnoNorSystemKP01C1530ParamSet.modified = true;
                int value9 = ((NumberPicker) melnoNorCalibrationBinding.thirdView).getValue();
                int value10 = ((NumberPicker) melnoNorCalibrationBinding.fourthView).getValue();
                int value11 = ((NumberPicker) melnoNorCalibrationBinding.fifthView).getValue();
                if (value9 == 0) {
                    value10 = -value10;
                }
                activityDeviceMelnoNorSystemKP01C1530ParamSet.timezone.setValue(Pair.create(value10, value11));
                calibrationDialog.dismiss();
                return;
            // Packs start and end minutes as in type 11, with the end in the high 16 bits, into
            // sleepClockTime. As in type 20 the binding and dialog fields are swapped, and this
            // branch writes no params map.
            case 21:
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activityDeviceMelnoNorSystemKP01C1530ParamSet2 = (ActivityDeviceMelnoNorSystemKP01C1530ParamSet) this.host;
                PickerDialogBinding pickerDialogBinding4 = (PickerDialogBinding) this.dialog;
                AppCompatDialog timePeriodDialog = (BottomSheetDialog) this.data;
                activityDeviceMelnoNorSystemKP01C1530ParamSet2.modified = true;
                int intValue4 = (((TimePicker) pickerDialogBinding4.startPicker).getCurrentHour().intValue() * 60) + ((TimePicker) pickerDialogBinding4.startPicker).getCurrentMinute().intValue();
                int intValue5 = (((TimePicker) pickerDialogBinding4.endPicker).getCurrentHour().intValue() * 60) + ((TimePicker) pickerDialogBinding4.endPicker).getCurrentMinute().intValue();
                activityDeviceMelnoNorSystemKP01C1530ParamSet2.sleepClockTime.setValue(intValue4 | (intValue5 << 16));
                timePeriodDialog.dismiss();
                return;
            // Converts the picked time to minutes since midnight for timeState, so 18:45 gives
            // 1125.
            case 22:
                ActivityDeviceInfraredACTimerDetail activityDeviceInfraredACTimerDetail = (ActivityDeviceInfraredACTimerDetail) this.host;
                PickerBinding pickerBinding3 = (PickerBinding) this.data;
                ExpandedBottomSheetDialog bottomDialog5 = (ExpandedBottomSheetDialog) this.dialog;
                int acTimerTimeId = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceInfraredACTimerDetail);
                ContentUtils.dismissAfter((((TimePicker) pickerBinding3.switchReceiv).getCurrentHour().intValue() * 60) + ((TimePicker) pickerBinding3.switchReceiv).getCurrentMinute().intValue(), activityDeviceInfraredACTimerDetail.timeState, bottomDialog5);
                return;
            // The picker value selects a row of valueMaps. That row's value entry becomes the new
            // mode, and its tag drives the option lists.
            case 23:
                ActivityDeviceInfraredACTimerDetail activityDeviceInfraredACTimerDetail2 = (ActivityDeviceInfraredACTimerDetail) this.host;
                MultiLayoutBinding multiLayoutBinding7 = (MultiLayoutBinding) this.data;
                AppCompatDialog modeDialog = (ExpandedBottomSheetDialog) this.dialog;
                int acTimerModeId = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceInfraredACTimerDetail2);
                int value12 = ((NumberPicker) multiLayoutBinding7.numberPicker).getValue();
                HashMap<String, Object> modeItem = activityDeviceInfraredACTimerDetail2.valueMaps.get(value12);
                activityDeviceInfraredACTimerDetail2.modeState.setValue(((Integer) modeItem.get("value")).intValue());
                // Temperature, fan and filter mode are reset to -1 whenever the mode changes,
                // before the option lists are rebuilt.
                Integer num = -1;
                activityDeviceInfraredACTimerDetail2.tempState.setValue(num);
                activityDeviceInfraredACTimerDetail2.fanState.setValue(num);
                activityDeviceInfraredACTimerDetail2.filterModeState.setValue(num);
                // Looks up the same row again to read its tag. The tag is passed to
                // buildFanOptions, buildFanSpeeds and buildSwingOptions, whose results go to
                // fanOptions, modeOptions and swingOptions in that order.
                String str = (String) activityDeviceInfraredACTimerDetail2.valueMaps.get(value12).get("tag");
                activityDeviceInfraredACTimerDetail2.fanOptions.setValue(activityDeviceInfraredACTimerDetail2.buildFanOptions(str));
                activityDeviceInfraredACTimerDetail2.modeOptions.setValue(activityDeviceInfraredACTimerDetail2.buildFanSpeeds(str));
                activityDeviceInfraredACTimerDetail2.swingOptions.setValue(activityDeviceInfraredACTimerDetail2.buildSwingOptions(str));
                modeDialog.dismiss();
                return;
            // Stores the picked value as the mode value and only then calls onModeChanged, so the
            // callback runs after the state is updated.
            case 24:
                ActivityDeviceInfraredHighOrderMode activityDeviceInfraredHighOrderMode = (ActivityDeviceInfraredHighOrderMode) this.host;
                MultiLayoutBinding multiLayoutBinding8 = (MultiLayoutBinding) this.data;
                AppCompatDialog bottomDialog8 = (ExpandedBottomSheetDialog) this.dialog;
                int highOrderModeId = ActivityDeviceInfraredHighOrderMode.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceInfraredHighOrderMode);
                int value13 = ((NumberPicker) multiLayoutBinding8.numberPicker).getValue();
                activityDeviceInfraredHighOrderMode.modeValue.setValue(value13);
                activityDeviceInfraredHighOrderMode.onModeChanged();
                bottomDialog8.dismiss();
                return;
            // Converts the checked weekday rows into a bitmask in which a checked row n sets bit
            // n.
            case 25:
                ActivityDeviceInfraredHighOrderModeDetail activity7 = (ActivityDeviceInfraredHighOrderModeDetail) this.host;
                WeekConfigDialogBinding weekConfigDialogBinding9 = (WeekConfigDialogBinding) this.data;
                ExpandedBottomSheetDialog bottomDialog9 = (ExpandedBottomSheetDialog) this.dialog;
                activity7.modified = true;
                SparseBooleanArray checkedItemPositions4 = ((ListView) weekConfigDialogBinding9.toolbar).getCheckedItemPositions();
                // one bit per checked weekday
                int weekMask = 0;
                for (int weekDay = 0; weekDay < checkedItemPositions4.size(); weekDay++) {
                    if (checkedItemPositions4.get(weekDay)) {
                        weekMask |= 1 << weekDay;
                    } else {
                        weekMask &= ~(1 << weekDay);
                    }
                }
                // A mask of 0 means no day was chosen. The toast is shown and the dialog stays
                // open.
                if (weekMask <= 0) {
                    ToastUtils.showShort(activity7.getString(R.string.msg_smart_week_no_set));
                    return;
                } else {
                    ContentUtils.dismissAfter(weekMask, activity7.week, bottomDialog9);
                    return;
                }
            // Same start-before-end check and 00:00 end handling as type 9, stored in timeRange.
            // modified is set before validation, so a rejected range still marks the screen as
            // changed.
            case 26:
                ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail = (ActivityDeviceInfraredHighOrderModeDetail) this.host;
                PickerDialogBinding pickerDialogBinding5 = (PickerDialogBinding) this.data;
                AppCompatDialog timeRangeDialog = (ExpandedBottomSheetDialog) this.dialog;
                activityDeviceInfraredHighOrderModeDetail.modified = true;
                int intValue6 = (((TimePicker) pickerDialogBinding5.startPicker).getCurrentHour().intValue() * 60) + ((TimePicker) pickerDialogBinding5.startPicker).getCurrentMinute().intValue();
                int hour2 = ((TimePicker) pickerDialogBinding5.endPicker).getCurrentHour();
                int minute2 = ((TimePicker) pickerDialogBinding5.endPicker).getCurrentMinute();
                // an end time of 00:00 means midnight at the end of the day
                if (hour2 == 0 && minute2 == 0) {
                    hour2 = 24;
                }
                int endMinutes2 = minute2 + (hour2 * 60);
                if (intValue6 > endMinutes2) {
                    ToastUtils.showShort(activityDeviceInfraredHighOrderModeDetail.getString(R.string.text_start_time_can_not_greater_end_time));
                    return;
                } else {
                    activityDeviceInfraredHighOrderModeDetail.timeRange.setValue(Pair.create(intValue6, endMinutes2));
                    timeRangeDialog.dismiss();
                    return;
                }
            // Marks the screen as changed, then passes the raw picker value with keepTime to
            // ContentUtils.dismissAfter.
            case 27:
                ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail2 = (ActivityDeviceInfraredHighOrderModeDetail) this.host;
                MultiLayoutBinding multiLayoutBinding9 = (MultiLayoutBinding) this.data;
                ExpandedBottomSheetDialog bottomDialog10 = (ExpandedBottomSheetDialog) this.dialog;
                activityDeviceInfraredHighOrderModeDetail2.modified = true;
                ContentUtils.dismissAfter(((NumberPicker) multiLayoutBinding9.numberPicker).getValue(), activityDeviceInfraredHighOrderModeDetail2.keepTime, bottomDialog10);
                return;
            // Stores the picker value directly as workFlag and closes the dialog.
            case 28:
                ActivityDeviceInfraredHighOrderModeDetail activity10 = (ActivityDeviceInfraredHighOrderModeDetail) this.host;
                MultiLayoutBinding multiLayoutBinding10 = (MultiLayoutBinding) this.data;
                AppCompatDialog bottomDialog11 = (BottomSheetDialog) this.dialog;
                int highOrderDetailId = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                Objects.requireNonNull(activity10);
                int value14 = ((NumberPicker) multiLayoutBinding10.numberPicker).getValue();
                activity10.workFlag.setValue(value14);
                bottomDialog11.dismiss();
                return;
            // Reached by any type outside 0 to 28. Reads the selected state of two buttons and
            // folds it into bits 7 and 8 of the last reported mode.
            default:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = (ActivityDeviceInfraredACK5C12) this.host;
                DialogButtonsBinding dialogButtonsBinding = (DialogButtonsBinding) this.data;
                AppCompatDialog bottomDialog12 = (ExpandedBottomSheetDialog) this.dialog;
                int k5c12Id = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(activityDeviceInfraredACK5C12);
                // Throws a NullPointerException before anything is sent if modeHelper is null.
                Objects.requireNonNull(activityDeviceInfraredACK5C12.modeHelper);
                int primarySelected = dialogButtonsBinding.primaryButton.isSelected() ? 1 : 0;
                int secondarySelected = dialogButtonsBinding.secondaryButton.isSelected() ? 1 : 0;
                // A status with no mode field reads as 0, so the result then holds only the two
                // new bits.
                int asInt = activityDeviceInfraredACK5C12.lastStatus.path("mode").asInt(0);
                // replace bits 7 and 8 of the mode with the two button states
                int newMode = (asInt & 0xfe7f) | (((secondarySelected ^ 1) << 1) | primarySelected) << 7;
                ObjectNode createObjectNode2 = JsonUtils.newObjectNode();
                createObjectNode2.put("mode", newMode);
                // The set command carries only the mode field and no other device values.
                activityDeviceInfraredACK5C12.sendSet(createObjectNode2);
                bottomDialog12.dismiss();
                return;
        }
    }

    /**
     * Takes the dialog before the data, unlike the BaseActivity constructor, and accepts any
     * Object for the host, the dialog and the data.
     */
    public DialogClickListener(Object host, Object dialog, Object data, int type) {
        this.type = type;
        this.host = host;
        this.dialog = dialog;
        this.data = data;
    }
}
