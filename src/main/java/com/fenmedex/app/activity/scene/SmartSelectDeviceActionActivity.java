/*
 * Builds a JSON config for one device's action or condition. onCreate finds the device by the
 * intent's "sn" in DeviceCache. When the device is not found, onCreate disables the save button,
 * shows a toast and stops there. Otherwise it starts from a copy of any incoming "config" JSON,
 * writes the device id into "sn", and requests the device's options. That request passes through
 * SelectActionConsumer (peek), ChartDataAction (map) and SwitchCallback (finally) before
 * DispatchHandler and a second SelectActionConsumer receive the success or the error.
 * MyRecyclerAdapter lists each option's name and default value.
 */
package com.fenmedex.app.activity.scene;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.viewbinding.ViewBindings;

import app.binding.RecyclerLayoutBinding;
import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;
import app.chart2.ChartDataAction;
import app.data.DeviceCache;
import app.dispatch.CallbackDispatcher;
import app.json.JsonUtils;
import app.network.NetworkObservables;
import app.scene.ui.SelectActionConsumer;
import app.ui.widget.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class SmartSelectDeviceActionActivity extends BaseActivity {
    public static final int REQUEST_NONE = 0;

    /**
     * Null when the "sn" extra matches no cached device. In that case no adapter is created and no
     * request is made.
     */
    public Device device;

    /**
     * Both flags come from the launching intent. subDevice is true only when the caller marks the
     * device as a sub-device.
     */
    public boolean selectCondition;
    public boolean subDevice;

    public RecyclerLayoutBinding binding;
    public MyRecyclerAdapter adapter;

    /**
     * Starts as an empty object. It is replaced by a copy of the incoming "config" when one is
     * given, and "sn" is written into it after the save button's state is set.
     */
    public ObjectNode config = JsonUtils.newObjectNode();
    public String sn = "";

    @Override
    public final void onToolbarReady() {
        //设置状态栏透明，做成全透明效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status-bar flag exists only from API 23, so older versions fall back to a
            // half-translucent colour.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_smart_select_device_action, null, false);

        // i tracks the id being looked up, so the exception at the end names the first view that
        // is missing.
        int i = R.id.buttonSave;
        Button btn = ViewBindings.findChildViewById(inflate, R.id.buttonSave);
        if (btn != null) {
            i = R.id.recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.recycler);
            if (recyclerView != null) {
                i = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(inflate, R.id.toolbar);
                if (toolbar != null) {
                    LinearLayout layout = (LinearLayout) inflate;
                    binding = new RecyclerLayoutBinding(layout, btn, recyclerView, 1);
                    setContentView(layout);

                    binding.button.setOnClickListener(new ClickHandler(this, 19));

                    Intent intent = getIntent();

                    device = DeviceCache.DeviceLookup.findDevice(intent.getStringExtra("sn"));
                    if (device == null) {
                        binding.button.setEnabled(false);
                        ToastUtil.show(this, getString(R.string.msg_device_not_existed));
                    } else {
                        this.selectCondition = intent.getBooleanExtra("isSelectCondition", false);
                        this.subDevice = intent.getBooleanExtra("subDevice", false);
                        // An empty or absent extra leaves config as the empty object, which is the
                        // case when a device is first picked from the device list.
                        String config = intent.getStringExtra("config");
                        if (!TextUtils.isEmpty(config)) {
                            try {
                                // The parsed tree is deep-copied into this activity's own
                                // ObjectNode. If parsing fails, config is reset to an empty
                                // object.
                                this.config = (ObjectNode) JsonUtils.readTree(config).deepCopy();
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                                this.config = JsonUtils.newObjectNode();
                            }
                        }
                        // This check runs before "sn" is written below. A config passed in for
                        // editing enables save at once, while an empty one starts disabled. Moving
                        // the put above this line would always enable the button.
                        binding.button.setEnabled(this.config.size() > 0);
                        binding.recyclerView.setHasFixedSize(true);

                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
                        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

                        Drawable loadDrawable = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                        // Fails fast if the divider drawable cannot be loaded, instead of passing
                        // null to setDrawable.
                        Objects.requireNonNull(loadDrawable);

                        divider.setDrawable(loadDrawable);
                        binding.recyclerView.addItemDecoration(divider);
                        adapter = new MyRecyclerAdapter();
                        binding.recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new CallbackDispatcher(this, 24));
                        // Shown when the device offers no options.
                        adapter.setEmptyView(R.layout.scene_action_view_empty);

                        // Stamps the resolved device id, overwriting any "sn" the incoming config
                        // carried.
                        this.config.put("sn", device.deviceId);

                        Maybe request = NetworkObservables.buildDeviceRequest(device.deviceId);

                        SelectActionConsumer mapperValueList = new SelectActionConsumer(this, 0);
                        Objects.requireNonNull(request);

                        // The peek calls SelectActionConsumer 0 with the success value before
                        // mapping, and all its other hooks are no-ops.
                        Maybe mapOperator = new MaybePeek<>(request, mapperValueList, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                        ChartDataAction chartDataAction = new ChartDataAction(this, intent, 3);

                        // The mapper also receives the launching intent, so the mapping can use
                        // its extras.
                        MaybeMap mappedRequest = new MaybeMap<>(mapOperator, chartDataAction);

                        SwitchCallback switchCallback = new SwitchCallback(this, 15);

                        // The finally action runs once the mapped request ends, whether by
                        // success, error, empty completion or disposal.
                        MaybeDoFinally observableMap = new MaybeDoFinally<>(mappedRequest, switchCallback);

                        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(observableMap)).subscribe(new DispatchHandler(this, 22), new SelectActionConsumer(this, 1));
                    }
                    return;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
    }

    public static class MyRecyclerAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        private MyRecyclerAdapter() {
            super(R.layout.item_info_list_two_line, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode at) {
            // Each option row shows its "name" over its "default_value".
            helper.setText(R.id.text1, at.path("name").asText(""));
            if (at.has("default_value")) {
                helper.setText(R.id.text2, at.path("default_value").asText(""));
            } else {
                // The text is cleared explicitly, so a recycled row does not keep the value of the
                // option it showed before.
                helper.setText(R.id.text2, "");
            }
        }
    }

    /** Hides the progress HUD once the device action request ends (SwitchCallback 15). */
    public final void hideActionProgress() {
        runOnMainThread();
    }
}
