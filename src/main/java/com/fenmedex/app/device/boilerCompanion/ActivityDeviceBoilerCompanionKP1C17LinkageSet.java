/*
 * Lets the user choose which sensor devices are linked to a boiler companion device, and in which
 * mode. One ObservableValue holds the mode and feeds three lifecycle-bound streams: one mapped by
 * SwitchCallback, one by a LinkageSetItemClickListener and one by ValueConverter.IS_NONZERO. Each
 * ends in a different LinkageSetDataConsumer variant. A RecyclerView with DeviceListAdapter lists
 * (sn, name) pairs. Two network requests run at startup: a sensor-device list from DeviceApi and a
 * ubus "get" on the device's id. Each has its own success and error consumer and is disposed at
 * destroy.
 */
package com.fenmedex.app.device.boilerCompanion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.api.DeviceApi;

import app.boiler.LinkageSetClickListener;
import app.boiler.LinkageSetDataConsumer;
import app.boiler.LinkageSetErrorConsumer;
import app.boiler.LinkageSetItemClickListener;

import app.chart.SwitchCallback;

import app.device.listener2.ActionClickListener;
import app.device.listener2.ValueConverter;

import app.binding.MultiLayoutBinding;

import java.util.HashMap;
import java.util.Objects;

import app.net.api.UbusClient;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.MaybeSubscribeProxy;

import state.ObservableValue;

import views.ViewFinder;

import app.json.JsonUtils;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public class ActivityDeviceBoilerCompanionKP1C17LinkageSet extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE = 0;

    public ObservableValue modeValue;
    public DeviceListAdapter adapter;

    public MultiLayoutBinding binding;

    /**
     * Selection state keyed by String. checkedDevices refers to this same map object, so a write
     * through either field is seen through both.
     */
    public final HashMap<String, Boolean> linkageSelected = new HashMap<>();
    // The name the app.boiler listeners use for it.
    public final HashMap<String, Boolean> checkedDevices = linkageSelected;

    @Override
    public final void onToolbarReady() {
        // Dark status-bar icons need API 23. Earlier versions fall back to a half-translucent
        // colour resource.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_boiler_companion_kp1c17_linkage_set, null, false);
        // 依次查找必需的子视图，缺失时抛出异常
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(rootView, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(rootView, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.layout_linkage_set;
                ConstraintLayout layoutLinkageSet = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_linkage_set);
                if (layoutLinkageSet != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.text_linkage_message;
                        TextView textLinkageMessage = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_linkage_message);
                        if (textLinkageMessage != null) {
                            missingId = R.id.text_linkage_mode;
                            TextView textLinkageMode = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_linkage_mode);
                            if (textLinkageMode != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new MultiLayoutBinding((LinearLayout) rootView, buttonCancel, buttonOk,
                                            layoutLinkageSet, recyclerView, textLinkageMessage, textLinkageMode, toolbar);
                                    // The layout root is cast to LinearLayout for the binding, so
                                    // the layout's root element must be a LinearLayout.
                                    setContentView(binding.getRoot());
                                    ((ConstraintLayout) binding.holidayView).setOnClickListener(new LinkageSetClickListener(this, 0));
                                    ((Button) binding.cancelButton).setOnClickListener(new ActionClickListener(this, 4));
                                    ((Button) binding.devInfoView).setOnClickListener(new LinkageSetClickListener(this, 1));
                                    Intent intent = getIntent();

//        初始模式选项值
                                    Integer modeIn = intent.getIntExtra("active_mode", 0);
                                    // A missing "active_mode" extra starts the mode at 0.
                                    modeValue = new ObservableValue(modeIn);
                                    Observable<Integer> online = modeValue.observe();
                                    // Each observe() call gives its own stream from modeValue. The
                                    // three pipelines each map the same mode value differently and
                                    // feed consumer variants 0, 1 and 2. All three are disposed at
                                    // ON_DESTROY because the scope is taken during onCreate.
                                    Observable<String> mode = new ObservableMap<>(online, new SwitchCallback(this, 27));
                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).apply(mode)).subscribe(new LinkageSetDataConsumer(this, 0));
                                    // This LinkageSetItemClickListener serves as a mapping
                                    // function here. A separate instance is registered as the
                                    // adapter's item click listener below.
                                    Observable linkageList = new ObservableMap<>(modeValue.observe(), new LinkageSetItemClickListener(this));
                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).apply(linkageList)).subscribe(new LinkageSetDataConsumer(this, 1));
                                    Observable modeSwitch = new ObservableMap(modeValue.observe(), ValueConverter.IS_NONZERO);
                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).apply(modeSwitch)).subscribe(new LinkageSetDataConsumer(this, 2));

                                    ((RecyclerView) binding.messageView).setLayoutManager(new LinearLayoutManager(this));
                                    adapter = new DeviceListAdapter();
                                    ((RecyclerView) binding.messageView).setAdapter(adapter);
                                    // The layout manager and adapter must be attached before the
                                    // requests below can deliver list data into the adapter.
                                    adapter.setOnItemClickListener(new LinkageSetItemClickListener(this));

//        获取连锁设备列表
                                    Maybe sensors = DeviceApi.getSensorDevices(device.type, device.subType);
                                    AutoDisposeConverter sensorScheduler = bindUntilDestroy();
                                    Objects.requireNonNull(sensors);
                                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) sensorScheduler).apply(sensors)).subscribe(new LinkageSetDataConsumer(this, 3), new LinkageSetErrorConsumer(this, 1));
                                    String sn = device.deviceId;
                                    // The request body is {"bind_sn": null}. replace() with a JSON
                                    // null node keeps the key present with a null value instead of
                                    // leaving it out.
                                    ObjectNode jsonObject = JsonUtils.newObjectNode();
                                    jsonObject.replace("bind_sn", JsonUtils.nullNode());
                                    // This call is addressed to the device's deviceId. It runs
                                    // alongside the sensor request, and no order between their
                                    // results is enforced here.
                                    Maybe apiRequest = UbusClient.INSTANCE.call(sn, "get", jsonObject);
                                    AutoDisposeConverter requestScheduler = bindUntilDestroy();
                                    Objects.requireNonNull(apiRequest);
                                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) requestScheduler).apply(apiRequest)).subscribe(new LinkageSetDataConsumer(this, 4), new LinkageSetErrorConsumer(this, 0));

                                    getToolbar().setNavigationIcon(null);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. missingId then holds the id of the first view that
        // was not found.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each item is a Pair whose first element is shown as the serial number and whose second is
     * shown as the name. It binds rows from R.layout.view_recycler_item_sensor_device and is
     * constructed with no initial data.
     */
    public static final class DeviceListAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {

        /**
         * Only key presence matters to convert(). A key mapped to false still marks its row as
         * selected.
         */
        public HashMap<String, Boolean> selectedMap = new HashMap<>();

        public DeviceListAdapter() {
            super(R.layout.view_recycler_item_sensor_device, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<String, String> item) {
            helper.setText(R.id.text_sn, item.first);
            helper.setText(R.id.text_name, item.second);
            // The icon's selected state follows whether the item's serial number is a key in
            // selectedMap. Any later change to the map shows only after the rows are bound again.
            ImageView iconView = helper.getView(R.id.image_connect);
            iconView.setSelected(selectedMap.containsKey(item.first));
        }
    }
}
