/*
 * Routes many unrelated callbacks through one object: each instance pairs a target with an integer
 * kind, and each interface method switches on kind, casts the target to the type that branch
 * expects and runs that branch. A kind number is only meaningful inside one method, so kind 1
 * saves a device in run but shows an error toast in accept. onRefresh and onItemChildClick ignore
 * kind entirely. Every switch ends in a default branch, so any kind a method does not list falls
 * into it. A target of the wrong type fails with a ClassCastException at the cast.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.account.AccountManagementFragment;
import app.account.ChangePasswordFragment;
import app.account.InputOldPasswordFragment;
import app.api.DeviceApi;
import app.api.WechatToken;
import app.device.ui.BaseFragment;
import app.binding.MultiLayoutBinding;
import app.callback.ActionConsumer;
import app.chart.DalleRaDayFragment;
import app.chart.DalleRaHourFragment;
import app.chart.DalleRaMonthFragment;
import app.chart.ThermostatDayFragment;
import app.chart.ThermostatShowTempMonthFragment;
import app.chart.ThermostatYearFragment;
import app.chart.WeekChartFragment;
import app.common.PasswordErrorDialog;
import app.common.WifiInfoProvider;
import app.chart2.DismissClickListener;
import app.chart2.EnvironmentalDataFragment;
import app.event.message.CodeEvent;
import org.slf4j.Logger;
import app.util.DebugLog;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.IntelAutoFragment;
import app.scene.ui.NumberPickerConfirmListener;
import app.scene.ui.PickerFormatter;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import app.json.JsonUtils;
import app.json.ViewUtils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.ActivityAppDeviceModify;
import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.SplashActivity;
import com.fenmedex.app.activity.bluetoothConfig.ActivityWiFiBluetoothConfig;
import com.fenmedex.app.activity.bluetoothConfig.BleProvisioner;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ActivityAppSearchingDevice;
import com.fenmedex.app.activity.deviceConfig.DialogFinishListener;
import com.fenmedex.app.activity.deviceConfig.DialogRefreshListener;
import com.fenmedex.app.activity.deviceConfig.WifiConfigFragment;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.sensor.ActivityDeviceSensorKP7C3;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6MsgDetail;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import com.fenmedex.app.exception.JSONFormatException;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYears;
import com.fenmedex.app.fragment.NotificationFragment;
import com.fenmedex.app.login.ResetPasswordActivity;
import com.fenmedex.app.login.SetPasswordActivity;
import com.fenmedex.app.service.APConfigService;
import com.fenmedex.app.user.GuestUser;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.WeChatUserService;
import com.fenmedex.app.widget.BannerView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;




import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * Shared callback implementation; {@code kind} selects which target and behaviour each call uses.
 */
public final class CallbackDispatcher implements Predicate, Action, ActivityResultCallback, NotificationFragment.Callback, com.chad.library.adapter.base.listener.OnItemChildClickListener, OnRefreshListener, Function, com.chad.library.adapter.base.listener.OnItemClickListener, Consumer {

    /**
     * Object the selected branch acts on; its runtime type must match what the branch for kind
     * casts it to, or the call throws.
     */
    public final Object target;

    /**
     * Selector read by the switch in each interface method; it is fixed at construction, so one
     * instance always takes the same branch of any given method.
     */
    public final int kind;

    /**
     * Both values are stored as given, with no checks; a mismatch between params and type only
     * shows up later, when a callback fires and casts target.
     */
    public CallbackDispatcher(Object params, int type) {
        kind = type;
        target = params;
    }

    /**
     * Reloads the environmental data for whatever date the fragment currently has selected, so a
     * pull-to-refresh keeps the user's chosen day rather than resetting it; the value held by
     * selectedDate must be a Calendar.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        EnvironmentalDataFragment param2 = (EnvironmentalDataFragment) target;
        param2.loadData((Calendar) param2.selectedDate.getValue());
    }

    /**
     * Completion actions with no input. Kind 1 saves the device edit screen, kinds 3 to 9 hide the
     * progress overlay on one of seven chart fragments, and every other kind ends the
     * pull-to-refresh animation on the automation list.
     */
    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((ActivityAppDeviceModify) target).save();
                break;
            case 3:
                BaseFragment param2 = (DalleRaDayFragment) target;
                final int defaultMode = DalleRaDayFragment.DEFAULT_MODE;
                param2.postHideHud();
                break;
            case 4:
                BaseFragment param3 = (DalleRaHourFragment) target;
                final int defaultMode1 = DalleRaHourFragment.DEFAULT_MODE;
                param3.postHideHud();
                break;
            case 5:
                BaseFragment param4 = (DalleRaMonthFragment) target;
                final int defaultValue2 = DalleRaMonthFragment.DEFAULT_MODE;
                param4.postHideHud();
                break;
            case 6:
                BaseFragment param5 = (WeekChartFragment) target;
                final int defaultValue3 = WeekChartFragment.ZERO;
                param5.postHideHud();
                break;
            case 7:
                BaseFragment param6 = (ThermostatDayFragment) target;
                final int defaultValue4 = ThermostatDayFragment.DEFAULT_INDEX;
                param6.postHideHud();
                break;
            case 8:
                BaseFragment param7 = (ThermostatShowTempMonthFragment) target;
                final int defaultValue5 = ThermostatShowTempMonthFragment.defaultValue;
                param7.postHideHud();
                break;
            case 9:
                BaseFragment param8 = (ThermostatYearFragment) target;
                final int defaultValue6 = ThermostatYearFragment.ZERO;
                param8.postHideHud();
                break;
            default: {
                // The refresh layout is taken from the fragment's binding, so this works only once
                // the binding exists; if finishRefresh is never called, the refresh indicator
                // keeps spinning.
                SmartRefreshLayout param = (SmartRefreshLayout) ((IntelAutoFragment) target).binding.secondView;
                param.finishRefresh();
                break;
            }
        }
    }

    /**
     * Consumes one value per call. Kinds 0 to 7 take a Throwable and show its localized message as
     * a toast over the target screen, while kinds 8 and 9 take a JSON login response and store the
     * session. Kind 10 takes the Disposable of a starting request, and any other kind takes a
     * CodeEvent for the banner.
     */
    @Override
    public void accept(Object params) {
        switch (kind) {
            case 0: {
                ActivityDeviceThermostatKP1C6Msg param = (ActivityDeviceThermostatKP1C6Msg) target;
                Throwable param2 = (Throwable) params;
                final int defaultIndex = ActivityDeviceThermostatKP1C6Msg.DEFAULT_INDEX;
                // The requireNonNull calls in these branches make a null target fail immediately
                // here rather than inside the toast helper.
                Objects.requireNonNull(param);
                // Kinds 0 and 1 also print the stack trace before showing the toast; kinds 2 to 7
                // only show the toast.
                param2.printStackTrace();
                ToastUtil.show(param, param2.getLocalizedMessage());
                break;
            }
            case 1: {
                ActivityDeviceThermostatKP1C6MsgDetail param3 = (ActivityDeviceThermostatKP1C6MsgDetail) target;
                Throwable param4 = (Throwable) params;
                final int ZERO = ActivityDeviceThermostatKP1C6MsgDetail.ZERO;
                Objects.requireNonNull(param3);
                param4.printStackTrace();
                ToastUtil.show(param3, param4.getLocalizedMessage());
                break;
            }
            case 2: {
                ActivityDeviceThermostatKP1C3 param9 = (ActivityDeviceThermostatKP1C3) target;
                Throwable param10 = (Throwable) params;
                final int REQUEST_CODE = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                Objects.requireNonNull(param9);
                ToastUtil.show(param9, param10.getLocalizedMessage());
                break;
            }
            case 3: {
                ActivityDeviceThermostatKP1C4 param = (ActivityDeviceThermostatKP1C4) target;
                Throwable param2 = (Throwable) params;
                final int requestCode = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                Objects.requireNonNull(param);
                ToastUtil.show(param, param2.getLocalizedMessage());
                break;
            }
            case 4: {
                // Fragments show the toast through getActivity(), which is null once the fragment
                // is detached, so an error arriving after detach reaches ToastUtil with no
                // context.
                Fragment param5 = (FragmentDeviceElectricityDataBarChartMonth) target;
                Throwable param6 = (Throwable) params;
                final int default_flag = FragmentDeviceElectricityDataBarChartMonth.DEFAULT_FLAG;
                ToastUtil.show(param5.getActivity(), param6.getLocalizedMessage());
                break;
            }
            case 5: {
                Fragment param7 = (FragmentDeviceElectricityDataBarChartYears) target;
                Throwable param8 = (Throwable) params;
                final int default_flag1 = FragmentDeviceElectricityDataBarChartYears.DEFAULT_FLAG;
                ToastUtil.show(param7.getActivity(), param8.getLocalizedMessage());
                break;
            }
            case 6: {
                ResetPasswordActivity param11 = (ResetPasswordActivity) target;
                Throwable param12 = (Throwable) params;
                final int defaultValue = ResetPasswordActivity.defaultValue;
                Objects.requireNonNull(param11);
                ToastUtil.show(param11, param12.getLocalizedMessage());
                break;
            }
            case 7: {
                SetPasswordActivity param13 = (SetPasswordActivity) target;
                Throwable param14 = (Throwable) params;
                final int defaultValue2 = SetPasswordActivity.defaultValue;
                Objects.requireNonNull(param13);
                ToastUtil.show(param13, param14.getLocalizedMessage());
                break;
            }
            case 8: {
                GuestUser param15 = (GuestUser) target;
                JsonNode param16 = (JsonNode) params;
                final int type = GuestUser.type;
                Objects.requireNonNull(param15);
                // Missing user_id or session fields become empty strings through asText(""), so a
                // response without them saves an empty session rather than throwing.
                param15.saveSession(param16.path("user_id").asText(""), param16.path("session").asText(""));
                break;
            }
            case 9: {
                WeChatUserService param17 = (WeChatUserService) target;
                JsonNode param18 = (JsonNode) params;
                Logger logger = WeChatUserService.LOGGER;
                Objects.requireNonNull(param17);
                param17.saveSession(param18.path("user_id").asText(""), param18.path("session").asText(""));
                // Beyond the session, the profile and login time are copied into the two singleton
                // stores. For example, user_name "" with phone "138..." sets the display name to
                // the phone, and a missing login_time stores 0.
                final String userName = param18.path("user_name").asText("");
                final String phone = param18.path("phone").asText("");
                final long loginTime = param18.path("login_time").asLong(0);
                UserInfoStore userInfoStore = UserInfoStore.UserInfoHolder.INSTANCE;
                userInfoStore.setName(TextUtils.isEmpty(userName) ? phone : userName);
                userInfoStore.setPhone(phone);
                UserAuthStore userAuthStore = UserAuthStore.Holder.INSTANCE;
                userAuthStore.setLoginTime(loginTime);
                // The nested "wechat" object read here has the same four keys (access_token,
                // openid, unionid, refresh_token) that the default branch of apply writes. Any
                // missing key is stored as an empty string setting.
                final JsonNode wechatNode = param18.path("wechat");
                if (wechatNode == null) {
                    throw new AssertionError();
                }
                userAuthStore.setSetting("accessToken", wechatNode.path("access_token").asText(""));
                userAuthStore.setSetting("openId", wechatNode.path("openid").asText(""));
                userAuthStore.setSetting("unionId", wechatNode.path("unionid").asText(""));
                userAuthStore.setSetting("refreshToken", wechatNode.path("refresh_token").asText(""));
                break;
            }
            case 10: {
                PasswordErrorDialog.ConfirmClickListener param19 = (PasswordErrorDialog.ConfirmClickListener) target;
                Disposable param20 = (Disposable) params;
                // Runs when the password request subscribes, so the keyboard is hidden before the
                // progress overlay covers the form.
                ViewUtils.hideKeyboard(param19.form.activity);
                // The keyboard is hidden and the progress shows while the request runs; the dialog
                // stays until its doFinally, as dismissing it ends the request's scope.
                param19.form.progressHud.show();
                break;
            }
            default: {
                BannerView2 param21 = (BannerView2) target;
                CodeEvent param22 = (CodeEvent) params;
                // The event payload is not read; its arrival alone makes the banner run its code
                // handling.
                BannerView2.handleCode(param21);
                break;
            }
        }
    }

    /**
     * Maps one value to another for reactive chains. Kinds 17, 19, 23 and 26 are listed, and any
     * other kind merges stored third-party tokens into a login response. Only kind 26 can throw
     * JSONFormatException.
     */
    @Override
    public Object apply(Object params) throws JSONFormatException {
        switch (kind) {
            case 17: {
                APConfigService.ConfigResult param = (APConfigService.ConfigResult) target;
                Long param2 = (Long) params;
                final int defaultCode = ActivityAPConfigDevice.DEFAULT_CODE;
                // The Long tick itself is not read, so each emission starts a fresh service-data
                // request for the configured device serial.
                final Maybe serviceData = DeviceApi.getServiceData(param.sn);
                ActionConsumer param16 = ActionConsumer.INSTANCE;
                Objects.requireNonNull(serviceData);
                Consumer defaultScheduler = Functions.emptyConsumer();
                // MaybePeek's constructor takes onSubscribe, onSuccess, onError, onComplete,
                // onAfterTerminate and onDispose in that order, so ActionConsumer sees only
                // errors; MaybeOnErrorComplete with alwaysTrue then turns every error into an
                // empty completion, letting the polling chain continue.
                Maybe param6 = new MaybePeek<>(serviceData, defaultScheduler, defaultScheduler, param16, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                return new MaybeOnErrorComplete<>(param6, Functions.alwaysTrue());
            }
            case 19: {
                String[] param3 = (String[]) target;
                Long param4 = (Long) params;
                final int defaultIndex = ActivityAppSearchingDevice.defaultIndex;
                // Alternates between the first two entries: tick 0 gives index 0, tick 1 gives
                // index 1, tick 2 gives index 0 again. The array needs at least two entries, and
                // the ticks must not be negative, because a negative remainder would be used as
                // the index.
                return param3[(int) (param4 % 2)];
            }
            case 23: {
                ObjectNode param5 = (ObjectNode) target;
                Integer param6 = (Integer) params;
                int default_value = IntelAutoDetailActivity.DEFAULT_VALUE;
                // The shared target node is modified in place, so each call overwrites
                // intel_auto_id on the same object before the request is built from it.
                param5.put("intel_auto_id", param6);
                return DebugLog.createRequest(param5);
            }
            case 26: {
                Context param21 = (Context) target;
                JsonNode param7 = (JsonNode) params;
                // Jackson's path returns a missing node rather than null for an absent key, and
                // its size is 0, so a response without "devices" yields an empty list.
                JsonNode param8 = param7.path("devices");
                if (param8 == null) {
                    throw new JSONFormatException();
                }
                ArrayList param10 = new ArrayList();
                int param11 = param8.size();
                for (int i = 0; i < param11; i++) {
                    JsonNode param12 = param8.path(i);
                    int param13 = param12.path("type").asInt();
                    // Entries whose type is not supported for this context are skipped, so the
                    // result can be shorter than the array.
                    if (DeviceApi.isSupportedDevice(param21, param13))
                    {
                        // The id prefers uid over sn. For {"uid":"U1","sn":"S1"} the id is "U1"
                        // and extra is set to "S1" below; for {"sn":"S1"} the id is "S1" and extra
                        // keeps its default.
                        String param14 = param12.has("uid") ? param12.path("uid").asText("") : param12.path("sn").asText("");
                        String param15 = param12.path("nickname").asText("");
                        int param16 = param12.path("subtype").asInt();
                        String param17 = param12.path("passwd").asText("");
                        Device param18 = new Device(param14, param15, param13, param16, param17);
                        // The two boolean flags are stored as 1 or 0. A device shared to this
                        // account has is_authfrom true and gets acceptState 1; a missing flag
                        // counts as false.
                        param18.acceptState = (param12.path("is_authfrom").asBoolean(false) ? 1 : 0);
                        param18.sharedState = (param12.path("is_authto").asBoolean(false) ? 1 : 0);
                        if (param12.has("uid")) {
                            param18.extra = param12.path("sn").asText("");
                        }
                        param10.add(param18);
                    }
                }
                return param10;
            }
            default: {
                // Deep-copies the response so the caller's node is left unchanged, then attaches
                // the stored tokens under "wechat"; the token fields are put as they are held,
                // without checks.
                WechatToken param = (WechatToken) target;
                JsonNode param2 = (JsonNode) params;
                ObjectNode param3 = (ObjectNode) param2.deepCopy();
                ObjectNode param5 = JsonUtils.newObjectNode().put("access_token", param.accessToken).put("refresh_token", param.refreshToken).put("openid", param.openId).put("unionid", param.unionId);
                param3.set("wechat", param5);
                return param3;
            }
        }
    }

    /**
     * Kind 0 keeps values equal to target, and params must be non-null because equals is called on
     * it. Any other kind ignores the Long tick and passes when the activity has UDP disabled or is
     * the KP7C3 sensor screen.
     */
    @Override
    public boolean test(Object params) {
        switch (kind) {
            case 0: {
                return params.equals(target);
            }
            default: {
                DeviceBaseActivity param = (DeviceBaseActivity) target;
                Long param2 = (Long) params;
                return !param.udpEnabled || !!(param instanceof ActivityDeviceSensorKP7C3);
            }
        }
    }

    /**
     * Handles launcher results. Kinds 2, 15 and 20 receive a permission boolean, 12, 14 and the
     * default receive an ActivityResult, and 13 receives a picked Uri.
     */
    @Override
    public void onActivityResult(Object params) {
        switch (kind) {
            case 2: {
                AddShareDeviceQRCodeActivity param = (AddShareDeviceQRCodeActivity) target;
                boolean param2 = (Boolean) params;
                final int request_code = AddShareDeviceQRCodeActivity.REQUEST_CODE;
                Objects.requireNonNull(param);
                // A denied camera permission closes the scan screen; a granted one starts scanning
                // and reveals the scan box only if the view supplies one.
                if (!param2) {
                    Toast.makeText(param, com.fenmedex.oure.R.string.app_exception_permission_denied, 1).show();
                    param.finish();
                } else {
                    ZXingView param3 = (ZXingView) param.binding.toolbar;
                    param3.startSpot();
                    View param6 = param3.getScanBoxView();
                    if (param6 != null) {
                        param6.setVisibility(0);
                    }
                }
                break;
            }
            case 12: {
                SplashActivity param21 = (SplashActivity) target;
                ActivityResult param15 = (ActivityResult) params;
                final int REQUEST_CODE = SplashActivity.REQUEST_CODE;
                Objects.requireNonNull(param21);
                // Result code 0 just closes the splash, result code -1 opens the ad before
                // closing, and any other code leaves the splash open.
                if (param15.getResultCode() == 0) {
                    param21.finish();
                }
                if (param15.getResultCode() == -1) {
                    param21.goToAd();
                    param21.finish();
                }
                break;
            }
            case 13: {
                AccountManagementFragment param22 = (AccountManagementFragment) target;
                Uri param16 = (Uri) params;
                final int EMPTY_FLAG = AccountManagementFragment.EMPTY_FLAG;
                Objects.requireNonNull(param22);
                // A null Uri means nothing was picked, so nothing happens. Otherwise the content
                // is copied into a cache temp file, because compressAvatar works on a File, and
                // the stream is closed by try-with-resources.
                if (param16 != null) {
                    try (InputStream param7 = param22.requireContext().getContentResolver().openInputStream(param16)) {
                        File param8 = File.createTempFile("avatar_", null, param22.requireContext().getCacheDir());
                        com.blankj.utilcode.util.FileIOUtils.writeFileFromIS(param8, param7);
                        param22.uploadAvatar(param22.compressAvatar(param8));
                        param8.delete();
                    }
                    catch (Exception param9) {
                        param9.printStackTrace();
                        Toast.makeText(param22.getContext(), param9.getLocalizedMessage(), 0).show();
                    }
                }
                break;
            }
            case 14: {
                InputOldPasswordFragment param23 = (InputOldPasswordFragment) target;
                ActivityResult param17 = (ActivityResult) params;
                final int REQUEST_CODE = InputOldPasswordFragment.REQUEST_CODE;
                Objects.requireNonNull(param23);
                // Only result code -1 with an Intent continues. The extra "phone" is forwarded
                // under the key "user_name" together with sms_code, so the change-password screen
                // gets both without asking again.
                if (param17.getResultCode() == -1) {
                    Intent param10 = param17.getData();
                    if (param10 != null) {
                        String param11 = param10.getStringExtra("phone");
                        String param12 = param10.getStringExtra("sms_code");
                        Bundle param13 = new Bundle();
                        param13.putString("user_name", param11);
                        param13.putString("sms_code", param12);
                        Context param14 = param23.requireContext();
                        int DEFAULT_DRAWABLE_CORNER_RADIUS = SimpleContainerActivity.DEFAULT_VALUE;
                        Intent param18 = SimpleContainerActivity.createIntent(param14, ChangePasswordFragment.class, param13, param14.getString(com.fenmedex.oure.R.string.title_set_new_password));
                        param18.putExtra("is_light_toolbar", true);
                        param23.startActivity(param18);
                    }
                }
                break;
            }
            case 15: {
                ActivityWiFiBluetoothConfig param19 = (ActivityWiFiBluetoothConfig) target;
                boolean param20 = (Boolean) params;
                final int request_code = ActivityWiFiBluetoothConfig.REQUEST_CODE;
                if (!param20) {
                    ToastUtil.show(param19, param19.getString(com.fenmedex.oure.R.string.app_exception_permission_denied));
                } else {
                    // Both fields are trimmed before provisioning, so leading or trailing spaces
                    // typed into the SSID or password are not sent.
                    String param = app.util.ViewUtils.getTrimmedText((EditText) param19.binding.editSsid);
                    String param2 = app.util.ViewUtils.getTrimmedText((EditText) param19.binding.editPassword);
                    final BleProvisioner bleProvisioner = new BleProvisioner(param19.device, param19.callback);
                    // The provisioner is stored on the activity before connect runs, so the
                    // activity already holds it when connection callbacks arrive.
                    param19.provisioner = bleProvisioner;
                    bleProvisioner.connect(param19, param, param2);
                }
                break;
            }
            case 20: {
                WifiConfigFragment param24 = (WifiConfigFragment) target;
                boolean param25 = (Boolean) params;
                int default_index = WifiConfigFragment.DEFAULT_INDEX;
                // Checks run in a fixed order: permission, then Wi-Fi enabled with a nonzero IP,
                // then a readable SSID, then an SSID without the two excluded prefixes. The first
                // failed check shows a non-cancelable dialog whose listeners carry index 0, 1, 2
                // or 3 to identify which check failed.
                if (!param25) {
                    AlertDialog.Builder param5 = new AlertDialog.Builder(param24.requireContext());
                    param5.setTitle(com.fenmedex.oure.R.string.dialog_title_tips);
                    param5.setMessage(com.fenmedex.oure.R.string.text_location_permission_is_required);
                    param5.setNegativeButton(17039360, new DialogFinishListener(param24, 0));
                    param5.setPositiveButton(17039370, new DialogRefreshListener(param24, 0));
                    param5.setCancelable(false);
                    param5.show();
                } else {
                    Context param15 = param24.requireActivity();
                    WifiManager param16 = (WifiManager) param15.getApplicationContext().getSystemService("wifi");
                    WifiInfo param17 = param16.getConnectionInfo();
                    ConnectivityManager param18 = (ConnectivityManager) param15.getApplicationContext().getSystemService("connectivity");
                    // Wi-Fi counts as connected only when it is enabled and has a nonzero IP; a
                    // null connection info counts as IP 0.
                    int param7 = param17 == null ? 0 : param17.getIpAddress();
                    boolean param8 = param16.isWifiEnabled() && param7 != 0;
                    if (!param8) {
                        AlertDialog.Builder param9 = new AlertDialog.Builder(param24.requireContext());
                        param9.setTitle(com.fenmedex.oure.R.string.dialog_title_tips);
                        param9.setMessage(com.fenmedex.oure.R.string.text_please_connect_wifi_first);
                        param9.setNegativeButton(17039360, new DialogFinishListener(param24, 1));
                        param9.setPositiveButton(com.fenmedex.oure.R.string.text_connected, new DialogRefreshListener(param24, 1));
                        param9.setCancelable(false);
                        param9.show();
                    } else {
                        String param10 = new WifiInfoProvider(param24.requireActivity()).getSsid();
                        // An empty SSID leads to the dialog asking for the location service to be
                        // opened, rather than treating the phone as disconnected.
                        if (TextUtils.isEmpty(param10)) {
                            AlertDialog.Builder param11 = new AlertDialog.Builder(param24.requireContext());
                            param11.setTitle(com.fenmedex.oure.R.string.dialog_title_tips);
                            param11.setMessage(com.fenmedex.oure.R.string.text_please_open_location_service);
                            param11.setNegativeButton(17039360, new DialogFinishListener(param24, 2));
                            param11.setPositiveButton(com.fenmedex.oure.R.string.text_opened, new DialogRefreshListener(param24, 2));
                            param11.setCancelable(false);
                            param11.show();
                        } else {
                            // An SSID starting with "iKERF" or "iEN" is refused with the
                            // connect-home-Wi-Fi dialog; any other name is filled into the field,
                            // and its key listener is cleared.
                            if (!param10.startsWith("iKERF") && !param10.startsWith("iEN")) {
                                ((EditText) param24.binding.fourthView).setText(param10);
                                ((EditText) param24.binding.fourthView).setOnKeyListener(null);
                                SharedPreferences param12 = PreferenceManager.getDefaultSharedPreferences(param24.requireContext());
                                // The guide task is posted to the field's queue only while the
                                // preference guide_view_device_config_show is false or absent, so
                                // it runs after the field has been laid out.
                                if (!param12.getBoolean("guide_view_device_config_show", false)) {
                                    ((EditText) param24.binding.fourthView).post(new app.task.QueuedTask(param24, 6));
                                }
                            } else {
                                AlertDialog.Builder param14 = new AlertDialog.Builder(param24.requireContext());
                                param14.setTitle(com.fenmedex.oure.R.string.dialog_title_tips);
                                param14.setMessage(com.fenmedex.oure.R.string.text_please_connect_home_wifi);
                                param14.setNegativeButton(17039360, new DialogFinishListener(param24, 3));
                                param14.setPositiveButton(com.fenmedex.oure.R.string.text_connected, new DialogRefreshListener(param24, 3));
                                param14.setCancelable(false);
                                param14.show();
                            }
                        }
                    }
                }
                break;
            }
            default: {
                ActivityHouseKeeping param1 = (ActivityHouseKeeping) target;
                ActivityResult param2 = (ActivityResult) params;
                final int DEFAULT_VALUE = ActivityHouseKeeping.DEFAULT_VALUE;
                Objects.requireNonNull(param1);
                // On result code -1 the returned house is appended and the whole list redrawn. The
                // result must then carry data with a "house" extra; if the data Intent is null,
                // getData() fails.
                if (param2.getResultCode() == -1) {
                    House param5 = param2.getData().getParcelableExtra("house");
                    param1.houseList.add(param5);
                    param1.adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * The position is looked up in the activity's own adapter rather than the adapter passed in,
     * so both must hold the same list.
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        NearbyDeviceActivity param = (NearbyDeviceActivity) target;
        Device param2 = (Device) param.adapter.getData().get(position);
        param.selectDevice(param2);
    }

    /**
     * Kind 18 opens the add-device screen for a found device, kind 24 opens a value picker for a
     * scene action, and any other kind opens the timer at the clicked position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter param, View param2, int param3) {
        switch (kind) {
            case 18: {
                ActivityAppSearchingDevice param4 = (ActivityAppSearchingDevice) target;
                final Pair param5 = (Pair) param4.deviceAdapter.getData().get(param3);
                // Devices whose serial is already in addedSnMap are ignored, so tapping an added
                // device does nothing; the Pair holds serial first and name second.
                if (!param4.addedSnMap.containsKey(param5.first)) {
                    Intent param6 = new Intent(param4, ActivityAppDeviceAdd.class);
                    param6.putExtra("dev_id", (String) param5.first);
                    param6.putExtra("dev_name", (String) param5.second);
                    param6.putExtra("is_config_add", true);
                    param6.putExtra("is_show_next_step_dialog", true);
                    param4.startActivityForResult(param6, 161);
                }
                break;
            }
            case 24: {
                SmartSelectDeviceActionActivity activity = (SmartSelectDeviceActionActivity) target;
                // The row is deep-copied, so changes made in the dialog stay off the adapter item
                // until the confirm listener receives the copy.
                ObjectNode param7 = (ObjectNode) ((JsonNode) activity.adapter.getData().get(param3)).deepCopy();
                MultiLayoutBinding param9 = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog param10 = new ExpandedBottomSheetDialog(activity);
                param10.setContentView(param9.getRoot());
                param10.show();
                JsonNode param11 = param7.path("value");
                JsonNode param12 = param7.path("value_key");
                String param13 = param7.path("name_key").asText("");
                ((TextView) param9.smartView).setText(param7.path("name").asText(""));
                ((NumberPicker) param9.messageView).setDescendantFocusability(393216);
                // The picker indexes the "value" array: the range is 0 to size minus 1, and the
                // label shows the text at the selected index.
                ViewUtils.removeInputFilters((NumberPicker) param9.messageView);
                ((NumberPicker) param9.messageView).setMinValue(0);
                ((NumberPicker) param9.messageView).setMaxValue(param11.size() - 1);
                ((NumberPicker) param9.messageView).setValue(0);
                ((TextView) param9.shareView).setText(param11.path(0).asText(""));
                // A default_value equal to the text of an entry preselects that entry; with no
                // match the picker stays at index 0. For example, values ["off","on"] with default
                // "on" select index 1.
                if (param7.has("default_value")) {
                    String param14 = param7.path("default_value").asText("");
                    for (int i = 0; i < param11.size(); i++) {
                        if (param14.equals(param11.path(i).asText(""))) {
                            ((NumberPicker) param9.messageView).setValue(i);
                            ((TextView) param9.shareView).setText(param11.path(i).asText(""));
                            break;
                        }
                    }
                }
                ((NumberPicker) param9.messageView).setFormatter(new PickerFormatter(param11, 2));
                ((NumberPicker) param9.messageView).setOnValueChangedListener(new DevicePickerValueListener(param9, param11, 2));
                ((Button) param9.cancelButton).setOnClickListener(new DismissClickListener(param10, 10));
                ((Button) param9.holidayView).setOnClickListener(new NumberPickerConfirmListener(activity, param9, param13, param12, param7, param11, param3, param10));
                // The confirm listener receives the row position, the copied row, the value and
                // value_key arrays and the dialog, so it can write the choice back to the right
                // row.
                break;
            }
            default: {
                ActivityDeviceTimerV2 param6 = (ActivityDeviceTimerV2) target;
                int DEFAULT_INDEX = ActivityDeviceTimerV2.DEFAULT_INDEX;
                // The clicked position is passed straight through as the index of the timer to
                // open.
                param6.openTimerDetail(param3);
                break;
            }
        }
    }
}
