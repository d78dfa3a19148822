/*
 * Handles the confirm click of several device dialogs, choosing its behaviour by the kind code
 * fixed at construction. Each branch casts the four untyped fields to the types it expects and
 * reads the picker or text input from the binding. Picker branches write the result into the
 * owning screen's observable values, pending parameter maps or config arrays, or send it straight
 * to the device. Kind 7 and the default branch check typed text from a device list dialog and
 * start an asynchronous rename or password change. Callers must pass objects that match the kind,
 * or the casts fail only when the button is clicked.
 */
package app.device.listener2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.adapter.Device;
import app.api.DeviceApi;
import app.binding.DialogViewsBinding;
import app.binding.MultiLayoutBinding;
import app.binding.PickerBinding;
import app.chart2.ResultConsumer;
import app.chart2.ChartDataAction;
import extras.IntentExtras;
import app.config.DalleRaDayBinding;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import app.device.options.AngleOption;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import viewbinding.ActivityBinding;
import com.fenmedex.app.fragment.CameraLoginCallback;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.app.fragment.DeviceRenameHandler;
import com.fenmedex.app.fragment.FragmentCallback;
import com.fenmedex.app.fragment.RoomEventConsumer;
import app.json.JsonUtils;
import app.dispatch.TaggedHandler;
import databinding.HorizontalPickerBinding;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ContentUtils;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * One class serves many dialogs, so owner, dialog, binding and extra mean something different for
 * each kind, as the casts in onClick show.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; 0 to 7 are matched explicitly and any other value falls through
     * to the password-change branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Usually the bottom sheet to dismiss; for kind 7 and the default branch it holds a view
     * binding instead, and the AlertDialog sits in extra or binding.
     */
    public final Object dialog;
    public final Object binding;
    public final Object extra;

    /**
     * General constructor; its argument order differs from the kind-4 constructor at the end of
     * the class, so check which one a call site uses.
     */
    public DialogClickListener(Object owner, Object dialog, Object binding, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
        this.binding = binding;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.kind;
        // Label used only by kind 2 when the LED flag is off.
        int i3 = R.string.text_close;
        // Starts at 0 and is reused by kind 2 as a 0/1 flag.
        int i4 = 0;
        switch (i2) {
            case 0:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction = (ActivityDeviceHighOrderModeSetAction) this.owner;
                ExpandedBottomSheetDialog expandedBottomSheetDialog = (ExpandedBottomSheetDialog) this.dialog;
                MultiLayoutBinding adapterMultiLayoutBinding = (MultiLayoutBinding) this.binding;
                List list = (List) this.extra;
                expandedBottomSheetDialog.dismiss();
                // The picker index is used directly as a position in the option list from extra,
                // so the list order must match the picker's displayed entries.
                activityDeviceHighOrderModeSetAction.swingState.setValue(Optional.of((AngleOption) list.get(((NumberPicker) adapterMultiLayoutBinding.numberPicker).getValue())));
                return;
            case 1:
                ActivityDeviceParamSetting activityDeviceParamSetting = (ActivityDeviceParamSetting) this.owner;
                ExpandedBottomSheetDialog expandedBottomSheetDialog2 = (ExpandedBottomSheetDialog) this.dialog;
                MultiLayoutBinding adapterMultiLayoutBinding2 = (MultiLayoutBinding) this.binding;
                String str = (String) this.extra;
                // Set before the key is examined, so even an unknown key marks the screen as
                // edited.
                activityDeviceParamSetting.modified = true;
                expandedBottomSheetDialog2.dismiss();
                int value = ((NumberPicker) adapterMultiLayoutBinding2.numberPicker).getValue();
                // extra names the parameter being edited; most keys update both the matching
                // observable field and the pending params map.
                switch (str) {
                    case "kj_mode_temp_ET":
                        activityDeviceParamSetting.kjModeTempET.setValue(value);
                        activityDeviceParamSetting.params.put("kj_mode_temp_ET", value);
                        return;
                    case "kj_mode_temp_LJ":
                        activityDeviceParamSetting.kjModeTempLJ.setValue(value);
                        activityDeviceParamSetting.params.put("kj_mode_temp_LJ", value);
                        return;
                    case "kj_mode_temp_QL":
                        activityDeviceParamSetting.kjModeTempQL.setValue(value);
                        activityDeviceParamSetting.params.put("kj_mode_temp_QL", value);
                        return;
                    case "kj_mode_temp_SM":
                        activityDeviceParamSetting.kjModeTempSM.setValue(value);
                        activityDeviceParamSetting.params.put("kj_mode_temp_SM", value);
                        return;
                    case "kj_mode_temp_SS":
                        activityDeviceParamSetting.kjModeTempSS.setValue(value);
                        activityDeviceParamSetting.params.put("kj_mode_temp_SS", value);
                        return;
                    // Picker index maps to a stored level: 1 gives 5, 2 gives 10, 3 gives 20, and
                    // any other index, including 0, gives 51.
                    case "bl_off": {
                        int i7;
                        if (value == 1) {
                            i7 = 5;
                        } else if (value == 2) {
                            i7 = 10;
                        } else if (value == 3) {
                            i7 = 20;
                        } else {
                            i7 = 51;
                        }
                        activityDeviceParamSetting.params.put("bl_off", i7);
                        activityDeviceParamSetting.brightnessOff.setValue(i7);
                        return;
                    }
                    case "tolr_f":
                        activityDeviceParamSetting.toleranceF.setValue(value);
                        activityDeviceParamSetting.params.put("tolr_f", value);
                        return;
                    // Picker index is shifted down by 9, so index 0 stores -9 and index 12 stores
                    // 3; this key writes slot 0 of bgConfig rather than params.
                    case "bg0": {
                        int i8 = value - 9;
                        IntentExtras.setInt(i8, activityDeviceParamSetting.bgConfig, 0);
                        activityDeviceParamSetting.bgTemp0.setValue(i8);
                        return;
                    }
                    // Stored without an offset into slot 1 of bgConfig.
                    case "bg1":
                        IntentExtras.setInt(value, activityDeviceParamSetting.bgConfig, 1);
                        activityDeviceParamSetting.bgTemp1.setValue(value);
                        return;
                    // Same shift of 9 as bg0: index 9 stores 0 and index 14 stores 5.
                    case "adj_f":
                        activityDeviceParamSetting.adjustF.setValue(value - 9);
                        activityDeviceParamSetting.params.put("adj_f", value - 9);
                        return;
                    // Different table from bl_off: 1 gives 20, 2 gives 30, 3 gives 50, anything
                    // else gives 51.
                    case "bl_on": {
                        int i7;
                        if (value == 1) {
                            i7 = 20;
                        } else if (value == 2) {
                            i7 = 30;
                        } else if (value == 3) {
                            i7 = 50;
                        } else {
                            i7 = 51;
                        }
                        activityDeviceParamSetting.params.put("bl_on", i7);
                        activityDeviceParamSetting.brightnessOn.setValue(i7);
                        return;
                    }
                    case "temp_set_min":
                        activityDeviceParamSetting.tempSetMin.setValue(value);
                        activityDeviceParamSetting.params.put("temp_set_min", value);
                        return;
                    case "mcu_relay_work":
                        activityDeviceParamSetting.mcuRelayWork.setValue(value);
                        activityDeviceParamSetting.params.put("mcu_relay_work", value);
                        return;
                    case "temp_set_f":
                        activityDeviceParamSetting.tempSetF.setValue(value);
                        activityDeviceParamSetting.params.put("temp_set_f", value);
                        return;
                    // An unrecognised key changes no value, though the edited flag is already set.
                    default:
                        return;
                }
            case 2:
                ActivityDeviceInfraredParamSetting activityDeviceInfraredParamSetting = (ActivityDeviceInfraredParamSetting) this.owner;
                ExpandedBottomSheetDialog expandedBottomSheetDialog3 = (ExpandedBottomSheetDialog) this.dialog;
                PickerBinding adapterPickerBinding = (PickerBinding) this.binding;
                String str2 = (String) this.extra;
                // Marks unsaved edits before the key is checked, as kind 1 does.
                activityDeviceInfraredParamSetting.modified = true;
                expandedBottomSheetDialog3.dismiss();
                int value2 = ((NumberPicker) adapterPickerBinding.contentView).getValue();
                // Only bg0 and led_off are handled; any other key just closes the sheet.
                if (!str2.equals("bg0")) {
                    if (str2.equals("led_off")) {
                        // Picker index 1 sets the flag; every other index leaves it 0.
                        if (value2 == 1) {
                            i4 = 1;
                        }
                        // paramData receives the opposite boolean of ledOff: index 1 puts false,
                        // any other index puts true.
                        activityDeviceInfraredParamSetting.ledOff = i4 != 0;
                        activityDeviceInfraredParamSetting.paramData.put("led_off", (i4 ^ 1) != 0);
                        // Shows the open text when ledOff is true, otherwise the close text held
                        // in i3.
                        activityDeviceInfraredParamSetting.binding.firstText.setText(activityDeviceInfraredParamSetting.getString(activityDeviceInfraredParamSetting.ledOff ? R.string.text_open_2 : i3));
                    }
                } else {
                    // The offset is tempCorrection, not a fixed 9. With tempCorrection = -9, picker
                    // 3 stores -6.
                    int i9 = value2 + activityDeviceInfraredParamSetting.tempCorrection;
                    // Slot 0 of bgConfig holds the corrected value, and the label shows it with a
                    // Celsius sign in the default locale.
                    IntentExtras.setInt(i9, activityDeviceInfraredParamSetting.bgConfig, 0);
                    activityDeviceInfraredParamSetting.binding.textBg0.setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(i9)));
                }
                return;
            case 3:
                ActivityDeviceWindowAndCurtainK11C1 activityDeviceWindowAndCurtainK11C1 = (ActivityDeviceWindowAndCurtainK11C1) this.owner;
                ExpandedBottomSheetDialog expandedBottomSheetDialog4 = (ExpandedBottomSheetDialog) this.dialog;
                HorizontalPickerBinding adapterHorizontalPickerBinding = (HorizontalPickerBinding) this.binding;
                String str3 = (String) this.extra;
                // The sheet closes before the value is parsed, so a non-numeric picker value
                // throws NumberFormatException with the sheet already gone.
                expandedBottomSheetDialog4.dismiss();
                // Sends a single-field JSON object whose key is the name passed as extra.
                activityDeviceWindowAndCurtainK11C1.sendSet(JsonUtils.newObjectNode().put(str3, Integer.parseInt(((CustomHorizontalPicker) adapterHorizontalPickerBinding.picker).getValue())));
                return;
            case 4:
                ActivityDeviceSmartSwitchKP04C0400 activityDeviceSmartSwitchKP04C0400 = (ActivityDeviceSmartSwitchKP04C0400) this.owner;
                DialogViewsBinding dialogDeviceSmartPlug2CountdownBinding = (DialogViewsBinding) this.binding;
                ArrayList list2 = (ArrayList) this.extra;
                ExpandedBottomSheetDialog expandedBottomSheetDialog5 = (ExpandedBottomSheetDialog) this.dialog;
                // Index 0 becomes channel 1; when the channel number equals the list size the last
                // entry means every channel, so with four entries index 3 uses
                // relay_delay_shutdown_all while index 1 uses the key ContentUtils.concat builds
                // from relay_delay_shutdown and 2.
                int value3 = ((NumberPicker) dialogDeviceSmartPlug2CountdownBinding.numberPicker).getValue() + 1;
                // The value sent is the stored lastUpdate, not the picker value. The picker
                // only selects the key.
                activityDeviceSmartSwitchKP04C0400.sendSet(JsonUtils.newObjectNode().put(value3 == list2.size() ? "relay_delay_shutdown_all" : ContentUtils.concat("relay_delay_shutdown", value3), activityDeviceSmartSwitchKP04C0400.lastUpdate));
                // This branch dismisses after sending, unlike the other picker kinds.
                expandedBottomSheetDialog5.dismiss();
                return;
            case 5:
                KP01C1510ParamSettingActivity kP01C1510ParamSettingActivity = (KP01C1510ParamSettingActivity) this.owner;
                ExpandedBottomSheetDialog expandedBottomSheetDialog6 = (ExpandedBottomSheetDialog) this.dialog;
                MultiLayoutBinding adapterMultiLayoutBinding3 = (MultiLayoutBinding) this.binding;
                String str4 = (String) this.extra;
                // Marks unsaved edits before the key is checked.
                kP01C1510ParamSettingActivity.modified = true;
                expandedBottomSheetDialog6.dismiss();
                int value4 = ((NumberPicker) adapterMultiLayoutBinding3.numberPicker).getValue();
                switch (str4) {
                    case "fan_delay_shutdown": {
                        // convertDelay turns the picker index into the stored delay; this key
                        // reads the value back from the observable, while the other two delay keys
                        // put the converted value directly.
                        int iO2 = kP01C1510ParamSettingActivity.convertDelay(value4);
                        kP01C1510ParamSettingActivity.fanDelayShutdown.setValue(iO2);
                        kP01C1510ParamSettingActivity.paramData.put("fan_delay_shutdown", (Integer) kP01C1510ParamSettingActivity.fanDelayShutdown.getValue());
                        return;
                    }
                    case "zl_fan_delay_shutdown": {
                        int iO = kP01C1510ParamSettingActivity.convertDelay(value4);
                        kP01C1510ParamSettingActivity.zlFanDelayShutdown.setValue(iO);
                        kP01C1510ParamSettingActivity.paramData.put("zl_fan_delay_shutdown", iO);
                        return;
                    }
                    // Same index-to-level table as bl_off in kind 1: 1, 2 and 3 give 5, 10 and 20,
                    // anything else 51.
                    case "bl_off":
                        if (value4 == 1) {
                            value4 = 5;
                        } else if (value4 == 2) {
                            value4 = 10;
                        } else if (value4 == 3) {
                            value4 = 20;
                        } else {
                            value4 = 51;
                        }
                        kP01C1510ParamSettingActivity.paramData.put("bl_off", value4);
                        kP01C1510ParamSettingActivity.backlightOff.setValue(value4);
                        return;
                    case "tolr_f":
                        kP01C1510ParamSettingActivity.toleranceF.setValue(value4);
                        kP01C1510ParamSettingActivity.paramData.put("tolr_f", value4);
                        return;
                    // Shifted down by 9, so index 9 stores 0.
                    case "adj_f":
                        kP01C1510ParamSettingActivity.adjustF.setValue(value4 - 9);
                        kP01C1510ParamSettingActivity.paramData.put("adj_f", value4 - 9);
                        return;
                    // Same table as bl_on in kind 1: 20, 30, 50, otherwise 51.
                    case "bl_on":
                        if (value4 == 1) {
                            value4 = 20;
                        } else if (value4 == 2) {
                            value4 = 30;
                        } else if (value4 == 3) {
                            value4 = 50;
                        } else {
                            value4 = 51;
                        }
                        kP01C1510ParamSettingActivity.paramData.put("bl_on", value4);
                        kP01C1510ParamSettingActivity.backlightOn.setValue(value4);
                        return;
                    case "zr_fan_delay_shutdown": {
                        int iO3 = kP01C1510ParamSettingActivity.convertDelay(value4);
                        kP01C1510ParamSettingActivity.zrFanDelayShutdown.setValue(iO3);
                        kP01C1510ParamSettingActivity.paramData.put("zr_fan_delay_shutdown", iO3);
                        return;
                    }
                    case "temp_set_f":
                        kP01C1510ParamSettingActivity.temp_set_f.setValue(value4);
                        kP01C1510ParamSettingActivity.paramData.put("temp_set_f", value4);
                        return;
                    // Unknown keys leave every value unchanged.
                    default:
                        return;
                }
            case 6:
                ActivityDeviceThermostatT8ParamSetting activityDeviceThermostatT8ParamSetting = (ActivityDeviceThermostatT8ParamSetting) this.owner;
                ExpandedBottomSheetDialog expandedBottomSheetDialog7 = (ExpandedBottomSheetDialog) this.dialog;
                PickerBinding adapterPickerBinding2 = (PickerBinding) this.binding;
                String str5 = (String) this.extra;
                // No edited flag is set on this screen; each key writes settings or config and
                // updates its label at once.
                expandedBottomSheetDialog7.dismiss();
                int value5 = ((NumberPicker) adapterPickerBinding2.contentView).getValue();
                switch (str5) {
                    // Index 0 shows the summer label and any other index the winter label, while
                    // the raw index is stored.
                    case "season":
                        activityDeviceThermostatT8ParamSetting.season = value5;
                        activityDeviceThermostatT8ParamSetting.settings.put("season", value5);
                        activityDeviceThermostatT8ParamSetting.binding.textSeason.setText(activityDeviceThermostatT8ParamSetting.getString(value5 == 0 ? R.string.text_summer : R.string.text_winter));
                        return;
                    // Shifted down by 9 before storing in config slot 0, so index 0 shows -9 ℃.
                    case "bg0":
                        value5 -= 9;
                        IntentExtras.setInt(value5, activityDeviceThermostatT8ParamSetting.config, 0);
                        ((TextView) activityDeviceThermostatT8ParamSetting.binding.textBg0).setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value5)));
                        return;
                    case "bg1":
                        IntentExtras.setInt(value5, activityDeviceThermostatT8ParamSetting.config, 1);
                        ((TextView) activityDeviceThermostatT8ParamSetting.binding.textBg1).setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value5)));
                        return;
                    // Indices below 5 collapse to 1 and display the close text; index 3 stores 1,
                    // while index 7 stores and shows 7 ℃.
                    case "bg4":
                        if (value5 < 5) {
                            value5 = 1;
                        }
                        IntentExtras.setInt(value5, activityDeviceThermostatT8ParamSetting.config, 4);
                        activityDeviceThermostatT8ParamSetting.binding.textBg4.setText(value5 < 5 ? activityDeviceThermostatT8ParamSetting.getString(R.string.text_close)
                                : String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value5)));
                        return;
                    case "bg5":
                        IntentExtras.setInt(value5, activityDeviceThermostatT8ParamSetting.config, 5);
                        activityDeviceThermostatT8ParamSetting.binding.textBg5.setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value5)));
                        return;
                    case "bg6":
                        IntentExtras.setInt(value5, activityDeviceThermostatT8ParamSetting.config, 6);
                        activityDeviceThermostatT8ParamSetting.binding.textBg6.setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value5)));
                        return;
                    case "bg7": {
                        // Picker index 0 is stored as 1, other indices as tens of seconds
                        int i13;
                        if (value5 == 0) {
                            i13 = 1;
                        } else {
                            i13 = value5 * 10;
                        }
                        IntentExtras.setInt(i13, activityDeviceThermostatT8ParamSetting.config, 7);
                        // The label tests the stored value, so 1 shows the close text and index 3,
                        // stored as 30, shows the seconds plural for 30.
                        activityDeviceThermostatT8ParamSetting.binding.textBg7.setText(i13 == 1 ? activityDeviceThermostatT8ParamSetting.getString(R.string.text_close)
                                : activityDeviceThermostatT8ParamSetting.getResources().getQuantityString(R.plurals.text_second, i13, Integer.valueOf(i13)));
                        return;
                    }
                    default:
                        return;
                }
            case 7:
                DeviceCenterFragment deviceCenterFragment = (DeviceCenterFragment) this.owner;
                // Here dialog is the rename view binding and extra the AlertDialog, which is not
                // dismissed here but handed to the success handler.
                ActivityBinding dialogCamera2RenameBinding = (ActivityBinding) this.dialog;
                Device device = (Device) this.binding;
                AlertDialog alertDialog = (AlertDialog) this.extra;
                // The name is sent as typed, with no trimming or empty-text check.
                String string = ((EditText) dialogCamera2RenameBinding.thirdView).getText().toString();
                Maybe renameRequest = DeviceApi.renameDevice(deviceCenterFragment.userId, device.deviceId, string);
                // The request passes through the converter from bindUntilDestroy before
                // subscribing; success goes to DeviceRenameHandler, errors to RoomEventConsumer
                // with code 9.
                AutoDisposeConverter scope = deviceCenterFragment.bindUntilDestroy();
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) scope).apply(renameRequest))
                        .subscribe(new DeviceRenameHandler(deviceCenterFragment, device, string, alertDialog), new RoomEventConsumer(deviceCenterFragment, 9));
                return;
            default:
                // Password change: fourthView holds the old password, thirdView the new one and
                // fifthView the confirmation.
                DeviceCenterFragment deviceCenterFragment2 = (DeviceCenterFragment) this.owner;
                DalleRaDayBinding dialogDeviceDalleRaChangePasswordBinding = (DalleRaDayBinding) this.dialog;
                AlertDialog alertDialog2 = (AlertDialog) this.binding;
                Device device2 = (Device) this.extra;
                String string2 = ((EditText) dialogDeviceDalleRaChangePasswordBinding.fourthView).getText().toString();
                String string3 = ((EditText) dialogDeviceDalleRaChangePasswordBinding.thirdView).getText().toString();
                String string4 = ((EditText) dialogDeviceDalleRaChangePasswordBinding.fifthView).getText().toString();
                // Checks stop at the first failing field, which gets an error message and focus;
                // under 4 characters is rejected, so "abc" fails and "abcd" passes.
                if (string2.isEmpty() || string2.length() < 4) {
                    ((EditText) dialogDeviceDalleRaChangePasswordBinding.fourthView).setError(deviceCenterFragment2.getString(R.string.old_password_invalid));
                    ((EditText) dialogDeviceDalleRaChangePasswordBinding.fourthView).requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(string3) || string3.length() < 4) {
                    ((EditText) dialogDeviceDalleRaChangePasswordBinding.thirdView).setError(deviceCenterFragment2.getString(R.string.new_password_invalid));
                    ((EditText) dialogDeviceDalleRaChangePasswordBinding.thirdView).requestFocus();
                    return;
                } else if (!string3.equals(string4)) {
                    ((EditText) dialogDeviceDalleRaChangePasswordBinding.fifthView).setError(deviceCenterFragment2.getString(R.string.confirm_that_the_password_is_not_the_same_as_the_new_password));
                    ((EditText) dialogDeviceDalleRaChangePasswordBinding.fifthView).requestFocus();
                    return;
                } else {
                    // Closed only after all three checks pass, before any request starts.
                    alertDialog2.dismiss();
                    // Devices of type 64 go through a chained sequence instead of the single API
                    // call below.
                    if (device2.type == 64) {
                        CameraLoginCallback cameraLoginCallback = new CameraLoginCallback(deviceCenterFragment2, device2, string2);
                        // Each MaybeFlatten runs its mapper only after the previous step emits:
                        // the login step feeds ChartDataAction, which receives both passwords, and
                        // its result feeds TaggedHandler with the device and new password; an
                        // empty or failed step ends the chain.
                        MaybeCreate loginSingle = new MaybeCreate<>(cameraLoginCallback);
                        ChartDataAction transactStartObserver = new ChartDataAction(string2, string3, 12);
                        MaybeFlatten passwordSingle = new MaybeFlatten<>(loginSingle, transactStartObserver);
                        TaggedHandler devicePasswordMapper = new TaggedHandler(device2, string3, 10);
                        MaybeFlatten savedSingle = new MaybeFlatten<>(passwordSingle, devicePasswordMapper);
                        RoomEventConsumer subscribeConsumer = new RoomEventConsumer(deviceCenterFragment2, 12);
                        Consumer emptyAction;
                        // RoomEventConsumer with code 12 runs when the chain is subscribed; the
                        // success, error, completion and terminate hooks are no-ops.
                        Maybe lifecycleSingle = new MaybePeek<>(savedSingle, subscribeConsumer, emptyAction = Functions.emptyConsumer(), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                        FragmentCallback terminateAction = new FragmentCallback(deviceCenterFragment2, 4);
                        // FragmentCallback with code 4 runs once the chain ends by success, error,
                        // completion or disposal.
                        MaybeDoFinally terminatingSingle = new MaybeDoFinally<>(lifecycleSingle, terminateAction);
                        ((MaybeSubscribeProxy) ((AutoDisposeConverter) deviceCenterFragment2.bindUntilDestroy()).apply(terminatingSingle))
                                .subscribe(new ResultConsumer(deviceCenterFragment2, device2, string3, 4), new FragmentCallback(deviceCenterFragment2, 15));
                        return;
                    }
                    // Other device types send old and new password in one request; both paths
                    // report success through ResultConsumer, but errors reach different handlers.
                    Maybe changeRequest = DeviceApi.changeDevicePassword(deviceCenterFragment2.userId, device2.deviceId, string2, string3);
                    AutoDisposeConverter scope2 = deviceCenterFragment2.bindUntilDestroy();
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) scope2).apply(changeRequest))
                            .subscribe(new ResultConsumer(deviceCenterFragment2, device2, string3, 4), new RoomEventConsumer(deviceCenterFragment2, 10));
                    return;
                }
        }
    }

    /**
     * Kind-4 constructor: fixes kind itself and takes the dialog last, in a different order from
     * the general constructor.
     */
    public DialogClickListener(ActivityDeviceSmartSwitchKP04C0400 owner, DialogViewsBinding binding, ArrayList extra, ExpandedBottomSheetDialog dialog) {
        kind = 4;
        this.owner = owner;
        this.binding = binding;
        this.extra = extra;
        this.dialog = dialog;
    }
}
