/*
 * Routes clicks from many screens through one listener: the constructor stores a screen object and
 * an integer mode, and onClick casts the stored object to the class that mode expects and runs
 * that screen's action. Most branches do one of three things. They check input held in the
 * screen's view binding, or build an Intent with extras and start another screen, or put a result
 * Intent on the screen and finish it. The mode and the target's class must match, because a
 * mismatched pair throws a ClassCastException on the first click rather than at construction. Any
 * mode outside 0 to 28, negative ones included, falls to the default branch, which expects
 * ActivityDeviceBoilerCompanionKP1C14.
 */
package app.chart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.app.activity.FeedbackWebActivity;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.activity.bluetoothConfig.ActivityWiFiBluetoothConfig;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConnectHotspot;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceConfigWarning;
import com.fenmedex.app.activity.deviceConfig.AddDeviceCallback;
import com.fenmedex.app.activity.deviceConfig.AddDeviceConsumer;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceGuideActivity;
import com.fenmedex.app.activity.deviceConfig.DatePickerClickListener;
import com.fenmedex.app.activity.deviceConfig.WifiConfigFragment;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.ActivityDeviceTimerDetail;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import app.device.config.ConfigMode;
import app.device.listener2.DeviceConnectFragment;
import com.fenmedex.app.fragment.BluetoothConfigWarningFragment;
import com.fenmedex.app.widget.MyWebView;
import com.fenmedex.oure.R;
import app.account.CancelAccountCodeFragment;
import app.account.CancelAccountDescriptionFragment;
import app.account.DialogClickDispatcher;
import app.account.DialogDismissListener;
import app.account.InputOldPasswordFragment;
import app.api.GroupApi;
import app.common.AppUtils;
import app.device.ui.WebViewFragment;
import org.slf4j.Logger;
import app.login.SmsInputPhoneFragment;
import app.scene.ui.IntelAutoFragment;
import app.scene.ui.OneTouchListFragment;
import app.json.JsonUtils;
import app.util.ViewUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class ClickHandler implements View.OnClickListener {

    // 区分由哪个界面创建的回调
    public final int mode;
    /**
     * The screen instance the click acts on. It is held as Object and cast again on every click,
     * so it must be an instance of the class the chosen mode casts to.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so a wrong target class only shows up when the view is
     * clicked.
     */
    public ClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Every numbered case ends in return, so exactly one screen action runs per click. The
        // default branch simply reaches the end of the switch.
        switch (this.mode) {
            case 0:
                // Mode 0 opens the system document picker limited to openable images. The chosen
                // file comes back through the activity's onActivityResult under
                // pickImageRequestCode.
                AddShareDeviceQRCodeActivity b1 = (AddShareDeviceQRCodeActivity) this.target;
                int y = AddShareDeviceQRCodeActivity.DEFAULT_VALUE;

                Objects.requireNonNull(b1);
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // pickImageRequestCode is a boxed Integer and intValue unboxes it, so a null value
                // would throw a NullPointerException here.
                b1.startActivityForResult(intent, b1.pickImageRequestCode.intValue());
                return;
            case 1:
                // Mode 1 jumps the day view back to today. It clears the current selection, marks
                // the second button as selected and reloads data for the current date.
                DalleRaDayFragment b2 = (DalleRaDayFragment) this.target;
                int max = DalleRaDayFragment.DEFAULT_MODE;

                Objects.requireNonNull(b2);
                Calendar c = Calendar.getInstance();
                b2.resetSelection();
                ((Button) b2.binding.secondView).setSelected(true);
                // Calendar.MONTH counts from zero, hence the +1. On 15 March, for example,
                // loadData receives the year, 3 and 15.
                b2.loadData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                return;
            case 2:
                FeedbackWebActivity b3 = (FeedbackWebActivity) this.target;
                int val = FeedbackWebActivity.DEFAULT_VALUE;

                // Mode 2 closes the feedback screen without setting a result.
                b3.finish();
                return;
            case 3:
                // Mode 3 acts only when the share tab exists. The tab is cast to
                // ShareDeviceFragment, so that is the only tab class this branch supports.
                ActivityAppShareDevice.ShareDeviceTab shareDeviceTab = ((ActivityAppShareDevice) this.target).shareTab;
                if (shareDeviceTab != null) {
                    ((ShareDeviceFragment) shareDeviceTab).showSelectionPopup();
                    return;
                } else {
                    return;
                }
            case 4:
                ActivityDiscoverShareDevice b4 = (ActivityDiscoverShareDevice) this.target;
                String in = b4.deviceSn;
                Logger logger = AppUtils.LOG;

                // Mode 4 sends the device serial as plain text through the system chooser, titled
                // with the share-to string. The subject extra is set to null on purpose, and
                // NEW_TASK is set on the inner send intent.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String title = b4.getString(R.string.common_title_share_to);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, (String) null);
                shareIntent.putExtra(Intent.EXTRA_TEXT, in);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                b4.startActivity(Intent.createChooser(shareIntent, title));
                return;
            case 5:
                CancelAccountCodeFragment b5 = (CancelAccountCodeFragment) this.target;
                int defVal = CancelAccountCodeFragment.DEFAULT_VALUE;

                // Mode 5 asks the code fragment to request a new SMS code.
                b5.requestSmsCode();
                return;
            case 6:
                CancelAccountDescriptionFragment b6 = (CancelAccountDescriptionFragment) this.target;
                int defValue = CancelAccountDescriptionFragment.DEFAULT_VALUE;

                Context ctx = b6.requireContext();
                int containerFlag = SimpleContainerActivity.DEFAULT_VALUE;
                // Mode 6 opens the code-entry fragment inside the generic container activity, with
                // no fragment arguments and the input-code title. The light toolbar extra is added
                // to the intent after createIntent returns.
                Intent laucnhIntent = SimpleContainerActivity.createIntent(ctx, CancelAccountCodeFragment.class, null, ctx.getString(R.string.title_input_code));
                laucnhIntent.putExtra("is_light_toolbar", true);
                b6.startActivity(laucnhIntent);
                return;
            case 7:
                ShareDeviceFragment b7 = (ShareDeviceFragment) this.target;
                // Mode 7 with an empty selection only shows a toast, and no screen opens.
                if (b7.selectedSns.size() == 0) {
                    Toast.makeText(b7.getContext(), b7.getString(R.string.select_the_device_you_want_to_share), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sharing is refused if any selected device has acceptState 1. A device's key is
                // its extra field when that is non-empty, or else its deviceId, so selectedSns
                // must hold keys in that same form. For example, a device with deviceId A1 and
                // extra B2 counts as selected only if selectedSns contains B2.
                for (int i = 0; i < b7.deviceAdapter.getData().size(); i++) {
                    Device device = (Device) b7.deviceAdapter.getData().get(i);

                    String sn = device.deviceId;
                    if (!TextUtils.isEmpty(device.extra)) {
                        sn = device.extra;
                    }
                    if (b7.selectedSns.contains(sn) && device.acceptState == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(b7.requireContext());
                        builder.setTitle(R.string.menu_discover_share_device);
                        builder.setMessage(R.string.cannot_share_the_devices);
                        builder.setPositiveButton(R.string.button_ok, DialogDismissListener.DISMISS_LISTENER);
                        builder.create().show();
                        return;
                    }
                }
                // Copies the selection into a String array for the devices extra, in the same
                // order as selectedSns.
                String[] shareDeviceSns = new String[b7.selectedSns.size()];
                for (int i2 = 0; i2 < b7.selectedSns.size(); i2++) {
                    shareDeviceSns[i2] = (String) b7.selectedSns.get(i2);
                }
                Intent intnet = new Intent(b7.requireContext(), ActivityDiscoverShareDevice.class);
                intnet.putExtra("devices", shareDeviceSns);
                b7.startActivity(intnet);
                return;
            case 8:
                InputOldPasswordFragment b8 = (InputOldPasswordFragment) this.target;
                int code = InputOldPasswordFragment.REQUEST_CODE;

                Objects.requireNonNull(b8);
                // Mode 8 opens phone verification in the container activity. The light toolbar
                // flag is passed twice: once in the fragment arguments as light_toolbar and once
                // as the is_light_toolbar intent extra.
                Bundle param = new Bundle();
                param.putBoolean("light_toolbar", true);
                Intent ity = SimpleContainerActivity.createIntent(b8.requireContext(), SmsInputPhoneFragment.class, param, b8.getString(R.string.text_verify_phone_number));
                ity.putExtra("is_light_toolbar", true);
                // Starts through the fragment's activity-result launcher, so the verification
                // screen's result goes to the callback registered with passwordLauncher.
                b8.passwordLauncher.launch(ity);
                return;
            case 9:
                ActivityWiFiBluetoothConfig b9 = (ActivityWiFiBluetoothConfig) this.target;
                // Mode 9 reads the password untrimmed but checks the SSID after trimming. A
                // password made only of spaces therefore counts as present, while an all-space
                // SSID is rejected with an error on that field.
                String pwd = ((EditText) b9.binding.editPassword).getText().toString();
                if (TextUtils.isEmpty(((EditText) b9.binding.editSsid).getText().toString().trim())) {
                    ((EditText) b9.binding.editSsid).requestFocus();
                    ((EditText) b9.binding.editSsid).setError(b9.getString(R.string.msg_error_cannot_be_empty));
                    return;
                } else if (TextUtils.isEmpty(pwd)) {
                    // An empty password only brings up a warning. The dialog cannot be dismissed
                    // by touching outside it. Cancel does nothing, and OK is handled by
                    // DialogClickDispatcher in mode 1 with this activity.
                    AlertDialog.Builder warningBuilder = new AlertDialog.Builder(b9);
                    warningBuilder.setTitle(R.string.dialog_title_warning);
                    warningBuilder.setMessage(R.string.msg_warning_wifi_password_empty);
                    warningBuilder.setCancelable(false);
                    warningBuilder.setNegativeButton(android.R.string.cancel, null);
                    DialogClickDispatcher listener = new DialogClickDispatcher(b9, 1);
                    warningBuilder.setPositiveButton(android.R.string.ok, listener);
                    warningBuilder.show();
                    return;
                } else {
                    // Both fields are filled, so configuration starts at once with no dialog.
                    b9.startConfig();
                    return;
                }
            case 10:
                BluetoothScanFragment b10 = (BluetoothScanFragment) this.target;
                int emptyFlag = BluetoothScanFragment.emptyFlag;

                // Mode 10 shows the Bluetooth config warning page in the container activity. Its
                // title is a fixed literal string, not a string resource.
                Intent warningIntent = SimpleContainerActivity.createIntent(b10.requireContext(), BluetoothConfigWarningFragment.class, null, "扫描不到设备怎么办？");
                warningIntent.putExtra("is_light_toolbar", true);
                b10.startActivity(warningIntent);
                return;
            case 11:
                ActivityAPConfigDevice b11 = (ActivityAPConfigDevice) this.target;
                int gg = ActivityAPConfigDevice.DEFAULT_CODE;
                // Mode 11 defers to the activity's cancel confirmation dialog.
                b11.showCancelDialog();
                return;
            case 12:
                ActivityAPConnectHotspot b12 = (ActivityAPConnectHotspot) this.target;

                Objects.requireNonNull(b12);
                // Mode 12 opens the system Wi-Fi settings screen.
                b12.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            case 13:
                ActivityAppDeviceAdd b13 = (ActivityAppDeviceAdd) this.target;
                // Mode 13 cleans the serial by trimming it, removing every space and upper-casing
                // it, so " 1234 5678 9012 " becomes "123456789012". The cleaned serial, nickname
                // and password are all stored on the activity before any check runs.
                b13.serialNumber = ((EditText) b13.binding.editSerialNumber).getText().toString().trim().replaceAll(" ", "").toUpperCase();
                b13.nickname = ViewUtils.getTrimmedText((EditText) b13.binding.editNickname);
                b13.password = ViewUtils.getTrimmedText((EditText) b13.binding.editNewDevicePwd2);
                View wrongView = null;
                boolean hasError = false;
                // Only the first failing field gets an error. An empty serial is reported before
                // the password, and the password must be non-empty and must pass
                // isPasswordTooShort.
                if (TextUtils.isEmpty(b13.serialNumber)) {
                    ((EditText) b13.binding.editSerialNumber).setError(b13.getString(R.string.msg_error_cannot_be_empty));
                    wrongView = (EditText) b13.binding.editSerialNumber;
                    hasError = true;
                } else if (TextUtils.isEmpty(b13.password) || b13.isPasswordTooShort(b13.password)) {
                    ((EditText) b13.binding.editNewDevicePwd2).setError(b13.getString(R.string.msg_error_password_too_short));
                    wrongView = (EditText) b13.binding.editNewDevicePwd2;
                    hasError = true;
                }
                // When an error was found, focus moves to that field; wrongView is always set
                // whenever hasError is true. Otherwise the serial must be exactly twelve digits.
                // Upper-casing leaves digits unchanged, so any letter fails this check and gets
                // the 12-number error.
                if (hasError) {
                    wrongView.requestFocus();
                    return;
                } else if (!Pattern.compile("[0-9]{12}").matcher(b13.serialNumber).matches()) {
                    ((EditText) b13.binding.editSerialNumber).setError(b13.getString(R.string.text_enter_12_number));
                    ((EditText) b13.binding.editSerialNumber).requestFocus();
                    return;
                } else {
                    // The room text decides the path. Empty text binds straight away. A roomId of
                    // -1 first calls GroupApi.addGroup with selectedIndex and the room text. Any
                    // other roomId also binds straight away.
                    String roomPwd = ViewUtils.getTrimmedText((EditText) b13.binding.editRoom);
                    if (TextUtils.isEmpty(roomPwd)) {
                        b13.bindDevice();
                        return;
                    } else if (b13.roomId == -1) {
                        Maybe request = GroupApi.addGroup(b13.selectedIndex, roomPwd);
                        AddDeviceConsumer consumer = new AddDeviceConsumer(b13, 2);
                        Objects.requireNonNull(request);
                        Consumer emptyAction;
                        // This works as doOnSubscribe with AddDeviceConsumer mode 2. In MaybePeek
                        // the second argument is the subscribe hook, and every other hook passed
                        // here does nothing.
                        Maybe observed = new MaybePeek<>(request, consumer, emptyAction = Functions.emptyConsumer(), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                        AddDeviceCallback callback = new AddDeviceCallback(b13, 1);
                        // MaybeDoFinally runs AddDeviceCallback mode 1 once the Maybe terminates
                        // or is disposed. The chain is then scoped by bindUntilDestroy, with mode
                        // 3 handling success and AddDeviceCallback mode 0 handling errors.
                        MaybeDoFinally handled = new MaybeDoFinally<>(observed, callback);
                        ((MaybeSubscribeProxy) ((AutoDisposeConverter) b13.bindUntilDestroy()).apply(handled))
                                .subscribe(new AddDeviceConsumer(b13, 3), new AddDeviceCallback(b13, 0));
                        return;
                    } else {
                        b13.bindDevice();
                        return;
                    }
                }
            case 14:
                ActivityAppDeviceConfigWarning b14 = (ActivityAppDeviceConfigWarning) this.target;
                int requestCode = ActivityAppDeviceConfigWarning.ZERO;

                Objects.requireNonNull(b14);
                // Mode 14 opens the in-app web activity, with the help page URI as the intent's
                // data.
                Intent intentUrl = new Intent(b14, MainWebActivity.class);
                intentUrl.setData(Uri.parse("https://help.example"));
                b14.startActivity(intentUrl);
                return;
            case 15:
                ConfigDeviceGuideActivity b15 = (ConfigDeviceGuideActivity) this.target;
                int flag = ConfigDeviceGuideActivity.DEFAULT_VALUE;

                Objects.requireNonNull(b15);
                Intent intentData = new Intent();
                intentData.setClass(b15, ConfigDeviceGuideActivity.class);
                intentData.putExtra("configDeviceType", b15.configDeviceType);
                // Mode 15 restarts the guide with the other network method. AP switches to Smart,
                // and any other value switches to AP. The device type, SSID, password and BSSID
                // carry over unchanged.
                intentData.putExtra("networkMethod", b15.networkMethod == ConfigMode.AP.code ? ConfigMode.Smart.code : ConfigMode.AP.code);
                intentData.putExtra("ssid", b15.ssid);
                intentData.putExtra("password", b15.password);
                intentData.putExtra("bssid", b15.bssid);
                b15.startActivity(intentData);
                return;
            case 16:
                WifiConfigFragment b16 = (WifiConfigFragment) this.target;
                // Mode 16 works like mode 9 for the fragment: the password is read untrimmed and
                // the SSID is trimmed through ViewUtils.
                String pwd2 = ((EditText) b16.binding.thirdView).getText().toString();
                String ssid = ViewUtils.getTrimmedText((EditText) b16.binding.fourthView);
                if (TextUtils.isEmpty(ssid)) {
                    ((EditText) b16.binding.fourthView).requestFocus();
                    ((EditText) b16.binding.fourthView).setError(b16.getString(R.string.msg_error_cannot_be_empty));
                    return;
                } else if (TextUtils.isEmpty(pwd2)) {
                    AlertDialog.Builder configWarningBuilder = new AlertDialog.Builder(b16.requireContext());
                    configWarningBuilder.setTitle(R.string.dialog_title_warning);
                    configWarningBuilder.setMessage(R.string.msg_warning_wifi_password_empty);
                    configWarningBuilder.setCancelable(false);
                    configWarningBuilder.setNegativeButton(android.R.string.cancel, null);
                    // The OK handler is DatePickerClickListener in mode 0. It is given this
                    // fragment and the SSID and password already read on this click.
                    DatePickerClickListener listener2 = new DatePickerClickListener(b16, ssid, pwd2, 0);
                    configWarningBuilder.setPositiveButton(android.R.string.ok, listener2);
                    configWarningBuilder.show();
                    return;
                } else {
                    b16.startNetworkConfig(ssid, pwd2);
                    return;
                }
            case 17:
                IntelAutoFragment b17 = (IntelAutoFragment) this.target;
                int defFlag = IntelAutoFragment.DEFAULT_FLAG;

                Objects.requireNonNull(b17);
                // Modes 17 and 18 open a new automation or one-touch detail screen with no extras.
                b17.startActivity(new Intent(b17.requireContext(), IntelAutoDetailActivity.class));
                return;
            case 18:
                OneTouchListFragment b18 = (OneTouchListFragment) this.target;
                int noCOde = OneTouchListFragment.NO_CODE;

                Objects.requireNonNull(b18);
                b18.startActivity(new Intent(b18.requireContext(), OneTouchDetailsActivity.class));
                return;
            case 19:
                SmartSelectDeviceActionActivity b19 = (SmartSelectDeviceActionActivity) this.target;
                StringBuilder strs = new StringBuilder();
                // Mode 19 joins each row's default_value text, where a missing value becomes an
                // empty string. Spaces are then turned into commas, so the values on and 30 give
                // on,30. An empty value leaves two spaces that become two commas, so on, empty, 30
                // gives on,,30.
                List<JsonNode> arr = b19.adapter.getData();
                for (int i3 = 0; i3 < arr.size(); i3++) {
                    strs.append(arr.get(i3).path("default_value").asText(""));
                    strs.append(" ");
                }
                String showStr = strs.toString().trim().replace(" ", ",");
                // Sub-devices get the serial between the device name and the values. For example,
                // name Lamp, sn S1 and values on,30 give "Lamp S1 on,30".
                if (b19.subDevice) {
                    showStr = b19.device.name + " " + b19.sn + " " + showStr;
                } else {
                    showStr = b19.device.name + " " + showStr;
                }
                b19.config.put("showstr", showStr);
                Intent intentShowStr = new Intent();
                intentShowStr.putExtra("action", b19.config.toString());
                intentShowStr.putExtra("isSelectCondition", b19.selectCondition);
                intentShowStr.putExtra("position", b19.getIntent().getIntExtra("position", -1));
                // -1 is Activity.RESULT_OK. The caller receives the whole config JSON, including
                // showstr, under action, plus the position it passed in, or -1 if it passed none.
                b19.setResult(-1, intentShowStr);
                b19.finish();
                return;
            case 20:
                ((MyWebView) ((WebViewFragment) this.target).binding.webView).reload();
                return;
            case 21:
                ActivityDeviceAlarmSetting b20 = (ActivityDeviceAlarmSetting) this.target;
                // Mode 21 stops silently, with no result and without finishing, if any field is
                // not a whole number, an empty field included. Slots parsed before the failing
                // field keep their new values.
                try {
                    b20.values[0] = Integer.parseInt(((EditText) b20.binding.editValue0).getText().toString());
                    b20.values[1] = Integer.parseInt(((EditText) b20.binding.editValue1).getText().toString());
                    b20.values[2] = Integer.parseInt(((EditText) b20.binding.editValue2).getText().toString());

                    // When values[3] is -1, the fourth field is neither read nor checked, and -1
                    // goes back unchanged.
                    if (b20.values[3] != -1) {
                        b20.values[3] = Integer.parseInt(((EditText) b20.binding.editValue3).getText().toString());
                    }
                } catch (NumberFormatException e) {
                    return;
                }

                Intent alarmSettingData = new Intent();
                // The whole int array returns to the caller under data.
                alarmSettingData.putExtra("data", b20.values);
                b20.setResult(Activity.RESULT_OK, alarmSettingData);
                b20.finish();
                return;
            case 22:
                ActivityDeviceChangeSSID b21 = (ActivityDeviceChangeSSID) this.target;
                int value2 = ActivityDeviceChangeSSID.INITIAL_VALUE;

                // Mode 22 runs the same SSID submit that the keyboard Done action triggers in
                // EditorActionHandler mode 2.
                b21.submitSsid();
                return;
            case 23:
                ActivityDeviceHighOrderModeSetCondition b22 = (ActivityDeviceHighOrderModeSetCondition) this.target;
                int valu3 = ActivityDeviceHighOrderModeSetCondition.DEFAULT_VALUE;
                // Mode 23 treats the click as a press of the back button.
                b22.onBackPressed();
                return;
            case 24:
                ActivityDeviceTimer b23 = (ActivityDeviceTimer) this.target;
                int flag2 = ActivityDeviceTimer.ZERO;

                Objects.requireNonNull(b23);
                // Mode 24 opens the timer detail with the current power-off hour, minute and days.
                // Its result comes back under request code 178; mode 25 is the branch that returns
                // it, using the same three keys.
                Intent timerData = new Intent();
                timerData.setClass(b23, ActivityDeviceTimerDetail.class);
                timerData.putExtra("hour", b23.powerOffHour);
                timerData.putExtra("minute", b23.powerOffMinute);
                timerData.putExtra("day", b23.powerOffDays);
                b23.startActivityForResult(timerData, 178);
                return;
            case 25:
                ActivityDeviceTimerDetail b24 = (ActivityDeviceTimerDetail) this.target;

                // TimePicker reports the hour from 0 to 23 whatever the display format is. The
                // days are passed back unchanged from the detail activity's field.
                int hour = ((TimePicker) b24.binding.timePicker).getCurrentHour();
                int minute = ((TimePicker) b24.binding.timePicker).getCurrentMinute();
                Intent timerDetailData = new Intent();
                timerDetailData.putExtra("hour", hour);
                timerDetailData.putExtra("minute", minute);
                timerDetailData.putExtra("day", b24.days);
                b24.setResult(Activity.RESULT_OK, timerDetailData);
                b24.finish();
                return;
            case 26:
                ActivityDeviceTimerV1 b25 = (ActivityDeviceTimerV1) this.target;
                int code2 = ActivityDeviceTimerV1.ZERO;
                // Mode 26 saves all timers through the activity.
                b25.saveTimers();
                return;
            case 27:
                DeviceConnectFragment b26 = (DeviceConnectFragment) this.target;
                int state = DeviceConnectFragment.DEFAULT_STATE;

                Objects.requireNonNull(b26);
                // Mode 27 finishes the hosting activity with RESULT_OK and the latest version
                // under version, rather than only removing the fragment.
                Intent it = new Intent();
                it.putExtra("version", b26.latestVersion);
                b26.requireActivity().setResult(Activity.RESULT_OK, it);
                b26.requireActivity().finish();
                return;
            case 28:
                ActivityDeviceAromatherapyK1C4SetTimer b27 = (ActivityDeviceAromatherapyK1C4SetTimer) this.target;
                int valu2 = ActivityDeviceAromatherapyK1C4SetTimer.DEFAULT_VALUE;
                // Mode 28 closes the timer screen without setting a result.
                b27.finish();
                return;
            default:
                ActivityDeviceBoilerCompanionKP1C14 b28 = (ActivityDeviceBoilerCompanionKP1C14) this.target;

                // Sends is_active as the opposite of the button's current selected state. This
                // branch does not change the button's selected state itself.
                boolean select = !((ImageButton) b28.viewBinding.buttonActive).isSelected();
                b28.sendSet(JsonUtils.newObjectNode().put("is_active", select));
        }
    }
}
