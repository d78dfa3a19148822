/*
 * Screen for an infrared air-conditioner socket. onCreate locates every required view of its
 * layout, builds the binding, wires the click listeners and sets up a three-column grid of control
 * types. onResume fetches the device's function types each time, and its results go to the
 * dispatchers. refreshStatus turns a JSON status into the power, timer, delay, wattage and
 * temperature views, which only works once onCreate has assigned the binding. The options menu
 * opens a bottom sheet, and onActivityResult turns results from other screens into settings sent
 * through sendSet.
 */
package com.fenmedex.app.device.infrared.ac.kp5c1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import app.api.IrApi;
import app.binding.MenuBinding;
import app.binding.SettingsPanelBinding;
import app.boiler.ResultDispatcher;
import app.device.callback.CallbackDispatcher;
import app.device.config.InfraredType;
import app.data.DeviceCache;
import app.device.dialog.ConfirmActionListener;
import app.device.dialog.DismissClickListener;
import app.device.dialog.ParamSettingListener;
import app.device.dialog.PowerToggleListener;
import app.device.dialog.TimerClickListener;
import app.json.JsonUtils;
import app.json.RxAdapters;
import toolbar.ToolbarHelper;
import app.ui.widget.ExpandedBottomSheetDialog;

public class ActivityDeviceInfraredACKP5C1ControlType extends DeviceBaseActivity {

    /**
     * Stays null until onCreate has found every required view. Any use before that, including
     * refreshStatus, dereferences null.
     */
    public SettingsPanelBinding binding;

    public static final int NO_REQUEST_CODE = 0;

    public long lastSeen = 0L;

    /**
     * Created in onCreate and attached to the grid. Item clicks are routed to CallbackDispatcher
     * with index 9.
     */
    public ControlTypeAdapter adapter;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true tells Android to show the inflated menu.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final void refreshStatus(JsonNode data) {
        // Fields are read with path() and defaults, so a missing key gives false or 0 rather than
        // an exception. A missing relay_on counts as off.
        int relay = data.path("relay_on").asBoolean(false) ? 1 : 0;
        // 电源
        binding.secondaryButton.setSelected(relay == 1);
        int std_type = data.path("std_type").asInt(0);
        // Both views show only when std_type is 1 and the relay is off. For example, std_type 1
        // with relay_on true hides both.
        binding.fifthView.setVisibility(std_type == 1 && relay == 0 ? View.VISIBLE : View.GONE);
        binding.sixthView.setVisibility(std_type == 1 && relay == 0 ? View.VISIBLE : View.GONE);
        // 定时器
        binding.fourthView.setSelected(data.path("timer_conf").asBoolean(false));
        // 功率
        int key_P = data.path("key_P").asInt(0);
        // A missing key_P shows as 0, which falls into the lowest band.
        binding.firstText.setText(String.valueOf(key_P));
        // Three bands: below 1000, 1000 to 2000 inclusive, and above 2000. For example, 2000 takes
        // the second colour and 2001 the third.
        if (key_P < 1000) {
            binding.eighthView.setBackgroundColor(Color.parseColor("#7affb8"));
        } else if (key_P <= 2000) {
            binding.eighthView.setBackgroundColor(Color.parseColor("#fffb7b"));
        } else binding.eighthView.setBackgroundColor(Color.parseColor("#ff8787"));

        // 温度
        int temp = data.path("temp").asInt(0);
        binding.secondText.setText(String.valueOf(temp));

        // Bands are 15 or less, 16 to 26, and above 26. A missing temp reads as 0, which is the
        // first band.
        if (temp <= 15) binding.ninthView.setBackgroundColor(Color.parseColor("#3444d1"));
        else if (temp <= 26) binding.ninthView.setBackgroundColor(Color.parseColor("#7affbb"));
        else binding.ninthView.setBackgroundColor(Color.parseColor("#ff8787"));
        // 延时
        if (data.has("relay_delay_shutdown")) {
            // Any positive delay marks the button selected, and 0 or a missing value clears it.
            long relay_delay_shutdown = data.path("relay_delay_shutdown").asLong(0);
            binding.primaryButton.setSelected(relay_delay_shutdown > 0);
        }
    }

    /**
     * Shows each InfraredType as its name with the icon drawn above the text. It starts with no
     * data, so items must be set on it later.
     */
    public final class ControlTypeAdapter extends BaseQuickAdapter<InfraredType, BaseViewHolder> {

        public ControlTypeAdapter() {
            super(R.layout.view_recycler_item_infrared_kp5c1_type, null);
        }

        @Override
        public final void convert(BaseViewHolder viewHolder, InfraredType item) {
            TextView textView = viewHolder.getView(R.id.text);
            textView.setText(item.getName());
            // getBaseContext() belongs to the enclosing activity, which this inner class can
            // reach. The drawable goes in the top slot of the text view.
            var drawable = ContextCompat.getDrawable(getBaseContext(), item.getIconRes());
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    //数据统计
    public final void openTempStatistics(String showKey) {
        var intent = new Intent();
        intent.setClass(this, ActivityDeviceEnvironmentalDataStatistics.class);
        intent.putExtra("device", device);
        intent.putExtra("support_temp", true);
        intent.putExtra("show_key", showKey);
        intent.putExtra("show_temp_data_introduction", true);
        startActivity(intent);
    }

    //功率统计
    public final void openEnergyStatistics() {
        // Opens the energy statistics screen with only the device as an extra.
        var intent = new Intent();
        intent.setClass(this, ActivityDeviceEnergyDataStatistics.class);
        intent.putExtra("device", device);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 163) {
            // A missing h_s reads as -1, so a setting is sent only when the extra is exactly 0.
            int hs = data.getIntExtra("h_s", -1);
            if (hs == 0) {
                sendSet(JsonUtils.createObjectNode().put("h_s", 0));
            }
            return;
        }
        if (requestCode == 161) {
            String data_param_data = data.getStringExtra("param_data");
            // A null or empty string sends nothing.
            if (TextUtils.isEmpty(data_param_data)) return;
            try {
                // The returned text is parsed as JSON and cast to ObjectNode, so it is expected to
                // hold an object. A parse error is only printed and nothing is sent.
                var setData = (ObjectNode) JsonUtils.readTree(data_param_data);
                sendSet(setData);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the function types are reloaded each time.
        // autoDispose ties the request to this activity's lifecycle. Success goes to
        // ResultDispatcher index 8 and errors go to CallbackDispatcher index 4.
        IrApi.getIrDeviceFuncType(device.deviceId)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new ResultDispatcher(this, 8), new CallbackDispatcher(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so it can be handed to setContentView below.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_kp5c1_control_type, null, false);
        // Every view of the layout is required; the first missing one ends in the exception below
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the view it
        // wanted. Control then reaches the throw, and the full path returns before it.
        missingId:
        {
            id = R.id.buttonSocketDelayed;
            MaterialButton buttonSocketDelayed = ViewBindings.findChildViewById(rootView, id);
            if (buttonSocketDelayed == null) {
                break missingId;
            }
            id = R.id.buttonSocketPower;
            MaterialButton buttonSocketPower = ViewBindings.findChildViewById(rootView, id);
            if (buttonSocketPower == null) {
                break missingId;
            }
            id = R.id.buttonSocketTime;
            MaterialButton buttonSocketTime = ViewBindings.findChildViewById(rootView, id);
            if (buttonSocketTime == null) {
                break missingId;
            }
            id = R.id.image_power_off_mask1;
            ImageView imagePowerOffMask1 = ViewBindings.findChildViewById(rootView, id);
            if (imagePowerOffMask1 == null) {
                break missingId;
            }
            id = R.id.image_power_off_mask2;
            ImageView imagePowerOffMask2 = ViewBindings.findChildViewById(rootView, id);
            if (imagePowerOffMask2 == null) {
                break missingId;
            }
            id = R.id.layout_data;
            LinearLayout layoutData = ViewBindings.findChildViewById(rootView, id);
            if (layoutData == null) {
                break missingId;
            }
            id = R.id.layoutSocket;
            LinearLayout layoutSocket = ViewBindings.findChildViewById(rootView, id);
            if (layoutSocket == null) {
                break missingId;
            }
            id = R.id.recycler_type;
            FullRecyclerView recyclerType = ViewBindings.findChildViewById(rootView, id);
            if (recyclerType == null) {
                break missingId;
            }
            id = R.id.text_power;
            TextView textPower = ViewBindings.findChildViewById(rootView, id);
            if (textPower == null) {
                break missingId;
            }
            id = R.id.textTemp;
            TextView textTemp = ViewBindings.findChildViewById(rootView, id);
            if (textTemp == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.viewPowerTip;
            View viewPowerTip = ViewBindings.findChildViewById(rootView, id);
            if (viewPowerTip == null) {
                break missingId;
            }
            id = R.id.viewTempTip;
            View viewTempTip = ViewBindings.findChildViewById(rootView, id);
            if (viewTempTip == null) {
                break missingId;
            }
            // Assumes the layout's root element is a ConstraintLayout, and the cast fails
            // otherwise.
            ConstraintLayout root = (ConstraintLayout) rootView;
            // Arguments are positional, so their order must match the binding constructor's
            // parameters.
            binding = new SettingsPanelBinding(root, buttonSocketDelayed, buttonSocketPower, buttonSocketTime,
                    imagePowerOffMask1, imagePowerOffMask2, layoutData, layoutSocket, recyclerType, textPower,
                    textTemp, toolbar, viewPowerTip, viewTempTip);
            setContentView(root);

            // The same listener classes serve several views, and the integer picks which action
            // runs.
            binding.secondaryButton.setOnClickListener(new PowerToggleListener(this, 0));
            binding.fourthView.setOnClickListener(new TimerClickListener(this, 0));

            binding.primaryButton.setOnClickListener(new PowerToggleListener(this, 1));
            binding.secondText.setOnClickListener(new TimerClickListener(this, 1));

            binding.firstText.setOnClickListener(new PowerToggleListener(this, 2));
            setTitle(device.name);
            // Uses the cached status for this device id. An uncached device gets an empty node, so
            // std_type reads as 0.
            JsonNode data = (JsonNode) DeviceCache.deviceMap.getOrDefault(this.device.deviceId, JsonUtils.createObjectNode());
            int std_type = 0;
            // Simple mode hides both sections. Otherwise firstView is shown for std_type 1 and
            // keeps its layout visibility for any other value.
            if (isSimpleMode()) {
                ((LinearLayout) binding.firstView).setVisibility(View.GONE);
                binding.rootView.setVisibility(View.GONE);
            } else {
                std_type = data.path("std_type").asInt(0);
                if (std_type == 1) {
                    ((LinearLayout) binding.firstView).setVisibility(View.VISIBLE);
                }
            }
            ((androidx.recyclerview.widget.RecyclerView) binding.seventhView).setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // The grid above is set before the adapter, which places items in three vertical
            // columns.
            adapter = new ControlTypeAdapter();
            ((androidx.recyclerview.widget.RecyclerView) binding.seventhView).setAdapter(adapter);
            adapter.setOnItemClickListener(new CallbackDispatcher(this, 9));
            // Leaves before the throw once all views were found.
            return;
        }
        // The message names the missing view by its resource name, taken from the last id tried.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Only the device info item is handled here, by opening a bottom sheet. The call always falls
     * through to super, so its result is returned either way.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        //设备信息
        if (item.getItemId() == R.id.select_info_op) {
            MenuBinding subBinding = MenuBinding.inflateInfraredMenu(LayoutInflater.from(this));
            ExpandedBottomSheetDialog builder = new ExpandedBottomSheetDialog(this);
            builder.setContentView(subBinding.getRoot());
            builder.show();

            // In simple mode the add entry and the device info entry are hidden.
            boolean isSimpleMode = isSimpleMode();
            subBinding.linLightAdd.setVisibility(isSimpleMode ? View.GONE : View.VISIBLE);
            subBinding.deviceInfo.setVisibility(isSimpleMode ? View.GONE : View.VISIBLE);

            // Each listener gets the dialog and an index that picks its action.
            subBinding.llStatistics.setOnClickListener(new ConfirmActionListener(this, builder, 0));
            subBinding.ivIconlsl.setOnClickListener(new ParamSettingListener(this, builder, 0));
            subBinding.linLightAdd.setOnClickListener(new ConfirmActionListener(this, builder, 1));
            subBinding.deviceInfo.setOnClickListener(new ParamSettingListener(this, builder, 1));
            subBinding.cancle.setOnClickListener(new DismissClickListener(builder, 0));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True when the device's subType is 1, and read by both onCreate and the menu.
     */
    public final boolean isSimpleMode() {
        return device.subType == 1;
    }
}
