/*
 * Dispatches a dialog button press to one of thirty branches chosen by caseIndex, casting target
 * to the screen the dialog belongs to. Most branches are one call on that screen: finishing it,
 * saving, or opening another screen. A few do their work inline: signing out, checking and
 * changing a camera password, opening Wi-Fi settings, clearing alarm preferences, stopping a
 * camera recording and clearing a sensor binding. The network branches wrap a Maybe in MaybePeek
 * for a subscribe hook and MaybeDoFinally for cleanup, bind it to the screen's lifecycle through
 * AutoDispose, and send success and error to handler objects tagged with a code.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.bluetoothConfig.ActivityWiFiBluetoothConfig;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.activity.deviceConfig.DeviceAddCameraCallback;
import com.fenmedex.app.activity.deviceConfig.DeviceAddCameraConsumer;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.ActivityDeviceTimerDetail;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.app.fragment.AlarmFragment;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.camera.CameraPlaybackCallbacks;
import app.chart.ResultDispatcher;
import app.chart2.ChartDataAction;
import app.common.WeekdayLabels;
import app.json.JsonUtils;
import app.json.RxAdapters;
import briletor.SensorErrorConsumer;
import app.update2.AppUtils;
import app.device.listener2.DeviceConnectFragment;

import java.util.ArrayList;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class MultiClickListener implements DialogInterface.OnClickListener {

    /**
     * Values 0 to 28 have their own cases; any other value, negatives included, runs the
     * AlarmFragment default.
     */
    public final int caseIndex;

    /**
     * Cast in each branch to the type that branch expects; a mismatch throws ClassCastException
     * only at click time.
     */
    public final Object target;

    public MultiClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (caseIndex) {
            case 0:
            {
                AccountManagementFragment fragment = (AccountManagementFragment) target;
                int EMPTY_FLAG = AccountManagementFragment.EMPTY_FLAG;
                // The dialog is dismissed before the sign-out request is built.
                dialog.dismiss();
                Maybe request = UserServices.getCurrent().signOut();
                // SessionHandler 2 runs on subscribe and AvatarHandler 2 after the call ends or is
                // disposed; SessionHandler 3 takes success and AvatarHandler 3 takes errors.
                SessionHandler onSubscribe = new SessionHandler(fragment, 2);
                Consumer empty = Functions.emptyConsumer();
                Maybe subscribed = new MaybePeek<>(request, onSubscribe, empty, empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                AvatarHandler onFinally = new AvatarHandler(fragment, 2);
                MaybeDoFinally finished = new MaybeDoFinally<>(subscribed, onFinally);
                // Bind the request to the fragment's lifecycle before subscribing
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) fragment.bindUntilDestroy()).apply(finished))
                        .subscribe(new SessionHandler(fragment, 3), new AvatarHandler(fragment, 3));
                break;
            }
            case 1:
            {
                ActivityWiFiBluetoothConfig activity = (ActivityWiFiBluetoothConfig) target;
                int DEFAULT_VALUE = ActivityWiFiBluetoothConfig.DEFAULT_VALUE;
                dialog.dismiss();
                // The action string is the platform Wi-Fi settings action, so the system settings
                // screen opens above this one without finishing it.
                activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                break;
            }
            case 2:
            {
                ActivityAppDeviceAddCamera activity = (ActivityAppDeviceAddCamera) target;
                String oldPassword = activity.editOldPassword.getText().toString();
                String newPassword = activity.editNewPassword.getText().toString();
                String confirmPassword = activity.editConfirmPassword.getText().toString();
                // Errors from an earlier attempt are cleared first, so only the field failing now
                // shows a message.
                activity.editOldPassword.setError(null);
                activity.editNewPassword.setError(null);
                activity.editConfirmPassword.setError(null);
                // Checks run in field order and stop at the first failure: the old password must
                // equal the stored one, be non-empty and pass the length check; then the new one
                // must be non-empty and long enough; then the confirmation must match it. For
                // example, a correct old password and a valid new one with a different
                // confirmation marks only the confirmation field and highlights inputViews[3].
                if (oldPassword.equals(activity.password) && !TextUtils.isEmpty(oldPassword)
                        && !activity.isPasswordTooShort(oldPassword)) {
                    if (!TextUtils.isEmpty(newPassword) && !activity.isPasswordTooShort(newPassword)) {
                        if (!confirmPassword.equals(newPassword)) {
                            activity.editConfirmPassword.setError(activity.getString(R.string.msg_error_password_confirm));
                            activity.highlightError(activity.inputViews[3]);
                        } else if (activity.camera == null) {
                            // Without a direct key the password is changed through the server
                            Maybe request = DeviceApi.changeCameraPassword(
                                    activity.serialNumber, activity.password, newPassword);
                            // DeviceAddCameraCallback 5 runs on subscribe and 2 after termination
                            // or disposal; success goes to ResultDispatcher with the new password
                            // and code 4, errors to DeviceAddCameraConsumer 8.
                            DeviceAddCameraCallback onSubscribe = new DeviceAddCameraCallback(activity, 5);
                            Consumer empty = Functions.emptyConsumer();
                            Maybe subscribed = new MaybePeek<>(request, onSubscribe, empty, empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                            DeviceAddCameraCallback onFinally = new DeviceAddCameraCallback(activity, 2);
                            MaybeDoFinally finished = new MaybeDoFinally<>(subscribed, onFinally);
                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activity)).apply(finished))
                                    .subscribe(new ResultDispatcher(activity, newPassword, 4),
                                            new DeviceAddCameraConsumer(activity, 8));
                        } else {
                            // With a camera object the change is sent to it directly, and
                            // ChartDataAction carries newPassword to its completion code.
                            activity.camera.changePassword(activity.password, newPassword,
                                    new ChartDataAction(activity, newPassword, 1));
                        }
                    } else {
                        // Reached when the new password is empty or too short; inputViews[2] is
                        // highlighted.
                        activity.editNewPassword.setError(activity.getString(R.string.msg_error_password_too_short));
                        activity.highlightError(activity.inputViews[2]);
                    }
                } else {
                    // A wrong, empty or too-short old password all get the same message, shown on
                    // inputViews[1].
                    activity.editOldPassword.setError(activity.getString(R.string.msg_common_passwd_error));
                    activity.highlightError(activity.inputViews[1]);
                }
                break;
            }
            case 3:
            {
                ActivityDeviceTimerV2 activity = (ActivityDeviceTimerV2) target;
                int DEFAULT_INDEX = ActivityDeviceTimerV2.DEFAULT_INDEX;
                activity.finish();
                return;
            }
            case 4:
            {
                DeviceBaseActivity activity = (DeviceBaseActivity) target;
                int DEFAULT_CODE = DeviceBaseActivity.DEFAULT_CODE;
                // The current Device goes into the bundle as a parcelable under "device", and
                // createIntent receives that bundle with DeviceConnectFragment and the upgrade
                // title.
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", activity.device);
                activity.startActivity(SimpleContainerActivity.createIntent(activity, DeviceConnectFragment.class, bundle,
                        activity.getString(R.string.text_title_device_upgrade)));
                // The dialog is dismissed only after the new screen has been started.
                dialog.dismiss();
                break;
            }
            case 5:
            {
                ActivityDeviceAlarmMsg activity = (ActivityDeviceAlarmMsg) target;
                // clear removes every key in this preferences object, not only alarm entries;
                // apply writes asynchronously, so finish does not wait for the disk.
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.clear();
                editor.apply();
                Intent intent = new Intent();
                // The caller gets RESULT_OK with h_s set to 0 before this screen closes.
                intent.putExtra("h_s", 0);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            case 6:
            {
                ActivityDeviceLoopTimer activity = (ActivityDeviceLoopTimer) target;
                int DEFAULT_VALUE = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            case 7:
            {
                ActivityDeviceParamSetting activity = (ActivityDeviceParamSetting) target;
                int DEFAULT_VALUE = ActivityDeviceParamSetting.DEFAULT_VALUE;
                activity.saveSettings();
                break;
            }
            case 8:
            {
                // target is the inner handler, unwrap to the outer activity
                ActivityDeviceTimerDetail.DaysChooser handler = (ActivityDeviceTimerDetail.DaysChooser) target;
                ActivityDeviceTimerDetail activity = handler.outer;
                ((TextView) activity.binding.weekText).setText(WeekdayLabels.formatWeekdays(activity.days));
                break;
            }
            case 9:
            {
                ActivityDeviceTimerV1 activity = (ActivityDeviceTimerV1) target;
                int ZERO = ActivityDeviceTimerV1.ZERO;
                activity.saveTimers();
                return;
            }
            case 10:
            {
                ActivityDeviceBoilerCompanionKP1C17 activity = (ActivityDeviceBoilerCompanionKP1C17) target;
                int DEFAULT_VALUE = ActivityDeviceBoilerCompanionKP1C17.DEFAULT_VALUE;
                Intent intent = new Intent();
                // Opens the V1 timer screen with this device under the "device" extra; the boiler
                // screen itself stays open.
                intent.setClass(activity, ActivityDeviceTimerV1.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                break;
            }
            case 11:
            {
                ActivityAppPetDeviceC1Camera activity = (ActivityAppPetDeviceC1Camera) target;
                int DEFAULT_VALUE = ActivityAppPetDeviceC1Camera.DEFAULT_INDEX;
                dialog.dismiss();
                // storageMode 0 stops local recording before disconnecting; any other mode asks
                // the camera to stop recording, then resets the record button and both recording
                // flags and disconnects. The activity finishes in either path.
                if (activity.storageMode == 0) {
                    activity.stopLocalRecording();
                    activity.disconnect();
                } else {
                    // The button and flags are reset right after this call, without waiting for
                    // CameraPlaybackCallbacks 5 to report back.
                    activity.camera.videoRecordingStop(new CameraPlaybackCallbacks(activity, 5));
                    activity.videoButton.setSelected(false);
                    activity.isRecording.set(false);
                    activity.isRecordingStarted.set(false);
                    activity.disconnect();
                }
                activity.finish();
                break;
            }
            case 12:
            {
                ActivityDeviceMelnoNorSystemK9C5Sensor activity = (ActivityDeviceMelnoNorSystemK9C5Sensor) target;
                int DEFAULT_VALUE = ActivityDeviceMelnoNorSystemK9C5Sensor.DEFAULT_VALUE;
                ObjectNode params = JsonUtils.newObjectNode();
                // sensor_out is sent as an empty string instead of the twelve-digit serial that
                // DialogActionListener case 1 sends; success goes to app.boiler.ResultDispatcher 5
                // and errors to SensorErrorConsumer 0.
                params.put("sensor_out", "");
                Device device = activity.device;
                Maybe request = DeviceApi.setDeviceParams(device.deviceId, device.info, params);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(request))
                        .subscribe(new app.boiler.ResultDispatcher(activity, 5), new SensorErrorConsumer(activity, 0));
                break;
            }
            case 13:
            {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = (ActivityDeviceMelnoNorSystemKP01C1530ParamSet) target;
                int INITIAL_MODE = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                // Confirming only closes this screen, with no save and no result set.
                activity.finish();
                return;
            }
            case 14:
            {
                ActivityDeviceInfraredAddControlType activity = (ActivityDeviceInfraredAddControlType) target;
                int DEFAULT_TYPE = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                activity.finish();
                return;
            }
            case 15:
            {
                ActivityDeviceInfraredParamSetting activity = (ActivityDeviceInfraredParamSetting) target;
                int DEFAULT_VALUE = ActivityDeviceInfraredParamSetting.DEFAULT_VALUE;
                // Saving and closing are both left to saveAndFinish.
                activity.saveAndFinish();
                return;
            }
            case 16:
            {
                ActivityDeviceInfraredACTimer activity = (ActivityDeviceInfraredACTimer) target;
                int DEFAULT_VALUE = ActivityDeviceInfraredACTimer.DEFAULT_VALUE;
                // The AC timer screen saves through saveTimers; this branch neither closes it nor
                // dismisses the dialog itself.
                activity.saveTimers();
                return;
            }
            case 17:
            {
                ActivityDeviceInfraredHighOrderModeDetail activity = (ActivityDeviceInfraredHighOrderModeDetail) target;
                int DEFAULT_VALUE = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                activity.saveResult();
                return;
            }
            case 18:
            {
                ActivityDeviceInfraredACKD7P2 activity = (ActivityDeviceInfraredACKD7P2) target;
                int INITIAL_INDEX = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                // Opens remote learning for the AC; branches 21 and 23 call the same-named method
                // on the set-top box and TV screens.
                activity.openRemoteLearning();
                break;
            }
            case 19:
            {
                ActivityDeviceInfraredACKP5C1 activity = (ActivityDeviceInfraredACKP5C1) target;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                // Opens high-order mode for the KP5C1 AC.
                activity.openHighOrderMode();
                break;
            }
            case 20:
            {
                ActivityDeviceSelraRiaAndStbConfigChannel activity = (ActivityDeviceSelraRiaAndStbConfigChannel) target;
                int REQUEST_CODE = ActivityDeviceSelraRiaAndStbConfigChannel.REQUEST_CODE;
                activity.finish();
                return;
            }
            case 21:
            {
                ActivityDeviceInfraredStb activity = (ActivityDeviceInfraredStb) target;
                int DEFAULT_TYPE = ActivityDeviceInfraredStb.DEFAULT_TYPE;
                activity.openRemoteLearning();
                break;
            }
            case 22:
            {
                ActivityDeviceInfraredStbChoseOperator activity = (ActivityDeviceInfraredStbChoseOperator) target;
                int ZERO_INDEX = ActivityDeviceInfraredStbChoseOperator.ZERO_INDEX;
                activity.finish();
                return;
            }
            case 23:
            {
                ActivityDeviceSelraRia activity = (ActivityDeviceSelraRia) target;
                int ZERO_INDEX = ActivityDeviceSelraRia.ZERO_INDEX;
                activity.openRemoteLearning();
                break;
            }
            case 24:
            {
                ActivityDeviceWelteTraKP99C0200Timer activity = (ActivityDeviceWelteTraKP99C0200Timer) target;
                int DEFAULT_VALUE = ActivityDeviceWelteTraKP99C0200Timer.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            case 25:
            {
                ActivityDeviceSmartSwitchKP04C0400Timer activity = (ActivityDeviceSmartSwitchKP04C0400Timer) target;
                int INIT_VALUE = ActivityDeviceSmartSwitchKP04C0400Timer.INIT_VALUE;
                activity.finish();
                return;
            }
            case 26:
            {
                ActivityDeviceSocketKP03C0600SafetyMonitor activity = (ActivityDeviceSocketKP03C0600SafetyMonitor) target;
                int DEFAULT_FLAG = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_FLAG;
                // returnResult on the safety monitor screen decides what is handed back to its
                // caller.
                activity.returnResult();
                return;
            }
            case 27:
            {
                ActivityDeviceThermostatHighOrderModeDetail activity = (ActivityDeviceThermostatHighOrderModeDetail) target;
                int DEFAULT_VALUE = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                // The thermostat high-order mode detail is saved through save.
                activity.save();
                return;
            }
            case 28:
            {
                KP01C1510ParamSettingActivity activity = (KP01C1510ParamSettingActivity) target;
                int defaultValue = KP01C1510ParamSettingActivity.defaultValue;
                activity.finish();
                return;
            }
            default:
            {
                AlarmFragment fragment = (AlarmFragment) target;
                // TextUtils.isEmpty treats null as empty, so the delete request is sent only when
                // an IEEE address is known.
                if (!TextUtils.isEmpty(fragment.ieeeAddr)) {
                    AppUtils.deleteProtectMsg(fragment.device.deviceId, fragment.ieeeAddr, fragment.requireContext());
                }
                // The list is emptied locally in both cases, without waiting for the deletion to
                // finish.
                fragment.adapter.setItems(new ArrayList<>());
                break;
            }
        }
    }
}
