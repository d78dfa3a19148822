package com.fenmedex.app.util;

import android.util.Pair;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.utils.websocket.RpcDispatcher;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Map;

import app.binding.WeekConfigDialogBinding;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.jsbridge.BridgeResult;
import app.jsbridge.JsBridgeApi;
import app.net.api.UbusClient;
import app.net.udp.UdpBroadcaster;
import app.rx.functions.StepFunction;
import app.scene.ui.IntelAutoFragment;
import app.scene.ui.OneTouchListFragment;
import app.server.config.ServerAreaConfig;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Maybe;
import rpc.RpcCallback;
import wendu.dsbridge.CompletionHandler;

/**
 * Work posted to a thread or queue, for owner and arg, chosen by kind: 2 shows a one-touch or
 * automation list once the list is no longer touched, 3 answers the page's grantCode with an OAuth code, 5 sets
 * up the KP1C8 fan sheet once it is laid out, 4 shows a returned device in the device center, 6 tells a device that asked for it the server
 * address, and 8 ends a WebSocket RPC call that got no reply in time.
 */
public final class GrantCodeRunnable implements Runnable {

    // JSON-RPC error code (implementation-defined server range) for a call with no reply.
    public static final int RPC_TIMEOUT_CODE = -32000;

    public final Object owner;
    public final Object arg;
    public final int kind;

    public GrantCodeRunnable(Object owner, Object arg, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The list screens post their new data here while a finger is on the list; showing
                // it posts again if the finger is still there.
                if (owner instanceof IntelAutoFragment) {
                    ((IntelAutoFragment) owner).updateList((ArrayList<JsonNode>) arg);
                } else {
                    ((OneTouchListFragment) owner).showList((ArrayList<Pair<Boolean, JsonNode>>) arg);
                }
                break;
            }
            case 3: {
                JsBridgeApi bridge = (JsBridgeApi) owner;
                CompletionHandler<String> handler = (CompletionHandler<String>) arg;
                ObjectNode params = JsonUtils.newObjectNode();
                params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                // The reply's "oauth_code" (StepFunction 28) goes back to the page as its code.
                Maybe request = UbusClient.INSTANCE.call("user_mgr", "get_oauth_code", params).map(StepFunction.ACTION_28);
                ((MaybeSubscribeProxy) request.to(RxAdapters.autoDispose(bridge.activity))).subscribe(
                        code -> handler.complete(BridgeResult.success(Map.of("code", code))),
                        error -> handler.complete(BridgeResult.failure(((Throwable) error).getLocalizedMessage())));
                break;
            }
            case 4: {
                // A device came back from the add or device screens (DeviceEvent): its row shows
                // the new values; a device the list does not hold yet comes with a reload.
                com.fenmedex.app.fragment.DeviceCenterFragment fragment = (com.fenmedex.app.fragment.DeviceCenterFragment) owner;
                com.fenmedex.app.adapter.Device device = (com.fenmedex.app.adapter.Device) arg;
                if (fragment.deviceAdapter.indexOfDevice(device.deviceId) >= 0) {
                    fragment.deviceAdapter.replaceDevice(device.deviceId, device);
                } else {
                    fragment.loadDevices();
                }
                break;
            }
            case 5: {
                ActivityDeviceThermostatKP1C8 activity = (ActivityDeviceThermostatKP1C8) owner;
                WeekConfigDialogBinding binding = (WeekConfigDialogBinding) arg;
                AppCompatSeekBar bar = (AppCompatSeekBar) binding.messageText;
                // The bar has its size now; the progress label is moved along this width.
                activity.sliderWidth = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
                // The high byte of fan_mode is the speed; 128 on it marks the automatic mode.
                int fanLevel = activity.lastStatus.path("fan_mode").asInt(0) >> 8;
                boolean auto = fanLevel > 100;
                ((MaterialButton) binding.groupView).setSelected(auto);
                bar.setProgress(auto ? fanLevel - 128 : fanLevel);
                break;
            }
            case 6: {
                LocalDiscoverService service = (LocalDiscoverService) owner;
                String hostAddress = (String) arg;
                // The same {"server": url} object that Bluetooth and AP provisioning send.
                ObjectNode message = JsonUtils.newObjectNode().put("server", ServerAreaConfig.currentServerUrl());
                UdpBroadcaster.send(hostAddress, message.toString());
                break;
            }
            case 8: {
                RpcDispatcher dispatcher = (RpcDispatcher) owner;
                String id = (String) arg;
                // A reply that came in time has already removed the callback.
                RpcCallback callback = dispatcher.pendingCallbacks.remove(id);
                if (callback != null) {
                    callback.onError(RPC_TIMEOUT_CODE, "timeout");
                }
                break;
            }
            default:
                break;
        }
    }
}
