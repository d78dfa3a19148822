/*
 * Shows the parameter page for a door sub-device on a gateway. After confirming all ten required
 * switch, text and toolbar views, it wires two text-click listeners and six switch streams. Each
 * switch stream goes to a DoorSwitchReader or a DoorSwitchWriter with its own code. It then sends
 * the gateway a query for the sub-device whose index came in the intent. The query's result goes
 * to the code-3 Reader and any error goes to the code-3 Writer. The public params object starts
 * out holding only subdev_index, and a missing view aborts creation with a NullPointerException
 * naming it.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.core.Maybe;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import app.json.JsonUtils;
import app.json.RxAdapters;

import app.api.DeviceApi;

import com.jakewharton.rxbinding4.widget.RxCompoundButton;

import app.door.DoorSwitchReader;
import app.door.DoorSwitchWriter;

import app.binding.PopMenuDeviceThermostatBinding;

import app.device.listener2.ActionClickListener;

import views.ViewFinder;

import autodispose2.MaybeSubscribeProxy;

public class ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * Created along with the activity; onCreate adds subdev_index to it, and as a public field it
     * can be reached through this activity by the listeners and handlers it constructs.
     */
    public ObjectNode params = JsonUtils.newObjectNode();

    /**
     * Assigned only when all ten required views are found.
     */
    public PopMenuDeviceThermostatBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 绑定布局控件，缺少必需控件时抛出异常
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_kp5c3_sub_dev_door_set_param, null, false);
        // viewId always holds the ID being looked up; if switchOut is absent, viewId is
        // R.id.switchOut when control reaches the throw.
        int viewId = R.id.switchCloseDoor;
        SwitchCompat switchCloseDoor = (SwitchCompat) ViewFinder.find(view, R.id.switchCloseDoor);
        if (switchCloseDoor != null) {
            viewId = R.id.switchIn;
            SwitchCompat switchIn = (SwitchCompat) ViewFinder.find(view, R.id.switchIn);
            if (switchIn != null) {
                viewId = R.id.switchInductionIn;
                SwitchCompat switchInductionIn = (SwitchCompat) ViewFinder.find(view, R.id.switchInductionIn);
                if (switchInductionIn != null) {
                    viewId = R.id.switchInductionOut;
                    SwitchCompat switchInductionOut = (SwitchCompat) ViewFinder.find(view, R.id.switchInductionOut);
                    if (switchInductionOut != null) {
                        viewId = R.id.switchOut;
                        SwitchCompat switchOut = (SwitchCompat) ViewFinder.find(view, R.id.switchOut);
                        if (switchOut != null) {
                            viewId = R.id.switchSmartManual;
                            SwitchCompat switchSmartManual = (SwitchCompat) ViewFinder.find(view, R.id.switchSmartManual);
                            if (switchSmartManual != null) {
                                viewId = R.id.textCancel;
                                TextView textCancel = (TextView) ViewFinder.find(view, R.id.textCancel);
                                if (textCancel != null) {
                                    viewId = R.id.textComplete;
                                    TextView textComplete = (TextView) ViewFinder.find(view, R.id.textComplete);
                                    if (textComplete != null) {
                                        viewId = R.id.textTitle;
                                        TextView textTitle = (TextView) ViewFinder.find(view, R.id.textTitle);
                                        if (textTitle != null) {
                                            viewId = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                binding = new PopMenuDeviceThermostatBinding((LinearLayout) view,
                                                        switchCloseDoor, switchIn, switchInductionIn, switchInductionOut,
                                                        switchOut, switchSmartManual, textCancel, textComplete,
                                                        textTitle, toolbar, 1);
                                                // Set only after the binding is complete, so the
                                                // listeners below can use its fields.
                                                setContentView(binding.getRoot());

                                                ((TextView) binding.textPriceSet).setOnClickListener(new app.camera.ActionClickListener(this, 17));

                                                ((TextView) binding.textSmart).setOnClickListener(new ActionClickListener(this, 26));

                                                // checkedChanges emits the switch's current state on
                                                // subscription and then each toggle, so every
                                                // handler receives one value during onCreate; each
                                                // of the six streams is wrapped by the converter
                                                // from bindUntilDestroy.
                                                ObservableSubscribeProxy<Boolean> booleanRequestTask1 = (ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                                                        .apply(RxCompoundButton.checkedChanges((SwitchCompat) binding.textPowerDataStatistics));
                                                // The six switches alternate between Reader and
                                                // Writer in binding order, with each consecutive
                                                // pair sharing code 0, 1 or 2.
                                                booleanRequestTask1.subscribe(new DoorSwitchReader(this, 0));

                                                ObservableSubscribeProxy<Boolean> booleanRequestTask2 = (ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                                                        .apply(RxCompoundButton.checkedChanges((SwitchCompat) binding.textDeviceInfo));
                                                booleanRequestTask2.subscribe(new DoorSwitchWriter(this, 0));

                                                ObservableSubscribeProxy<Boolean> booleanRequestTask3 = (ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                                                        .apply(RxCompoundButton.checkedChanges((SwitchCompat) binding.textPeakValleySwitch));
                                                booleanRequestTask3.subscribe(new DoorSwitchReader(this, 1));

                                                ObservableSubscribeProxy<Boolean> booleanRequestTask4 = (ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                                                        .apply(RxCompoundButton.checkedChanges((SwitchCompat) binding.textMessage));
                                                booleanRequestTask4.subscribe(new DoorSwitchWriter(this, 1));

                                                ObservableSubscribeProxy<Boolean> booleanRequestTask5 = (ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                                                        .apply(RxCompoundButton.checkedChanges((SwitchCompat) binding.textParam));
                                                booleanRequestTask5.subscribe(new DoorSwitchReader(this, 2));

                                                ObservableSubscribeProxy<Boolean> booleanRequestTask6 = (ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                                                        .apply(RxCompoundButton.checkedChanges((SwitchCompat) binding.textCancel));
                                                booleanRequestTask6.subscribe(new DoorSwitchWriter(this, 2));

                                                // The extras are read after the switch
                                                // subscriptions, so the initial switch values reach
                                                // their handlers before subdev_index is put into
                                                // params.
                                                Intent intent = getIntent();
                                                Device device = intent.getParcelableExtra("device");
                                                // -1 when the "index" extra is missing; the value
                                                // still goes into both JSON objects.
                                                int index = intent.getIntExtra("index", -1);

                                                // params and the query carry the same subdev_index.
                                                params.put("subdev_index", index);

                                                // A separate object is built for the query, so
                                                // get_gjcs never ends up in params.
                                                ObjectNode objectNode = JsonUtils.newObjectNode();
                                                objectNode.put("subdev_index", index);
                                                objectNode.put("get_gjcs", 1);

                                                // The command targets the deviceId of the "device"
                                                // extra; that device is only a local here, not
                                                // stored on the activity.
                                                Maybe apiRequest = DeviceApi.sendCommand(device.deviceId, objectNode);
                                                // The converter from RxAdapters.autoDispose(this)
                                                // wraps the Maybe; a success value goes to
                                                // DoorSwitchReader code 3 and any error to
                                                // DoorSwitchWriter code 3.
                                                AutoDisposeConverter scheduler = RxAdapters.autoDispose(this);
                                                ((MaybeSubscribeProxy) scheduler.apply(apiRequest)).subscribe(new DoorSwitchReader(this, 3),
                                                        new DoorSwitchWriter(this, 3));

                                                // Clears the toolbar's navigation icon, so this page
                                                // shows none.
                                                getToolbar().setNavigationIcon(null);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing ID for the
        // exception message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
