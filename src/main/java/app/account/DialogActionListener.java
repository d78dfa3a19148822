/*
 * Routes one dialog button press to one of five actions, chosen by actionType: copying a user ID,
 * submitting a sensor serial, forwarding thermostat settings, unbinding a device, or launching a
 * permission request. The creator supplies target and payload, and each case casts them to the
 * types it expects, so a mismatched pair throws ClassCastException only when the button is
 * pressed. The network cases build RxJava Maybe chains from MaybePeek and MaybeDoFinally, wrap
 * them with the target's AutoDispose converter, and hand results to callback objects that carry a
 * numeric code back to the target.
 */
package app.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.fragment.RoomEventConsumer;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.app.fragment.FragmentCallback;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.chart.ActionConsumer;
import app.chart.ResultDispatcher;
import app.json.JsonUtils;
import app.json.PermissionRequester;
import app.net.api.UbusClient;
import briletor.SensorErrorConsumer;
import app.util.ContentUtils;
import app.util.ViewUtils;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import org.slf4j.Logger;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 3 have their own cases and every other value, negatives
     * included, falls to the permission-request default.
     */
    public final int actionType;
    public final Object target;
    /**
     * Case-specific data, cast per branch: a user ID string, an EditText, an ObjectNode, a Device,
     * or the launcher input string.
     */
    public final Object payload;

    public DialogActionListener(Object target, Object payload, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0:
            {
                AccountManagementFragment fragment = (AccountManagementFragment) target;
                // The ID goes onto the system clipboard as plain text labelled with the user-ID
                // title string, and a short toast then confirms the copy.
                String userId = (String) payload;
                int EMPTY_FLAG = AccountManagementFragment.EMPTY_FLAG;
                ((ClipboardManager) fragment.requireContext().getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText(fragment.getString(R.string.title_user_id), userId));
                Toast.makeText(fragment.requireContext(), R.string.text_copy_to_clipboard, Toast.LENGTH_SHORT).show();
                break;
            }
            case 1:
            {
                ActivityDeviceMelnoNorSystemK9C5Sensor activity = (ActivityDeviceMelnoNorSystemK9C5Sensor) target;
                EditText editText = (EditText) payload;
                int DEFAULT_VALUE = ActivityDeviceMelnoNorSystemK9C5Sensor.DEFAULT_VALUE;
                ObjectNode params = JsonUtils.newObjectNode();
                String sn = ViewUtils.getTrimmedText(editText);
                // The whole text from getTrimmedText must be exactly twelve digits: "123456789012"
                // passes, while "12345" or "12345678901a" only shows the not-valid toast and sends
                // nothing.
                if (!sn.matches("(\\d){12}")) {
                    ToastUtils.showShort(R.string.text_not_valid_and_reset);
                } else {
                    // Only the sensor_out key is sent, and the same serial is also given to
                    // ResultDispatcher with code 8 on the success path; SensorErrorConsumer 1
                    // receives failures.
                    params.put("sensor_out", sn);
                    Device device = activity.device;
                    Maybe request = DeviceApi.setDeviceParams(device.deviceId, device.info, params);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(request))
                            .subscribe(new ResultDispatcher(activity, sn, 8), new SensorErrorConsumer(activity, 1));
                }
                break;
            }
            case 2:
            {
                ActivityDeviceThermostatKP01C1630 activity = (ActivityDeviceThermostatKP01C1630) target;
                ObjectNode payloadJson = (ObjectNode) payload;
                int DEFAULT_VALUE = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                // No checks happen here; whatever ObjectNode this listener was built with goes
                // straight to sendSet.
                activity.sendSet(payloadJson);
                break;
            }
            case 3:
            {
                DeviceCenterFragment fragment = (DeviceCenterFragment) target;
                Device device = (Device) payload;
                int DEFAULT_VALUE = DeviceCenterFragment.DEFAULT_VALUE;
                dialog.dismiss();
                if (device.type == 64) {
                    // Cameras are removed through the pet manager service
                    String deviceId = device.deviceId;
                    Logger logger = DeviceApi.LOGGER;
                    ObjectNode params = JsonUtils.newObjectNode();
                    // The camera is identified by uuid plus the user ID from UserAuthStore, not by
                    // the fragment's userId field that the other branch uses.
                    params.put("uuid", deviceId);
                    params.put("user_id", com.fenmedex.app.user.UserAuthStore.Holder.INSTANCE.getUserId());
                    Maybe request = UbusClient.INSTANCE.call("pet_mgr", "user_del_camera", params);
                    ResultDispatcher onError = new ResultDispatcher(fragment, deviceId, 15);
                    Consumer empty = Functions.emptyConsumer();
                    // MaybePeek's third argument is its success hook, so ResultDispatcher with
                    // code 15 receives the emitted value along with the device ID.
                    Maybe withError = new MaybePeek<>(request, empty, onError, empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    FragmentCallback onComplete = new FragmentCallback(fragment, 16);
                    // FragmentCallback 16 sits in the fourth slot, the error hook, so it runs when
                    // the call fails.
                    Maybe withComplete = new MaybePeek<>(withError, empty, empty, onComplete, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    // alwaysTrue turns every error into a plain completion, so the handler-less
                    // subscribe below never receives an error after the hook above has seen it.
                    MaybeOnErrorComplete ignored = new MaybeOnErrorComplete<>(withComplete, Functions.alwaysTrue());
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) fragment.bindUntilDestroy()).apply(ignored)).subscribe();
                } else {
                    String userId = fragment.userId;
                    String deviceId = device.deviceId;
                    Logger logger = DeviceApi.LOGGER;
                    ObjectNode params = ContentUtils.createNode("user_id", userId, "sn", deviceId);
                    Maybe request = UbusClient.INSTANCE.call("db_agent2", "device_unbind", params);
                    // Code 13 runs on subscribe, and MaybeDoFinally runs code 3 once after
                    // success, error or disposal by the lifecycle binding.
                    FragmentCallback onSubscribe = new FragmentCallback(fragment, 13);
                    Consumer empty = Functions.emptyConsumer();
                    Maybe subscribed = new MaybePeek<>(request, onSubscribe, empty, empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    FragmentCallback onFinally = new FragmentCallback(fragment, 3);
                    // On success ActionConsumer gets the Device with code 14; failures go to
                    // RoomEventConsumer with code 8.
                    MaybeDoFinally finished = new MaybeDoFinally<>(subscribed, onFinally);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) fragment.bindUntilDestroy()).apply(finished))
                            .subscribe(new ActionConsumer(fragment, device, 14), new RoomEventConsumer(fragment, 8));
                }
                break;
            }
            default:
            {
                PermissionRequester requester = (PermissionRequester) target;
                String value = (String) payload;
                // payload is passed unchanged as the launcher's input.
                requester.launcher.launch(value);
                break;
            }
        }
    }
}
