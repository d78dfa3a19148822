/*
 * Shows and controls the detail screen of a boiler companion device. onCreate inflates the layout,
 * checks that every required view exists, builds the binding, and wires the click listeners and
 * the list adapter. refreshStatus then redraws the screen from a status response, fills the
 * adapter with the linked serials, and asks for those devices' details. Settings returned by other
 * screens arrive in onActivityResult and are sent as JSON objects through sendSet. The options
 * menu opens a bottom sheet of further actions, and onResume fetches turn info for the current
 * day. binding and adapter are created in onCreate, so refreshStatus depends on onCreate having
 * already run.
 */
package com.fenmedex.app.device.boilerCompanion;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.deviceConfig.CheckedChangeHandler;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.api.StatsApi;
import app.boiler.ErrorConsumer;
import app.boiler.ModeOptionClickListener;
import app.boiler.ModeSelectClickListener;
import app.boiler.PowerControlClickListener;
import app.boiler.PowerDelayClickListener;
import app.chart.ActionConsumer;
import app.chart.SwitchCallback;
import app.dispatch.SortComparator;
import app.binding.DeviceDetailBinding;
import app.binding.DevicePopMenuBinding;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.account.DialogDismissListener2;
import com.orhanobut.logger.Logger;
import toolbar.ToolbarHelper;
import app.json.JsonUtils;
import app.json.RxAdapters;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public class ActivityDeviceBoilerCompanionKP1C17 extends DeviceBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public DeviceDetailBinding binding;

    public ListenSnAdapter adapter;

    /**
     * Read only in refreshStatus, where it gates the antifreeze layout. Because it starts true,
     * the device's own is_antifing flag alone decides that layout until something sets this to
     * false.
     */
    public boolean antifreezeSupported = true;

    public long timestamp;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    /**
     * Opens the energy statistics screen for this device. The extra flag is true only when
     * device.type is 1.
     */
    public final void openEnergyStatistics() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics.class);
        intent.putExtra("device", device);
        intent.putExtra("is_show_only_heat_timer", device.type == 1);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are cancelled or carry no data are ignored. Missing extras fall back to 0
        // or false, so a partial result still sends a full set object.
        if (resultCode == RESULT_OK && data != null) {
            // Request 161 returns a single correction value, which is sent as temp_cal.
            if (requestCode == 161) {
                int tempCorrection = data.getIntExtra("tempCorrection", 0);
                ObjectNode set = JsonUtils.newObjectNode();
                set.put("temp_cal", tempCorrection);
                sendSet(set);
            } else if (requestCode == 162) {
                // Request 162 returns the relay and antifreeze settings, which are sent together
                // in one object.
                boolean activeRelay = data.getBooleanExtra("active_relay", false);
                int mode = data.getIntExtra("antif", 0);
                int active = data.getIntExtra("active_mode", 0);
                ObjectNode set = JsonUtils.newObjectNode().put("active_relay", activeRelay).put("antif", mode).put("active_mode", active);
                // bind_sn is attached only when active_mode is nonzero and the returned array has
                // at least one entry. Otherwise the key is left out of the object entirely.
                if (active != 0) {
                    String[] bindSn = data.getStringArrayExtra("bind_sn");
                    if (bindSn != null && bindSn.length != 0) {
                        set.set("bind_sn", JsonUtils.toArrayNode(bindSn));
                    }
                }
                sendSet(set);
            }
        }
    }

    // Looks up a required child view and fails with its resource name when it is missing.
    private static View requireView(View root, int id) {
        // If the view is missing, this throws a NullPointerException that names the resource. A
        // broken layout therefore fails at creation, not later at first use.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent and is not attached. The root is later cast to
        // LinearLayout, so the layout's top element must be one.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_boiler_companion_kp1c17, null, false);
        MaterialButton buttonData = (MaterialButton) requireView(root, R.id.button_data);
        MaterialButton buttonDelayed = (MaterialButton) requireView(root, R.id.button_delayed);
        Button buttonGetIt = (Button) requireView(root, R.id.button_get_it);
        MaterialButton buttonPower = (MaterialButton) requireView(root, R.id.button_power);
        Button buttonRelation = (Button) requireView(root, R.id.button_relation);
        MaterialButton buttonTime = (MaterialButton) requireView(root, R.id.button_time);
        ImageView imageDelay = (ImageView) requireView(root, R.id.image_delay);
        ImageView imageHeat = (ImageView) requireView(root, R.id.image_heat);
        ImageView imageMode = (ImageView) requireView(root, R.id.image_mode);
        ImageView imageTimer = (ImageView) requireView(root, R.id.image_timer);
        ConstraintLayout layoutAntifreeze = (ConstraintLayout) requireView(root, R.id.layout_antifreeze);
        LinearLayout layoutData = (LinearLayout) requireView(root, R.id.layout_data);
        RelativeLayout layoutHead = (RelativeLayout) requireView(root, R.id.layout_head);
        LinearLayout layoutManualStatus = (LinearLayout) requireView(root, R.id.layout_manual_status);
        LinearLayout layoutRelationStatus = (LinearLayout) requireView(root, R.id.layout_relation_status);
        LinearLayout layoutWorkMode = (LinearLayout) requireView(root, R.id.layout_work_mode);
        LineChart lineChart = (LineChart) requireView(root, R.id.line_chart);
        FullRecyclerView recyclerView = (FullRecyclerView) requireView(root, R.id.recycler_view);
        SwitchCompat switchManualHeatStatus = (SwitchCompat) requireView(root, R.id.switch_manual_heat_status);
        TextView textHeat = (TextView) requireView(root, R.id.text_heat);
        TextView textMode = (TextView) requireView(root, R.id.text_mode);
        TextView textName = (TextView) requireView(root, R.id.text_name);
        TextView textPower = (TextView) requireView(root, R.id.text_power);
        TextView textRelationHeatStatus = (TextView) requireView(root, R.id.text_relation_heat_status);
        TextView textRelationList = (TextView) requireView(root, R.id.text_relation_list);
        TextView textTemp = (TextView) requireView(root, R.id.text_temp);
        TextView textValue = (TextView) requireView(root, R.id.text_value);
        // The toolbar must be present even though the binding does not keep it
        MaterialToolbar toolbar = (MaterialToolbar) requireView(root, R.id.toolbar);
        View viewPowerTip = requireView(root, R.id.view_power_tip);
        View viewTempTip = requireView(root, R.id.view_temp_tip);
        LinearLayout rootLayout = (LinearLayout) root;
        // The binding keeps the views checked above but not the toolbar. From here on, the code
        // reaches views through the binding's own field names.
        binding = new DeviceDetailBinding(rootLayout, buttonData, buttonDelayed, buttonGetIt, buttonPower,
                buttonRelation, buttonTime, imageDelay, imageHeat, imageMode, imageTimer, layoutAntifreeze,
                layoutData, layoutHead, layoutManualStatus, layoutRelationStatus, layoutWorkMode, lineChart,
                recyclerView, switchManualHeatStatus, textHeat, textMode, textName, textPower,
                textRelationHeatStatus, textRelationList, textTemp, textValue, viewPowerTip, viewTempTip);
        setContentView(rootLayout);

        // Each listener gets this activity and an integer selector, and the click handling itself
        // lives in those listener classes. PowerControlClickListener is used with selectors 0 to 3
        // and PowerDelayClickListener with 0 and 1.
        binding.buttonOne.setOnClickListener(new PowerControlClickListener(this, 0));
        binding.buttonAddGroup.setOnClickListener(new PowerDelayClickListener(this, 0));
        binding.buttonThree.setOnClickListener(new PowerControlClickListener(this, 1));
        binding.buttonConfirmUpdate.setOnClickListener(new PowerDelayClickListener(this, 1));
        binding.layoutTemp.setOnClickListener(new PowerControlClickListener(this, 2));
        ((SwitchCompat) binding.switchCurvePower).setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));
        binding.buttonOff.setOnClickListener(new PowerControlClickListener(this, 3));
        ((androidx.recyclerview.widget.RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The adapter must exist before refreshStatus runs, because each refresh passes its sorted
        // serial list to it.
        this.adapter = new ListenSnAdapter();
        ((androidx.recyclerview.widget.RecyclerView) binding.recyclerView).setAdapter(this.adapter);
        // device is dereferenced here, so it must already be set by the time super.onCreate
        // returns.
        setTitle(device.name);
    }

    @Override
    public final void refreshStatus(JsonNode rsp) {
        Logger.d("kp1c17 rsp:" + rsp.toString());

        // When active_relay is true, the three buttons below are disabled, since x ^ true is !x. A
        // missing key reads as false and leaves them enabled.
        boolean relaySw = rsp.path("active_relay").asBoolean(false);
        binding.buttonOne.setEnabled(relaySw ^ true);
        binding.buttonThree.setEnabled(relaySw ^ true);
        binding.buttonConfirmUpdate.setEnabled(relaySw ^ true);
        boolean antifreeze = rsp.path("is_antifing").asBoolean(false);
        // For type 1, the dialog layout is shown only while antifreeze is active. For other types
        // it is always shown, and antifreeze only switches between the control and current
        // layouts.
        if (device.type == 1) {
            if (antifreezeSupported && antifreeze) {
                binding.layoutDialog.setVisibility(View.VISIBLE);
                binding.layoutControl.setVisibility(View.VISIBLE);
                binding.layoutCurrent.setVisibility(View.GONE);
            } else {
                binding.layoutDialog.setVisibility(View.GONE);
            }
        } else {
            binding.layoutDialog.setVisibility(View.VISIBLE);
            if (antifreezeSupported && antifreeze) {
                binding.layoutControl.setVisibility(View.VISIBLE);
                binding.layoutCurrent.setVisibility(View.GONE);
            } else {
                binding.layoutControl.setVisibility(View.GONE);
                binding.layoutCurrent.setVisibility(View.VISIBLE);
            }
        }

        // k_close defaults to true, so a response without it shows power as off.
        boolean power = !rsp.path("k_close").asBoolean(true);
        binding.buttonOne.setSelected(power);

        int temp = rsp.path("temp").asInt(0);
        ((TextView) binding.textValT).setText(String.valueOf(temp));
        // The temperature badge has three bands: 15 or lower, 16 to 26, and above 26. For example,
        // a temp of 20 fails the first test, passes the second, and takes the middle color.
        if (temp <= 15) {
            binding.viewT.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (temp <= 26) {
            binding.viewT.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewT.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        int keyP = rsp.path("key_P").asInt(0);
        ((TextView) binding.textValU).setText(String.valueOf(keyP));
        // The power badge uses a strict lower bound and an inclusive upper one. For example, 1000
        // falls in the middle band and 2001 in the top band.
        if (keyP < 1000) {
            binding.viewP.setBackgroundColor(Color.parseColor("#7affb8"));
        } else if (keyP <= 2000) {
            binding.viewP.setBackgroundColor(Color.parseColor("#fffb7b"));
        } else {
            binding.viewP.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        // is_heat drives the icon, the status text, and the switch's checked state and label
        // together. The setChecked call here may also fire the CheckedChangeHandler attached in
        // onCreate.
        boolean workStatus = rsp.path("is_heat").asBoolean(false);
        binding.imageThree.setVisibility(workStatus ? View.VISIBLE : View.GONE);
        binding.textCurrent.setSelected(workStatus);
        ((TextView) binding.textTemp).setText(getString(workStatus ? R.string.text_linkage_heating : R.string.text_linkage_standby));
        binding.textTemp.setSelected(workStatus);
        ((SwitchCompat) binding.switchCurvePower).setChecked(workStatus);
        ((SwitchCompat) binding.switchCurvePower).setText(getString(workStatus ? R.string.text_start_up : R.string.label_status_off));


        // is_active switches between two mutually exclusive sets of views. When true, the serial
        // list and its companions are shown and layoutGroupDevice is hidden; when false, the
        // reverse.
        boolean manual = rsp.path("is_active").asBoolean(false);
        binding.textCurveEnd.setText(getString(manual ? R.string.text_linkage_run : R.string.text_run_manually));
        ((ImageView) binding.imageTwo).setImageResource(manual ? R.drawable.boiler_companion_kp1c17_icon_relation :
                R.drawable.boiler_companion_kp1c17_icon_manual);
        binding.layoutHumidity.setVisibility(manual ? View.VISIBLE : View.GONE);
        binding.layoutGroupDevice.setVisibility(manual ? View.GONE : View.VISIBLE);
        binding.textValP.setVisibility(manual ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(manual ? View.VISIBLE : View.GONE);
        binding.buttonOn.setSelected(manual);

        // Any positive relay_delay_shutdown value marks the delay button as selected and shows its
        // icon.
        int delayed = rsp.path("relay_delay_shutdown").asInt(0);
        binding.buttonConfirmUpdate.setSelected(delayed > 0);
        binding.imageOne.setVisibility(delayed > 0 ? View.VISIBLE : View.GONE);

        boolean timerHidden = rsp.path("timer_conf").asBoolean(false);
        binding.buttonThree.setSelected(timerHidden);
        binding.fourthImage.setVisibility(timerHidden ? View.VISIBLE : View.GONE);

        // listen_sn and listen_sn_info are read as parallel arrays by index. An info entry that is
        // missing for a serial becomes 0, which the adapter shows as off, with all temperatures at
        // zero.
        JsonNode sns = rsp.path("listen_sn");
        JsonNode snInfos = rsp.path("listen_sn_info");
        List<Pair<String, Integer>> result = new ArrayList<>();
        List<String> snList = new ArrayList<>();
        for (int i = 0; i < sns.size(); i++) {
            String sn = sns.path(i).asText();
            int snInfo = snInfos.path(i).asInt(0);
            result.add(Pair.create(sn, snInfo));
            snList.add(sn);
        }
        // Only the adapter's list is sorted. snList keeps the device's order and is what gets sent
        // in the device lookup below.
        Collections.sort(result, SortComparator.PAIR_FIRST_COLLATOR);
        adapter.setNewData(result);

        Maybe request = DeviceApi.getUserDevices(snList);
        // The subscription is tied to the activity's lifetime, so a reply that arrives after
        // destruction is dropped.
        AutoDisposeConverter converter = bindUntilDestroy();
        Objects.requireNonNull(request);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(request)).subscribe(new SwitchCallback(this, 23), new ErrorConsumer(this, 1));
    }

    /**
     * Each row is a serial paired with a packed status integer. Names and serials come from
     * snInfo, a JSON object keyed by serial.
     */
    public final class ListenSnAdapter extends BaseQuickAdapter<Pair<String, Integer>, BaseViewHolder> {

        public JsonNode snInfo = JsonUtils.nullNode();

        public ListenSnAdapter() {
            super(R.layout.view_recycler_item_boiler_compaion_kp1c17, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<String, Integer> item) {
            // If snInfo has no entry for the serial, the lookups yield empty text and the row
            // shows the raw serial as its name.
            JsonNode snInfo = this.snInfo.path(item.first);
            CharSequence name = snInfo.path("nickname").asText();
            helper.setText(R.id.text_name, TextUtils.isEmpty(name) ? item.first : name);
            helper.setText(R.id.text_sn, snInfo.path("sn").asText());
            int status = item.second;
            // Status layout: bit 0 means heating, bit 1 means a negative current temperature, and
            // bit 2 means cooling. Bits 8–15 hold the set temperature's integer part, bits 16–23
            // the current integer part, bits 24–27 the current decimal, and bits 28–31 the set
            // decimal. For example, 0x05141601 shows a current temperature of 20.5℃, a set
            // temperature of 22.0℃, and heating.
            String tempNe = ((status & 2) >> 1) == 1 ? "-" : "";
            boolean isHeat = (status & 0x1) == 1;
            boolean isRefrigeration = ((status >> 2) & 0x1) == 1;
            int setInt = (status >> 8) & 0xFF;
            int curInt = (status >> 16) & 0xFF;
            int curDec = (status >> 24) & 0xF;
            int setDec = (status >> 28) & 0xF;

            helper.setText(R.id.text_temp, String.format(Locale.getDefault(), "%s %s%d.%d℃",
                    getString(R.string.label_status_indoor_temperature), tempNe, curInt, curDec));
            helper.setText(R.id.text_target, String.format(Locale.getDefault(), "%s %d.%d℃",
                    getString(R.string.label_status_set_temperature), setInt, setDec));

            // Heating takes priority over cooling when both bits are set. If neither is set, the
            // row shows off.
            helper.setText(R.id.text_status, getString(isHeat ? R.string.text_heating_2
                    : isRefrigeration ? R.string.text_refrigeration : R.string.label_status_off));
        }
    }


    @Override
    public final boolean supportsUdpControl() {
        // Returning false keeps this device off the UDP control path.
        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the select_info_op item opens the sheet. Every selection, including this one, still
        // returns the superclass result.
        if (item.getItemId() == R.id.select_info_op) {
            DevicePopMenuBinding popMenuBinding = DevicePopMenuBinding.inflateBoilerMenu(LayoutInflater.from(this));
            // The data statistics entry is hidden for type 1 devices, while the power statistics
            // and advanced settings entries are always shown.
            popMenuBinding.dataStatisticsButton.setVisibility(device.type == 1 ? View.GONE : View.VISIBLE);
            popMenuBinding.powerStatisticsButton.setVisibility(View.VISIBLE);
            popMenuBinding.advanceSetButton.setVisibility(View.VISIBLE);

            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(popMenuBinding.getRootLayout());
            dialog.show();

            // Each listener receives the dialog, so it can dismiss the sheet when its action runs.
            popMenuBinding.deviceInfoButton.setOnClickListener(new ModeSelectClickListener(this, dialog, 0));
            popMenuBinding.tempCorrectionButton.setOnClickListener(new ModeOptionClickListener(this, dialog, 0));
            popMenuBinding.dataStatisticsButton.setOnClickListener(new ModeSelectClickListener(this, dialog, 1));
            popMenuBinding.powerStatisticsButton.setOnClickListener(new ModeOptionClickListener(this, dialog, 1));
            popMenuBinding.advanceSetButton.setOnClickListener(new ModeSelectClickListener(this, dialog, 2));
            popMenuBinding.cancelButton.setOnClickListener(new DialogDismissListener2(dialog, 20));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        Calendar calendar = Calendar.getInstance();
        // The query runs for today's date. Calendar months start at 0, so 1 is added to get the
        // calendar month. The same Calendar object is passed to ActionConsumer, and the
        // subscription is disposed along with the activity.
        StatsApi.getTurnInfo(device.deviceId, calendar.get(1), 1 + calendar.get(2), calendar.get(5), -1, -1).to(RxAdapters.autoDispose(this)).subscribe(new ActionConsumer(this, calendar, 10), new ErrorConsumer(this, 0));
    }

}
