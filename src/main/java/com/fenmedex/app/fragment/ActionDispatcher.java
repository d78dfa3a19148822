/*
 * Packs many small callbacks into one class. Each instance holds a target object and an integer
 * code, and whichever interface method the caller invokes switches on that code, casts the target
 * to the class that branch expects, and acts on it. The codes are read separately by each method,
 * so the same number means different things in accept, run, test, apply and onSuccess, and a wrong
 * pairing of code and target ends in a ClassCastException. subscribe and onActivityResult ignore
 * the code. Most branches do one line of UI work; the heaviest is the accept branch that parses
 * local-discovery UDP packets and posts device tasks to the service's handler.
 */
package com.fenmedex.app.fragment;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import com.fenmedex.app.service.ItemConfiguredTask;
import com.fenmedex.app.service.ItemStatusTask;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.user.BaseUser;
import com.fenmedex.app.user.QQUser;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.utils.JSONRpc.exception.UserInvalidPasswordException;
import com.fenmedex.app.widget.BannerView2;

import demo.DemoRemoteConfigFragment;
import demo.DemoUploadImageFragment;

import app.api.DeviceApi;

import app.common.PasswordErrorDialog;

import app.infrared.remote.ListenerDispatcher;

import app.event.message.TestMessageEvent;

import app.http.HttpClient;

import java.util.Optional;

import java.net.DatagramPacket;

import com.orhanobut.logger.Logger;

import app.login.SmsInputPhoneFragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenmedex.app.util.GrantCodeRunnable;

import app.device.ui.BaseFragment;

import app.ui.widget.FilterState;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate;
import okhttp3.Response;

public final class ActionDispatcher implements Consumer, Action, Predicate, com.huawei.hmf.tasks.OnSuccessListener, ActivityResultCallback, Function, ObservableOnSubscribe {

    /**
     * Branch selector for every switching method. It is fixed at construction and read separately
     * by each method.
     */
    public final int type;
    /**
     * Object that the chosen branch casts and acts on; the class it must have depends on both the
     * code and the method called.
     */
    public final Object target;

    /**
     * Emits an increasing count while the view stays pressed, repeating faster the longer it is held.
     */
    @Override
    public void subscribe(ObservableEmitter c) {
        // The target must be the View being watched, and each loop check reads its current pressed
        // state.
        View view = (View) target;
        // Waits one second before the first emission, so a press released within that second emits
        // nothing and only completes.
        SystemClock.sleep(1000);
        int n = 0;
        // Stops when the view is released or the subscriber disposes. Both paths reach onComplete,
        // though a disposed emitter drops it.
        while (view.isPressed() && !((ObservableEmitter) c).isDisposed()) {
            ((ObservableEmitter) c).onNext(++n);
            // The delay shrinks as the count grows: 200 ms for counts 1 to 10, 150 ms for 11 to
            // 20, 100 ms for 21 to 30 and 50 ms after that, so count 11 waits 150 ms. Each sleep
            // blocks the subscribing thread.
            SystemClock.sleep(n > 30 ? 50 : n > 20 ? 100 : n > 10 ? 150 : 200);
        }
        ((ObservableEmitter) c).onComplete();
    }

    @Override
    public void accept(Object arg0) {
        // Each code fixes both the target's class and what arg0 must be; any code not listed
        // reaches the default filter branch.
        switch (type) {
            // Codes 0 to 5 share one body and differ only in the fragment class the target is cast
            // to. arg0 must be a Throwable, and its message is toasted on that fragment's
            // activity.
            case 0: {
                Fragment fragment = (ThermostatMonthChartFragment) target;
                Throwable e = (Throwable) arg0;
                ToastUtil.show(fragment.getActivity(), e.getLocalizedMessage());
                break;
            }
            case 1: {
                Fragment fragment = (YearChartFragment) target;
                Throwable e = (Throwable) arg0;
                ToastUtil.show(fragment.getActivity(), e.getLocalizedMessage());
                break;
            }
            case 2: {
                Fragment fragment = (ThermostatYearChartFragment) target;
                Throwable e = (Throwable) arg0;
                ToastUtil.show(fragment.getActivity(), e.getLocalizedMessage());
                break;
            }
            case 3: {
                Fragment fragment = (HeatAndRunTimeMonthFragment) target;
                Throwable e = (Throwable) arg0;
                ToastUtil.show(fragment.getActivity(), e.getLocalizedMessage());
                break;
            }
            case 4: {
                Fragment fragment = (YearLineChartFragment) target;
                Throwable e = (Throwable) arg0;
                ToastUtil.show(fragment.getActivity(), e.getLocalizedMessage());
                break;
            }
            case 5: {
                Fragment fragment = (YearChartFragment2) target;
                Throwable e = (Throwable) arg0;
                ToastUtil.show(fragment.getActivity(), e.getLocalizedMessage());
                break;
            }
            case 6: {
                HomeFragment fragment = (HomeFragment) target;
                TestMessageEvent event = (TestMessageEvent) arg0;
                // Shows the received message prefixed by the fragment's simple class name, with
                // duration 0 (Toast.LENGTH_SHORT), then copies the message into the firstView text
                // field.
                Toast.makeText(fragment.getContext(), fragment.getClass().getSimpleName() + "\u6536\u5230\u6d88\u606f\uff1a" + event.message, 0)
                        .show();
                ((EditText) fragment.binding.firstView).setText(event.message);
                break;
            }
            case 7: {
                Fragment fragment = (DemoUploadImageFragment) target;
                Throwable e = (Throwable) arg0;
                Toast.makeText(fragment.getContext(), e.getLocalizedMessage(), 0).show();
                break;
            }
            case 8: {
                ActivityAppLoginPhone activity = (ActivityAppLoginPhone) target;
                Throwable e = (Throwable) arg0;
                // Only a wrong-password error is surfaced, as an inline error on the pickerOne
                // field with focus moved there; this branch ignores any other error.
                if (e instanceof UserInvalidPasswordException) {
                    ((EditText) activity.binding.pickerOne).setError(e.getLocalizedMessage());
                    ((EditText) activity.binding.pickerOne).requestFocus();
                }
                break;
            }
            case 9: {
                LocalDiscoverService service = (LocalDiscoverService) target;
                // arg0 is a received UDP datagram, and the sender's address is passed on to the
                // tasks posted below.
                DatagramPacket packet = (DatagramPacket) arg0;
                String hostAddress = packet.getAddress().getHostAddress();
                int length = packet.getLength();
                byte[] data = packet.getData();
                byte[] bytes = new byte[length];
                // getData returns the whole receive buffer, which can be longer than the packet,
                // so only the first getLength bytes are copied.
                System.arraycopy(data, 0, bytes, 0, length);
                // Header: byte 0 is the header length, bytes 8-9 the operation, bytes 10-11 the message type.
                if (length < 24) {
                    // Anything shorter than the 24-byte header is logged and dropped; this check
                    // also keeps the fixed slices below within bounds.
                    Logger.w("\u6570\u636e\u5305\u957f\u5ea6\u592a\u77ed");
                } else if ((bytes[0] & 0xff) != 24) {
                    Logger.w("\u6d88\u606f\u5934\u4e0d\u5339\u914d");
                } else if ((bytes[8] & 0xff) == 6 && (bytes[9] & 0xff) == 0) {
                    // Message type 1,1 carries JSON starting at byte 12. A blank payload is
                    // skipped, and bad JSON is logged and ends the call.
                    if ((bytes[10] & 0xff) == 1 && (bytes[11] & 0xff) == 1) {
                        String text = new String(bytes, 12, length - 12).trim();
                        if (!text.isEmpty()) {
                            Logger.i("rsp received from %s : %s", hostAddress, text);
                            JSONObject object;
                            try {
                                object = new JSONObject(text);
                            } catch (JSONException e) {
                                Logger.e(e, "json\u683c\u5f0f\u9519\u8bef");
                                return;
                            }
                            String sn = object.optString("sn");
                            int deviceType = object.optInt("type");
                            int subType = object.optInt("subtype");
                            // optString and optInt give an empty string and 0 for missing fields.
                            // A packet without sn is therefore dropped, and a missing type is
                            // checked by isSupportedDevice as 0.
                            if (!sn.isEmpty() && DeviceApi.isSupportedDevice(service, deviceType)) {
                                // The status task is posted to the service's handler rather than
                                // run here, so it runs on that handler's thread after this call
                                // returns.
                                service.handler.post(new ItemStatusTask(service, hostAddress, sn, object, deviceType,
                                        subType));
                            }
                        }
                    } else if ((bytes[10] & 0xff) == 1 && (bytes[11] & 0xff) == 2) {
                        // Message type 1,2 holds a 12-byte serial number at bytes 12 to 23 and
                        // JSON from byte 24; in a 40-byte packet the JSON is bytes 24 to 39. A
                        // packet of exactly 24 bytes has an empty payload, which fails to parse
                        // and is logged.
                        String sn = new String(bytes, 12, 12).trim();
                        if (!sn.isEmpty()) {
                            Logger.i("sn received:" + sn);
                            String text = new String(bytes, 24, length - 24).trim();
                            JSONObject object;
                            try {
                                object = new JSONObject(text);
                            } catch (JSONException e) {
                                Logger.e(e, "json\u683c\u5f0f\u9519\u8bef");
                                return;
                            }
                            int deviceType = object.optInt("type");
                            int subType = object.optInt("subtype");
                            if (DeviceApi.isSupportedDevice(service, deviceType)) {
                                service.handler.post(new ItemConfiguredTask(service, sn, deviceType, subType));
                            }
                        }
                    } else if ((bytes[10] & 0xff) == 1 && (bytes[11] & 0xff) == 3) {
                        // Message type 1,3 carries JSON from byte 12. Only a true get_server field
                        // posts the grant-code task for the sending host; a missing field counts
                        // as false.
                        String text = new String(bytes, 12, length - 12).trim();
                        if (!text.isEmpty()) {
                            Logger.i("rsp received from %s : %s", hostAddress, text);
                            JSONObject object;
                            try {
                                object = new JSONObject(text);
                            } catch (JSONException e) {
                                Logger.e(e, "json\u683c\u5f0f\u9519\u8bef");
                                return;
                            }
                            if (object.optBoolean("get_server")) {
                                service.handler.post(new GrantCodeRunnable(service, hostAddress, 6));
                            }
                        }
                    } else {
                        // The operation matched but the message type did not, so the packet is
                        // logged and dropped.
                        Logger.w("\u65e0\u6cd5\u8bc6\u522b\u7684\u6d88\u606f\u7c7b\u578b");
                    }
                } else {
                    // Operation bytes other than 6,0 are logged and the packet is dropped.
                    Logger.w("\u64cd\u4f5c\u7c7b\u578b\u4e0d\u5339\u914d");
                }
                break;
            }
            case 10: {
                BaseUser user = (BaseUser) target;
                // arg0 is ignored, so any emission logs the target user out.
                user.logout();
                break;
            }
            case 11: {
                JsonNode node = (JsonNode) arg0;
                // path yields a missing node instead of null when access_token is absent, and
                // asText then returns an empty string, which is stored as the token.
                String accessToken = node.path("access_token").asText();
                // Writes to the shared auth store singleton; this branch never reads the target.
                UserAuthStore.Holder.INSTANCE.setSetting("accessToken", accessToken);
                break;
            }
            default: {
                // Every unlisted code lands here. arg0 must be an Integer, which is pushed to the
                // filter state's updates stream as an item flagged true.
                FilterState state = (FilterState) target;
                Integer value = (Integer) arg0;
                state.updates.onNext(new FilterState.FilterItem(value, true));
                break;
            }
        }
    }

    @Override
    public Object apply(Object arg0) {
        // Code 15 builds a Maybe; every other code treats the call as an HTTP response check.
        switch (type) {
            case 15: {
                QQUser user = (QQUser) target;
                // ListenerDispatcher wraps the target user as the Maybe's source, and MaybeCreate
                // runs that source once for each subscriber.
                ListenerDispatcher source = new ListenerDispatcher(user, 26);
                return new MaybeCreate<>(source);
            }
            default: {
                HttpClient client = (HttpClient) target;
                Response response = (Response) arg0;
                // checkResponse runs before the response is returned, so anything it throws
                // replaces the response with a stream error. Otherwise the same response passes
                // through.
                HttpClient.checkResponse(client, response);
                return response;
            }
        }
    }

    @Override
    public void onActivityResult(Object arg0) {
        // The code is not consulted here, and the target must be the SMS phone-input fragment.
        Fragment fragment = (SmsInputPhoneFragment) target;
        ActivityResult result = (ActivityResult) arg0;
        // -1 is Activity.RESULT_OK. A cancelled result, or one without data, leaves the activity
        // open.
        if (result.getResultCode() == -1 && result.getData() != null) {
            // Passes the child's result data on as the host activity's own result, then closes
            // that activity.
            fragment.requireActivity().setResult(-1, result.getData());
            fragment.requireActivity().finish();
        }
    }

    @Override
    public void onSuccess(Object arg0) {
        switch (type) {
            case 12: {
                // Code 12 applies the fetched values to the demo fragment's config and reports
                // success in its fifth view. Other codes apply the values directly to a target
                // that is the config object itself.
                DemoRemoteConfigFragment fragment = (DemoRemoteConfigFragment) target;
                ConfigValues values = (ConfigValues) arg0;
                fragment.remoteConfig.apply(values);
                ((TextView) fragment.binding.fifthView).setText("\u83b7\u53d6\u8fdc\u7a0b\u914d\u7f6e\u6210\u529f");
                break;
            }
            default:
                ((AGConnectConfig) target).apply((ConfigValues) arg0);
                break;
        }
    }

    @Override
    public void run() {
        // These codes do not match the ones in accept: here 0 calls runOnMainThread on the KP2C4
        // activity, and 2 to 11 notify chart fragments.
        switch (type) {
            case 0:
                ((ActivityDeviceThermostatSocketKP2C4) target).runOnMainThread();
                break;
            // Codes 2 to 11 each cast the target to a different chart fragment and call
            // onRequestFinished on it; nothing else differs between them.
            case 2: {
                BaseFragment fragment = (FragmentDeviceElectricityDataBarChartYear) target;
                fragment.onRequestFinished();
                break;
            }
            case 3: {
                BaseFragment fragment = (FragmentDeviceThermostatTimeBarChartMonth) target;
                fragment.onRequestFinished();
                break;
            }
            case 4: {
                BaseFragment fragment = (FragmentDeviceThermostatTimeBarChartYear) target;
                fragment.onRequestFinished();
                break;
            }
            case 5: {
                BaseFragment fragment = (FragmentDeviceThermostatTimeBarChartYears) target;
                fragment.onRequestFinished();
                break;
            }
            case 6: {
                BaseFragment fragment = (ThermostatMonthChartFragment) target;
                fragment.onRequestFinished();
                break;
            }
            case 7: {
                BaseFragment fragment = (YearChartFragment) target;
                fragment.onRequestFinished();
                break;
            }
            case 8: {
                BaseFragment fragment = (ThermostatYearChartFragment) target;
                fragment.onRequestFinished();
                break;
            }
            case 9: {
                BaseFragment fragment = (HeatAndRunTimeMonthFragment) target;
                fragment.onRequestFinished();
                break;
            }
            case 10: {
                BaseFragment fragment = (YearLineChartFragment) target;
                fragment.onRequestFinished();
                break;
            }
            case 11: {
                BaseFragment fragment = (YearChartFragment2) target;
                fragment.onRequestFinished();
                break;
            }
            // Codes without a case, 1 included, come here and expect the password dialog's confirm
            // listener as the target.
            default: {
                PasswordErrorDialog.ConfirmClickListener listener = (PasswordErrorDialog.ConfirmClickListener) target;
                // The confirm callback runs before the dialog is dismissed, and the isShowing
                // check skips dismissing a dialog that is already closed.
                listener.outer.callback.onConfirm();
                Dialog dialog = listener.outer.dialog;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }

    @Override
    public boolean test(Object arg0) {
        switch (type) {
            // orElse maps an empty Optional to -1, so the test passes when no pending set-point
            // exists or when it equals -1. Optional.of(22) fails and Optional.empty() passes.
            case 1: {
                ActivityDeviceThermostatKP1C6 activity = (ActivityDeviceThermostatKP1C6) target;
                return ((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse(Integer.valueOf(-1))).intValue() == -1;
            }
            default: {
                // Passes only while the banner's touchState holds a value.
                BannerView2 banner = (BannerView2) target;
                return ((Optional) banner.touchState.getValue()).isPresent();
            }
        }
    }

    /**
     * The target comes first, then the code. Both fields are final, so each instance serves one
     * purpose for its whole life.
     */
    public ActionDispatcher(Object target, int i) {
        this.type = i;
        this.target = target;
    }
}
