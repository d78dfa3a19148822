/*
 * Handles dialog button clicks for many screens through a single OnClickListener class. The
 * constructor stores a target object, which can be a fragment, an activity or a ConfirmRequest,
 * together with a case index. onClick casts the target to the type expected for that case and runs
 * the screen's action. The which argument is ignored, so the same action runs for any button the
 * listener is attached to. A caller must pair each case index with a target of the matching type,
 * or the cast throws ClassCastException. Some cases dismiss the dialog themselves before acting,
 * while others only finish the activity or call a save or submit method.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.api.DeviceApi;
import app.boiler.ResultDispatcher;
import app.camera.CameraCallbacks;
import app.chart.SwitchCallback;
import app.event.message.DeviceEvent;
import app.json.EventBus;
import app.json.JsonUtils;
import app.login.SmsInputCodeFragment;
import app.update.ConfirmRequest;
import app.update2.AppUtils;

import com.fenmedex.app.activity.bluetoothConfig.ActivityWiFiBluetoothConfig;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.activity.deviceConfig.ActivityAppSearchingDevice;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3RemoteLearning;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;

import java.util.ArrayList;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    /**
     * Values 0 to 28 select a named branch, and any other value takes the default branch, which
     * expects a ConfirmRequest as the target.
     */
    public final int caseIndex;
    /**
     * Held as Object and cast per case, so one class serves unrelated screens.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.caseIndex) {
            case 0:
                {
                    // The dialog is dismissed before the host activity finishes. requireActivity
                    // throws IllegalStateException if the fragment is no longer attached.
                    Fragment fragment = (CancelAccountCodeFragment) this.target;
                    dialog.dismiss();
                    fragment.requireActivity().finish();
                    return;
                }
            case 1:
                {
                    ActivityWiFiBluetoothConfig activity = (ActivityWiFiBluetoothConfig) this.target;
                    dialog.dismiss();
                    activity.startConfig();
                    return;
                }
            case 2:
                {
                    Activity activity = (ActivityAPConfigDevice) this.target;
                    dialog.dismiss();
                    activity.finish();
                    return;
                }
            case 3:
                {
                    ActivityAppDeviceAddCamera activity = (ActivityAppDeviceAddCamera) this.target;
                    // Posts a DeviceEvent that carries this activity's device before finishing, so
                    // subscribers to the event bus receive the device. This case does not dismiss
                    // the dialog itself.
                    EventBus.instance.post(new DeviceEvent(activity.device));
                    activity.finish();
                    return;
                }
            case 4:
                {
                    ActivityAppSearchingDevice activity = (ActivityAppSearchingDevice) this.target;
                    // The search is stopped first, and only then is the dialog dismissed and the
                    // activity finished.
                    activity.stopSearch();
                    dialog.dismiss();
                    activity.finish();
                    return;
                }
            case 5:
                {
                    // Cases 5, 7, 23 and 24 all call the activity's saveTimers method and leave
                    // the dialog untouched here.
                    ActivityDeviceTimerV2 activity = (ActivityDeviceTimerV2) this.target;
                    activity.saveTimers();
                    return;
                }
            case 6:
                {
                    Activity activity = (ActivityDeviceAlarmMsg) this.target;
                    Intent intent = new Intent();
                    // The extra "h_s" set to 0 goes back to the activity that started this one,
                    // through setResult.
                    intent.putExtra("h_s", 0);
                    // -1 is RESULT_OK
                    activity.setResult(-1, intent);
                    activity.finish();
                    return;
                }
            case 7:
                {
                    ActivityDeviceLoopTimer activity = (ActivityDeviceLoopTimer) this.target;
                    activity.saveTimers();
                    return;
                }
            case 8:
                {
                    Activity activity = (ActivityDeviceParamSetting) this.target;
                    activity.finish();
                    return;
                }
            case 9:
                {
                    Activity activity = (ActivityDeviceTimerV1) this.target;
                    activity.finish();
                    return;
                }
            case 10:
                {
                    ActivityAppPetDeviceC1Camera activity = (ActivityAppPetDeviceC1Camera) this.target;
                    // Formats the camera's SD card and reports the outcome to a CameraCallbacks
                    // bound to this activity with code 8.
                    activity.camera.formatSdcard(new CameraCallbacks(activity, 8));
                    return;
                }
            case 11:
                {
                    ActivityDeviceMelnoNorSystemStrainer activity = (ActivityDeviceMelnoNorSystemStrainer) this.target;
                    Device device = activity.device;
                    // Builds a Maybe request that sets the device parameter "lw_warn" to false for
                    // this device.
                    Maybe request = DeviceApi.setDeviceParams(device.deviceId, device.info, JsonUtils.newObject().put("lw_warn", false));
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(request)).subscribe(new ResultDispatcher(activity, 2), new SwitchCallback(activity, 24));
                    return;
                }
            case 12:
                {
                    ActivityDeviceMelnoNorSystemK9C3 activity = (ActivityDeviceMelnoNorSystemK9C3) this.target;
                    // Opens the remote learning screen and passes the device as the "device"
                    // extra. The current activity stays open beneath it.
                    Intent intent = new Intent(activity, ActivityDeviceMelnoNorSystemK9C3RemoteLearning.class);
                    intent.putExtra("device", activity.device);
                    activity.startActivity(intent);
                    return;
                }
            case 13:
                {
                    ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = (ActivityDeviceMelnoNorSystemKP01C1530ParamSet) this.target;
                    // Cases 13, 17, 19, 20, 22 and 27 hand the whole confirmation to a single
                    // method on the activity and do not dismiss the dialog here.
                    activity.submitResult();
                    return;
                }
            case 14:
                {
                    Activity activity = (ActivityDeviceInfraredParamSetting) this.target;
                    activity.finish();
                    return;
                }
            case 15:
                {
                    Activity activity = (ActivityDeviceInfraredACTimer) this.target;
                    activity.finish();
                    return;
                }
            case 16:
                {
                    Activity activity = (ActivityDeviceInfraredHighOrderModeDetail) this.target;
                    activity.finish();
                    return;
                }
            case 17:
                {
                    ActivityDeviceInfraredACK5C12 activity = (ActivityDeviceInfraredACK5C12) this.target;
                    activity.confirmSelection();
                    return;
                }
            case 18:
                {
                    ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage activity = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage) this.target;
                    // The stored messages are deleted only when there is an address. The list is
                    // cleared either way.
                    if (!TextUtils.isEmpty(activity.ieeeAddr)) {
                        AppUtils.deleteProtectMsg(activity.device.deviceId, activity.ieeeAddr, activity.getBaseContext());
                    }
                    // A new empty list replaces the adapter's items, so the message list shows
                    // nothing even when no delete request was made.
                    activity.messageAdapter.setItems(new ArrayList<>());
                    return;
                }
            case 19:
                {
                    ActivityDeviceSelraRiaAndStbConfigChannel activity = (ActivityDeviceSelraRiaAndStbConfigChannel) this.target;
                    activity.saveChannel();
                    return;
                }
            case 20:
                {
                    ActivityDeviceSelraRiaAndStbCustomButton activity = (ActivityDeviceSelraRiaAndStbCustomButton) this.target;
                    activity.saveButtons();
                    return;
                }
            case 21:
                {
                    ActivityDeviceSelraRiaAndStbLearnMatch activity = (ActivityDeviceSelraRiaAndStbLearnMatch) this.target;
                    // Passes both the device and irType to the custom button screen, then finishes
                    // this activity, so pressing back skips the learn and match screen.
                    Intent intent = new Intent(activity, ActivityDeviceSelraRiaAndStbCustomButton.class);
                    intent.putExtra("device", activity.device);
                    intent.putExtra("ir_type", activity.irType);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            case 22:
                {
                    ActivityDeviceInfraredStbChoseOperator activity = (ActivityDeviceInfraredStbChoseOperator) this.target;
                    activity.submitArea();
                    return;
                }
            case 23:
                {
                    ActivityDeviceWelteTraKP99C0200Timer activity = (ActivityDeviceWelteTraKP99C0200Timer) this.target;
                    activity.saveTimers();
                    return;
                }
            case 24:
                {
                    ActivityDeviceSmartSwitchKP04C0400Timer activity = (ActivityDeviceSmartSwitchKP04C0400Timer) this.target;
                    activity.saveTimers();
                    return;
                }
            case 25:
                {
                    Activity activity = (ActivityDeviceSocketKP03C0600SafetyMonitor) this.target;
                    activity.finish();
                    return;
                }
            case 26:
                {
                    Activity activity = (ActivityDeviceThermostatHighOrderModeDetail) this.target;
                    activity.finish();
                    return;
                }
            case 27:
                {
                    KP01C1510ParamSettingActivity activity = (KP01C1510ParamSettingActivity) this.target;
                    activity.saveParams();
                    return;
                }
            case 28:
                {
                    // Does the same work as case 0, but for the SMS code fragment.
                    Fragment fragment = (SmsInputCodeFragment) this.target;
                    dialog.dismiss();
                    fragment.requireActivity().finish();
                    return;
                }
            default:
                // Exits the whole app when the flag is set, otherwise only closes the dialog
                if (((ConfirmRequest) this.target).update.isForced()) {
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    dialog.dismiss();
                }
                return;
        }
    }

    /**
     * The argument order is target first, then case index, while the fields are assigned in the
     * opposite order.
     */
    public DialogClickDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

}
