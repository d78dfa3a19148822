/*
 * Routes clicks for many screens through one listener: the constructor stores a target object and
 * an integer, and onClick switches on that integer, casts the target to the screen type that
 * branch expects and runs that screen's action. A branch either calls a method on the target,
 * opens another screen with extras, writes preferences, builds a dialog or popup, or starts an
 * asynchronous request. Requests are tied to the target's lifecycle through AutoDispose, so they
 * are dropped when that screen is destroyed. Any integer outside 0 to 28 falls to the default
 * branch, which expects the smart-config detail screen.
 */
package app.chart;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.ActivityAppDeviceModify;
import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.AddSharedDevicesActivity;
import com.fenmedex.app.activity.FeedbackWebActivity;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.WelcomeActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAboutApp;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.activity.bluetoothConfig.ActivityWiFiBluetoothConfig;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConnectHotspot;
import com.fenmedex.app.activity.deviceConfig.ActivityAppSearchingDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityBluetoothConfig;
import com.fenmedex.app.activity.deviceConfig.ActivityDeviceConfigHelp;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceGuideActivity;
import com.fenmedex.app.activity.deviceConfig.DeviceSearchStarter;
import com.fenmedex.app.activity.deviceConfig.WifiConfigFragment;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceSmartConfigV2;
import com.fenmedex.app.device.ActivityDeviceSmartConfigV2Detail;
import com.fenmedex.app.device.c1Camera.ActivityScanCodeConfigNet;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.oure.R;

import app.account.CancelAccountCodeFragment;
import app.account.ChangePasswordFragment;
import app.account.DialogClickDispatcher;
import app.account.InputOldPasswordFragment;
import app.account.MultiClickListener;
import app.thermostat.callback.ResponseCallback;
import app.thermostat.callback.FailureCallback;
import app.api.DeviceApi;
import app.binding.MultiLayoutBinding;
import app.callback.SharedDeviceActionHandler;
import app.callback.SharedDeviceErrorHandler;
import app.chart2.DialogClickListener;
import app.chart2.DismissClickListener;
import app.chart2.HouseChartFragment;
import app.chart2.PickerFormatter;
import app.json.JsonUtils;
import app.data.DeviceCache.DeviceLookup;
import app.device.config.ConfigMode;
import app.device.listener2.PopupDismissListener;
import app.device.listener2.SsidItemClickListener;
import app.device.ui.CountryLookup;
import app.house.handlers.HouseEventConsumer;
import app.http.UrlParams;
import app.net.api.UbusClient;
import app.common.AppSettings;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * Each instance serves exactly one branch, chosen by the integer given at construction; the same
 * class is reused instead of writing one listener class per screen.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; it must match the runtime type of bindingCopy, or the
     * cast in that branch throws ClassCastException on the first click.
     */
    public final int action;
    /**
     * The screen or fragment the click acts on, held as Object and cast inside the chosen branch;
     * the listener keeps a strong reference to it for as long as the view holding the listener
     * lives.
     */
    public final Object bindingCopy;

    /**
     * The second argument, despite its name, is the branch selector stored in action, not a size.
     */
    public ClickDispatcher(Object target, int size) {
        this.action = size;
        this.bindingCopy = target;
    }

    @Override
    public final void onClick(View view) {
        // Every branch returns on its own, so no case falls through into the next one.
        switch (this.action) {
            case 0:
                ActivityAppDeviceModify activityAppDeviceModify = (ActivityAppDeviceModify) this.bindingCopy;
                // The trimmed text is read before any check, so a name made only of spaces becomes
                // empty and is rejected below.
                String name = ViewUtils.getTrimmedText((EditText) activityAppDeviceModify.binding.editName);
                // A device that is no longer in the local cache gets a toast and no request, even
                // if the name field is valid.
                if (!DeviceLookup.containsDevice(activityAppDeviceModify.deviceId)) {
                    ToastUtil.show(activityAppDeviceModify, activityAppDeviceModify.getString(R.string.msg_device_not_existed));
                    return;
                } else if (((EditText) activityAppDeviceModify.binding.editName).getVisibility() == View.VISIBLE) {
                    // An empty name puts the error on the field and moves focus there, so the user
                    // sees why nothing was sent.
                    if (TextUtils.isEmpty(name)) {
                        EditText editText = (EditText) activityAppDeviceModify.binding.editName;
                        editText.setError(activityAppDeviceModify.getString(R.string.msg_error_name_too_short));
                        ((EditText) activityAppDeviceModify.binding.editName).requestFocus();
                        return;
                    }
                    Maybe renameRequest = DeviceApi.renameDevice(UserAuthStore.Holder.INSTANCE.getUserId(), activityAppDeviceModify.deviceId, name);
                    Consumer emptyAction = Functions.emptyConsumer();
                    // MaybePeek takes its callbacks in order onSubscribe, onSuccess, onError,
                    // onComplete, onAfterTerminate, onDispose; only the first slot gets a real
                    // callback, so ResponseCallback code 0 runs when the request is subscribed.
                    Maybe renameSubscribed = new MaybePeek<>(renameRequest, new ResponseCallback(activityAppDeviceModify, 0), emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    // ResponseCallback code 1 runs once the request ends in any way, success,
                    // error or disposal, so whatever code 0 started is always undone.
                    MaybeDoFinally renameFinished = new MaybeDoFinally<>(renameSubscribed, new ResponseCallback(activityAppDeviceModify, 1));
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) activityAppDeviceModify.bindUntilDestroy()).apply(renameFinished))
                            .subscribe(new ActionConsumer(activityAppDeviceModify, name, 0), new FailureCallback(activityAppDeviceModify, 1));
                    // Success goes to ActionConsumer with the new name and failure to
                    // FailureCallback code 1; the subscription is disposed when the screen is
                    // destroyed.
                    return;
                } else {
                    return;
                }
            case 1:
                ActivityAppSettingsGuide activityAppSettingsGuide = (ActivityAppSettingsGuide) this.bindingCopy;
                // getCheckedItemPosition gives a negative value when no row is checked, which the
                // next check turns into a toast.
                int checkedItemPosition2 = ((ListView) activityAppSettingsGuide.binding.serverList).getCheckedItemPosition();
                if (checkedItemPosition2 < 0) {
                    ToastUtil.show(activityAppSettingsGuide, activityAppSettingsGuide.getString(R.string.msg_settings_require_server));
                    return;
                }
                CountryLookup countryLookup = activityAppSettingsGuide.countryLookup;
                String name2 = ((ListView) activityAppSettingsGuide.binding.serverList).getItemAtPosition(checkedItemPosition2).toString();
                // The visible server name is first looked up directly in codeByName.
                String code = countryLookup.codeByName.get(name2);
                // On a miss, extraEntries is searched in reverse, matching the name against each
                // entry's value and taking its key; the first match wins.
                if (code == null) {
                    Iterator<Map.Entry<String, String>> it = countryLookup.extraEntries.iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> next = it.next();
                        if (name2.equals(next.getValue())) {
                            code = next.getKey();
                            break;
                        }
                    }
                }
                // If both lookups fail, or the match maps to an empty code, the stored server
                // falls back to "Auto".
                if (TextUtils.isEmpty(code)) {
                    code = "Auto";
                }
                // The chosen code and the flag go to two different stores, AppSettings.preferences
                // and the default shared preferences; both are written before login opens.
                AppSettings.preferences.edit().putString("settings_server", code).apply();
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activityAppSettingsGuide).edit();
                edit.putBoolean("settings_server_set", true);
                edit.apply();
                activityAppSettingsGuide.startActivity(new Intent(activityAppSettingsGuide, LoginActivity.class));
                // The guide finishes after starting login, so Back from login does not return to
                // server selection.
                activityAppSettingsGuide.finish();
                return;
            case 2:
                SetPasswordFragment setPasswordFragment = (SetPasswordFragment) this.bindingCopy;
                int defaultCode = SetPasswordFragment.DEFAULT_CODE;
                // The work is done by submitPassword on the fragment.
                setPasswordFragment.submitPassword();
                return;
            case 3:
                ThermostatDayFragment thermostatDayFragment = (ThermostatDayFragment) this.bindingCopy;
                int dayIndex = ThermostatDayFragment.DEFAULT_INDEX;
                Objects.requireNonNull(thermostatDayFragment);
                // The calendar is read at click time, so the current-day button always means the
                // real date at that moment.
                Calendar instance3 = Calendar.getInstance();
                thermostatDayFragment.showToday();
                thermostatDayFragment.binding.currentButton.setSelected(true);
                // Calendar.MONTH counts from 0, so one is added; in January get(MONTH) gives 0 and
                // loadDay receives month 1.
                thermostatDayFragment.loadDay(instance3.get(Calendar.YEAR), instance3.get(Calendar.MONTH) + 1, instance3.get(Calendar.DATE));
                return;
            case 4:
                ThermostatShowTempMonthFragment thermostatShowTempMonthFragment = (ThermostatShowTempMonthFragment) this.bindingCopy;
                int monthDefault = ThermostatShowTempMonthFragment.defaultValue;
                Objects.requireNonNull(thermostatShowTempMonthFragment);
                Calendar instance4 = Calendar.getInstance();
                thermostatShowTempMonthFragment.refreshButtons();
                thermostatShowTempMonthFragment.binding.currentButton.setSelected(true);
                // Same month shift as the day view: get(MONTH) of 11 for December becomes 12.
                thermostatShowTempMonthFragment.loadMonth(instance4.get(Calendar.YEAR), instance4.get(Calendar.MONTH) + 1);
                return;
            case 5:
                ThermostatYearFragment thermostatYearFragment = (ThermostatYearFragment) this.bindingCopy;
                int yearZero = ThermostatYearFragment.ZERO;
                Objects.requireNonNull(thermostatYearFragment);
                Calendar instance5 = Calendar.getInstance();
                thermostatYearFragment.updateYearLabel();
                thermostatYearFragment.binding.currentButton.setSelected(true);
                // Only the year is needed for the year view, so no month adjustment is made.
                thermostatYearFragment.loadYear(instance5.get(Calendar.YEAR));
                return;
            case 6:
                ActivityAppHome activityAppHome = (ActivityAppHome) this.bindingCopy;
                int homeInit = ActivityAppHome.CLASS_INIT;
                Objects.requireNonNull(activityAppHome);
                // The houses are copied into a fresh ArrayList, which is Serializable, so putExtra
                // takes the Serializable overload and the next screen gets a snapshot instead of
                // the live list.
                ArrayList arrayList = new ArrayList(activityAppHome.houses);
                Intent intent = new Intent(activityAppHome, ActivityHouseKeeping.class);
                intent.putExtra("houseList", arrayList);
                activityAppHome.startActivity(intent);
                return;
            case 7:
                AddSharedDevicesActivity addSharedDevicesActivity = (AddSharedDevicesActivity) this.bindingCopy;
                int sharedInit = AddSharedDevicesActivity.CLASS_INIT;
                Objects.requireNonNull(addSharedDevicesActivity);
                String userId = UserAuthStore.Holder.INSTANCE.getUserId();
                // The request body pairs the activity's auth code with the signed-in user's id.
                ObjectNode authNode = ContentUtils.buildJsonNode("auth_code", addSharedDevicesActivity.authCode, "user_id", userId);
                // Adding a shared device is a ubus call to the add_auth_device method of
                // device_auth_mgr.
                Maybe authRequest = UbusClient.INSTANCE.call("device_auth_mgr", "add_auth_device", authNode);
                Consumer authEmptyAction = Functions.emptyConsumer();
                // As with renaming, only the onSubscribe slot is used: SharedDeviceActionHandler
                // code 1 runs at subscribe time.
                Maybe authSubscribed = new MaybePeek<>(authRequest, new SharedDeviceActionHandler(addSharedDevicesActivity, 1), authEmptyAction, authEmptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // The same handler code 1 runs again when the request terminates or is disposed,
                // so the start and end of the request share one callback.
                MaybeDoFinally authFinished = new MaybeDoFinally<>(authSubscribed, new SharedDeviceActionHandler(addSharedDevicesActivity, 1));
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) addSharedDevicesActivity.bindUntilDestroy()).apply(authFinished))
                        .subscribe(new SharedDeviceActionHandler(addSharedDevicesActivity, 2), new SharedDeviceErrorHandler(addSharedDevicesActivity, 1));
                // The success path uses handler code 2 and errors go to SharedDeviceErrorHandler
                // code 1, all disposed on destroy.
                return;
            case 8:
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.bindingCopy;
                int welcomeInit = WelcomeActivity.CLASS_INIT;
                // The welcome screen does the navigation itself in goToGuide.
                welcomeActivity.goToGuide();
                return;
            case 9:
                ActivityAboutApp activityAboutApp = (ActivityAboutApp) this.bindingCopy;
                int aboutInit = ActivityAboutApp.CLASS_INIT;
                Objects.requireNonNull(activityAboutApp);
                // The page address gets two query parameters: the platform fixed to android, and
                // the app's name string as flavor.
                Uri build = Uri.parse("https://link.vendor.example/app/disclaimer").buildUpon().appendQueryParameter("platform", "android").appendQueryParameter("flavor", activityAboutApp.getString(R.string.app_name)).build();
                Intent intent2 = new Intent(activityAboutApp, MainWebActivity.class);
                // The address travels as the intent data and the page title as the title extra,
                // which is how the in-app web screen receives both.
                intent2.setData(build);
                intent2.putExtra("title", activityAboutApp.getString(R.string.disclaimer));
                activityAboutApp.startActivity(intent2);
                return;
            case 10:
                ActivityAppShareDeviceInfo activityAppShareDeviceInfo = (ActivityAppShareDeviceInfo) this.bindingCopy;
                int shareInfoInit = ActivityAppShareDeviceInfo.DEFAULT_FLAG;
                Objects.requireNonNull(activityAppShareDeviceInfo);
                // This listener may be set on several views, but only the AddShareDevice view
                // acts; clicks from any other view are ignored.
                if (view.getId() == R.id.AddShareDevice) {
                    Intent intent3 = new Intent(activityAppShareDeviceInfo, ActivityDiscoverShareDevice.class);
                    // The discover screen gets an array holding this one device's serial number.
                    intent3.putExtra("devices", new String[]{activityAppShareDeviceInfo.deviceSn});
                    activityAppShareDeviceInfo.startActivity(intent3);
                    return;
                }
                return;
            case 11:
                ActivityDiscoverShareDevice activityDiscoverShareDevice = (ActivityDiscoverShareDevice) this.bindingCopy;
                int discoverInit = ActivityDiscoverShareDevice.DEFAULT_FLAG;
                // The discover screen handles the request in requestAuthCode.
                activityDiscoverShareDevice.requestAuthCode();
                return;
            case 12:
                CancelAccountCodeFragment cancelAccountCodeFragment = (CancelAccountCodeFragment) this.bindingCopy;
                int cancelDefault = CancelAccountCodeFragment.DEFAULT_VALUE;
                // The cancel fragment sends the request in submitCancelRequest.
                cancelAccountCodeFragment.submitCancelRequest();
                return;
            case 13:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.bindingCopy;
                int changeRequestCode = ChangePasswordFragment.REQUEST_CODE;
                // The change fragment submits in submitPasswordChange.
                changePasswordFragment.submitPasswordChange();
                return;
            case 14:
                InputOldPasswordFragment inputOldPasswordFragment = (InputOldPasswordFragment) this.bindingCopy;
                int oldPasswordRequestCode = InputOldPasswordFragment.REQUEST_CODE;
                // The old-password fragment moves on in openNewPasswordPage.
                inputOldPasswordFragment.openNewPasswordPage();
                return;
            case 15:
                ActivityWiFiBluetoothConfig activityWiFiBluetoothConfig = (ActivityWiFiBluetoothConfig) this.bindingCopy;
                int wifiBluetoothInit = ActivityWiFiBluetoothConfig.CLASS_INIT;
                Objects.requireNonNull(activityWiFiBluetoothConfig);
                // This opens the system Wi-Fi settings through the platform action string rather
                // than a screen in this app.
                activityWiFiBluetoothConfig.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            case 16:
                HouseChartFragment houseChartFragment = (HouseChartFragment) this.bindingCopy;
                int defaultTab = HouseChartFragment.DEFAULT_TAB;
                // Environment-type chooser: a number picker in a bottom sheet whose rows are the
                // indexes into tabFragmentTypes.
                MultiLayoutBinding pickerBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(houseChartFragment.requireContext()));
                ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(houseChartFragment.requireContext());
                bottomSheetDialog.setContentView(pickerBinding.getRoot());
                bottomSheetDialog.show();
                // The picker starts on the position of the current energy type; indexOf gives -1
                // if that type is not in the list.
                int indexOf = houseChartFragment.tabFragmentTypes.indexOf(houseChartFragment.energyType.getValue());
                ((TextView) pickerBinding.title).setText("环境数据类型");
                ((NumberPicker) pickerBinding.messageView).setMinValue(0);
                ((NumberPicker) pickerBinding.messageView).setMaxValue(houseChartFragment.tabFragmentTypes.size() - 1);
                ((NumberPicker) pickerBinding.messageView).setValue(indexOf);
                ((NumberPicker) pickerBinding.messageView).setFormatter(new PickerFormatter(houseChartFragment, 0));
                ((NumberPicker) pickerBinding.messageView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                app.json.ViewUtils.removeInputFilters((NumberPicker) pickerBinding.messageView);
                ((Button) pickerBinding.cancelButton).setOnClickListener(new DismissClickListener(bottomSheetDialog, 0));
                ((Button) pickerBinding.holidayView).setOnClickListener(new DialogClickListener(houseChartFragment, bottomSheetDialog, pickerBinding, 0));
                return;
            case 17:
                ActivityAPConnectHotspot activityAPConnectHotspot = (ActivityAPConnectHotspot) this.bindingCopy;
                int hotspotInit = ActivityAPConnectHotspot.DEFAULT_CODE;
                // The hotspot screen asks for the location permission in
                // requestLocationPermission.
                activityAPConnectHotspot.requestLocationPermission();
                return;
            case 18:
                ActivityAppSearchingDevice activityAppSearchingDevice = (ActivityAppSearchingDevice) this.bindingCopy;
                // Pending callbacks and messages are cleared before a fresh start is posted, so an
                // earlier queued start cannot run next to the new one.
                activityAppSearchingDevice.handler.removeCallbacksAndMessages(null);
                activityAppSearchingDevice.handler.post(new DeviceSearchStarter(activityAppSearchingDevice, 1));
                ((LinearLayout) activityAppSearchingDevice.binding.searchingLayout).setVisibility(View.VISIBLE);
                ((LinearLayout) activityAppSearchingDevice.binding.resultLayout).setVisibility(View.GONE);
                activityAppSearchingDevice.binding.searchingView.setVisibility(View.VISIBLE);
                ((ImageView) activityAppSearchingDevice.binding.resultImage).setVisibility(View.GONE);
                activityAppSearchingDevice.startSearching();
                // The three ring animations are resumed, not restarted, so they pick up from where
                // they were paused.
                activityAppSearchingDevice.ringAnimation0.resume();
                activityAppSearchingDevice.ringAnimation1.resume();
                activityAppSearchingDevice.ringAnimation2.resume();
                return;
            case 19:
                ActivityBluetoothConfig activityBluetoothConfig = (ActivityBluetoothConfig) this.bindingCopy;
                ((LinearLayout) activityBluetoothConfig.binding.searchingLayout).setVisibility(View.VISIBLE);
                ((LinearLayout) activityBluetoothConfig.binding.resultLayout).setVisibility(View.GONE);
                activityBluetoothConfig.binding.searchingView.setVisibility(View.VISIBLE);
                ((ImageView) activityBluetoothConfig.binding.resultImage).setVisibility(View.GONE);
                // Scanning starts before the ring animations resume, the same order as the
                // searching screen.
                activityBluetoothConfig.startScanning();
                activityBluetoothConfig.ringAnimation0.resume();
                activityBluetoothConfig.ringAnimation1.resume();
                activityBluetoothConfig.ringAnimation2.resume();
                return;
            case 20:
                ActivityDeviceConfigHelp activityDeviceConfigHelp = (ActivityDeviceConfigHelp) this.bindingCopy;
                int helpInit = ActivityDeviceConfigHelp.CLASS_INIT;
                Objects.requireNonNull(activityDeviceConfigHelp);
                // The feedback page gets the user's id, display name and avatar as query
                // parameters.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("openid", UserAuthStore.Holder.INSTANCE.getUserId());
                UserInfoStore userInfo = UserInfoStore.UserInfoHolder.INSTANCE;
                hashMap.put("nickname", userInfo.getDisplayName());
                hashMap.put("avatar", userInfo.getAvatar());
                hashMap.put("clientInfo", "ACME");
                hashMap.put("clientVersion", "4.1.0");
                // The device is described as brand, model and build display string joined by
                // spaces.
                hashMap.put("os", String.format("%s %s %s", Build.BRAND, Build.MODEL, Build.DISPLAY));
                hashMap.put("osVersion", Build.VERSION.RELEASE);
                hashMap.put("customInfo", activityDeviceConfigHelp.getString(R.string.app_name));
                hashMap.put("d-wx-push", 1);
                // UrlParams.buildQuery combines the base address with every entry in the map into
                // the address the feedback screen opens.
                String buildQuery = UrlParams.buildQuery("https://support.qq.com/product/YOUR_PRODUCT_ID", hashMap);
                Intent intent4 = new Intent(activityDeviceConfigHelp, FeedbackWebActivity.class);
                intent4.setData(Uri.parse(buildQuery));
                intent4.putExtra("title", activityDeviceConfigHelp.getString(R.string.title_problem_feedback));
                activityDeviceConfigHelp.startActivity(intent4);
                return;
            case 21:
                ConfigDeviceGuideActivity configDeviceGuideActivity = (ConfigDeviceGuideActivity) this.bindingCopy;
                // The guide is a series of instances of this same activity, one per step, with
                // guideIndex counting from 0 up to stepCount minus 1.
                int guideIndex = configDeviceGuideActivity.guideIndex;
                // Before the last step the next step is opened. With stepCount 3, clicks at index
                // 0 and 1 open steps 1 and 2, and the click at index 2 goes on to configuration.
                if (guideIndex < configDeviceGuideActivity.stepCount - 1) {
                    // The field on this instance is advanced before the next step is launched, so
                    // a later click on this instance starts from the new value.
                    configDeviceGuideActivity.guideIndex = guideIndex + 1;
                    Intent intent5 = new Intent();
                    intent5.setClass(configDeviceGuideActivity, ConfigDeviceGuideActivity.class);
                    // The method, device type, new index and network credentials are passed on, so
                    // every step carries the same configuration forward.
                    intent5.putExtra("networkMethod", configDeviceGuideActivity.networkMethod);
                    intent5.putExtra("configDeviceType", configDeviceGuideActivity.configDeviceType);
                    intent5.putExtra("guide_index", configDeviceGuideActivity.guideIndex);
                    intent5.putExtra("ssid", configDeviceGuideActivity.ssid);
                    intent5.putExtra("password", configDeviceGuideActivity.password);
                    intent5.putExtra("bssid", configDeviceGuideActivity.bssid);
                    configDeviceGuideActivity.startActivity(intent5);
                    return;
                }
                // On the last step, the network method picks the configuration screen; a method
                // matching none of the four modes opens nothing.
                int networkMethod = configDeviceGuideActivity.networkMethod;
                // Wired setup needs no credentials and opens the nearby device screen with no
                // extras.
                if (networkMethod == ConfigMode.Wired.code) {
                    configDeviceGuideActivity.startActivity(new Intent(configDeviceGuideActivity, NearbyDeviceActivity.class));
                } else if (networkMethod == ConfigMode.Smart.code) {
                    // Smart setup gets the SSID, password and BSSID for the search.
                    Intent intent6 = new Intent();
                    intent6.setClass(configDeviceGuideActivity, ActivityAppSearchingDevice.class);
                    intent6.putExtra("ssid", configDeviceGuideActivity.ssid);
                    intent6.putExtra("password", configDeviceGuideActivity.password);
                    intent6.putExtra("bssid", configDeviceGuideActivity.bssid);
                    configDeviceGuideActivity.startActivity(intent6);
                } else if (networkMethod == ConfigMode.AP.code) {
                    // AP setup gets the SSID and password but not the BSSID.
                    Intent intent7 = new Intent(configDeviceGuideActivity, ActivityAPConnectHotspot.class);
                    intent7.putExtra("ssid", configDeviceGuideActivity.ssid);
                    intent7.putExtra("password", configDeviceGuideActivity.password);
                    configDeviceGuideActivity.startActivity(intent7);
                } else if (networkMethod == ConfigMode.QrCode.code) {
                    Intent intent8 = new Intent(configDeviceGuideActivity, ActivityScanCodeConfigNet.class);
                    // The QR payload holds the SSID, the password and a TYPE digit that is 1 when
                    // a password is set and 0 when it is empty; Locale.ROOT keeps the digit in
                    // ASCII on any device locale.
                    intent8.putExtra("code", String.format(Locale.ROOT, "SSID=%s,PWD=%s,TYPE=%d", configDeviceGuideActivity.ssid, configDeviceGuideActivity.password, !TextUtils.isEmpty(configDeviceGuideActivity.password) ? 1 : 0));
                    configDeviceGuideActivity.startActivity(intent8);
                    return;
                } else {
                    return;
                }
                return;
            case 22:
                WifiConfigFragment wifiConfigFragment = (WifiConfigFragment) this.bindingCopy;
                int wifiConfigInit = WifiConfigFragment.DEFAULT_INDEX;
                // Same platform Wi-Fi settings action as the Bluetooth screen, started from a
                // fragment.
                wifiConfigFragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            case 23:
                ActivityAddHouse activityAddHouse = (ActivityAddHouse) this.bindingCopy;
                // A house name made only of spaces trims to empty and is rejected here.
                String houseName = ViewUtils.getTrimmedText((EditText) activityAddHouse.binding.houseNameEdit);
                if (TextUtils.isEmpty(houseName)) {
                    EditText editText2 = (EditText) activityAddHouse.binding.houseNameEdit;
                    editText2.setError(activityAddHouse.getString(R.string.msg_error_cannot_be_empty));
                    ((EditText) activityAddHouse.binding.houseNameEdit).requestFocus();
                    return;
                }
                // The room list is copied into an array and sent as a JSON array under room_names,
                // with the name and the user id.
                String[] strArr = activityAddHouse.roomNames.toArray(new String[0]);
                ObjectNode newObjectNode = JsonUtils.newObjectNode();
                newObjectNode.put("house_name", houseName);
                newObjectNode.set("room_names", JsonUtils.toArrayNode(strArr));
                newObjectNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                // Adding a house is a ubus call to the house_add method of house_mgr.
                Maybe houseRequest = UbusClient.INSTANCE.call("house_mgr", "house_add", newObjectNode);
                // This request uses no subscribe or finally callbacks; only success and error are
                // handled.
                AutoDisposeConverter lifecycleConverter = activityAddHouse.bindUntilDestroy();
                ((MaybeSubscribeProxy) lifecycleConverter.apply(houseRequest))
                        .subscribe(new ResultDispatcher(activityAddHouse, houseName, 5), new HouseEventConsumer(activityAddHouse, 2));
                return;
            case 24:
                ActivityDeviceTimerV2 activityDeviceTimerV2 = (ActivityDeviceTimerV2) this.bindingCopy;
                int timerInit = ActivityDeviceTimerV2.DEFAULT_INDEX;
                // The timer screen handles this click itself in handleClick.
                activityDeviceTimerV2.handleClick();
                return;
            case 25:
                ActivityDeviceAlarmMsg activityDeviceAlarmMsg = (ActivityDeviceAlarmMsg) this.bindingCopy;
                int alarmInit = ActivityDeviceAlarmMsg.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceAlarmMsg);
                // Deleting alarm messages first asks for confirmation; nothing is deleted on this
                // click itself.
                AlertDialog.Builder builder = new AlertDialog.Builder(activityDeviceAlarmMsg);
                builder.setTitle(R.string.text_warm_prompt);
                builder.setMessage(R.string.text_yes_or_no_delete_alarm_msg);
                // The Yes answer goes to MultiClickListener code 5 and the No answer to
                // DialogClickDispatcher code 6.
                builder.setPositiveButton(R.string.text_yes, new MultiClickListener(activityDeviceAlarmMsg, 5));
                builder.setNegativeButton(R.string.text_no, new DialogClickDispatcher(activityDeviceAlarmMsg, 6));
                builder.show();
                return;
            case 26:
                ActivityDeviceChangeSSID activityDeviceChangeSSID = (ActivityDeviceChangeSSID) this.bindingCopy;
                ((ImageButton) activityDeviceChangeSSID.binding.fourthView).setSelected(!((ImageButton) activityDeviceChangeSSID.binding.fourthView).isSelected());
                if (((ImageButton) activityDeviceChangeSSID.binding.fourthView).isSelected()) {
                    ListView listView = new ListView(activityDeviceChangeSSID);
                    // The popup is 12dp wider than the SSID field, so it can reach a little past
                    // both sides of the field.
                    int width = ((EditText) activityDeviceChangeSSID.binding.thirdView).getWidth() + com.blankj.utilcode.util.SizeUtils.dp2px(12);
                    listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    listView.setBackgroundResource(R.drawable.background_shadow);
                    // The focusable popup takes touches while shown, and its height wraps the
                    // list.
                    PopupWindow popupWindow = new PopupWindow(listView, width, -2, true);
                    popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
                    // An empty ColorDrawable background lets a touch outside the focusable popup
                    // dismiss it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    // PopupDismissListener code 0 runs on every dismiss, whether by outside touch
                    // or by picking an item.
                    popupWindow.setOnDismissListener(new PopupDismissListener(activityDeviceChangeSSID, 0));
                    // The list drops below the field, shifted 6dp left and 2dp up, with gravity
                    // 8388611, which is Gravity.START.
                    popupWindow.showAsDropDown((EditText) activityDeviceChangeSSID.binding.thirdView, -com.blankj.utilcode.util.SizeUtils.dp2px(6), -com.blankj.utilcode.util.SizeUtils.dp2px(2), 8388611);
                    // The adapter shows each entry of apList with the platform's one-line list
                    // layout.
                    listView.setAdapter(new ArrayAdapter(activityDeviceChangeSSID, android.R.layout.simple_list_item_1, android.R.id.text1, activityDeviceChangeSSID.apList));
                    // Picking an SSID goes to SsidItemClickListener, which also gets the popup so
                    // it can close it.
                    listView.setOnItemClickListener(new SsidItemClickListener(activityDeviceChangeSSID, popupWindow));
                    return;
                }
                // A click that clears the selected state opens no popup here.
                return;
            case 27:
                ActivityDeviceLoopTimer activityDeviceLoopTimer = (ActivityDeviceLoopTimer) this.bindingCopy;
                int loopTimerInit = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                // The loop timer screen saves in saveTimers.
                activityDeviceLoopTimer.saveTimers();
                return;
            case 28:
                ActivityDeviceSmartConfigV2 activityDeviceSmartConfigV2 = (ActivityDeviceSmartConfigV2) this.bindingCopy;
                int smartConfigInit = ActivityDeviceSmartConfigV2.DEFAULT_FLAGS;
                Objects.requireNonNull(activityDeviceSmartConfigV2);
                Intent intent9 = new Intent();
                // The whole slot array goes back as its string form under args.
                intent9.putExtra("args", activityDeviceSmartConfigV2.slotArray.toString());
                // Result code -1 is Activity.RESULT_OK, so the calling screen sees a confirmed
                // result.
                activityDeviceSmartConfigV2.setResult(-1, intent9);
                activityDeviceSmartConfigV2.finish();
                return;
            default:
                // Every selector not matched above, including any value beyond 28, lands here and
                // expects the smart-config detail screen.
                ActivityDeviceSmartConfigV2Detail activityDeviceSmartConfigV2Detail = (ActivityDeviceSmartConfigV2Detail) this.bindingCopy;
                // A time becomes a step with two steps per hour: the hour times 2 plus only the
                // parity of the minute picker. Hour 8 with minute value 1 gives 17.
                int value = (((NumberPicker) activityDeviceSmartConfigV2Detail.binding.startHourPicker).getValue() * 2) + (((NumberPicker) activityDeviceSmartConfigV2Detail.binding.startMinutePicker).getValue() % 2);
                // The end time is coded the same way: hour 10 with minute value 0 gives 20.
                int value2 = (((NumberPicker) activityDeviceSmartConfigV2Detail.binding.endHourPicker).getValue() * 2) + (((NumberPicker) activityDeviceSmartConfigV2Detail.binding.endMinutePicker).getValue() % 2);
                // An end of step 0 becomes 48, two past the last step of hour 23, so an end at
                // midnight counts as the end of the day and not its start.
                if (value2 == 0) {
                    value2 = 48;
                }
                // Only a start after the end is rejected; equal start and end pass.
                if (value > value2) {
                    ToastUtil.show(activityDeviceSmartConfigV2Detail, activityDeviceSmartConfigV2Detail.getString(R.string.msg_smart_set_time_value_limit));
                    // -1 marks the rejected range, so the screen shows the toast, stays open and
                    // returns no result.
                    value2 = -1;
                } else {
                    // end slot, start slot and mode packed into one int
                    value2 = (((value2 << 8) | value) << 8) | activityDeviceSmartConfigV2Detail.value;
                }
                Intent intent10 = new Intent();
                // A valid range returns the packed value and the row position with RESULT_OK and
                // closes the screen.
                if (value2 != -1) {
                    intent10.putExtra("value", value2);
                    intent10.putExtra("position", activityDeviceSmartConfigV2Detail.position);
                    activityDeviceSmartConfigV2Detail.setResult(-1, intent10);
                    activityDeviceSmartConfigV2Detail.finish();
                    return;
                }
                return;
        }
    }
}
